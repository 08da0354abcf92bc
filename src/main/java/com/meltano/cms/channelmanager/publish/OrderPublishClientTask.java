/*
 * A TimerTask that, on each run, calls starRequest on the held client between two timestamped
 * console lines. A failed request is printed and the run returns normally, so the Timer keeps its
 * schedule.
 */
package com.meltano.cms.channelmanager.publish;

import java.util.Date;
import java.util.TimerTask;

/**
 * 
 * 定时发布任务类
 * 
 * 
 */
public class OrderPublishClientTask extends TimerTask {
	private OrderPublishClient client;

	public OrderPublishClientTask(OrderPublishClient client) {
		this.client = client;
	}


	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	public void run() {
		try {
			System.out.println(new Date()+" 开始请求!!!");
			client.starRequest();
			System.out.println(new Date()+" 结束请求!!!");
		} catch (OperatorException e) {
			e.printStackTrace();
		}
	}
	
	public OrderPublishClient getPublish() {
		return client;
	}
	
	public void setPublish(OrderPublishClient publish) {
		this.client = publish;
	}

}
