/*
 * Verifies TaskService's reminder jobs by reading the Quartz trigger stored for each schedule and
 * computing its fire times, rather than waiting for them to fire. The reminder helper stores an
 * empty schedule only to get an id, then sets the remind fields on the object alone.
 * startExecuteJob and updateExecuteJob build the job from that object under the key (id,
 * "dateschedule"). The last test runs RemindJob by hand, captures the TaskService log through a
 * log4j appender, then polls td_remindinfo for the system message.
 */
package com.meltano.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.frameworkset.util.StringUtil;
import com.meltano.schedularmanage.Schedular;
import com.meltano.sysmgrcore.manager.db.SchedularManagerImpl;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.TriggerUtils;
import org.quartz.impl.JobExecutionContextImpl;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredBundle;

/** The reminder schedule of the calendar's jobs, read from their triggers without waiting for them to fire. */
public class TaskServiceTest {
    private static final String GROUP = "dateschedule";

    /** A new stored schedule, given this reminder. */
    private static Schedular reminder(String begin, String end, double interval, int intervalType) throws Exception {
        Schedular sch = new Schedular();
        // The id is taken before the remind fields are set, so the stored row lacks them; the job
        // is built from the object, not from this row.
        sch.setSchedularID(new SchedularManagerImpl().addSchedular(sch));
        sch.setRemindBeginTime(StringUtil.stringToDate(begin));
        sch.setRemindEndTime(StringUtil.stringToDate(end));
        sch.setInterval(interval);
        // The asserted fire times show the unit for each type: 0 is minutes, 1 is hours, 2 is
        // days. A fractional interval works too, so 1.5 with type 1 means 90-minute steps.
        sch.setIntervalType(intervalType);
        return sch;
    }

    /** The times the schedule's job fires, as "HH:mm" or "MM-dd HH:mm" text. */
    private static List<String> fireTimes(Schedular sch, String pattern) throws Exception {
        // The trigger shares the job's key, the schedule id in GROUP; the scheduler field is
        // reachable because this test sits in TaskService's package.
        Trigger trigger = TaskService.getTaskService().scheduler.getTrigger(new TriggerKey(String.valueOf(sch.getSchedularID()), GROUP));
        List<String> times = new ArrayList<String>();
        // No trigger gives an empty list. The 2099 bound keeps the computation finite.
        if (trigger != null)
            for (Date time : TriggerUtils.computeFireTimesBetween((OperableTrigger) trigger, null, new Date(0), StringUtil.stringToDate("2099-01-01 00:00:00")))
                times.add(StringUtil.getFormatDate(time, pattern));
        return times;
    }

    @Test
    public void firesFromBeginEveryIntervalUntilEnd() throws Exception {
        TaskService tasks = TaskService.getTaskService();
        Schedular minutes = reminder("2031-01-01 08:00:00", "2031-01-01 08:30:00", 10, 0); // the end time itself is not a fire time
        Schedular hours = reminder("2031-01-01 08:00:00", "2031-01-01 12:00:00", 1.5, 1);
        Schedular days = reminder("2031-01-01 08:00:00", "2031-01-03 09:00:00", 1, 2);
        Schedular once = reminder("2031-01-01 08:00:00", "", 10, 0);
        for (Schedular sch : new Schedular[] {minutes, hours, days, once})
            tasks.startExecuteJob(GROUP, sch);
        // Worked example: 08:00 plus 10-minute steps gives 08:00, 08:10 and 08:20 before the 08:30
        // end.
        assertEquals("[08:00, 08:10, 08:20]", fireTimes(minutes, "HH:mm").toString());
        // 08:00 plus 1.5-hour steps gives 09:30 and 11:00; 12:30 is past the 12:00 end.
        assertEquals("[08:00, 09:30, 11:00]", fireTimes(hours, "HH:mm").toString());
        assertEquals("[01-01 08:00, 01-02 08:00, 01-03 08:00]", fireTimes(days, "MM-dd HH:mm").toString());
        // With no end time only the begin time fires, whatever the interval.
        assertEquals("[08:00]", fireTimes(once, "HH:mm").toString());
    }

    /** A new time replaces the job; a reminder whose times have passed takes the job away, as deleteJob does. */
    @Test
    public void updateReplacesAndPastRemindersAreDropped() throws Exception {
        TaskService tasks = TaskService.getTaskService();
        // Interval 0 with no end time is a single firing at the begin time.
        Schedular sch = reminder("2031-01-01 08:00:00", "", 0, 0);
        tasks.startExecuteJob(GROUP, sch);
        sch.setRemindBeginTime(StringUtil.stringToDate("2031-02-01 07:00:00"));
        tasks.updateExecuteJob(GROUP, sch);
        // Only the new time remains, so the update replaced the old trigger instead of adding a
        // second one.
        assertEquals("[02-01 07:00]", fireTimes(sch, "MM-dd HH:mm").toString());
        sch.setRemindBeginTime(StringUtil.stringToDate("2020-02-01 07:00:00"));
        sch.setRemindEndTime(StringUtil.stringToDate("2020-02-02 07:00:00"));
        sch.setInterval(30);
        tasks.updateExecuteJob(GROUP, sch);
        assertFalse(tasks.scheduler.checkExists(new JobKey(String.valueOf(sch.getSchedularID()), GROUP)));
        Schedular other = reminder("2031-01-01 08:00:00", "", 0, 0);
        tasks.startExecuteJob(GROUP, other);
        // deleteJob takes the job name (the id as text) first and the group second.
        tasks.deleteJob(String.valueOf(other.getSchedularID()), GROUP);
        assertNull(tasks.scheduler.getJobDetail(new JobKey(String.valueOf(other.getSchedularID()), GROUP)));
    }

    @Test
    public void firedReminderGoesOutOnEachChosenChannel() throws Exception {
        com.meltano.sqltransition.api.SQLUtilTest.deployPoolFile(); // the reminders' pool is the first of approot's poolman.xml
        TaskService tasks = TaskService.getTaskService();
        Schedular sch = reminder("2031-01-01 08:00:00", "", 0, 0);
        sch.setExecutorID(7);
        sch.setTopic("例会");
        sch.setType("会议");
        sch.setIsSys(1);
        sch.setIsMessage(1);
        // This stores a second row that holds the executor, topic and flags; the object now
        // carries that row's id, and the row stored by reminder() stays as it was.
        sch.setSchedularID(new SchedularManagerImpl().addSchedular(sch)); // the job tells what the stored schedule says
        tasks.startExecuteJob(GROUP, sch);
        String id = String.valueOf(sch.getSchedularID());
        StringWriter out = new StringWriter();
        WriterAppender appender = new WriterAppender(new SimpleLayout(), out);
        Logger.getLogger(TaskService.class).addAppender(appender);
        try {
            // Building the execution context from the stored job detail and trigger runs RemindJob
            // synchronously on this thread. The null calendar and fire times are not needed by the
            // assertions below.
            new TaskService.RemindJob().execute(new JobExecutionContextImpl(tasks.scheduler, new TriggerFiredBundle(
                    tasks.scheduler.getJobDetail(new JobKey(id, GROUP)), (OperableTrigger) tasks.scheduler.getTrigger(new TriggerKey(id, GROUP)),
                    null, false, null, null, null, null), null));
        } finally {
            // The appender is removed in finally so that later tests do not write into this
            // writer, even when execute throws.
            Logger.getLogger(TaskService.class).removeAppender(appender);
        }
        String log = out.toString();
        // One log line per chosen channel: isSys and isMessage are set and no mail flag is, so
        // exactly two lines are expected.
        assertEquals(2, log.split("\n").length);
        assertEquals(true, log.contains("系统消息 日程提醒 用户7: [会议] 例会") && log.contains("短信 日程提醒 用户7: [会议] 例会") && !log.contains("邮件"));
        com.frameworkset.common.poolman.PreparedDBUtil db = new com.frameworkset.common.poolman.PreparedDBUtil();
        // The query is repeated every 100 ms, up to 50 tries (about 5 seconds), until a row
        // appears, which allows for the row being written after execute returns.
        for (int wait = 0; wait < 50 && db.size() == 0; wait++, Thread.sleep(100)) {
            db.preparedSelect("select content from td_remindinfo where user_id = 7 and content like ?");
            db.setString(1, "日程提醒 用户7: [会议] 例会%");
            db.executePrepared();
        }
        assertEquals(1, db.size()); // the system message reaches the user's reminders
    }
}
