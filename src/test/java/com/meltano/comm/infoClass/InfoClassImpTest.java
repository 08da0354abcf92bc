/*
 * Checks how information categories number their documents and when they may be deleted. Index
 * numbers take the form orgnumber-code-year-number, where number is the largest of the current
 * year plus one, as four digits. A category that a published document names cannot be deleted,
 * even as part of a list, and renaming it renames the category on its documents too. Rows get
 * run-unique keys from Sql.key.
 */
package com.meltano.comm.infoClass;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltano.eg.util.FormatUtil;

import org.junit.Test;

public class InfoClassImpTest {
    private final InfoClassImp imp = new InfoClassImp();

    /**
     * Adds the category, asserts one row was written, and reads the new id back by its name.
     */
    private String category(String name, String code) throws Exception {
        InfoClassForm f = new InfoClassForm();
        f.setClassName(name);
        f.setCode(code);
        assertEquals(1, imp.doAdd(f, "admin", "管理员", "127.0.0.1"));
        return value("select id from td_comm_publicinfo_class where class_name = ?", name);
    }

    /**
     * Writes a document that refers to its organisation and category by name, with the given index
     * number and status.
     */
    private static void document(String org, String category, String index, int status) throws Exception {
        run("insert into td_cms_document (document_id, ext_org, ext_class, ext_index, status) values (?, ?, ?, ?, ?)", key(), org, category, index, status);
    }

    /** orgnumber-code-year-number: the largest number of this year plus one, 0001 for the first. */
    @Test
    public void nextIndexNumberFollowsTheLargestOfTheYear() throws Exception {
        // The number stays four digits wide: "0009" becomes "0010".
        assertEquals("0010", imp.nextNumber("0009"));
        assertEquals("0001", imp.nextNumber("0000"));
        // The year is the first four characters of today's date as FormatUtil gives it.
        String org = key(), name = "类" + org, code = "K" + org, year = FormatUtil.getToday().substring(0, 4);
        run("insert into td_sm_organization (org_id, org_name, orgnumber) values (?, ?, ?)", org, "机构" + org, "N" + org);
        category(name, code);
        String prefix = "N" + org + "-" + code + "-";
        // With no documents yet, the first number of the year is 0001.
        assertEquals(prefix + year + "-0001", imp.getIndexNumber("机构" + org, name));
        document("机构" + org, name, prefix + year + "-0007", 5);
        // The year part here is next year and its number equals this year, so it must not count
        // toward this year's largest.
        document("机构" + org, name, prefix + (Integer.parseInt(year) + 1) + "-" + year, 5);
        // Only the 0007 document counts, so the next number is 0008.
        assertEquals(prefix + year + "-0008", imp.getIndexNumber("机构" + org, name));
    }

    /** A category that a document names cannot be deleted, also among others; a longer name is another category. */
    @Test
    public void categoryNamedByADocumentStays() throws Exception {
        String name = "类" + key(), used = "类" + key();
        String id = category(name, key()), usedId = category(used, key());
        // The two documents of the used category differ only in status, 5 and 1.
        document("机构", used, "x", 5);
        document("机构", used, "y", 1);
        // Its category name only starts with the name of the first category, so that category must
        // still count as unused.
        document("机构", name + "2", "z", 5);
        // Only the status-5 document is counted.
        assertEquals(1, imp.getCountFormDocument(used));
        // A comma list that contains a used category is refused as a whole.
        assertFalse(imp.doDelete(id + "," + usedId, "admin", "管理员", "127.0.0.1"));
        InfoClassForm f = imp.getClassFormById(Integer.parseInt(usedId));
        f.setClassName(used + "新");
        assertEquals(1, imp.doEditClass(f, "admin", "管理员", "127.0.0.1"));
        // Both documents follow the rename, whatever their status.
        assertEquals("2", value("select count(*) from td_cms_document where ext_class = ?", used + "新"));
        // The first category alone can go, since the "…2" document names a different category.
        assertTrue(imp.doDelete(id, "admin", "管理员", "127.0.0.1"));
    }
}
