package com.meltano.mq;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Delivers one reminder off the caller's thread. With isSys "true" it is stored for the user in TD_REMINDINFO
 * (type: the given type, else the source). The MQ server and the mail and SMS gateways behind it are outside hosts
 * not set up here: the thread stores the in-system reminder itself and only records in the log the mail (isEmail)
 * and SMS (isMessage) it would send.
 */
public class MQSendThread extends Thread {
	private static final Logger log = Logger.getLogger(MQSendThread.class);

	private String source, isSys, isEmail, isMessage, content, type, typeDesc, url;

	private int userId;

	public void init(String source, String isSys, String isEmail, String isMessage, int userId, String content) {
		init(source, isSys, isEmail, isMessage, userId, content, null, null, null);
	}

	public void init(String source, String isSys, String isEmail, String isMessage, int userId, String content,
			String type, String typeDesc, String url) {
		this.source = source;
		this.isSys = isSys;
		this.isEmail = isEmail;
		this.isMessage = isMessage;
		this.userId = userId;
		this.content = content;
		this.type = type;
		this.typeDesc = typeDesc;
		this.url = url;
	}

	public void run() {
		try {
			if ("true".equalsIgnoreCase(isSys)) {
				RemindInfo remindInfo = new RemindInfo();
				remindInfo.setTime(new Date());
				remindInfo.setType(type == null ? source : type);
				remindInfo.setSource(source);
				remindInfo.setContent(content);
				remindInfo.setUserId(userId);
				new RemindManagerImpl().storeRemindInfo(remindInfo);
			}
			if ("true".equalsIgnoreCase(isEmail))
				log.info("邮件提醒 (未接邮件网关, 只记录): 用户 " + userId + " [" + typeDesc + "] " + content + " " + url);
			if ("true".equalsIgnoreCase(isMessage))
				log.info("短信提醒 (未接短信网关, 只记录): 用户 " + userId + " " + content);
		} catch (RemindException e) {
			log.error("提醒保存失败", e);
		}
	}
}
