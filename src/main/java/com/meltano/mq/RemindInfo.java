/*
 * Holds one TD_REMINDINFO reminder as a plain serializable bean. MQSendThread sets time, type,
 * source, content and userId before passing it to storeRemindInfo. userName and userRealName stay
 * null unless a list query fills them in.
 */
package com.meltano.mq;

import java.io.Serializable;
import java.util.Date;

/**
 * A reminder of TD_REMINDINFO for a user; userName and userRealName come from a list's query.
 */
public class RemindInfo implements Serializable {
	private int id;

	/**
	 * MQSendThread stamps this with the moment its thread runs, not the moment init was called.
	 */
	private Date time;

	/**
	 * MQSendThread falls back to source when no type is given, so type and source often hold the
	 * same text.
	 */
	private String type;

	private String source;

	private String content;

	/**
	 * ID of the user who receives the reminder, copied unchanged from MQSendThread.init.
	 */
	private int userId;

	private String userName;

	private String userRealName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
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
