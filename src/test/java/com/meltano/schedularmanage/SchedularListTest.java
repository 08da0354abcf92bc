/*
 * Tests which schedules SchedularList.schedules returns for its "day", "query" and
 * "departmentSchedularList" views. Each test takes user ids from Sql.key and adds schedules
 * through the shared SchedularManagerImpl with add. It then reads the topics back in row order
 * with topics, whose request carries the user id and the given name/value pairs. The assertions
 * compare whole lists, so they fix both which rows come back and their order.
 */
package com.meltano.schedularmanage;

import static org.junit.Assert.assertEquals;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.StringUtil;
import com.meltano.comm.Sql;
import com.meltano.sysmgrcore.manager.db.SchedularManagerImpl;
import com.meltano.sysmgrcore.web.struts.action.SchedularActionTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Which schedules the calendar's day, query and department lists hold. */
public class SchedularListTest {
    private final SchedularManagerImpl smi = new SchedularManagerImpl();

    /**
     * Parses begin and end with the mask "yyyy-MM-dd HH:mm". Most callers pass an empty end. The
     * returned value is whatever addSchedular gives, and the day test passes it on to history as
     * the schedule to retire.
     */
    private int add(int executor, String topic, String type, String begin, String end, int status, int isOpen) throws Exception {
        Schedular sch = new Schedular();
        sch.setExecutorID(executor);
        sch.setTopic(topic);
        sch.setType(type);
        sch.setBeginTime(StringUtil.stringToDate(begin, "yyyy-MM-dd HH:mm"));
        sch.setEndTime(StringUtil.stringToDate(end, "yyyy-MM-dd HH:mm"));
        sch.setStatus(status);
        sch.setIsOpen(isOpen);
        return smi.addSchedular(sch);
    }

    /**
     * Parameters come as alternating names and values, for example "date", "2031-04-01". The topic
     * column is collected from row 0 upward, keeping the order the view sorted the rows in.
     */
    private static List<String> topics(String view, int userID, String... parameters) throws Exception {
        PreparedDBUtil rows = SchedularList.schedules(view, userID, SchedularActionTest.request(String.valueOf(userID), parameters));
        List<String> topics = new ArrayList<String>();
        for (int i = 0; i < rows.size(); i++)
            topics.add(rows.getString(i, "topic"));
        return topics;
    }

    @Test
    public void dayListHoldsTheSchedulesThatSpanTheDay() throws Exception {
        int user = Integer.parseInt(Sql.key());
        // This row runs from 22:00 on 04-01 to 08:00 on 04-02, so it is expected on both days. The
        // 09:00 rows are expected only on 04-02, and 04-03 is expected to be empty.
        add(user, "跨天", "会议", "2031-04-01 22:00", "2031-04-02 08:00", 0, 1);
        add(user, "当天", "会议", "2031-04-02 09:00", "", 0, 1);
        // Status 2 and a schedule sent to history are both added on 04-02, yet neither appears in
        // the 04-02 list.
        add(user, "待审", "会议", "2031-04-02 09:00", "", 2, 1);
        smi.history(add(user, "历史", "会议", "2031-04-02 09:00", "", 0, 1));
        assertEquals("[跨天]", topics("day", user, "date", "2031-04-01").toString());
        assertEquals("[跨天, 当天]", topics("day", user, "date", "2031-04-02").toString());
        assertEquals("[]", topics("day", user, "date", "2031-04-03").toString());
    }

    @Test
    public void queryTakesTopicTypeAndBeginDatesBothIncluded() throws Exception {
        int user = Integer.parseInt(Sql.key());
        add(user, "报告甲", "会议", "2031-04-01 09:00", "", 0, 1);
        add(user, "报告乙", "工作", "2031-04-05 23:00", "", 0, 1);
        add(user, "总结", "工作", "2031-04-05 09:00", "", 0, 1);
        assertEquals("[报告甲]", topics("query", user, "topic", "报告", "date", "2031-04-01", "date1", "2031-04-01").toString());
        // 报告乙 begins at 23:00 on 04-05 and is still found when date1 is 04-05, so the end date
        // takes in that whole day. The topic filter matches 报告 inside both topics.
        assertEquals("[报告甲, 报告乙]", topics("query", user, "topic", "报告", "date", "2031-04-01", "date1", "2031-04-05").toString());
        // A type-only query returns 总结 (09:00) before 报告乙 (23:00), matching their begin times on
        // 04-05.
        assertEquals("[总结, 报告乙]", topics("query", user, "type", "工作").toString());
    }

    @Test
    public void departmentListShowsTheSharedSchedulesOfTheUsersOrganisations() throws Exception {
        String org = "o" + Sql.key();
        int user = Integer.parseInt(Sql.key()), colleague = Integer.parseInt(Sql.key()), outsider = Integer.parseInt(Sql.key());
        // Only user and colleague get membership rows, both in org. The outsider has none, so its
        // open schedule stays out of the list.
        Sql.run("insert into td_sm_orguser (user_id, org_id) values (?, ?)", user, org);
        Sql.run("insert into td_sm_orguser (user_id, org_id) values (?, ?)", colleague, org);
        add(colleague, "共享", "会议", "2031-04-01 09:00", "", 0, 1);
        // isOpen 0 keeps a colleague's schedule out of the department list, while the isOpen 1 row
        // above it is shown.
        add(colleague, "私有", "会议", "2031-04-01 09:00", "", 0, 0);
        add(outsider, "外部", "会议", "2031-04-01 09:00", "", 0, 1);
        assertEquals("[共享]", topics("departmentSchedularList", user).toString());
    }
}
