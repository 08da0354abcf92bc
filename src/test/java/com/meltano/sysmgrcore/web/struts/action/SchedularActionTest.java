/*
 * Checks the calendar action's reminder handling end to end: each test builds requests as dynamic
 * proxies over the servlet interfaces, runs them through a real AccessControl and SchedularAction,
 * then checks the td_schedular rows with Sql.value and the Quartz jobs in the "dateschedule"
 * group. Job keys are the schedule ids read back from the table. Topics and users come from
 * Sql.key, so each run's rows are told apart from older data without any cleanup.
 */
package com.meltano.sysmgrcore.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltano.comm.Sql;
import com.meltano.security.AccessControl;
import com.meltano.task.TaskService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/** The calendar action's reminder jobs and the copies it makes for others. */
public class SchedularActionTest {
    /** A request of the logged-in user with these name/value pairs as parameters (a name may repeat). */
    public static HttpServletRequest request(String userId, String... pairs) {
        // LinkedHashMap keeps the names in first-seen order for getParameterMap. A repeated name
        // appends to its array, so the pairs ("a","1","a","2") give a -> ["1","2"], and
        // getParameter("a") gives "1".
        final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();
        // Pairs must come in even count; an odd count throws ArrayIndexOutOfBoundsException at
        // pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            List<String> values = new ArrayList<String>();
            if (parameters.containsKey(pairs[i]))
                values.addAll(java.util.Arrays.asList(parameters.get(pairs[i])));
            values.add(pairs[i + 1]);
            parameters.put(pairs[i], values.toArray(new String[0]));
        }
        // The session knows only the user id under "portal.user.id"; any other attribute reads as
        // null.
        final Map<String, Object> session = new HashMap<String, Object>();
        session.put("portal.user.id", userId);
        final HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (proxy, method, args) -> method.getName().equals("getAttribute") ? session.get(args[0]) : null);
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        // An absent name gives null from getParameter and from getParameterValues,
                        // as a servlet container would.
                        case "getParameter": return parameters.containsKey(args[0]) ? parameters.get(args[0])[0] : null;
                        case "getParameterValues": return parameters.get(args[0]);
                        case "getParameterMap": return parameters;
                        case "getSession": return httpSession;
                        // Every other method answers null, so a method with a primitive return
                        // type fails with NullPointerException when the proxy's null is unboxed.
                        default: return null;
                    }
                });
    }

    private static SchedularAction action(HttpServletRequest request) {
        AccessControl accessControl = AccessControl.getInstance();
        // The AccessControl is checked against this request before the action receives it.
        accessControl.checkAccess(request, null, false);
        return new SchedularAction(accessControl, request);
    }

    private static boolean hasJob(String id) throws Exception {
        // getScheduler(name) searches the JVM-wide scheduler repository, so it finds the running
        // "TaskService" scheduler rather than configuring a new one; it gives null if none exists
        // yet.
        return new StdSchedulerFactory().getScheduler("TaskService").checkExists(new JobKey(id, "dateschedule"));
    }

    private static Object jobType(String id) throws Exception {
        // getJobDetail gives null for a missing job, so call this only for ids known to have a
        // reminder job.
        return new StdSchedulerFactory().getScheduler("TaskService").getJobDetail(new JobKey(id, "dateschedule")).getJobDataMap().get("type");
    }

    /** The owner's reminder carries the owner's type; each other executor (not 0, not the owner) gets a booking with its own reminder. */
    @Test
    public void ownReminderKeepsItsTypeAndOthersGetBookings() throws Exception {
        // The scheduler is created first, so that the name lookups in jobType find it.
        TaskService.getTaskService();
        String owner = Sql.key(), other = Sql.key(), topic = "预约" + Sql.key();
        // The executors list mixes 0, the owner, a non-numeric "x" and one other user. The count
        // of 2 below shows that only the owner's row and the other user's booking are stored.
        HttpServletRequest request = request(owner, "plannerID", owner, "executorID", owner, "topic", topic, "type", "会议",
                "beginTime", "2031-03-01 09:00", "executors", "0," + owner + ",x," + other, "remindBeginTime", "2031-03-01 08:00:00");
        action(request).addSchedularAndRemind(request);
        String mine = Sql.value("select schedular_id from td_schedular where topic = ? and executor_id = ?", topic, owner);
        String booked = Sql.value("select schedular_id from td_schedular where topic = ? and executor_id = ?", topic, other);
        assertEquals("2", Sql.value("select count(*) from td_schedular where topic = ?", topic));
        assertEquals("会议", jobType(mine));
        // The booking row and its job both carry "他人预约", while the owner's job keeps the request's
        // "会议".
        assertEquals("他人预约", Sql.value("select type from td_schedular where schedular_id = ?", booked));
        assertEquals("他人预约", jobType(booked));
    }

    /** Editing a schedule starts its reminder job when a remind time is set and takes it away when the time is cleared. */
    @Test
    public void editingTheRemindTimeStartsOrRemovesTheJob() throws Exception {
        String owner = Sql.key(), topic = "提醒" + Sql.key();
        HttpServletRequest add = request(owner, "plannerID", owner, "executorID", owner, "topic", topic, "beginTime", "2031-03-01 09:00");
        action(add).addSchedular(add);
        String id = Sql.value("select schedular_id from td_schedular where topic = ?", topic);
        HttpServletRequest remind = request(owner, "schedularID", id, "topic", topic, "remindBeginTime", "2031-03-01 08:00:00");
        action(remind).modifySchedular(remind);
        assertTrue(hasJob(id));
        // An empty remindBeginTime counts as a cleared time, so the existing job must be gone
        // afterwards.
        HttpServletRequest clear = request(owner, "schedularID", id, "topic", topic, "remindBeginTime", "");
        action(clear).modifySchedular(clear);
        assertFalse(hasJob(id));
    }
}
