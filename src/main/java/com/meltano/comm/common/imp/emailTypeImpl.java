/*
 * Manages letter-type records in td_comm_emailtype: generating padded sequence numbers, inserting,
 * renaming, reading, checking names and deleting types, and logging each write to the security log
 * manager. Every method opens its own PreparedDBUtil for each statement, so calls share no state
 * and need no set order. Comma-separated id strings used by deletion and name lookup pass through
 * splitIds and placeholders, which turn them into one bound parameter per id. In the public write
 * methods, failures surface as emailTypeException carrying the database message.
 */
package com.meltano.comm.common.imp;

import com.meltano.comm.common.form.emailType;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class emailTypeImpl {
	public emailTypeImpl() {
	}

	/**
	 * Draws the next value of a database sequence and left-pads it with zeros to four characters,
	 * so 7 becomes "0007"; Oracle's lpad also cuts longer values to four characters. Returns ""
	 * when the query yields no row.
	 */
	public String getAccountNo() throws emailTypeException {
		String ret = "";
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select lpad(seq_overture.nextval,4,'0') no from dual";
			conn.executeSelect(sql);
			if (conn.size() > 0)
				ret = conn.getString(0, "no");
		} catch (Exception e) {
			throw new emailTypeException("信件序号生成失败!" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Only type_name and module_name come from obj; the type_id is generated here, so any id
	 * already on obj is ignored. The log call sits inside the try, so a logging failure is also
	 * rethrown as emailTypeException, after the row has already been inserted.
	 */
	public boolean addType(com.meltano.comm.common.form.emailType obj,
			String account, String userName, String ipAddress)
			throws emailTypeException {
		String openModle = "信件类别管理";
		String operContent = "";
		String description = "";

		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
					.append("insert into td_comm_emailtype(type_name,module_name,type_id)");
			sqlBuffer.append(" values(?,?,?)");
			PreparedDBUtil conn = new PreparedDBUtil();
			String typeid = conn.getNextStringPrimaryKey("TD_comm_emailtype");
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, obj.getType_name());
			conn.setString(2, obj.getModule_name());
			conn.setString(3, typeid);
			conn.executePrepared();
			ret = true;
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "信件类别管理-类别管理新增："+"名称 "+obj.getType_name()+" 的类别已增加";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
			throw new emailTypeException(
					"SQL异常,无法注册用户.异常信息为:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Changes only type_name for the row matching obj's type_id and leaves module_name alone.
	 * Returns true whenever the statement runs without error, including when no row matches.
	 */
	public boolean updateType(com.meltano.comm.common.form.emailType obj,
			String account, String userName, String ipAddress)
			throws emailTypeException {
		String openModle = "信件类别管理";
		String operContent = "";
		String description = "";
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("update td_comm_emailtype set ");
			sqlBuffer
					.append("type_name=? where type_id=?");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getType_name());
			conn.setString(2, obj.getType_id());
			conn.executePrepared();
			ret = true;
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "县长信箱管理-类别管理更改："+ "名称" + "为 " + obj.getType_name() + " 的类别已更改";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
			throw new emailTypeException(
					"SQL异常,无法新增信件类别.异常信息为:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Returns a form holding only type_id and type_name from the first matching row, or null when
	 * none matches; only SQLException is converted to emailTypeException.
	 */
	public com.meltano.comm.common.form.emailType GetTypeInfo(String typeid)
			throws emailTypeException {

		try {
			String sql = "select * from td_comm_emailtype where type_id=?";
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedSelect(sql);
			conn.setString(1, typeid);
			conn.executePrepared();
			if (conn.size() > 0) {
				com.meltano.comm.common.form.emailType obj = new com.meltano.comm.common.form.emailType();
				obj.setType_id(conn.getString(0, "type_id"));
				obj.setType_name(conn.getString(0, "type_name"));
				return obj;
			} else
				return null;
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
			throw new emailTypeException(
					"取信件类别信息异常.信息为:" + e.getMessage());
		}

	}

	/**
	 * typeid may list several ids, such as "'3','5'" or "3,5", and each becomes its own bound
	 * parameter. The names are read before either delete because afterwards getTitlesById would
	 * find nothing for the log text. Rows in td_comm_table that reference the types are deleted
	 * first, then the types themselves.
	 */
	public boolean delType(String typeid, String account, String userName,
			String ipAddress) throws emailTypeException {
		String openModle = "信件类别管理";
		String operContent = "";
		String description = "";
		boolean ret = false;
		try {
			String[] ids = splitIds(typeid);
			String marks = placeholders(ids.length);
			PreparedDBUtil conn = new PreparedDBUtil();
			operContent = "信件管理-类别管理删除：名称为 "+getTitlesById(typeid)+" 的类别已删除";
			conn
					.preparedDelete("delete from td_comm_table where type_id in("
							+ marks + ")");
			for (int i = 0; i < ids.length; i++)
				conn.setString(i + 1, ids[i]);
			conn.executePrepared();
			conn = new PreparedDBUtil();
			conn
					.preparedDelete("delete from td_comm_emailtype where type_id in ("
							+ marks + ")");
			for (int i = 0; i < ids.length; i++)
				conn.setString(i + 1, ids[i]);
			conn.executePrepared();
			ret = true;
			LogManager logManager = SecurityDatabase.getLogManager();
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
			throw new emailTypeException(
					"类别删除异常,信息为:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * True when at least one type has exactly this name, using an equality match with no trimming.
	 */
	public boolean typeIsExist(String typename) throws emailTypeException {
		boolean ret = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			conn
					.preparedSelect("select * from td_comm_emailtype where type_name=?");
			conn.setString(1, typename);
			conn.executePrepared();
			if (conn.size() > 0) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new emailTypeException(
					"SQL异常,类别检查出错,异常信息为:" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Joins the names of all matching types with " || ", so ids for types A and B give "A || B",
	 * in whatever order the database returns them. Ids with no matching type add nothing. A
	 * SQLException is printed, and the method returns whatever it had joined so far, possibly "".
	 */
	public String getTitlesById(String id) {
		String ret = "";
		String[] ids = splitIds(id);
		String sql = "select type_name from td_comm_emailtype"
				+ "  where type_id in (" + placeholders(ids.length) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for (int i = 0; i < ids.length; i++)
				db.setString(i + 1, ids[i]);
			db.executePrepared();
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i, "type_name");
					} else {
						ret = ret + " || " + db.getString(i, "type_name");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Splits on commas, trims each part and strips one pair of surrounding single quotes, so "
	 * '12', 34" becomes ["12","34"]. A part that is only "'" stays as it is, and an empty input
	 * yields one empty id.
	 */
	private static String[] splitIds(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() > 1 && p.startsWith("'") && p.endsWith("'"))
				p = p.substring(1, p.length() - 1);
			parts[i] = p;
		}
		return parts;
	}

	/**
	 * Builds n comma-separated markers, so 3 gives "?,?,?" and 0 gives "".
	 */
	private static String placeholders(int n) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}
}
