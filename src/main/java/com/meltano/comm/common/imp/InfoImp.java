/*
 * Reads and writes letter records in td_comm_table, their forwarding history in
 * TD_COMM_TABLE_TRANSMIT_INFO, and related department, user and counting data, each call through a
 * fresh PreparedDBUtil. Methods that change several letters take a comma-separated id string.
 * splitIds, placeholders and setParams turn that string into "id in (?,?)" or "id=? or id=?"
 * clauses and bind every id as a string. The audited methods (transmitDepart, transmitLeader,
 * doAudit, updateInfoByID, doDelete) read titles through getTitlesById before they change rows.
 * They write a LogManager entry, keyed "account:userName", only after the SQL has run. The
 * counting and lookup methods print stack traces and return 0 or "" on SQLException instead of
 * throwing.
 */
package com.meltano.comm.common.imp;

import com.meltano.cms.mailmanager.EMailImpl;
import com.meltano.comm.common.form.InfoForm;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * Holds no fields, so instances share no state and each method opens its own statement.
 */
public class InfoImp {
	public InfoImp() {

	}

	/**
	 * Returns "" both when no user has this name and when the query fails, so callers cannot tell
	 * those cases apart.
	 */
	public String getUserPassword(String user_name) {
		String pwd = "";
		String sql = "select user_password from td_sm_user where user_name=?";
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

	/**
	 * Moves each listed letter to depart_id, records one history row per letter, and logs the move
	 * once for the whole batch; returns true only when the bulk update ran.
	 */
	public boolean transmitDepart(String idStr, String depart_id,
			String module_name, String account, String userName, String ipAddress)
			throws SPIException, ManagerException {
		boolean ret = false;
		String strWhere = "";
		// Worked example: "12, 15" becomes ["12","15"], strWhere becomes " id=? or id=?", and
		// these ids are bound from position 2 below.
		String[] array = splitIds(idStr);
		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals(""))
				strWhere = " id=?";
			else
				strWhere = strWhere + " or id=?";
			// The current depart_id is read before the update below overwrites it, so the history
			// row keeps the real source department. An exception thrown here is not caught in this
			// method and stops the loop, leaving rows already written for earlier ids.
			addTransmitInfo(array[i], getDepartIdByInfoId(array[i]), depart_id);
		}

		String operContent = "";
		String openModle = module_name;
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// The log text is filled only when the target department exists; otherwise operContent
		// stays "" and the update and log still run.
		String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(selectSql);
			db1.setString(1, depart_id);
			db1.executePrepared();
			if (db1.size() > 0) {
				operContent = "部门转发: 标题为 "
						+ this.getTitlesById(idStr)
						+ " 的信件转发到部门 "
						+ db1.getString(0, "DISPOSEDEP");
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// "1=1 and" lets the OR list be added in parentheses, so the OR does not bind more loosely
		// than the rest of the where clause.
		String sql = "update td_comm_table set depart_id=?"
				+ " where 1=1 and (" + strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, depart_id);
			// Position 1 is depart_id, so the ids start at 2 in the same order as the "id=?"
			// terms.
			setParams(db, 2, array);
			db.executePrepared();
			// ret is set before logging, so a SQLException raised after the update leaves it true;
			// an exception from logManager.log propagates instead.
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Assigns every listed letter to one leader by id and real name and logs it; unlike
	 * transmitDepart it writes no history rows.
	 */
	public boolean transmitLeader(String idStr, int user_id,
			String user_realname, String moduel_name, String account,
			String userName, String ipAddress) throws SPIException, ManagerException {
		boolean ret = false;
		String strWhere = "";
		String[] array = splitIds(idStr);
		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals(""))
				strWhere = " id=?";
			else
				strWhere = strWhere + " or id=?";
		}

		String operContent = "";
		String openModle = moduel_name;
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// Titles are read before the update, while the ids still resolve to their rows.
		operContent = "领导转发: 标题为 " + this.getTitlesById(idStr)
				+ " 的信件转发到领导 " + user_realname;

		// user_id is an int joined straight into the SQL, so only leader_user_name and the ids are
		// bound; position 1 is the name and the ids follow from 2.
		String sql = "update td_comm_table set leader_user_id=" + user_id
				+ ",leader_user_name=? where 1=1 and ("
				+ strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, user_realname);
			setParams(db, 2, array);
			db.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Sets is_audit to the given value for every listed letter and logs it. A SQLException becomes
	 * a plain Exception carrying its message.
	 */
	public boolean doAudit(String ids, int audit, String module_name, String account,
			String userName, String ipAddress) throws SPIException, ManagerException,
			Exception {
		boolean ret = false;

		try {
			String operContent = "";
			String openModle = module_name;
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			// Only 0 and 1 produce log text; any other value still updates is_audit and logs an
			// empty operContent.
			if (audit == 0)
				operContent = "取消发布: 标题为 " + this.getTitlesById(ids) + " 的信件被取消发布 ";
			if (audit == 1)
				operContent = "发布信件: 标题为 " + this.getTitlesById(ids) + " 的信件被发布 ";

			StringBuffer sqlBuffer = new StringBuffer();
			// The in-list is built to match the split count, e.g. "3,8,9" gives "id in (?,?,?)",
			// bound from position 1.
			String[] idArray = splitIds(ids);
			sqlBuffer
					.append("update  td_comm_table set is_audit=" + audit
							+ " where id in (" + placeholders(idArray.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			setParams(conn, 1, idArray);
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Loads one letter by numeric id without joining departments, so a letter whose depart_id has
	 * no department row is still found. If no row matches or the query fails, the caller gets an
	 * InfoForm with no fields set.
	 */
	public InfoForm getInfoById(int id) {
		InfoForm info = new InfoForm();
		// Dates are formatted in SQL as 'yyyy-mm-dd hh24:mi:ss' text, so create_time and
		// reply_time come back as strings, e.g. "2020-01-05 14:30:00" style.
		String sql = "select a.id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss') create_time,a.title,a.ispublic,a.depart_id,a.file_name,a.file_path,a.user_name,a.user_tel,a.user_idcard,a.user_email,a.info_type,to_char(a.reply_time,'yyyy-mm-dd hh24:mi:ss') reply_time,a.state,a.user_ip,a.user_address,a.content,a.reply_content,a.is_audit,"
				+ "a.user_sex,a.user_age,a.user_work_address,a.user_postcode,a.personorunit,a.unit,a.zx_depart_id from td_comm_table a where a.id="+ id;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.executePrepared();
			// Only the first row is read; id is expected to be unique.
			if (db.size() > 0) {
				int i = 0;
				info.setId(db.getInt(i, "id"));
				info.setUser_name(db.getString(i, "user_name"));
				info.setState(db.getInt(i, "state"));
				info.setTitle(db.getString(i, "title"));
				info.setCreate_time(db.getString(i, "create_time"));
				info.setReply_time(db.getString(i, "reply_time"));
				info.setDepart_id(db.getString(i, "depart_id"));
				info.setContent(db.getString(i, "content"));
				info.setInfo_type(db.getInt(i, "info_type"));
				info.setReply_content(db.getString(i, "reply_content"));
				info.setFile_name(db.getString(i, "file_name"));
				info.setFile_path(db.getString(i, "file_path"));
				info.setUser_address(db.getString(i, "user_address"));
				info.setUser_email(db.getString(i, "user_email"));
				info.setUser_idcard(db.getString(i, "user_idcard"));
				info.setUser_ip(db.getString(i, "user_ip"));
				info.setUser_tel(db.getString(i, "user_tel"));
				info.setIspublic(db.getInt(i, "ispublic"));
				info.setUser_sex(db.getString(i, "user_sex"));
				info.setUser_age(db.getString(i, "user_age"));
				info.setUser_work_address(db.getString(i, "user_work_address"));
				info.setUser_postcode(db.getString(i, "user_postcode"));
				info.setPersonorunit(db.getString(i, "personorunit"));
				info.setUnit(db.getString(i, "unit"));
				info.setZx_depart_id(db.getString(i, "zx_depart_id"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;

	}

	/**
	 * Returns the department's mail address, which sendEmail expects in the form's depart_email,
	 * or "" when the id is unknown or the query fails.
	 */
	public String getEmailByDepartId(String depart_id) {
		String str = "";
		String sql = "select departemail from td_comm_email_disposedep where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, depart_id);
			conn.executePrepared();
			if (conn.size() > 0) {
				// Read by column index 0, the only selected column.
				str = conn.getString(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Stores the reply text, state and public flag for one letter, stamps reply_time with the
	 * database clock, and logs the reply. A SQLException becomes an Exception whose message drops
	 * the SQL details.
	 */
	public boolean updateInfoByID(InfoForm form, String module_name,
			String account, String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		boolean ret = false;

		String operContent = "";
		String openModle = module_name;
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// The title is read before the update so the log names the letter as it was when it was
		// replied to.
		operContent = "回复信件: 标题为 "
				+ this.getTitlesById(new Integer(form.getId()).toString())
				+ " 的信件被回复 ";

		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_table set content=?,reply_content=?,ispublic=?,state=?,reply_user_id=?,is_audit=?,");
			sqlBuffer.append("reply_time=sysdate where id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setClob(1, form.getContent(), "content");
			conn.setClob(2, form.getReply_content(), "reply_content");
			conn.setInt(3, form.getIspublic());
			conn.setInt(4, form.getState());
			conn.setInt(5, form.getReply_user_id());
			// Every reply resets is_audit to 0, whatever it was before, so a letter that was
			// published needs doAudit with 1 again.
			conn.setString(6, "0");

			// The where-clause id is bound through setPrimaryKey with column name "id" rather than
			// setString.
			conn.setPrimaryKey(7, form.getId(), "id");
			conn.executePrepared();
			ret = true;
			
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}

	/**
	 * Sends one reply mail from the department address to the letter's writer. Any exception,
	 * including one from EMailImpl, is printed and turned into a false return. depart_email and
	 * depart_name must already be on the form; getEmailByDepartId and getAllInfoById can supply
	 * them.
	 */
	public boolean sendEmail(InfoForm form) {
		boolean flag = false;
		EMailImpl emailimp = new EMailImpl();
		String reply_content = form.getReply_content();
		String title = form.getTitle();
		String departemail = form.getDepart_email();
		String user_email = form.getUser_email();
		String user_name = form.getUser_name();
		String reply_depart = form.getDepart_name();
		try {
			emailimp.sendSimpleEmail(user_email, user_name, title,
					reply_content, departemail, reply_depart);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * id is an int joined into the SQL; returns "" when the letter has no row or the query fails.
	 */
	public String getFileNameById(int id) {
		String fileName = "";
		String sql = "select file_name from td_comm_table where id=" + id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.executePrepared();
			if (conn.size() > 0) {
				fileName = conn.getString(0, "file_name");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fileName;
	}

	/**
	 * Deletes the listed letters and then their forwarding history, and logs the deletion. If the
	 * history delete fails, the letters are already gone and the method throws before logging.
	 */
	public boolean doDelete(String ids, String module_name, String account,
			String userName, String ipAddress) throws SPIException, ManagerException,
			Exception {
		boolean ret = false;

		try {
			String operContent = "";
			String openModle = module_name;
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			// Titles must be read before the delete, because afterwards getTitlesById would find
			// no rows and log an empty title list.
			operContent = "删除操作: 标题为 " + this.getTitlesById(ids) + " 的信件被删除 ";

			StringBuffer sqlBuffer = new StringBuffer();
			String[] idArray = splitIds(ids);
			sqlBuffer.append("delete from td_comm_table where id in ("
					+ placeholders(idArray.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			setParams(conn, 1, idArray);
			conn.executePrepared();

			// deleteTransmitInfo reports failure by returning false, not by throwing, so the
			// result is checked here. This Exception is not a SQLException, so it passes through
			// the catch below unchanged.
			if (!deleteTransmitInfo(ids)) {
				throw new Exception("SQL异常:删除转发记录失败");
			}

			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Removes every history row whose info_id is in the comma-separated list; returns false only
	 * on SQLException.
	 */
	public boolean deleteTransmitInfo(String info_id) {
		boolean ret = false;
		String[] idArray = splitIds(info_id);
		String sql = "delete from TD_COMM_TABLE_TRANSMIT_INFO where info_id in("
				+ placeholders(idArray.length) + ")";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedDelete(sql);
			setParams(conn, 1, idArray);
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Like getInfoById, but inner-joins TD_COMM_EMAIL_DISPOSEDEP to fill depart_name, and also
	 * reads site_id and sender_id. A letter whose depart_id matches no department returns an empty
	 * form. zx_depart_id is not read here.
	 */
	public InfoForm getAllInfoById(int id) {
		InfoForm info = new InfoForm();
		String sql = "select a.id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss') create_time,a.title,a.ispublic,"
				+ "a.depart_id,a.file_name,a.file_path,a.user_name,a.user_tel,a.user_idcard,a.user_email,"
				+ "a.info_type,to_char(a.reply_time,'yyyy-mm-dd hh24:mi:ss') reply_time,a.state,a.user_ip,a.user_address,"
				+ "a.site_id,a.sender_id,a.content,a.reply_content,a.is_audit,b.DISPOSEDEP,"
				+ "a.user_age,a.user_sex,a.user_work_address,a.user_postcode,a.personorunit,a.unit from td_comm_table a,"
				+ "TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id and a.id="+ id;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.executePrepared();
			if (db.size() > 0) {
				int i = 0;
				info.setId(db.getInt(i, "id"));
				info.setUser_name(db.getString(i, "user_name"));
				info.setState(db.getInt(i, "state"));
				info.setTitle(db.getString(i, "title"));
				info.setCreate_time(db.getString(i, "create_time"));
				info.setReply_time(db.getString(i, "reply_time"));
				info.setDepart_id(db.getString(i, "depart_id"));
				info.setContent(db.getString(i, "content"));
				info.setInfo_type(db.getInt(i, "info_type"));
				info.setReply_content(db.getString(i, "reply_content"));
				info.setFile_name(db.getString(i, "file_name"));
				info.setFile_path(db.getString(i, "file_path"));
				info.setUser_address(db.getString(i, "user_address"));
				info.setUser_email(db.getString(i, "user_email"));
				info.setUser_idcard(db.getString(i, "user_idcard"));
				info.setUser_ip(db.getString(i, "user_ip"));
				info.setUser_tel(db.getString(i, "user_tel"));
				info.setIspublic(db.getInt(i, "ispublic"));
				// DISPOSEDEP comes from the joined department table b and becomes the department
				// name that sendEmail uses as the sender name.
				info.setDepart_name(db.getString(i, "DISPOSEDEP"));
				info.setSiteID(db.getInt(i, "site_id"));
				info.setSender_id(db.getInt(i,"sender_id"));
				info.setUser_sex(db.getString(i, "user_sex"));
				info.setUser_age(db.getString(i, "user_age"));
				info.setUser_work_address(db.getString(i,"user_work_address"));
				info.setUser_postcode(db.getString(i, "user_postcode"));
				info.setPersonorunit(db.getString(i, "personorunit"));
				info.setUnit(db.getString(i, "unit"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;

	}
	
	/**
	 * Inserts one new letter and returns true, or throws an Exception wrapping the SQLException
	 * message. create_time is taken from the database clock, and the id comes from the framework's
	 * key generator for TD_comm_table.
	 */
	public boolean addInfo(InfoForm form) throws Exception {
		String topic = form.getTitle();
		int type = form.getInfo_type();
		String address = form.getUser_address();
		String eamilIp = form.getUser_ip();
		String user_realname = form.getUser_name();
		String content = form.getContent();
		String disposedept = form.getDepart_id();
		String user_hometel = form.getUser_tel();
		String user_idcard = form.getUser_idcard();
		String user_email = form.getUser_email();
		int senderid = form.getSender_id();
		int ispublic = form.getIspublic();
		String filename = form.getFile_name();
		int siteID = form.getSiteID();
		String typeid = form.getTypeid();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The key is taken before the insert and bound last (position 24), matching id being
			// the last column in the column list.
			String id = PreparedDBUtil.getNextStringPrimaryKey("TD_comm_table");	
			sqlBuffer
					.append("insert into td_comm_table(sender_id,user_address,create_time,title,info_type,user_name,content,depart_id,user_tel,user_idcard,user_email,user_ip,"
							+ "ispublic,file_name,site_id,module_name,user_sex,user_age,user_postcode,user_work_address,personorunit,unit,zx_depart_id,type_id,id)");
			sqlBuffer
					.append(" values(?,?,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			System.out.println(sqlBuffer.toString());

			conn.preparedInsert(sqlBuffer.toString());
			conn.setInt(1, senderid);
			conn.setString(2, address);
			conn.setString(3, topic);
			conn.setInt(4, type);
			conn.setString(5, user_realname);
			conn.setClob(6, content, "content");
			conn.setString(7, disposedept);
			conn.setString(8, user_hometel);
			conn.setString(9, user_idcard);
			conn.setString(10, user_email);
			conn.setString(11, eamilIp);
			conn.setInt(12, ispublic);
			conn.setString(13, filename);
			conn.setInt(14, siteID);
			conn.setString(15, form.getModule_name());
			conn.setString(16,form.getUser_sex());
			conn.setString(17, form.getUser_age());
			conn.setString(18, form.getUser_postcode());
			conn.setString(19, form.getUser_work_address());
			conn.setString(20, form.getPersonorunit());
			conn.setString(21, form.getUnit());
			conn.setString(22, form.getZx_depart_id());
			conn.setString(23, typeid);
			conn.setString(24, id);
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
	 * Rewrites every editable field of one letter from the form, keyed by form.getId().
	 * create_time, reply fields, state and is_audit are left as they are. Throws an Exception
	 * wrapping the SQLException message on failure.
	 */
	public boolean updateInfo(InfoForm form) throws Exception {
		String topic = form.getTitle();
		int type = form.getInfo_type();
		String address = form.getUser_address();
		String eamilIp = form.getUser_ip();
		String user_realname = form.getUser_name();
		String content = form.getContent();
		String disposedept = form.getDepart_id();
		String user_hometel = form.getUser_tel();
		String user_idcard = form.getUser_idcard();
		String user_email = form.getUser_email();
		int senderid = form.getSender_id();
		int ispublic = form.getIspublic();
		String filename = form.getFile_name();
		String type_id = form.getTypeid();
		int siteID = form.getSiteID();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_table set sender_id=?,user_address=?,title=?,info_type=?,user_name=?,"
							+ "content=?,depart_id=?,user_tel=?,user_idcard=?,user_email=?,user_ip=?,"
							+ "ispublic=?,file_name=?,site_id=?,module_name=?,user_sex=?,user_age=?,"
							+ "user_work_address=?,user_postcode=?,personorunit=?,unit=?,zx_depart_id=?,type_id=?");
			sqlBuffer.append(" where id=?");

			System.out.println(sqlBuffer.toString());

			conn.preparedUpdate(sqlBuffer.toString());

			conn.setInt(1, senderid);
			conn.setString(2, address);
			conn.setString(3, topic);
			conn.setInt(4, type);
			conn.setString(5, user_realname);
			conn.setClob(6, content, "content");
			conn.setString(7, disposedept);
			conn.setString(8, user_hometel);
			conn.setString(9, user_idcard);
			conn.setString(10, user_email);
			conn.setString(11, eamilIp);
			conn.setInt(12, ispublic);
			conn.setString(13, filename);
			conn.setInt(14, siteID);
			conn.setString(15, form.getModule_name());
			// The set list here puts user_work_address before user_postcode, the reverse of
			// addInfo's column order, so positions 18 and 19 are bound in that order.
			conn.setString(16,form.getUser_sex());
			conn.setString(17, form.getUser_age());
			conn.setString(18, form.getUser_work_address());
			conn.setString(19, form.getUser_postcode());
			conn.setString(20, form.getPersonorunit());
			conn.setString(21, form.getUnit());
			conn.setString(22, form.getZx_depart_id());
			conn.setString(23, type_id);
			// Position 24 is the where-clause id, after the 23 set placeholders.
			conn.setPrimaryKey(24, form.getId(), "id");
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
	 * Returns the titles of the listed letters joined by " || ", e.g. ids "4,7" with titles "A"
	 * and "B" give "A || B"; the query has no order by, so the order is the database's. Returns ""
	 * when nothing matches or the query fails.
	 */
	public String getTitlesById(String id) {
		String ret = "";
		String[] idArray = splitIds(id);
		String sql = "select title from td_comm_table  where id in ("
				+ placeholders(idArray.length) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			setParams(db, 1, idArray);
			db.executePrepared();
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals(""))
						ret = db.getString(i, "title");
					else
						ret = ret + " || " + db.getString(i, "title");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * When org_id is "admin", counts letters of the module in the given state across all
	 * departments; "leader" counts those forwarded to the leader user_id. Any other org_id limits
	 * the count to departments whose orgid equals it. A null org_id throws NullPointerException.
	 */
	public int getCountBy(String module, String state, String org_id,
			String user_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin") && !org_id.equals("leader")) {
			sql = "select count(a.id) from td_comm_table a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
					+ " and a.state=? and b.orgid=?";
			params = new String[] { module, state, org_id };
		} else {
			if (org_id.equals("leader")) {
				sql = "select count(a.id) from td_comm_table a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
						+ " and a.state=? and a.LEADER_USER_ID=?";
				params = new String[] { module, state, user_id };
			} else {
				sql = "select count(a.id) from td_comm_table a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
						+ " and a.state=?";
				params = new String[] { module, state };
			}
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same three-way branching as getCountBy, but counts rows of td_comm_tzzx instead of
	 * td_comm_table. A null org_id throws NullPointerException at the first equals call.
	 */
	public int getTzzxCountBy(String module, String state, String org_id,
			String user_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin") && !org_id.equals("leader")) {
			sql = "select count(a.id) from td_comm_tzzx a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
					+ " and a.state=?"
					+ " and b.orgid=?";
			params = new String[] { module, state, org_id };
		} else {
			if (org_id.equals("leader")) {
				sql = "select count(a.id) from td_comm_tzzx a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
						+ " and a.state=? and a.LEADER_USER_ID=?";
				params = new String[] { module, state, user_id };
			} else {
				sql = "select count(a.id) from td_comm_tzzx a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID and a.MODULE_NAME=?"
						+ " and a.state=?";
				params = new String[] { module, state };
			}
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Counts td_comm_zfts rows in a state, with no module filter. "leader" filters on the row's
	 * USER_ID rather than LEADER_USER_ID, other org ids filter by department orgid, and "admin"
	 * counts all.
	 */
	public int getZftsCountBy(String state, String org_id, String user_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin") && !org_id.equals("leader")) {
			sql = "select count(a.id) from td_comm_zfts a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.state=?"
					+ " and b.orgid=?";
			params = new String[] { state, org_id };
		} else {
			if (org_id.equals("leader")) {
				sql = "select count(a.id) from td_comm_zfts a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.state=?"
						+ " and a.USER_ID=?";
				params = new String[] { state, user_id };
			} else {
				sql = "select count(a.id) from td_comm_zfts a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.state=?";
				params = new String[] { state };
			}
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Counts TD_COMM_APPLICATION rows by MAINID, using the flag column as the state. The org_id
	 * branching is the same as the other counters, with "leader" matching LEADER_USER_ID.
	 */
	public int getSqgkCountBy(String state, String org_id, String user_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin") && !org_id.equals("leader")) {
			sql = "select count(a.MAINID) from TD_COMM_APPLICATION a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.flag=?"
					+ " and b.orgid=?";
			params = new String[] { state, org_id };
		} else {
			if (org_id.equals("leader")) {
				sql = "select count(a.MAINID) from TD_COMM_APPLICATION a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.flag=?"
						+ " and a.LEADER_USER_ID=?";
				params = new String[] { state, user_id };
			} else {
				sql = "select count(a.MAINID) from TD_COMM_APPLICATION a,TD_COMM_EMAIL_DISPOSEDEP b where b.id=a.DEPART_ID  and a.flag=?";
				params = new String[] { state };
			}
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Counts every TD_COMM_LEAVEWORDS row in the given state, with no department or user filter;
	 * returns 0 on error.
	 */
	public int getLeavewordsBy(String state) {
		int ret = 0;
		String sql = "select count(id) from TD_COMM_LEAVEWORDS where state=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, state);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Counts TD_SP_CONSULTATION rows of type 0 in a state, joined to organizations through window
	 * = depid. Only "admin" skips the org filter here; "leader" is matched as an ordinary org_id.
	 */
	public int getSPZxzxBy(String state, String org_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin")) {
			sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a,TD_SP_ORGANIZATION b where b.window=a.depid and a.type=0  and a.state=?"
					+ " and b.org_id=?";
			params = new String[] { state, org_id };
		} else {
			sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a,TD_SP_ORGANIZATION b where b.window=a.depid and a.type=0 and a.state=?";
			params = new String[] { state };
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same as getSPZxzxBy but for type 1 consultation rows.
	 */
	public int getSPZxtsBy(String state, String org_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin")) {
			sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a,TD_SP_ORGANIZATION b where b.window=a.depid and a.type=1  and a.state=?"
					+ " and b.org_id=?";
			params = new String[] { state, org_id };
		} else {
			sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a,TD_SP_ORGANIZATION b where b.window=a.depid and a.type=1 and a.state=?";
			params = new String[] { state };
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Counts TD_SP_TRANSACTONLINE rows whose RESULT equals state, joined to organizations by
	 * window. "admin" counts across all organizations.
	 */
	public int getSPZxblBy(String state, String org_id) {
		int ret = 0;
		String sql = "";
		String[] params;
		if (!org_id.equals("admin")) {
			sql = "select count(a.id) from TD_SP_TRANSACTONLINE a,TD_SP_ORGANIZATION b where b.window=a.window and a.RESULT=?"
					+ "  and b.org_id=?";
			params = new String[] { state, org_id };
		} else {
			sql = "select count(a.id) from TD_SP_TRANSACTONLINE a,TD_SP_ORGANIZATION b where b.window=a.window and  a.RESULT=?";
			params = new String[] { state };
			System.out.println(sql);
		}
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			setParams(conn, 1, params);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the letter's current depart_id, or "" if the letter is missing or the query fails.
	 * transmitDepart records that "" as the source department in such cases.
	 */
	public String getDepartIdByInfoId(String info_id) {
		String ret = "";
		String sql = "select depart_id from td_comm_table where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, info_id);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getString(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * An error is thrown, so transmitDepart does not move the letter when this history row was
	 * not written.
	 */
	public void addTransmitInfo(String info_id, String from_depart_id,
			String to_depart_id) {
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			long transmitInfoID = PreparedDBUtil
					.getNextPrimaryKey("TD_COMM_TABLE_TRANSMIT_INFO");
			String sql = "insert into TD_COMM_TABLE_TRANSMIT_INFO(info_id,FROM_DEPART_ID,TO_DEPART_ID,time,ID) values("
					+ "?,?,?,sysdate,"
					+ transmitInfoID
					+ ")";
			conn.preparedInsert(sql);
			conn.setString(1, info_id);
			conn.setString(2, from_depart_id);
			conn.setString(3, to_depart_id);
			conn.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("SQL异常:" + e.getMessage(), e);
		}
	}

	/**
	 * Looks up the department's display name (DISPOSEDEP) by id, or "" if not found.
	 */
	public String getDepartNameByDepartId(String depart_id) {
		String ret = "";
		String sql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, depart_id);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = conn.getString(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Collects the first mobile number of every user in the organization linked to the department,
	 * through td_sm_orguser and the department's orgid.
	 */
	public String getTelByDepartId(String depart_id) {
		String ret = "";
		String sql = "select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_COMM_EMAIL_DISPOSEDEP c where a.user_id=b.user_id and b.org_id=c.orgid and c.id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1, depart_id);
			db.executePrepared();
			if (db.size() > 0) {
				// Numbers are joined with commas, e.g. two users give "n1,n2"; rows come in
				// database order.
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals(""))
						ret = db.getString(i, "USER_MOBILETEL1");
					else
						ret = ret + "," + db.getString(i, "USER_MOBILETEL1");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Maps an organization to its window id in td_sp_organization; the window column is what the
	 * getSP* counters join on.
	 */
	public String getWindowIdByOrgId(String org_id) {
		String ret = "";
		String sql = "select window from td_sp_organization where org_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1, org_id);
			db.executePrepared();
			if (db.size() > 0) {
				ret = db.getString(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Splits a comma-separated id list and trims each part, so "3, 5 ,9" becomes ["3","5","9"]. A
	 * null argument throws NullPointerException.
	 */
	private static String[] splitIds(String ids) {
		// String.split drops trailing empty strings, so "3,5," yields two ids; an empty input
		// string yields one empty id.
		String[] array = ids.split(",");
		for (int i = 0; i < array.length; i++) {
			array[i] = array[i].trim();
		}
		return array;
	}

	/**
	 * Builds count comma-separated question marks, e.g. 3 gives "?,?,?"; 0 gives "".
	 */
	private static String placeholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				buf.append(",");
			buf.append("?");
		}
		return buf.toString();
	}

	/**
	 * Binds params as strings at consecutive positions starting at start, e.g. start 2 with
	 * ["3","5"] fills positions 2 and 3; the caller must size the placeholders to match.
	 */
	private static void setParams(PreparedDBUtil db, int start, String[] params)
			throws SQLException {
		for (int i = 0; i < params.length; i++) {
			db.setString(start + i, params[i]);
		}
	}

}
