/*
 * Carries one meeting notice between the calendar pages and the code behind them as plain
 * properties. Nothing is validated, and the times stay strings that this class never parses.
 */
package com.meltano.sysmgrcore.web.struts.form;

import java.io.Serializable;

/**
 * A meeting notice as the calendar pages show it: times as text (yyyy-MM-dd HH:mm:ss).
 */
public class NoticForm implements Serializable {
	/**
	 * The int fields start at 0, so an unset id, status or executor reads as 0, not as missing.
	 */
	private int noticID;
	private String topic;
	private String place;
	/**
	 * Nothing ties endTime to beginTime, or either text to the date format; any string is stored
	 * as given.
	 */
	private String beginTime;
	private String endTime;
	private String source;
	private int status;
	/**
	 * The planner's id and name are set separately, and nothing keeps them in step.
	 */
	private int noticPlannerID;
	private String noticPlannerName;
	private String content;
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

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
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
