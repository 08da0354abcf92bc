/*
 * Bean for one meeting notice sent to a user, stored in TD_SCHEDULAR_NOTIC. SchedularList.notices
 * reads that table by executor_id, newest notic_id first. It joins td_sm_user on planner_id to get
 * the planner's real name, which corresponds to noticPlannerID and noticPlannerName here. Only the
 * topic, place, begin time, source and status come back in that list.
 */
package com.meltano.schedularmanage;

import java.io.Serializable;
import java.util.Date;

/**
 * A meeting notice for a user (TD_SCHEDULAR_NOTIC); status 1 once it is arranged into the calendar.
 */
public class Notic implements Serializable {
	private int noticID;
	private String topic;
	private String place;
	private Date beginTime;
	private Date endTime;
	private String source;
	/**
	 * Per the class note, 1 marks a notice already arranged into the calendar.
	 * SchedularList.notices returns the raw column, not a label.
	 */
	private int status;
	/**
	 * User ID of the notice's planner. SchedularList joins it against td_sm_user to produce the
	 * planner name shown with the notice.
	 */
	private int noticPlannerID;
	private String noticPlannerName;
	private String content;
	/**
	 * User ID of the notice's recipient. SchedularList.notices returns only the notices whose
	 * executor_id equals the current user.
	 */
	private int executorID;

	public int getNoticID() {
		return noticID;
	}

	public void setNoticID(int noticID) {
		this.noticID = noticID;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getNoticPlannerID() {
		return noticPlannerID;
	}

	public void setNoticPlannerID(int noticPlannerID) {
		this.noticPlannerID = noticPlannerID;
	}

	public String getNoticPlannerName() {
		return noticPlannerName;
	}

	public void setNoticPlannerName(String noticPlannerName) {
		this.noticPlannerName = noticPlannerName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getExecutorID() {
		return executorID;
	}

	public void setExecutorID(int executorID) {
		this.executorID = executorID;
	}
}
