/*
 * When the boolean setting cms.publish.switch is true, init loads an OrderPublishClient from its
 * properties file and wraps it in an OrderPublishClientTask. It schedules the task on a Timer to
 * run first at the top of the next hour and then every client interval. destroy cancels that Timer
 * if init created one.
 */
package com.meltano.cms.channelmanager.publish;

import com.meltano.config.BaseSystemInit;
import com.meltano.config.ConfigManager;
import com.meltano.config.DestroyException;
import com.meltano.config.InitException;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

/**
 * 定时发布初始化处理类
 * 
 * 
 */
public class OrderPublishClientInit extends BaseSystemInit {

	private Timer timer;

	public void init() throws InitException {
		ConfigManager configManager = ConfigManager.getInstance();
		boolean publishSwitch = configManager.getConfigBooleanValue("cms.publish.switch", false);
		if(publishSwitch){
			try {
				// The Timer runs on a daemon thread, so a pending schedule does not keep the JVM
				// alive.
				timer = new Timer(true);
				OrderPublishClient client = new OrderPublishClient();
				OrderPublishClientTask task = new OrderPublishClientTask(client);
				Calendar calender = new GregorianCalendar();
				int curHour = calender.get(Calendar.HOUR_OF_DAY);
				// A lenient Calendar rolls hour 24 over to 00:00 of the next day. So 14:37 becomes
				// 15:00:00, and 23:37 becomes midnight.
				calender.set(Calendar.HOUR_OF_DAY, curHour+1);
				calender.set(Calendar.MINUTE, 0);
				calender.set(Calendar.SECOND, 0);
				Date afterHour=calender.getTime();
				timer.schedule(task, afterHour,client.getInterval());
				System.out.println("频道定时发布启动开始！");
			} catch (OperatorException e) {
				// A configuration failure is only printed, so startup continues without the task
				// being scheduled.
				e.printStackTrace();
			}	
		}
	}

	/* (non-Javadoc)
	 * @see com.meltano.config.BaseSystemInit#destroy()
	 */
	public void destroy() throws DestroyException {
		if (timer != null)
			timer.cancel();

	}

}
