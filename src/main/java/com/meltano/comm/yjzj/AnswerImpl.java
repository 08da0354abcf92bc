/*
 * Stores and reads visitor answers in td_cms_collect_answer: it adds them, edits their name,
 * deletes them, and moves their state from 0 on insert to 1 or 2. Each delete and state change is
 * recorded through the LogManager, with the answer text looked up by getTitlesById. IPTime decides
 * how a visitor IP stands for a collection title by combining the title's repeat and gap settings,
 * its IP ranges and that IP's latest answer into a numeric code. The public methods catch the
 * database errors they handle, print them and return the value built so far instead of throwing
 * CollectAnswerException. splitIds and placeholders turn a comma list of ids into bound parameters
 * for the IN queries.
 */
package com.meltano.comm.yjzj;

import com.meltano.eg.util.FormatUtil;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.frameworkset.spi.SPIException;

public class AnswerImpl implements AnswerManage {

	public AnswerImpl() {
	}

	/**
	 * Each Answer carries only the name column; a failure is printed and leaves the list empty or
	 * partly filled.
	 */
	public List viewAnswer() throws CollectAnswerException {
		List list = new ArrayList();
		String sql = "select answer,cid,who_ip,name,state,operatorid,otime,anstime  from td_cms_collect_answer ";
		try {
			DBUtil db = new DBUtil();
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					Answer answer = new Answer();
					answer.setName(db.getString(i, "name"));
					list.add(answer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return list;
	}

	/**
	 * Returns null when no row has this answer_id or the query fails; otherwise every field comes
	 * from the first row.
	 */
	public Answer viewOneAnswer(int id) throws CollectAnswerException {
		Answer answer = null;
		String sql = "select answer,cid,who_ip,name,state,operatorid,otime,anstime,answer_id,title,phone,email,address,card  from td_cms_collect_answer where answer_id="
				+ id;
		try {
			DBUtil db = new DBUtil();
			db.executeSelect(sql);
			if (db.size() > 0) {
				answer = new Answer();
				answer.setAnswer(db.getString(0, "answer"));
				answer.setCid(db.getInt(0, "cid"));
				answer.setWho_ip(db.getString(0, "who_ip"));
				answer.setName(db.getString(0, "name"));
				answer.setState(db.getInt(0, "state"));
				answer.setOperatorid(db.getString(0, "operatorid"));
				answer.setOtime(db.getDate(0, "otime"));
				answer.setAnstime(db.getDate(0, "anstime"));
				answer.setAnswer_id(db.getInt(0, "answer_id"));
				answer.setTitle(db.getString(0, "title"));
				answer.setPhone(db.getString(0, "phone"));
				answer.setEmail(db.getString(0, "email"));
				answer.setAddress(db.getString(0, "address"));
				answer.setCard(db.getString(0, "card"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return answer;
	}

	/**
	 * Changes only the name of the row matched by answer_id; returns true once the update runs,
	 * even if no row matched.
	 */
	public boolean modifyAnswer(Answer answer) throws CollectAnswerException {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("update td_cms_collect_answer set name=? where answer_id=?");
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedUpdate(sqlBuffer.toString());
			db.setString(1, answer.getName());
			db.setInt(2, answer.getAnswer_id());
			db.executePrepared();
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return ret;
	}
	/**统计访客IP的限制时间**/
	public int IPTime(int id, String ipAddr) throws CollectAnswerException {
		// Result codes: 0 when nothing below applies, 101 when the IP is inside one of the title's
		// IP ranges and 102 when it is outside all of them. Only if ip_repeat is 0 and this IP
		// answered before does a later code follow: 103 for time_gap -1, the time_gap value itself
		// when the last answer is within the gap, or 104 when it is older. Later checks overwrite
		// earlier codes.
		int flag = 0;
		String stime = "";
		String etime = "";
		String todayTime = "";
		int ip_repeat = 0;
		int time_gap = 0;
		//收集回复时间段
		String sql = "";
		// A missing title row leaves ip_repeat and time_gap at 0, so the repeat check below still
		// runs.
		sql = "select stime,etime,ip_repeat,time_gap from td_cms_collect_title where id=" + id;
		DBUtil dbutil = new DBUtil();
		try {
			dbutil.executeSelect(sql);
			if (dbutil.size() > 0) {
				stime = dbutil.getDate(0, "stime").toString();
				etime = dbutil.getDate(0, "etime").toString();
				time_gap = dbutil.getInt(0, "time_gap");
				ip_repeat = dbutil.getInt(0, "ip_repeat");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//访客IP的限制范围
		sql = "select ip_start,ip_end from td_cms_collect_ipctrl2 where title_id=" + id;
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					// Range ends are inclusive and compared by the values IpCtrlUse.ipValue gives;
					// one matching range is enough for 101.
					if (IpCtrlUse.ipValue(ipAddr) >= IpCtrlUse.ipValue(db.getString(i, "ip_start")) && IpCtrlUse.ipValue(ipAddr) <= IpCtrlUse.ipValue(db.getString(i, "ip_end"))) {
						flag = 101; //在子限制范围内
					}
				}
				// Reached only when the title has at least one range, so a title with none keeps
				// flag 0 here.
				if (flag != 101) {
					flag = 102; //不在子限制范围内
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		//判断IP是否重复
		if (ip_repeat == 0) {
			// Newest first, so row 0 holds this IP's latest answer to the title.
			sql = "select otime from td_cms_collect_answer where cid =? and who_ip=? order by otime desc";
			PreparedDBUtil dbUtil = new PreparedDBUtil();
			try {
				dbUtil.preparedSelect(sql);
				dbUtil.setInt(1, id);
				dbUtil.setString(2, ipAddr);
				dbUtil.executePrepared();
				if (dbUtil.size() > 0) {
					if (time_gap == -1) {
						flag = 103;
					} else {
						String otime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dbUtil.getTimestamp(0, "otime"));
						String today = FormatUtil.getTodayTime();
						// Both are yyyy-MM-dd HH:mm:ss text, so every earlier answer reaches the gap
						// test.
						if (otime.compareTo(today) < 0) {
							String numTime = ""; //回答间隔时间点
							Calendar calendar = Calendar.getInstance();
							// Moves the clock back time_gap hours to get the earliest time at
							// which a previous answer still counts as recent.
							calendar.add(Calendar.HOUR, -time_gap);
							numTime = FormatUtil.convertTime2String(calendar);
							// Text comparison: with time_gap 24, an answer 5 hours ago sorts after
							// the cutoff, so flag becomes 24; one 30 hours ago sorts before it,
							// giving 104.
							if (numTime.compareTo(otime) < 0) {
								flag = time_gap; //上次回答在时间间隔内
							} else {
								flag = 104; //已超过时间间隔
							}
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		return flag;
	}

	public boolean addAnswer(Answer answer) throws CollectAnswerException {
		boolean ret = false;
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			StringBuffer sqlBuffer = new StringBuffer();
			
			// The key is taken before the insert and bound as the last parameter.
			String id=PreparedDBUtil.getNextStringPrimaryKey("td_cms_collect_answer");
			
			// New answers start in state 0, with otime and anstime both set from the database
			// clock.
			sqlBuffer.append("insert into td_cms_collect_answer (answer,cid,who_ip,name,phone,email,address,card,state,otime,anstime,ANSWER_ID) values (?,?,?,?,?,?,?,?,?,sysdate,sysdate,?)");
			db.preparedInsert(sqlBuffer.toString());
			db.setClob(1, answer.getAnswer(), "answer");
			db.setInt(2, answer.getCid());
			db.setString(3, answer.getWho_ip());
			db.setString(4, answer.getName());
			db.setString(5, answer.getPhone());
			db.setString(6, answer.getEmail());
			db.setString(7, answer.getAddress());
			db.setString(8, answer.getCard());
			db.setInt(9, 0);
			db.setString(10, id);
			db.executePrepared();
			ret = true;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return ret;
	}

	public boolean delAnswer(int id, String account, String userName, String ipAddress) throws SPIException, ManagerException,
			CollectAnswerException {
		boolean ret = false;
		try {
			//用于操作日志
			String operContent = "";
			String openModle = "意见征集";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			// The answer text is read before the delete, because afterwards the row is gone and
			// the log entry would name no content.
			operContent = "删除回复信息: 内容为 " + this.getTitlesById(new Integer(id).toString());
			//数据库操作

			DBUtil db = new DBUtil();
			String sql = "delete from td_cms_collect_answer where answer_id=" + id;
			db.executeDelete(sql);
			// ret is set before logging, so a logging failure still returns true for a row already
			// deleted.
			ret = true;
			//记入操作日志
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return ret;
	}

	public boolean passAnswer(int id, String account, String userName, String ipAddress) throws SPIException, ManagerException,
			CollectAnswerException {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// State 1 marks the answer approved or restored, and otime is reset to the database
			// time of the change.
			sqlBuffer.append("update td_cms_collect_answer set state = 1,otime=sysdate where answer_id=" + id);
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedUpdate(sqlBuffer.toString());
			db.executePrepared();
			ret = true;
			//用于操作日志
			String operContent = "";
			String openModle = "意见征集";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "审核或恢复回复信息: 内容为 " + this.getTitlesById(new Integer(id).toString());
			//记入操作日志
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return ret;
	}

	public boolean cancelAnswer(int id, String account, String userName, String ipAddress) throws SPIException, ManagerException,
			CollectAnswerException {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			// State 2 marks the answer cancelled, with otime reset as in passAnswer.
			sqlBuffer.append("update td_cms_collect_answer set state = 2,otime=sysdate where answer_id=" + id);
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedUpdate(sqlBuffer.toString());
			db.executePrepared();
			ret = true;
			//用于操作日志
			String operContent = "";
			String openModle = "意见征集";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "作废回复信息: 内容为 " + this.getTitlesById(new Integer(id).toString());
			//记入操作日志
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return ret;
	}

	/**
	 * strid must contain a comma, because everything from its last comma on is dropped, so "3,7,"
	 * checks ids 3 and 7. With flag 1 the result is true if any of them has left state 0; with
	 * flag 2, if any is in state 2; any other flag gives false.
	 */
	public boolean getState(String strid, int flag) {
		boolean ret = false;
		String sql = "";
		int num = strid.lastIndexOf(",");
		strid = strid.substring(0, num);
		List ids = splitIds(strid);
		if (ids.isEmpty()) {
			return ret;
		}
		sql = "select state from td_cms_collect_answer where answer_id in(" + placeholders(ids.size()) + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for (int i = 0; i < ids.size(); i++) {
				db.setString(i + 1, (String) ids.get(i));
			}
			db.executePrepared();
			for (int i = 0; i < db.size(); i++) {
				if (flag == 1 && db.getInt(i, "state") != 0)
					ret = true;
				if (flag == 2 && db.getInt(i, "state") == 2)
					ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 根据ID获取回复信息内容
	 */
	public String getTitlesById(String id) {
		// Joins the answer texts of all found ids with " || ", e.g. ids "3,7" give "first ||
		// second" in the order the database returns rows; no match yields an empty string.
		String ret = "";
		List ids = splitIds(id);
		if (ids.isEmpty()) {
			return ret;
		}
		String sql = "select answer from td_cms_collect_answer  where answer_id in (" + placeholders(ids.size()) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for (int i = 0; i < ids.size(); i++) {
				db.setString(i + 1, (String) ids.get(i));
			}
			db.executePrepared();
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					// An empty answer text counts as nothing collected yet, so the next text
					// replaces it without a separator.
					if (ret.equals("")) {
						ret = db.getString(i, "answer");
					} else {
						ret += " || " + db.getString(i, "answer");
					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Trims each comma-separated piece and drops blanks: " 3, ,7" gives ["3","7"], and null gives
	 * an empty list.
	 */
	private static List splitIds(String ids) {
		List list = new ArrayList();
		if (ids == null) {
			return list;
		}
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			if (part.length() > 0) {
				list.add(part);
			}
		}
		return list;
	}

	/**
	 * Builds count comma-separated ? marks, so 3 gives "?,?,?", matching the ids the callers bind
	 * one by one as strings.
	 */
	private static String placeholders(int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("?");
		}
		return buffer.toString();
	}

}
