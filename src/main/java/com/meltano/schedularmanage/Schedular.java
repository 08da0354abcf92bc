/*
 * Bean for one calendar schedule together with its reminder settings. SchedularList reads the same
 * TD_SCHEDULAR columns and builds each calendar list by filtering on executorID, plannerID,
 * status, isHistory and isOpen. Planner and executor can differ. In the arranged lists, plannerID
 * is the user who arranged the schedule and executorID is the user who must answer it. The
 * reminder settings, remindBeginTime through isMessage, are int flags here, whereas MQSendThread
 * takes text flags, so a caller must convert between the two.
 */
package com.meltano.schedularmanage;

import java.io.Serializable;
import java.util.Date;

/**
 * A schedule of the personal calendar (TD_SCHEDULAR) with its reminder (TD_SCHEDULAR_REMIND); userName and userRealName are the planner's.
 */
public class Schedular implements Serializable {
	/**
	 * Row ID. Every list sorts by begin time and then by this ID, so schedules that start at the
	 * same moment keep a stable order.
	 */
	private int schedularID;
	private int plannerID;
	private int executorID;
	private int requestID;
	private String topic;
	private String place;
	/**
	 * The day list includes a schedule when it begins before the next midnight and ends at or
	 * after this midnight. A null end time counts as the begin time. For example, a schedule
	 * running from 23:00 on the 5th to 01:00 on the 6th appears on both days.
	 */
	private Date beginTime;
	private Date endTime;
	/**
	 * Free text. The bookingSchedularList view selects the one fixed value of it that marks
	 * schedules booked by other users.
	 */
	private String type;
	private String essentiality;
	private String content;
	private int isLeisure;
	private int isPublicAffair;
	/**
	 * Status codes as labelled by SchedularList.status: 0 normal or agreed, 2 arranged, 3 refused,
	 * 4 withdrawn. The all, query, latest, success, day and department lists show only status 0.
	 * overtime and auditingSDList show 2, noPassList and refuseArrangeSDList show 3, and
	 * arrangeSDList shows 0, 2 and 4.
	 */
	private int status;
	/**
	 * 1 places the schedule in the history list. The day, all, query, latest, success, booking and
	 * department lists all require 0.
	 */
	private int isHistory;
	/**
	 * The department list shows a schedule to users who share an organisation with its executor
	 * only when this is 1, is_history is 0 and status is 0.
	 */
	private int isOpen;
	private int isRemind;
	private String partner;
	private Date remindBeginTime;
	private Date remindEndTime;
	private int intervalType;
	private double interval;
	private int isSys;
	private int isEmail;
	private int isMessage;
	/**
	 * Per the class note, userName and userRealName describe the planner, not the executor.
	 */
	private String userName;
	private String userRealName;

	public int getSchedularID() {
		return schedularID;
	}

	public void setSchedularID(int schedularID) {
		this.schedularID = schedularID;
	}

	public int getPlannerID() {
		return plannerID;
	}

	public void setPlannerID(int plannerID) {
		this.plannerID = plannerID;
	}

	public int getExecutorID() {
		return executorID;
	}

	public void setExecutorID(int executorID) {
		this.executorID = executorID;
	}

	public int getRequestID() {
		return requestID;
	}

	public void setRequestID(int requestID) {
		this.requestID = requestID;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEssentiality() {
		return essentiality;
	}

	public void setEssentiality(String essentiality) {
		this.essentiality = essentiality;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIsLeisure() {
		return isLeisure;
	}

	public void setIsLeisure(int isLeisure) {
		this.isLeisure = isLeisure;
	}

	public int getIsPublicAffair() {
		return isPublicAffair;
	}

	public void setIsPublicAffair(int isPublicAffair) {
		this.isPublicAffair = isPublicAffair;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsHistory() {
		return isHistory;
	}

	public void setIsHistory(int isHistory) {
		this.isHistory = isHistory;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public Date getRemindBeginTime() {
		return remindBeginTime;
	}

	public void setRemindBeginTime(Date remindBeginTime) {
		this.remindBeginTime = remindBeginTime;
	}

	public Date getRemindEndTime() {
		return remindEndTime;
	}

	public void setRemindEndTime(Date remindEndTime) {
		this.remindEndTime = remindEndTime;
	}

	public int getIntervalType() {
		return intervalType;
	}

	public void setIntervalType(int intervalType) {
		this.intervalType = intervalType;
	}

	public double getInterval() {
		return interval;
	}

	public void setInterval(double interval) {
		this.interval = interval;
	}

	public int getIsSys() {
		return isSys;
	}

	public void setIsSys(int isSys) {
		this.isSys = isSys;
	}

	public int getIsEmail() {
		return isEmail;
	}

	public void setIsEmail(int isEmail) {
		this.isEmail = isEmail;
	}

	public int getIsMessage() {
		return isMessage;
	}

	public void setIsMessage(int isMessage) {
		this.isMessage = isMessage;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}
}
