/*
 * Tests who may answer a collection and what state changes and deletes do. The title helper
 * inserts a collection with a state, open and close days relative to sysdate, repeat and gap
 * settings, and one IP range. The answer helper inserts answers aged by a number of hours. The
 * tests then pin the numeric codes of IPTime, canVote and hasVoted case by case, and check
 * deleting, closing, reopening and renaming through the three service objects.
 */
package com.meltano.comm.yjzj;

import static org.junit.Assert.assertEquals;

import com.meltano.comm.Sql;

import org.junit.Test;

/** Who may answer a collection (dates, IP ranges by value, once or after a gap), and what state changes and deletes take along. */
public class CollectionRulesTest {
    private final AnswerImpl answers = new AnswerImpl();
    private final IpCtrlUse ipCtrl = new IpCtrlUse();
    private final CollectAnswerImpl collections = new CollectAnswerImpl();

    /**
     * from and to are day offsets passed as text and cast to int, so "-1" and "1" mean opened
     * yesterday and closing tomorrow. The IP-control row reuses the title id as its own key.
     */
    private static int title(int state, String from, String to, int ipRepeat, int gap, String ipStart, String ipEnd) throws Exception {
        int id = Integer.parseInt(Sql.key());
        Sql.run("insert into td_cms_collect_title (id, name, state, stime, etime, ip_repeat, time_gap, depart) values (?, ?, ?, sysdate + cast(? as int), sysdate + cast(? as int), ?, ?, '1')",
                id, "规则" + id, state, from, to, ipRepeat, gap);
        Sql.run("insert into td_cms_collect_ipctrl2 (id, title_id, ip_start, ip_end) values (?, ?, ?, ?)", id, id, ipStart, ipEnd);
        return id;
    }

    /**
     * otime is sysdate minus hoursAgo/24 days, so "1" makes the answer one hour old.
     */
    private static void answer(int cid, String ip, String hoursAgo) throws Exception {
        Sql.run("insert into td_cms_collect_answer (answer_id, cid, who_ip, answer, state, otime) values (?, ?, ?, 'a', 0, sysdate - cast(? as int) / 24.0)",
                Sql.key(), cid, ip, hoursAgo);
    }

    @Test
    public void rangesCompareByValueAndTheDatesComeFirst() throws Exception {
        int open = title(1, "-1", "1", 1, 0, "10.0.0.1", "10.0.0.10");
        assertEquals(101, answers.IPTime(open, "10.0.0.9"));
        assertEquals(102, answers.IPTime(open, "10.0.0.11"));
        assertEquals(0, ipCtrl.canVote(open, "10.0.0.9"));
        assertEquals(3, ipCtrl.canVote(open, "10.0.0.11"));
        // This collection closed two days ago, and it answers 2 even for an address outside the
        // range, so the date check is made first.
        assertEquals(2, ipCtrl.canVote(title(1, "-3", "-2", 1, 0, "10.0.0.1", "10.0.0.10"), "10.0.0.11"));
    }

    @Test
    public void oneAddressAnswersOnceOrAfterTheGap() throws Exception {
        // ip_repeat 0 and a 24-hour gap, over a range that spans every IPv4 address.
        int id = title(1, "-1", "1", 0, 24, "0.0.0.0", "255.255.255.255");
        answer(id, "10.1.1.1", "1");
        // An answer one hour old under a 24-hour gap makes IPTime return 24, the gap.
        assertEquals(24, answers.IPTime(id, "10.1.1.1"));
        assertEquals(1, ipCtrl.hasVoted(id, "10.1.1.1"));
        assertEquals(0, ipCtrl.hasVoted(id, "10.1.1.2"));
        Sql.run("update td_cms_collect_answer set otime = sysdate - 30 / 24.0 where cid = ?", id);
        // Once the answer is 30 hours old, past the 24-hour gap, IPTime returns 104.
        assertEquals(104, answers.IPTime(id, "10.1.1.1"));
        Sql.run("update td_cms_collect_title set time_gap = -1 where id = ?", id);
        // A gap of -1 turns the same case into 103.
        assertEquals(103, answers.IPTime(id, "10.1.1.1"));
    }

    @Test
    public void openCollectionsStayAndDeletedOnesTakeTheirRowsAlong() throws Exception {
        // State 3 marks the archived collection, and the other stays open with state 1.
        int open = title(1, "-1", "1", 1, 0, "0.0.0.0", "1.0.0.0"), archived = title(3, "-1", "1", 1, 0, "0.0.0.0", "1.0.0.0");
        answer(archived, "1.1.1.1", "1");
        Sql.run("insert into td_cms_collect_timectrl2 (id, title_id) values (?, ?)", Sql.key(), archived);
        // A list that includes an open collection yields 2, and the next call's 1 shows the
        // archived one was still there.
        assertEquals(2, collections.doDel(open + "," + archived, "admin", "系统管理员", "127.0.0.1"));
        assertEquals(1, collections.doDel(String.valueOf(archived), "admin", "系统管理员", "127.0.0.1"));
        // Each string ends with its key column, so the query reads "… where cid = ?" and so on.
        for (String table : new String[] { "td_cms_collect_answer where cid", "td_cms_collect_ipctrl2 where title_id", "td_cms_collect_timectrl2 where title_id" })
            assertEquals("0", Sql.value("select count(*) from " + table + " = ?", archived));
        // Deleting an id that no longer exists gives -1.
        assertEquals(-1, collections.doDel(String.valueOf(archived), "admin", "系统管理员", "127.0.0.1"));
    }

    @Test
    public void closingAndReopeningTakeSeveralCollections() throws Exception {
        int a = title(1, "-1", "1", 1, 0, "0.0.0.0", "1.0.0.0"), b = title(1, "-1", "1", 1, 0, "0.0.0.0", "1.0.0.0");
        collections.selectOver(a + "," + b);
        // After selectOver the two states must add up to 4.
        assertEquals(2, collections.getState(a) + collections.getState(b) - 2);
        collections.modify(a + "," + b);
        assertEquals(1, collections.getState(b));
    }

    @Test
    public void anAnswerIsRenamed() throws Exception {
        int id = title(1, "-1", "1", 1, 0, "0.0.0.0", "1.0.0.0");
        answer(id, "1.1.1.1", "1");
        // The answer id is read by cid because the helper returns nothing.
        Answer a = answers.viewOneAnswer(Integer.parseInt(Sql.value("select answer_id from td_cms_collect_answer where cid = ?", id)));
        a.setName("新名");
        assertEquals(true, answers.modifyAnswer(a));
        assertEquals("新名", answers.viewOneAnswer(a.getAnswer_id()).getName());
    }
}
