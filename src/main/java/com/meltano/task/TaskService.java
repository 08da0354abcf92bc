package com.meltano.task;

import com.meltano.mq.RemindManagerImpl;
import com.meltano.schedularmanage.Schedular;
import com.meltano.sysmgrcore.manager.db.SchedularManagerImpl;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * The reminders of the personal calendar, on a Quartz scheduler kept in memory: one job per schedule, named by the
 * schedule id in its group, fired at the remind begin time and then every interval (intervalType 0 minutes, 1 hours,
 * 2 days) until the remind end time; without an end time it fires once. A reminder whose times have all passed is
 * dropped. A fired reminder goes to the schedule's executor on the channels chosen (system, e-mail, SMS); no
 * sender for them is set up here, so each is written to the log.
 */
public class TaskService {
	private static final Logger log = Logger.getLogger(TaskService.class);

	private static final long[] UNITS = {60000L, 3600000L, 86400000L};

	private static TaskService taskService;

	final Scheduler scheduler;

	private TaskService(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public static synchronized TaskService getTaskService() throws SchedulerException {
		if (taskService == null) {
			Properties properties = new Properties();
			properties.setProperty("org.quartz.scheduler.instanceName", "TaskService");
			properties.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
			properties.setProperty("org.quartz.threadPool.threadCount", "2");
			properties.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
			properties.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
			Scheduler scheduler = new StdSchedulerFactory(properties).getScheduler();
			scheduler.start();
			taskService = new TaskService(scheduler);
		}
		return taskService;
	}

	/** Schedules the schedule's reminder, in place of one it may have had; what it tells is read from the stored schedule. */
	public void startExecuteJob(String group, Schedular sch) throws SchedulerException, SQLException {
		String id = String.valueOf(sch.getSchedularID());
		Schedular stored = new SchedularManagerImpl().getSchedular(sch.getSchedularID());
		JobDataMap data = new JobDataMap();
		data.put("executorID", stored.getExecutorID());
		data.put("topic", stored.getTopic());
		data.put("type", stored.getType());
		data.put("place", stored.getPlace());
		data.put("beginTime", stored.getBeginTime());
		data.put("isSys", sch.getIsSys());
		data.put("isEmail", sch.getIsEmail());
		data.put("isMessage", sch.getIsMessage());
		JobDetail job = JobBuilder.newJob(RemindJob.class).withIdentity(id, group).usingJobData(data).build();
		TriggerBuilder<Trigger> trigger = TriggerBuilder.newTrigger().withIdentity(id, group).startAt(sch.getRemindBeginTime());
		if (sch.getRemindEndTime() != null && sch.getRemindEndTime().after(sch.getRemindBeginTime()) && sch.getInterval() > 0)
			trigger.endAt(sch.getRemindEndTime()).withSchedule(SimpleScheduleBuilder.simpleSchedule().repeatForever()
					.withIntervalInMilliseconds(Math.round(sch.getInterval() * UNITS[Math.min(Math.max(sch.getIntervalType(), 0), 2)])));
		Trigger built = trigger.build();
		if (built.getFireTimeAfter(new Date()) == null) {
			deleteJob(id, group);
			log.info("日程提醒已过期, 不再提醒: " + id);
			return;
		}
		scheduler.scheduleJob(job, Collections.singleton(built), true);
	}

	public void updateExecuteJob(String group, Schedular sch) throws SchedulerException, SQLException {
		startExecuteJob(group, sch);
	}

	public void deleteJob(String jobId, String group) throws SchedulerException {
		scheduler.deleteJob(new JobKey(jobId, group));
	}

	/** A fired reminder: a log line per channel chosen, and the reminder handed to the user's reminders (mq). */
	public static class RemindJob implements Job {
		public void execute(JobExecutionContext context) {
			JobDataMap data = context.getMergedJobDataMap();
			String text = "日程提醒 用户" + data.get("executorID") + ": [" + data.get("type") + "] " + data.get("topic")
					+ " 地点 " + data.get("place") + " 开始 " + data.get("beginTime");
			String[] channels = {"isSys", "isEmail", "isMessage"};
			String[] names = {"系统消息", "邮件", "短信"};
			String[] chosen = new String[channels.length];
			for (int i = 0; i < channels.length; i++) {
				chosen[i] = String.valueOf(data.getInt(channels[i]) == 1);
				if (data.getInt(channels[i]) == 1)
					log.info(names[i] + " " + text);
			}
			new RemindManagerImpl().sendRemindInfoByUserId("日程提醒", chosen[0], chosen[1], chosen[2],
					Integer.parseInt(String.valueOf(data.get("executorID"))), text);
		}
	}
}
