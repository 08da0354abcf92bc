/*
 * Exercises the consultation-category service against the database. A helper adds a category with
 * a fixed department and operator and returns the service's integer code, and the tests check
 * those codes or read rows back with direct SQL. Every name carries a fresh key, so tests share
 * the service instance but no data.
 */
package com.meltano.comm.tzzx;

import static org.junit.Assert.assertEquals;

import com.meltano.comm.Sql;

import org.junit.Test;

/** Consultation categories: names are unique, id lists must be numbers, a deleted category takes its consultations along. */
public class ClassRulesTest {
    private final ClassImp imp = new ClassImp();

    /**
     * The service returns a status code rather than the new id: 1 for a stored category and 2 for
     * a name already in use.
     */
    private int add(String name) throws Exception {
        ClassForm f = new ClassForm();
        f.setClassName(name);
        f.setDepart_id("1");
        return imp.doAdd(f, "admin", "系统管理员", "127.0.0.1");
    }

    @Test
    public void namesAreUnique() throws Exception {
        String name = "类别" + Sql.key(), other = "类别" + Sql.key();
        assertEquals(1, add(name));
        assertEquals(2, add(name));
        add(other);
        // The id is fetched by name because add returns only a code.
        ClassForm f = imp.getClassFormById(Integer.parseInt(Sql.value("select id from td_comm_tzzx_class where class_name = ?", other)));
        f.setClassName(name);
        // Renaming onto a name another category holds is refused with the same 2 as a duplicate
        // add, while a fresh name gives 1.
        assertEquals(2, imp.doEditClass(f, "admin", "系统管理员", "127.0.0.1"));
        f.setClassName(other + "改");
        assertEquals(1, imp.doEditClass(f, "admin", "系统管理员", "127.0.0.1"));
    }

    @Test(expected = NumberFormatException.class)
    public void idListsTakeNumbersOnly() throws Exception {
        // The id list carries SQL text, and the test expects it to fail with NumberFormatException
        // while being parsed as numbers.
        imp.useClassStateByID("1) or (1=1", 1, "admin", "系统管理员", "127.0.0.1");
    }

    @Test
    public void aDeletedCategoryTakesItsConsultations() throws Exception {
        String name = "删除" + Sql.key();
        add(name);
        String id = Sql.value("select id from td_comm_tzzx_class where class_name = ?", name);
        // A consultation is tied to its category through info_type, which holds the category id.
        Sql.run("insert into td_comm_tzzx (id, title, info_type) values (?, 't', ?)", Sql.key(), id);
        imp.doDelete(id, "admin", "系统管理员", "127.0.0.1");
        assertEquals("0", Sql.value("select count(*) from td_comm_tzzx where info_type = ?", id));
    }
}
