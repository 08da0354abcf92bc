/*
 * Checks that importing organisations as handling departments keeps only marked organisations
 * below the top. Each becomes a top-level department named by its remark5 and is imported at most
 * once. Organisations are written straight into the table with run-unique ids, and the resulting
 * departments are read back by organisation id.
 */
package com.meltano.comm.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.frameworkset.common.poolman.PreparedDBUtil;

import org.junit.Test;

/** Handling departments made from the organisation tree (td_sm_organization). */
public class DepartImpTest {
    /**
     * A base-36 stamp keeps this run's organisation ids apart from rows of earlier runs.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);
    private final departImp imp = new departImp();

    /**
     * Inserts an organisation whose name is its id, with the given parent, mark (remark3) and
     * department name (remark5).
     */
    private static void org(String id, String parentId, String remark3, String remark5) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedInsert("insert into td_sm_organization (org_id, org_name, parent_id, remark3, remark5) values (?, ?, ?, ?, ?)");
        db.setString(1, id);
        db.setString(2, id);
        db.setString(3, parentId);
        db.setString(4, remark3);
        db.setString(5, remark5);
        db.executePrepared();
    }

    /**
     * Wrapping both the list and each orgid in commas matches whole ids only: for "m1,u1" the
     * search text is ",m1,u1,", which contains ",m1," but not ",m,".
     */
    private static PreparedDBUtil departmentsOf(String orgIds) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedSelect("select disposedep, parent_id, usestate, seq from td_comm_email_disposedep where instr(?, ',' || orgid || ',') > 0");
        db.setString(1, "," + orgIds + ",");
        db.executePrepared();
        return db;
    }

    /** Only marked organisations below the top become departments, named by remark5, at the top level; each at most once. */
    @Test
    public void importTakesMarkedSubOrganisationsOnce() throws Exception {
        String marked = "m" + RUN, unmarked = "u" + RUN, top = "t" + RUN, later = "l" + RUN;
        // Below the top (parent "1") and marked (remark3 "1"), so it is the only one that should
        // be imported.
        org(marked, "1", "1", "市场监管局" + RUN);
        org(unmarked, "1", "0", "未标记" + RUN);
        // Marked but at the top (parent "0"), so it is skipped.
        org(top, "0", "1", "顶级" + RUN);
        assertTrue(imp.orgToDepart(marked + "," + unmarked + "," + top, "admin", "系统管理员", "127.0.0.1"));
        PreparedDBUtil db = departmentsOf(marked + "," + unmarked + "," + top);
        assertEquals(1, db.size());
        assertEquals("市场监管局" + RUN, db.getString(0, "disposedep"));
        // The imported department sits at the top level, with usestate 0.
        assertEquals("0", db.getString(0, "parent_id"));
        assertEquals(0, db.getInt(0, "usestate"));
        assertTrue(imp.checkdepartByID(marked));
        // A second import of an organisation that is already a department returns false.
        assertFalse(imp.orgToDepart(marked, "admin", "系统管理员", "127.0.0.1"));

        org(later, "1", "1", "后来的" + RUN);
        // The argument "true" instead of an id list imports every marked organisation not yet
        // imported, here the one added later.
        assertTrue(imp.orgToDepart("true", "admin", "系统管理员", "127.0.0.1"));
        // Exactly two, so the earlier department was not imported again.
        assertEquals(2, departmentsOf(marked + "," + unmarked + "," + top + "," + later).size());
    }
}
