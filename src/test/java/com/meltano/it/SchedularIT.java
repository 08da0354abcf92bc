/*
 * Tests the personal-schedule module against a running server. Most actions go to one dispatch
 * page, selected by a method parameter, and results are read from list pages. The administrator
 * logs in before each test. user() creates a second account and logs a separate client in as it,
 * so a test can act as both planner and executor. id() reads a schedule's id from the link
 * labelled with its topic. Tests cover: one's own schedules; arranging for others with refusal and
 * approval; meeting notices turned into schedules; notepads; and the user picker.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** 个人日程: one's own schedules, arrangements for others and their approval, meeting notices, notepads, the user picker. */
public class SchedularIT {
    private static final String DO = "/schedular/do.jsp";
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** A new user of the root organisation, logged in; returns its id. */
    private String user(Http as, String name) throws Exception {
        // The new user's id is read from the span in the store response; a missing span leaves
        // null, which the next assertion catches.
        String id = Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name,
                "userPassword", "pw", "userRealname", "实名" + name, "userIsvalid", "2"), "id=\"userId\">(\\d+)<");
        assertNotNull(id);
        as.post("/login.jsp", "userName", name, "password", "pw");
        return id;
    }

    /**
     * Captures the ID digits of the link whose text is exactly the topic; returns null when the
     * page has no such link.
     */
    private static String id(String page, String topic) {
        return Http.find(page, "ID=(\\d+)\">" + topic + "<");
    }

    @Test
    public void keepOwnSchedule() throws Exception {
        Http other = new Http();
        String otherId = user(other, Http.unique("s"));
        String topic = Http.unique("会");
        // executors lists ids separated by commas, so both the admin and the other user get the
        // schedule. The other user sees it in the booking list as booked by someone else. The
        // response page is the day view for the date parameter, which is where the id is read
        // from.
        String day = http.post(DO, "method", "addSchedularAndRemind", "plannerID", "1", "executorID", "1", "topic", topic, "place", "三楼",
                "beginTime", "2031-05-06 09:00", "endTime", "2031-05-07 10:00", "type", "会议", "executors", "1," + otherId,
                "remindBeginTime", "2031-05-06 08:00:00", "remindEndTime", "2031-05-06 08:50:00", "interval", "10", "isSys", "1", "date", "2031-05-07");
        String id = id(day, topic);
        assertNotNull(id);
        // The 10-minute interval comes back formatted as 10.0.
        assertTrue(http.get(DO + "?method=getSchedularAndRemind&ID=" + id).contains("id=\"remind\">2031-05-06 08:00:00 至 2031-05-06 08:50:00 每 10.0 分钟"));
        String booked = other.get("/sysmanager/schedularmanage/bookingSchedularList.jsp");
        assertTrue(booked.contains(">" + topic + "</a></td>\n<td>2031-05-06 09:00</td><td>2031-05-07 10:00</td><td>三楼</td>\n<td>他人预约</td>"));
        String renamed = topic + "改";
        // An empty remindBeginTime on modify drops the reminder, which the check after the next
        // one confirms.
        String all = http.post(DO, "method", "modifySchedular", "schedularID", id, "path", "allSchedular", "topic", renamed,
                "beginTime", "2031-05-06 09:00:00", "endTime", "2031-05-07 10:00:00", "remindBeginTime", "");
        assertEquals(id, id(all, renamed));
        assertFalse(http.get(DO + "?method=getSchedularAndRemind&ID=" + id).contains("id=\"remind\""));
        assertNotNull(id(http.get("/sysmanager/schedularmanage/querySchedular.jsp?topic=" + renamed + "&date=2031-05-06&date1=2031-05-06"), renamed));
        // The day list for a day after the schedule ends must not show it.
        assertFalse(http.get("/sysmanager/schedularmanage/daySchedularList.jsp?date=2031-05-08").contains(renamed));
        // Moving the schedule to history takes it off the all-schedules list; resuming it brings
        // it back with the same id.
        assertNotNull(id(http.post(DO, "method", "history", "ID", id, "path", "history"), renamed));
        assertFalse(http.get("/sysmanager/schedularmanage/allSchedular.jsp").contains(renamed));
        assertTrue(http.get(DO + "?method=getResumeSchedular&ID=" + id).contains("value=\"" + renamed + "\""));
        assertFalse(http.post(DO, "method", "resumeSchedular", "schedularID", id, "topic", renamed, "beginTime", "2031-05-06 09:00").contains(renamed));
        assertNotNull(id(http.get("/sysmanager/schedularmanage/allSchedular.jsp"), renamed));
        // A delete sent by the other user leaves the schedule in place for the admin; only the
        // admin's own delete removes it.
        other.post(DO, "method", "deleteSchedular", "ID", id, "path", "allSchedular");
        assertNotNull(id(http.get("/sysmanager/schedularmanage/allSchedular.jsp"), renamed));
        assertFalse(http.post(DO, "method", "deleteSchedular", "ID", id, "path", "allSchedular").contains(renamed));
        String quick = Http.unique("快");
        assertNotNull(id(http.post(DO, "method", "addSchedular1", "plannerID", "1", "executorID", "1", "topic", quick,
                "beginTime", "2031-05-09 09:00", "endTime", "2031-05-09 10:00", "date", "2031-05-09"), quick));
    }

    @Test
    public void arrangeForOthersAndApprove() throws Exception {
        Http other = new Http();
        String otherId = user(other, Http.unique("a"));
        String topic = Http.unique("安排");
        // status 2 sends the arrangement to the executor's list of items awaiting approval, where
        // the next lookup finds it.
        http.post(DO, "method", "arrangeOtherSchedular", "plannerID", "1", "status", "2", "topic", topic, "beginTime", "2031-06-01 09:00",
                "endTime", "2031-06-01 10:00", "executors", otherId);
        // A request with no planner or executors still answers with the day-schedule page.
        assertTrue(http.post(DO, "method", "arrangeOtherSchedular", "topic", Http.unique("无人"), "status", "2").contains("<h2>当天日程</h2>"));
        String id = id(other.get("/sysmanager/schedularmanage/auditingSDList.jsp"), topic);
        assertNotNull(id);
        // The refusal moves the schedule to the executor's rejected list and the planner's
        // refused-arrangements list, and its advice can then be viewed.
        other.post(DO, "method", "refuseSchedular", "schedularID", id, "advice", "没空");
        assertNotNull(id(other.get("/sysmanager/schedularmanage/noPassList.jsp"), topic));
        assertNotNull(id(http.get("/sysmanager/schedularmanage/refuseArrangeSDList.jsp"), topic));
        assertTrue(http.get(DO + "?method=viewAdvice&ID=" + id).contains("id=\"advice\">没空<"));
        String again = topic + "再";
        assertTrue(http.get(DO + "?method=getRefuseSchedular&ID=" + id).contains("value=\"" + topic + "\""));
        // Re-requesting keeps the same schedule id under the new topic and puts it back into the
        // approval list.
        http.post(DO, "method", "reRequestSchedular", "schedularID", id, "status", "2", "topic", again, "beginTime", "2031-06-02 09:00:00",
                "endTime", "2031-06-02 10:00:00", "isOpen", "1");
        assertEquals(id, id(other.get("/sysmanager/schedularmanage/auditingSDList.jsp"), again));
        // The remind start is set five seconds from now, so the reminder comes due during the
        // test.
        String soon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5000));
        other.post(DO, "method", "agreeSchedular", "schedularID", id, "advice", "好", "remindBeginTime", soon, "isSys", "1");
        assertEquals(id, id(other.get("/sysmanager/schedularmanage/allSchedular.jsp"), again));
        assertTrue(other.get(DO + "?method=getSchedularAndRemind&ID=" + id).contains("id=\"remind\">" + soon));
        String reminders = "";
        // The update clause sleeps 300 ms after each read, so the first read happens at once and
        // the loop waits up to about 15 seconds for the reminder.
        for (int i = 0; i < 50 && !reminders.contains(again); i++, Thread.sleep(300))
            reminders = other.get("/cms/remind/my.jsp");
        // The reminder text carries the executor's user id and, after a bracketed part, the topic
        // followed by the place label.
        assertTrue(reminders.contains("日程提醒 用户" + otherId + ": [") && reminders.contains("] " + again + " 地点"));
        String moved = topic + "改";
        // When the planner rearranges the schedule, it goes back into the executor's approval list
        // under the same id.
        assertEquals(id, id(http.post(DO, "method", "arrangeSchedular", "schedularID", id, "topic", moved, "beginTime", "2031-06-03 09:00"), moved));
        assertEquals(id, id(other.get("/sysmanager/schedularmanage/auditingSDList.jsp"), moved));
        String withdrawn = http.post(DO, "method", "refuseArr", "ID", id);
        // Without (?s), .* matches exactly one line, so the group captures the third cell on the
        // row's second line, the status.
        assertEquals("已撤销", Http.find(withdrawn, "ID=" + id + "\">" + moved + "</a></td>\n.*\n<td>[^<]*</td><td>[^<]*</td><td>([^<]*)</td>"));
    }

    @Test
    public void meetingNoticeIntoCalendar() throws Exception {
        Http other = new Http();
        String otherId = user(other, Http.unique("n"));
        String topic = Http.unique("全会");
        // Two executor ids produce two notices.
        assertTrue(http.post("/schedular/notic_send.jsp", "topic", topic, "place", "礼堂", "beginTime", "2031-07-01 14:00",
                "endTime", "2031-07-01 16:00", "source", "会议系统", "executors", "1," + otherId).contains("已发送 2 份通知"));
        String id = id(other.get("/sysmanager/schedularmanage/noticList.jsp"), topic);
        assertTrue(other.get(DO + "?method=getNotic&ID=" + id).contains("id=\"status\">未安排<"));
        assertTrue(other.get(DO + "?method=getArrangeNotic&ID=" + id).contains("name=\"schedularID\" value=\"" + id + "\""));
        // Arranging the notice turns it into a schedule. The notice list then shows it as 已安排 with
        // the planner's name, and the all-schedules list files it as 会议任务通知 with an empty place
        // cell.
        String list = other.post(DO, "method", "arrangeNotic", "schedularID", id, "plannerID", "1", "topic", topic, "beginTime", "2031-07-01 14:00:00",
                "endTime", "2031-07-01 16:00:00", "remindBeginTime", "2031-07-01 13:00:00", "isMessage", "1");
        assertTrue(list.contains(">" + topic + "</a></td>\n<td>2031-07-01 14:00</td><td>礼堂</td><td>会议系统</td>\n<td>系统管理员</td><td>已安排</td>"));
        assertTrue(other.get("/sysmanager/schedularmanage/allSchedular.jsp").contains(">" + topic + "</a></td>\n<td>2031-07-01 14:00</td><td>2031-07-01 16:00</td><td></td>\n<td>会议任务通知</td>"));
        assertFalse(other.post(DO, "method", "deleteNotic", "ID", id).contains(topic));
    }

    @Test
    public void notepads() throws Exception {
        String first = Http.unique("笺"), second = Http.unique("笺");
        // Two notepads are made so that deleting the second can be shown to leave the first in
        // place.
        http.post(DO, "method", "addNotepaper", "content", first);
        String id = id(http.post(DO, "method", "addNotepaper", "content", second), second);
        assertTrue(http.get(DO + "?method=getNotepaper&ID=" + id).contains(">" + second + "</textarea>"));
        assertEquals(id, id(http.post(DO, "method", "modifyNotepaper", "schedularID", id, "content", second + "改"), second + "改"));
        String left = http.post(DO, "method", "deleteNotepaper", "ID", id);
        assertTrue(left.contains(first) && !left.contains(second));
    }

    @Test
    public void userPicker() throws Exception {
        String name = Http.unique("p");
        String id = user(new Http(), name);
        // Each user appears with the real name as its title and the login name followed by a
        // space.
        assertTrue(http.get("/schedular/userList.do?orgId=1&displayNameInput=n&displayValueInput=v")
                .contains("value=\"" + id + "\" title=\"实名" + name + "\">" + name + " "));
        // A non-numeric orgId gets a message that the organisation does not exist.
        assertTrue(http.get("/schedular/userList.do?orgId=x").contains("该机构不存在"));
    }
}
