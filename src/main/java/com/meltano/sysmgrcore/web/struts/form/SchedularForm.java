/*
 * Carries one schedule between the calendar pages and the code behind them as plain properties,
 * with no checks or conversion. The times, including the reminder window, stay strings. The flags
 * are ints, and interval is a double beside the int intervalType.
 */
package com.meltano.sysmgrcore.web.struts.form;

import java.io.Serializable;

/**
 * A schedule as the calendar pages show it: times as text (yyyy-MM-dd HH:mm:ss).
 */
public class SchedularForm implements Serializable {
	/**
	 * Unset int fields read as 0 and interval as 0.0, so a form never filled in cannot be told
	 * apart from one holding zeros.
	 */
	private int schedularID;
	private int plannerID;
	private int executorID;
	private String topic;
	private String place;
	/**
	 * beginTime and endTime are free text here; nothing checks their format or that the end
	 * follows the begin.
	 */
	private String beginTime;
	private String endTime;
	private String essentiality;
	private String content;
	/**
	 * The is* fields are ints, not booleans, so the class stores any number given and leaves its
	 * meaning to callers.
	 */
	private int isLeisure;
	private int isPublicAffair;
	private int isOpen;
	private int status;
	private String type;
	private String partner;
	private String advice;
	/**
	 * plannerName and plannerRealName are set apart from plannerID, and nothing keeps the three in
	 * step.
	 */
	private String plannerName;
	private String plannerRealName;
	/**
	 * The reminder window is text, like beginTime and endTime, and is not checked against them.
	 */
	private String remindBeginTime;
	private String remindEndTime;
	/**
	 * The class does not relate intervalType to interval; each setter writes only its own field.
	 */
	private int intervalType;
	private double interval;
	private int isSys;
	/**
	 * isSys, isEmail, isMessage and isRemind are independent here: setting isRemind to 0 leaves
	 * the other three as they were.
	 */
	private int isEmail;
	private int isMessage;
	private int isRemind;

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

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getPlannerName() {
		return plannerName;
	}

	public void setPlannerName(String plannerName) {
		this.plannerName = plannerName;
	}

	public String getPlannerRealName() {
		return plannerRealName;
	}

	public void setPlannerRealName(String plannerRealName) {
		this.plannerRealName = plannerRealName;
	}

	public String getRemindBeginTime() {
		return remindBeginTime;
	}

	public void setRemindBeginTime(String remindBeginTime) {
		this.remindBeginTime = remindBeginTime;
	}

	public String getRemindEndTime() {
		return remindEndTime;
	}

	public void setRemindEndTime(String remindEndTime) {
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

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}
}
