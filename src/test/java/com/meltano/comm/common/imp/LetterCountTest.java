/*
 * Checks the pending-letter counters against the roles of the viewer. It creates a department tied
 * to a fresh organisation, adds two letters to a fresh mailbox and forwards the first to leader
 * 77. The administrator and the department's organisation then see both letters, the leader sees
 * one and an unrelated organisation sees none. HdTotal is checked for the same counts through its
 * role strings and a date range.
 */
package com.meltano.comm.common.imp;

import static org.junit.Assert.assertEquals;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.comm.common.form.InfoForm;

import org.junit.Test;

/** The pending-work counters: all letters for the administrator, forwarded ones for a leader, else the department's. */
public class LetterCountTest {
    /**
     * A base-36 nanosecond stamp gives the mailbox, organisation and department names of this run
     * their own values, so rows from earlier runs are not counted.
     */
    private static final String RUN = Long.toString(System.nanoTime(), 36);

    @Test
    public void countersFollowTheViewersScope() throws Exception {
        String box = "箱" + RUN, org = "org" + RUN, depart = "d" + RUN;
        PreparedDBUtil db = new PreparedDBUtil();
        // This row links the department id to the organisation, which is how the org-scoped counts
        // below find the letters.
        db.preparedInsert("insert into td_comm_email_disposedep (id, disposedep, orgid) values (?, ?, ?)");
        db.setString(1, depart);
        db.setString(2, "部门" + RUN);
        db.setString(3, org);
        db.executePrepared();
        InfoImp imp = new InfoImp();
        for (int i = 0; i < 2; i++) {
            InfoForm form = new InfoForm();
            form.setModule_name(box);
            form.setTitle("信" + i);
            form.setDepart_id(depart);
            imp.addInfo(form);
        }
        // The smallest id in the mailbox is the first letter added, so exactly one letter gets
        // forwarded.
        db.preparedSelect("select min(id) from td_comm_table where module_name = ?");
        db.setString(1, box);
        db.executePrepared();
        imp.transmitLeader(db.getString(0, 0), 77, "王局长", box, "admin", "系统管理员", "127.0.0.1");

        assertEquals(2, imp.getCountBy(box, "0", "admin", ""));
        assertEquals(1, imp.getCountBy(box, "0", "leader", "77"));
        assertEquals(2, imp.getCountBy(box, "0", org, ""));
        // An organisation with no linked department sees nothing.
        assertEquals(0, imp.getCountBy(box, "0", "other" + RUN, ""));
        // The new letters count only under status "0", so status "1" gives zero even for the
        // administrator.
        assertEquals(0, imp.getCountBy(box, "1", "admin", ""));

        HdTotal total = new HdTotal();
        assertEquals(2, total.getCountByEmail(box, "0", "administrator", "x", "", null, null));
        // A comma-separated role list that contains this mailbox's administrator role counts like
        // a full administrator.
        assertEquals(2, total.getCountByEmail(box, "0", "编辑," + box + "管理员", "x", "", null, null));
        assertEquals(1, total.getCountByEmail(box, "0", "部门领导", "x", "77", null, null));
        // An empty role falls back to the organisation, as getCountBy does.
        assertEquals(2, total.getCountByEmail(box, "0", "", org, "", null, null));
        // A date range from long before this run excludes both letters.
        assertEquals(0, total.getCountByEmail(box, "0", "", org, "", "2000-01-01", "2000-01-02"));
    }
}
