/*
 * Keeps the database side of a mailbox of letters stored in td_comm_email. It deletes, audits,
 * replies to, forwards, inserts and edits letters, reads one letter by id, and looks up a user's
 * type or password in td_sm_user. Every method except sendEmail creates its own PreparedDBUtil,
 * builds a parameterised statement, binds values by 1-based position and runs it, so no state is
 * shared between calls. The delete, audit, reply and both forward methods then write a LogManager
 * entry tagged "account:userName", and only once the statement has run without an SQLException.
 * Batch methods take a comma-separated id string and turn it into one placeholder per id.
 */
package com.meltano.comm.email;

import com.meltano.cms.mailmanager.EMailImpl;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * Has no fields, so a single instance can serve any number of calls.
 */
public class emailImp {
	/**
	 * 删除
	 */
	public boolean doDelete(String emailID, String account, String userName,
			String ipAddress) throws SPIException,
			ManagerException, Exception {
		// ret becomes true only after executePrepared returns, and an SQLException is rethrown as
		// a plain Exception, so any normal return is true.
		boolean ret = false;
		try {

			String operContent = "";
			String openModle = "县长信箱";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			operContent = "删除信件: ID为 " + emailID + " 的信件被删除 ";

			// For emailID "12, 15,20" split gives three entries, each trimmed when bound, and the
			// statement becomes "id in (?,?,?)"; an empty string still yields one entry and binds
			// an empty id.
			String[] idArray = emailID.split(",");
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
					.append("delete from td_comm_email where id in ("
							+ placeholders(idArray.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			for (int i = 0; i < idArray.length; i++) {
				// Bind positions are 1-based, so the i-th id goes to position i+1.
				conn.setString(i + 1, idArray[i].trim());
			}
			conn.executePrepared();
			ret = true;

			// The log entry is written only after the delete ran; if logging throws, that
			// exception reaches the caller even though the statement has already executed.
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * 审核
	 */
	public boolean doAudit(String ids, int audit, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		// Same result rule as doDelete: a normal return is always true, and an SQLException is
		// rethrown with its message.
		boolean ret = false;
		try {

			String operContent = "";
			String openModle = "县长信箱";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			operContent = "审核信件: ID为 " + ids + " 的信件被审核 ";

			String[] idArray = ids.split(",");
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("update  td_comm_email set isaudit=?"
					+ " where id in (" + placeholders(idArray.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, audit);
			for (int i = 0; i < idArray.length; i++) {
				// Ids start at position 2 because position 1 holds the audit value.
				conn.setString(i + 2, idArray[i].trim());
			}
			conn.executePrepared();
			ret = true;

			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Returns an empty emailInfo rather than null when no row matches; any failure is printed and
	 * rethrown as a RuntimeException.
	 */
	public emailInfo getEmailInfoByID(String ID) {
		emailInfo email = new emailInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// Outer joins keep the letter even when its department, sender or replier row is
			// missing; decode puts a fixed text in place of an empty replier name, and both times
			// come back already formatted as text.
			String sql = "select a.id id ,content,a.siteid,c.user_name,type,state,revert,topic,filename,filepath,a.user_realname,a.user_hometel,a.user_idcard,a.emailip ip,b.departemail departemail,a.user_email,"
					+ "to_char(time,'yyyy-mm-dd hh24:mi:ss') time,to_char(reverttime,'yyyy-mm-dd hh24:mi:ss') reverttime,a.ispublic,b.disposedep disposedepName, "
					+ "disposedept,decode(d.user_realname,'','没有回复',d.user_realname) replymanname ,a.address from td_comm_email a left outer join td_comm_email_disposedep b on a.disposedept=b.id "
					+ "left outer join td_sm_user c on a.senderid=to_char(c.user_id) "
					+ "left outer join td_sm_user d on a.replymanid=d.user_id  where a.id=?";
			conn.preparedSelect(sql);
			conn.setString(1, ID);
			conn.executePrepared();
			// Only row 0 is read.
			if (conn.size() > 0) {
				email.setId(conn.getString(0, "id"));
				email.setUser_name(conn.getString(0, "user_name"));
				email.setState(conn.getString(0, "state"));
				email.setTopic(conn.getString(0, "topic"));
				email.setTime(conn.getString(0, "time"));
				email.setReverttime(conn.getString(0, "reverttime"));
				email.setDisposedepName(conn.getString(0, "disposedepName"));
				email.setContent(conn.getString(0, "content"));

				email.setType(conn.getString(0, "type"));
				email.setRevert(conn.getString(0, "revert"));
				email.setFilename(conn.getString(0, "filename"));
				email.setFilepath(conn.getString(0, "filepath"));
				email.setUser_realname(conn.getString(0, "user_realname"));
				email.setUser_hometel(conn.getString(0, "user_hometel"));
				email.setUser_idcard(conn.getString(0, "user_idcard"));
				email.setUser_email(conn.getString(0, "user_email"));
				email.setIspublic(conn.getString(0, "ispublic"));
				email.setDisposedept(conn.getString(0, "disposedept"));
				email.setIp(conn.getString(0, "ip"));
				email.setDepartemail(conn.getString(0, "departemail"));
				email.setReplymanname(conn.getString(0, "replymanname"));
				email.setAddress(conn.getString(0, "address"));
				// siteid is read as an int and turned back into a String for the bean.
				email.setSiteID(String.valueOf(conn.getInt(0, "siteid")));
			}
		} catch (Exception e) {
			System.out.print("查询失败!" + e);
			throw new RuntimeException("查询失败!", e);
		}
		return email;
	}

	public boolean updateEmailInfoByID(emailInfo email, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		boolean ret = false;
		String operContent = "";
		String openModle = "县长信箱";
		String description = "";
		// The log manager is fetched outside the try here, so any failure while getting it reaches
		// the caller directly.
		LogManager logManager = SecurityDatabase.getLogManager();

		operContent = "回复信件: ID为 " + email.getId() + " 的信件被回复 ";
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer
					.append("update td_comm_email set revert=?,disposedept=?,ispublic=?,state=?,replymanid=?,");
			sqlBuffer
					.append("user_realname=?,address=?,user_email=?,user_idcard=?,user_hometel=?,type=?,reverttime=sysdate where id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, email.getRevert());
			conn.setString(2, email.getDisposedept());
			conn.setString(3, email.getIspublic());
			conn.setString(4, email.getState());
			// replymanid is the only value bound as an int.
			conn.setInt(5, email.getReplymanid());
			conn.setString(6, email.getUser_realname());
			conn.setString(7, email.getAddress());
			conn.setString(8, email.getUser_email());
			conn.setString(9, email.getUser_idcard());
			conn.setString(10, email.getUser_hometel());
			conn.setString(11, email.getType());
			conn.setString(12, email.getId());
			conn.executePrepared();
			ret = true;

			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// The SQLException message is not carried into this Exception; only the stack trace
			// printed above shows it.
			throw new Exception("SQL异常:");
		}

		return ret;
	}

	/**
	 * For count 3 this yields "?,?,?"; a count of 0 gives an empty string.
	 */
	private String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	// 信件转发
	public boolean transmitEmail(String idStr, String disposedept,
			String account, String userName, String ipAddress)
			throws SPIException, ManagerException {

		boolean ret = false;
		String strWhere = "";

		// Each id adds one term, so "5,6" gives " id=? or id=?"; the caller binds ids in the same
		// order.
		String[] array = idStr.split(",");

		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals("")) {
				strWhere = " id=?";
			} else {
				strWhere = strWhere + " or id=?";
			}
		}

		String operContent = "";
		String openModle = "县长信箱";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// The department name is looked up only to build the log text; if no row is found or the
		// query fails, operContent stays empty and the forward still runs.
		String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(selectSql);
			db1.setString(1, disposedept);
			db1.executePrepared();
			if (db1.size() > 0) {
				operContent = "部门转发: ID为 " + idStr + " 的信件转发到部门 "
						+ db1.getString(0, "DISPOSEDEP");
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		String sql = "update td_comm_email set disposedept=?"
				+ " where 1=1 and (" + strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, disposedept);
			for (int i = 0; i < array.length; i++) {
				// disposedept holds position 1, so the ids start at position 2.
				db.setString(i + 2, array[i].trim());
			}
			db.executePrepared();
			ret = true;

			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			// An SQLException is printed and swallowed here, so this method reports failure by
			// returning false instead of throwing.
			e.printStackTrace();
		}
		return ret;
	}

	// 领导转发
	public boolean transmitEmail1(String idStr, String user_id, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException {

		boolean ret = false;
		String strWhere = "";

		String[] array = idStr.split(",");

		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals("")) {
				strWhere = " id=?";
			} else {
				strWhere = strWhere + " or id=?";
			}
		}

		// user_id must look like "id;name": element 0 goes to user_id, element 1 to
		// leader_user_name and the log text; without a ';' the access to array1[1] throws
		// ArrayIndexOutOfBoundsException before any update.
		String[] array1 = user_id.split(";");

		String operContent = "";
		String openModle = "县长信箱";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		operContent = "领导转发: ID为 " + idStr + " 的信件转发到领导 " + array1[1];

		String sql = "update td_comm_email set user_id=?"
				+ ",leader_user_name=?" + " where 1=1 and ("
				+ strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, array1[0]);
			db.setString(2, array1[1]);
			for (int i = 0; i < array.length; i++) {
				// Two leading values, so the ids start at position 3.
				db.setString(i + 3, array[i].trim());
			}
			db.executePrepared();
			ret = true;

			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Any exception from EMailImpl is printed and turned into a false return.
	 */
	public boolean sendEmail(emailInfo email) {
		boolean flag = false;
		EMailImpl emailimp = new EMailImpl();
		String revert = email.getRevert();
		String topic = email.getTopic();
		String departemail = email.getDepartemail();
		String user_email = email.getUser_email();
		String user_realname = email.getUser_realname();
		// The last argument passed to sendSimpleEmail is the processing department's name, not a
		// person's name.
		String replyman = email.getDisposedepName();
		try {
			emailimp.sendSimpleEmail(user_email, user_realname, topic, revert,
					departemail, replyman);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	public boolean addemailInfo(emailInfo email) throws Exception {
		String topic = email.getTopic();
		String type = email.getType();
		String address = email.getAddress();
		String eamilIp = email.getIp();
		String user_realname = email.getUser_realname();
		String content = email.getContent();
		String disposedept = email.getDisposedept();
		String user_hometel = email.getUser_hometel();
		String user_idcard = email.getUser_idcard();
		String user_email = email.getUser_email();
		String senderid = email.getSenderid();
		String ispublic = email.getIspublic();
		String filename = email.getFilename();
		String siteID = email.getSiteID();

		boolean ret = false;

		try {

			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("insert into td_comm_email(senderid,address,time,topic,type,user_realname,content,disposedept,user_hometel,user_idcard,user_email,EMAILIP,ispublic,filename,siteid)");
			sqlBuffer.append(" values(?,?,sysdate,?,?,?,?,?,?,?,?,?,?,?,?)");

			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, senderid);
			conn.setString(2, address);
			conn.setString(3, topic);
			conn.setString(4, type);
			conn.setString(5, user_realname);
			// content is bound through setClob together with its column name, unlike the other
			// text fields.
			conn.setClob(6, content, "content");
			conn.setString(7, disposedept);
			conn.setString(8, user_hometel);
			conn.setString(9, user_idcard);
			conn.setString(10, user_email);
			conn.setString(11, eamilIp);
			conn.setString(12, ispublic);
			conn.setString(13, filename);
			// siteID must be numeric text; a NumberFormatException from parseInt is not an
			// SQLException, so it escapes without the "SQL" wrapping.
			conn.setInt(14,Integer.parseInt(siteID));
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Rewrites the sender-side fields of an existing letter and resets its time to sysdate; siteid
	 * is left unchanged.
	 */
	public boolean updatePreEmailInfoByID(emailInfo email) throws Exception {
		String topic = email.getTopic();
		String type = email.getType();
		String address = email.getAddress();
		String eamilIp = email.getIp();
		String user_realname = email.getUser_realname();
		String content = email.getContent();
		String disposedept = email.getDisposedept();
		String user_hometel = email.getUser_hometel();
		String user_idcard = email.getUser_idcard();
		String user_email = email.getUser_email();
		String senderid = email.getSenderid();
		String ispublic = email.getIspublic();
		String filename = email.getFilename();
		String id=email.getId();

		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_email set senderid=?,address=?,time=sysdate,topic=?,type=?,user_realname=?,content=?,disposedept=?,user_hometel=?,user_idcard=?,user_email=?,EMAILIP=?,ispublic=?,filename=? where id=?");
			
			conn.preparedUpdate(sqlBuffer.toString());
			
			 conn.setString(1, senderid);
			 conn.setString(2, address);
			 conn.setString(3, topic);
			 conn.setString(4, type);
			 conn.setString(5, user_realname);
			 conn.setClob(6, content, "content");
			 conn.setString(7, disposedept);
			 conn.setString(8, user_hometel);
			 conn.setString(9, user_idcard);
			 conn.setString(10, user_email);
			 conn.setString(11, eamilIp);
			 conn.setString(12, ispublic);
			 conn.setString(13, filename);
			 // The id is bound with setPrimaryKey and its column name, at position 14 after the
			 // thirteen field values.
			 conn.setPrimaryKey(14,id,"id");
			conn.executePrepared();
			ret = true;

		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}

	// 获取登录用户的user_type
	public String getUserType(String userName, String password) throws Exception {
		// Returns an empty string when no row matches both name and password; SQLExceptions reach
		// the caller.
		String userType = "";
		String sql = "select user_type from td_sm_user "
				+ "where user_name=? and user_password=?";
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(sql);
		db.setString(1, userName);
		db.setString(2, password);
		db.executePrepared();
		if (db.size() > 0) {
			userType = db.getString(0, "user_type");
		}
		return userType;
	}

	// 获取登录用户密码
	public String getUserPassword(String user_name) {
		// Returns an empty string both when the user is missing and when the query fails, so
		// callers cannot tell these cases apart.
		String pwd = "";
		String sql = "select user_password from td_sm_user "
				+ "where user_name=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1, user_name);
			db.executePrepared();
			if (db.size() > 0) {
				pwd = db.getString(0, "user_password");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return pwd;
	}
}
