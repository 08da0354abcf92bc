/*
 * Stores, deletes, pages and dispatches reminder records in TD_REMINDINFO on the database named by
 * EgpManager.getAppDBName(). The store method inserts one row under a key taken from DBUtil and
 * returns that key. The three read methods run caller-supplied SELECT text with an offset and page
 * size and map rows to RemindInfo; they differ only in which columns they read. The send methods
 * hand each message to a new MQSendThread and return true once it has started, so delivery happens
 * after the call returns; the by-name variants first look up user_id in td_sm_user. No state is
 * held between calls.
 */
package com.meltano.mq;

import com.meltano.epp.util.EgpManager;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.poolman.util.SQLManager;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.event.EventHandle;

public class RemindManagerImpl extends EventHandle implements RemindManager {

	private static final long serialVersionUID = 1L;

	public int storeRemindInfo(
			RemindInfo remindInfo) throws RemindException {
		// 把提醒信息存到数据库，并返回id
		int r = -1;
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			// The key comes back as a String and must parse as an int; a non-numeric key or a
			// database failure is rethrown as RemindException before any insert is tried, so no
			// row is written.
			r = Integer.parseInt( DBUtil.getNextStringPrimaryKey( EgpManager.getAppDBName(), "TD_REMINDINFO" ));
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			throw new RemindException(e1.getMessage());
		} catch (SQLException e1) {
			e1.printStackTrace();
			throw new RemindException(e1.getMessage());
		}
		// ID and USER_ID are ints concatenated into the text, and TIME becomes the current
		// adapter's date expression for remindInfo.getTime(). Only the three string columns are
		// bound, in the order type, source, content.
		String sql = "insert into TD_REMINDINFO (ID,TIME,TYPE,SOURCE,CONTENT,USER_ID) values("+r+","+SQLManager.getInstance().getDBAdapter().getDateString(remindInfo.getTime())+",?,?,?,"+remindInfo.getUserId()+")";
		try {
			
			db.preparedInsert(EgpManager.getAppDBName(), sql);
			db.setString(1, remindInfo.getType());
			db.setString(2, remindInfo.getSource());
			db.setString(3, remindInfo.getContent());
			db.executePrepared();
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RemindException(e.getMessage());
		}
		// Returns the key written to ID, which deleteRemindInfo takes to remove this row.
		return r;
	}

	/**
	 * Declares RemindException but never throws it: an SQLException is printed and reported as
	 * false. true only says the statement ran without error, because the affected row count is not
	 * checked.
	 */
	public boolean deleteRemindInfo(int id) throws RemindException {
		boolean r = false;
		DBUtil db = new DBUtil();
		String sql = "delete from TD_REMINDINFO where id="+id+"";
		try {
			
			db.executeDelete(EgpManager.getAppDBName(), sql);
			r = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * The sql text is run as given, paged by offset and maxItem, and must return content, id,
	 * source, type and time columns. totalSize is DBUtil's total count for the query, and null is
	 * returned on SQLException rather than an empty ListInfo.
	 */
	public ListInfo getRemindInfo(String sql, int offset,
			int maxItem) {
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getAppDBName(), sql,offset,maxItem);
			ListInfo listInfo = new ListInfo();
			List list = new ArrayList();
			for (int i = 0; i < db.size(); i++) {
				RemindInfo remindInfo = new RemindInfo();
				remindInfo.setContent(db.getString(i, "content"));
				remindInfo.setId(db.getInt(i, "id"));
				remindInfo.setSource(db.getString(i, "source"));
				remindInfo.setType(db.getString(i, "type"));
				remindInfo.setTime(db.getDate(i, "time"));
				list.add(remindInfo);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Same paging and null-on-error contract as getRemindInfo, but the query must also return
	 * user_id, user_name and user_realname columns.
	 */
	public ListInfo getRemindInfoAndUser(String sql,
			int offset,int maxItem) {
		 

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getAppDBName(), sql,offset,maxItem);
			ListInfo listInfo = new ListInfo();
			List list = new ArrayList();
			for (int i = 0; i < db.size(); i++) {
				RemindInfo remindInfo = new RemindInfo();
				remindInfo.setContent(db.getString(i, "content"));
				remindInfo.setId(db.getInt(i, "id"));
				remindInfo.setSource(db.getString(i, "source"));
				remindInfo.setType(db.getString(i, "type"));
				remindInfo.setUserId(db.getInt(i, "user_id"));
				remindInfo.setTime(db.getDate(i, "time"));
				remindInfo.setUserName(db.getString(i, "user_name"));
				remindInfo.setUserRealName(db.getString(i, "user_realname"));
				list.add(remindInfo);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the getRemindInfo columns plus user_id, without the two user name fields.
	 */
	public ListInfo getRemind(String sql, int offset,
			int maxItem) {
		 

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getAppDBName(), sql,offset,maxItem);
			ListInfo listInfo = new ListInfo();
			List list = new ArrayList();
			for (int i = 0; i < db.size(); i++) {
				RemindInfo remindInfo = new RemindInfo();
				remindInfo.setContent(db.getString(i, "content"));
				remindInfo.setId(db.getInt(i, "id"));
				remindInfo.setSource(db.getString(i, "source"));
				remindInfo.setType(db.getString(i, "type"));
				remindInfo.setUserId(db.getInt(i, "user_id"));
				remindInfo.setTime(db.getDate(i, "time"));
				list.add(remindInfo);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	
	}
	
	
	/**
	 * Removes every reminder of one user; like deleteRemindInfo it returns false instead of
	 * throwing, and true does not mean any row existed.
	 */
	public boolean deleteRemindInfoByUserId(int userId) throws RemindException {
		boolean r = false;
		String sql="delete from td_remindinfo where user_id = "+userId+"";
		DBUtil db = new DBUtil();
		try {
			db.executeDelete(EgpManager.getAppDBName(), sql);
			r = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * 发送提醒信息
	 * @param source 来源moudle
	 * @param isSys 是否需要在系统里提醒(true或false)
	 * @param isEmail 是否需要发邮件,eMail:是否发送邮件(true或false)
	 * @param isMessage 是否需要发手机短信,message:是否发送短信(true或false)
	 * @param userId 接收人
	 * @param content 提醒的内容 
	 * @param type 发送类型
	 * @param typeDesc 发送内容的描述
	 * @param url  提醒信息点击时候的超链接
	 * @return
	 */
	public boolean sendRemindInfoByUserId(String source, String isSys,
			String isEmail, String isMessage, int userId, String content,
			String type, String typeDesc,String url) {
		//起一个多线程执行这条消息
		MQSendThread mqSendThread = new MQSendThread();
		// The result is always true because the send runs on the new thread, so failures there are
		// not reported to the caller; each call starts its own thread.
		mqSendThread.init(source, isSys, isEmail, isMessage, userId, content, type, typeDesc, url);
		mqSendThread.start();
		return true;
	}
	public boolean sendRemindInfoByUserId(String source, String isSys,
			String isEmail, String isMessage, int userId, String content) {
		//起一个多线程执行这条消息
		MQSendThread mqSendThread = new MQSendThread();
		// Same flow as the nine-argument form but without type, type description or url, using
		// MQSendThread's six-argument init.
		mqSendThread.init(source, isSys, isEmail, isMessage, userId, content);
		mqSendThread.start();
		return true;
	}

	/**
	 * 发送提醒信息
	 * @param source        来源moudle
	 * @param isSys         是否需要在系统里提醒(true或false)
	 * @param isEmail       是否需要发邮件,eMail:是否发送邮件(true或false)
	 * @param isMessage     是否需要发手机短信,message:是否发送短信(true或false)
	 * @param userName      接收人的用户名
	 * @param content       提醒的内容 
	 * @param type          发送类型
	 * @param typeDesc      发送内容的描述
	 * @param url            提醒信息点击时候的超链接
	 * @return
	 */
	public boolean sendRemindInfoByUserName(String source, String isSys,
			String isEmail, String isMessage, String userName, String content,
			String type, String typeDesc,String url) {
		// An unknown name or an SQLException returns false before any thread is started, so no
		// message is sent with the initial 0.
		int userId = 0;
		String sql = "select user_id from td_sm_user where user_name = ?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getAppDBName(), sql);
			db.setString(1, userName);
			db.executePrepared();
			if (db.size() == 0) return false;
			// If several rows share the name, the first row's user_id is used.
			userId = db.getInt(0, "user_id");
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		
		//起一个多线程执行这条消息
		MQSendThread mqSendThread = new MQSendThread();
		mqSendThread.init(source, isSys, isEmail, isMessage, userId, content, type, typeDesc, url);
		mqSendThread.start();
		return true;
	}
	public boolean sendRemindInfoByUserName(String source, String isSys,
			String isEmail, String isMessage, String userName, String content) {
		// Name lookup as in the nine-argument version, followed by the six-argument send.
		int userId = 0;
		String sql = "select user_id from td_sm_user where user_name = ?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getAppDBName(), sql);
			db.setString(1, userName);
			db.executePrepared();
			if (db.size() == 0) return false;
			userId = db.getInt(0, "user_id");
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		
		//起一个多线程执行这条消息
		MQSendThread mqSendThread = new MQSendThread();
		mqSendThread.init(source, isSys, isEmail, isMessage, userId, content);
		mqSendThread.start();
		return true;
	}
	
}
