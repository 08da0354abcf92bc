/*
 * Checks two disposal-department rules against the database. An application's type is read back by
 * flow number and is "" when none matches. A walk up the parents ends when a parent row is
 * missing.
 */
package com.meltano.applyPublicBack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltano.comm.Sql;

import org.junit.Test;

/** Disclosure departments: an application's type by flow number, and walks up the parents that stop at a missing row. */
public class DepartRulesTest {
    @Test
    public void typeIsReadByFlowNumber() throws Exception {
        // Prefixing a run key keeps this flow number distinct from rows left by earlier runs.
        String flow = "F" + Sql.key();
        Sql.run("insert into td_comm_application (mainid, flownum, type) values (?, ?, '2')", Sql.key(), flow);
        assertEquals("2", new departImp().getTypecodeByflownum(flow));
        // An unknown flow number gives the empty string rather than null.
        assertEquals("", new departImp().getTypecodeByflownum("none"));
    }

    @Test
    public void parentWalksStopAtAMissingRow() throws Exception {
        String id = Sql.key();
        // The parent id points at a row this test never creates, so the walk upward meets a
        // missing row at once.
        Sql.run("insert into td_comm_email_disposedep (id, disposedep, parent_id, orgid) values (?, 'x', '999999999', ?)", id, "r" + id);
        // Reaching a missing parent ends the walk with no cycle found.
        assertFalse(new departImp().tressIsCircle("1", id));
        // Asking for the parent of an id with no row also gives "" rather than null.
        assertEquals("", new departDAO().getParentNode("999999998", "0"));
    }
}
