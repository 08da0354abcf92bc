/*
 * Declares how reminders are stored, deleted, listed and sent. The list methods take a
 * caller-built SQL string plus offset and maxItem for paging, and return a ListInfo page. Each
 * send method comes in a user-ID form and a user-name form, and each of those has a shorter
 * overload without type, typeDesc and url.
 */
package com.meltano.mq;

import com.frameworkset.util.ListInfo;

/**
 * Reminders for users: stored in TD_REMINDINFO, listed by the caller's query, sent through MQSendThread.
 */
public interface RemindManager {
	public int storeRemindInfo(RemindInfo remindInfo) throws RemindException;

	public boolean deleteRemindInfo(int id) throws RemindException;

	public boolean deleteRemindInfoByUserId(int userId) throws RemindException;

	public ListInfo getRemindInfo(String sql, int offset, int maxItem);

	public ListInfo getRemind(String sql, int offset, int maxItem);

	public ListInfo getRemindInfoAndUser(String sql, int offset, int maxItem);

	/**
	 * isSys, isEmail and isMessage are text flags. MQSendThread acts on each one only when it
	 * equals "true", ignoring case.
	 */
	public boolean sendRemindInfoByUserId(String source, String isSys, String isEmail, String isMessage, int userId,
			String content);

	public boolean sendRemindInfoByUserId(String source, String isSys, String isEmail, String isMessage, int userId,
			String content, String type, String typeDesc, String url);

	public boolean sendRemindInfoByUserName(String source, String isSys, String isEmail, String isMessage,
			String userName, String content);

	public boolean sendRemindInfoByUserName(String source, String isSys, String isEmail, String isMessage,
			String userName, String content, String type, String typeDesc, String url);
}
