/*
 * Tests the assessment module. Departments are created through the depart manager and found again
 * by name. Entries are saved through the check manager, each with its own new department, a start
 * date, an end in 2999, a 24-hour gap and a per-address flag, and are read back by title. The
 * tests cover sequence renumbering, parent loops, importing organisations, vote limits, cascading
 * deletes and the reply-rate statistics, whose rows the row helper finds by department name.
 */
package com.meltano.comm.zxkh;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.frameworkset.util.ListInfo;

import java.util.List;

import org.junit.Test;

public class ZxkhTest {
    private final DepartManagerImp departs = new DepartManagerImp();
    private final DepartCheckManager checks = new DepartCheckManager();

    /**
     * The name and org id are fresh keys, so the select by name is unique.
     */
    private String department(String name, String parentId) throws Exception {
        DepartInfo d = new DepartInfo();
        d.setDisposedep(name);
        d.setOrgId(key());
        d.setParent_id(parentId);
        departs.doAdd(d, "admin", "管理员", "127.0.0.1");
        return value("select id from td_comm_email_khdisposedep where disposedep = ?", name);
    }

    /**
     * Only the start date and isIp vary between entries; the title is a fresh key used to find the
     * id again.
     */
    private String entry(String start, int isIp) throws Exception {
        CheckContent c = new CheckContent();
        c.setTitle(key());
        c.setOrgId(department(key(), "0"));
        c.setYear("2000");
        c.setIsIp(isIp);
        c.setTimegap("24");
        c.setStartVote(start);
        c.setEndVote("2999-12-31");
        c.setIsVote("1");
        checks.saveCheckInfo(c);
        return value("select id from td_comm_zxkh where title = ?", c.getTitle());
    }

    @Test
    public void movedDepartmentsKeepSequenceNumbersFromOne() throws Exception {
        String id = department(key(), "0");
        // The department is sent five places past its own sequence number, and afterwards the
        // numbering must still start at 1, with this department holding it.
        departs.forward(Integer.parseInt(id), 5 + Integer.parseInt(value("select seq from td_comm_email_khdisposedep where id = ?", id)));
        assertEquals("1", value("select min(seq) from td_comm_email_khdisposedep"));
        assertEquals("1", value("select seq from td_comm_email_khdisposedep where id = ?", id));
    }

    @Test
    public void parentChainOfAssessmentDepartmentsMustNotCloseACircle() throws Exception {
        String a = department(key(), "0"), b = department(key(), "0");
        DepartInfo d = departs.getdepartByID(a);
        d.setId(a);
        d.setParent_id(b);
        departs.updateEmailInfoByID(d, "admin", "管理员", "127.0.0.1");
        // Once a hangs under b, the argument order matters: (b, a) reports a loop and (a, b) does
        // not.
        assertTrue(departs.tressIsCircle(b, a));
        assertFalse(departs.tressIsCircle(a, b));
    }

    /** A department without an organisation puts NULL in the import's NOT IN list and stops every import; the pages allow such departments. */
    @Test
    public void importTakesOnlyLowerOrganisationsNotYetAssessed() throws Exception {
        run("delete from td_comm_email_khdisposedep where orgid is null");
        // hidden is inUse plus "1", so both ids are fresh and different. Their remark3 values, '1'
        // and '0', decide which one is imported.
        String inUse = key(), hidden = inUse + "1";
        run("insert into td_sm_organization (org_id, org_name, parent_id, remark3, remark5) values (?, ?, '1', '1', ?)", inUse, "局" + inUse, "局" + inUse);
        run("insert into td_sm_organization (org_id, org_name, parent_id, remark3, remark5) values (?, ?, '1', '0', ?)", hidden, "局" + hidden, "局" + hidden);
        // The ids are comma-separated, and the call reports true though only one organisation is
        // taken.
        assertTrue(departs.orgToDepart(inUse + "," + hidden, "admin", "管理员", "127.0.0.1"));
        assertTrue(departs.checkdepartByID(inUse));
        assertFalse(departs.checkdepartByID(hidden));
        // Importing an organisation that is already assessed returns false.
        assertFalse(departs.orgToDepart(inUse, "admin", "管理员", "127.0.0.1"));
    }

    @Test
    public void eachIpVotesOncePerGapInsideTheVotingDays() throws Exception {
        String id = entry("2000-01-01", 1);
        assertTrue(checks.isCanVote(id, "10.0.0.1"));
        checks.addVote(id, "-1", "10.0.0.1");
        assertFalse(checks.isCanVote(id, "10.0.0.1"));
        assertTrue(checks.isCanVote(id, "10.0.0.2"));
        // Ageing the vote by 25 hours puts it past the 24-hour gap.
        run("update td_comm_zxkh_vote set vote_time = sysdate - interval '25' hour where zxkh_id = ?", id);
        assertTrue(checks.isCanVote(id, "10.0.0.1"));
        try {
            // A vote of "2" is expected to throw DepartCheckException, and the three tallies still
            // sum to 1, so nothing of it was counted.
            checks.addVote(id, "2", "10.0.0.1");
            fail();
        } catch (DepartCheckException refused) {
            assertEquals("1", value("select numofdiscontentment + numofcontentment + contentment from td_comm_zxkh where id = ?", id));
        }
        // An entry whose voting starts in 2999 refuses every address.
        assertFalse(checks.isCanVote(entry("2999-01-01", 0), "10.0.0.1"));
    }

    @Test
    public void deletingAnEntryTakesItsVotesSuggestionsAndSummaries() throws Exception {
        String id = entry("2000-01-01", 1);
        checks.addVote(id, "1", "10.0.0.1");
        checks.addReplayInfo(id, "总结", "第一季度", "好");
        RecommendInfo r = new RecommendInfo();
        r.setZxkhId(id);
        new RecommendInfoManager().addRecommend(r);
        checks.delCheckInfo(id);
        // Each string ends with the key column, and it also serves as the failure message naming
        // the table.
        for (String table : new String[] {"td_comm_zxkh_vote where zxkh_id", "td_comm_zxkh_rec where zxkh_id", "td_comm_zxkh_result where result_id", "td_comm_zxkh where id"})
            assertEquals(table, "0", value("select count(*) from " + table + " = ?", id));
        try {
            // A batch update with every field empty has nothing to set and must throw.
            checks.batchUpdate("", "", "", "", "");
            fail();
        } catch (DepartCheckException nothingToSet) {
        }
    }

    /**
     * A row is either TotalInfo or ConsultationTotalInfo, and any other type fails the cast. A
     * missing department raises AssertionError with its name.
     */
    private static Object row(ListInfo list, String name) {
        List rows = list.getDatas();
        for (Object row : rows)
            if (name.equals(row instanceof TotalInfo ? ((TotalInfo) row).getDeptName() : ((ConsultationTotalInfo) row).getDeptName()))
                return row;
        throw new AssertionError(name);
    }

    @Test
    public void replyRatesCountStatesPerDepartmentAndInTotal() throws Exception {
        String dept = key();
        run("insert into td_comm_email_disposedep (id, disposedep) values (?, ?)", dept, "信箱" + dept);
        run("insert into td_sp_organization (window, org_id, name) values (?, '1', ?)", dept, "窗口" + dept);
        // The same four states go into the mail and zfts tables, while consultations only know 0
        // or 1, so 0,2,2,3 becomes 0,1,1,1.
        int[] states = {0, 2, 2, 3};
        for (int i = 0; i < states.length; i++) {
            run("insert into td_comm_table (id, depart_id, state) values (?, ?, ?)", dept + i, dept, states[i]);
            run("insert into td_comm_zfts (id, depart_id, state) values (?, ?, ?)", dept + i, dept, states[i]);
            run("insert into td_sp_consultation (topicid, depid, state) values (?, ?, ?)", dept + i, dept, states[i] == 0 ? 0 : 1);
        }
        TotalInfo mail = (TotalInfo) row(new EmailTotalList().getDataList(null, false), "信箱" + dept);
        // State 0 lands in status_1, the two 2s in status_3 and the 3 in status_4, and nothing has
        // state 1. The rate is printed with two decimals and a percent sign.
        assertEquals("1 0 2 1 4 66.67%", mail.getStatus_1() + " " + mail.getStatus_2() + " " + mail.getStatus_3() + " " + mail.getStatus_4() + " " + mail.getTotal() + " " + mail.getReplyPercent());
        TotalInfo zfts = (TotalInfo) row(new ZftsTotalList().getDataList(null, false), "信箱" + dept);
        assertEquals("3 66.67%", zfts.getTotal() + " " + zfts.getReplyPercent());
        ConsultationTotalInfo window = (ConsultationTotalInfo) row(new ConsultationTotalList().getDataList(null, false), "窗口" + dept);
        // Consultations: one unreplied and three replied of four, so 3/4 gives 75.00%.
        assertEquals("1 3 4 75.00%", window.getStatus_1() + " " + window.getStatus_2() + " " + window.getTotal() + " " + window.getReplyPercent());
        List all = new EmailTotalList().getDataList(null, false).getDatas();
        // The last row of the list is the sum row, 合计.
        assertEquals("合计", ((TotalInfo) all.get(all.size() - 1)).getDeptName());
    }
}
