/*
 * Keeps the department table td_comm_email_khdisposedep. It adds, edits, enables or disables and
 * deletes departments, loads a department by id, and imports organizations from td_sm_organization
 * as new departments. Add, edit and delete write an entry through the security log manager after
 * their SQL succeeds. Delete also removes check-table records that belong to the deleted ids.
 * Comma-separated id lists go through splitIds and are bound into "?" lists that placeholders
 * builds. The seq column orders departments: top, forward, next and end move one row, shift the
 * rows in between, and then call abs.
 */
package com.meltano.comm.zxkh;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class DepartManagerImp {
	public DepartManagerImp() {
	}

	/**
	 * ID is a comma-separated list of department ids. The names are read first so the log text can
	 * still name rows that are about to vanish. If that read fails, the error is printed, the log
	 * text stays empty and the delete still runs. The result is true on success; a SQLException
	 * from the delete is rethrown as a plain Exception that carries its message.
	 */
	public boolean doDelete(String ID, String account, String userName,
			String ipAddress) throws SPIException, ManagerException, Exception {
		boolean ret = false;
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// 查询被删除部门的名称,用于记录日志
		String[] ids = splitIds(ID);
		String s = "select DISPOSEDEP from TD_COMM_EMAIL_KHDISPOSEDEP where id in("
				+ placeholders(ids.length) + ")";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(s);
			for (int i = 0; i < ids.length; i++) {
				db1.setString(i + 1, ids[i]);
			}
			db1.executePrepared();
			String departNames = "";
			// Names are joined with commas in row order, so rows "A" and "B" give "A,B".
			for (int i = 0; i < db1.size(); i++) {
				if (i == 0) {
					departNames = db1.getString(i, "DISPOSEDEP");
				} else {
					departNames += "," + db1.getString(i, "DISPOSEDEP");
				}
			}
			operContent = "删除部门: " + departNames + " 被删除 ";
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			StringBuffer sqlBuffer = new StringBuffer();// sql语句
			sqlBuffer
					.append("delete from td_comm_email_khdisposedep where id in ("
							+ placeholders(ids.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();

			conn.preparedDelete(sqlBuffer.toString());
			for (int i = 0; i < ids.length; i++) {
				conn.setString(i + 1, ids[i]);
			}
			conn.executePrepared();

			// 删除提交检查表对应数据
			deleteInfoByDepart(ID);
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			return ret;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
	}

	/**
	 * Matches the orgid column, not id, so it tells whether any department already points at this
	 * organization. Any error is printed and gives false.
	 */
	public boolean checkdepartByID(String id) {
		boolean flag = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select orgid from td_comm_email_khdisposedep where orgid=?";
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if (conn.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return flag;
	}

	/**
	 * The inner join with td_sm_organization means a department whose orgid has no organization
	 * row is not found. In that case, and on any error, an empty DepartInfo is returned rather
	 * than null; only the first row is read.
	 */
	public DepartInfo getdepartByID(String ID) {
		DepartInfo departinfo = new DepartInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select a.*,b.org_name orgname from td_comm_email_khdisposedep a,td_sm_organization b"
					+ " where a.orgid=b.org_id and a.id=?";
			conn.preparedSelect(sql);
			conn.setString(1, ID);
			conn.executePrepared();
			if (conn.size() > 0) {
				departinfo.setId(conn.getString(0, "id"));
				departinfo.setDisposedep(conn.getString(0, "disposedep"));
				departinfo.setDepartemail(conn.getString(0, "departemail"));
				departinfo.setDepartleader(conn.getString(0, "departleader"));
				departinfo.setDeparttel(conn.getString(0, "departtel"));
				departinfo.setAddress(conn.getString(0, "address"));
				departinfo.setUsestate(conn.getString(0, "usestate"));
				departinfo.setOrgId(conn.getString(0, "orgid"));
				departinfo.setOrgName(conn.getString(0, "orgname"));
				departinfo.setSeq(conn.getInt(0, "seq"));
				departinfo.setParent_id(conn.getString(0, "parent_id"));
			}
		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return departinfo;
	}

	/**
	 * Writes every editable column except usestate and seq; the row id is bound last, at position
	 * 8. A SQLException is rethrown without its message.
	 */
	public boolean updateEmailInfoByID(DepartInfo departinfo, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		boolean ret = false;
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		operContent = "修改部门信息: " + departinfo.getDisposedep() + " 被修改 ";
		try {
			StringBuffer sqlBuffer = new StringBuffer();// sql语句
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_email_khdisposedep set disposedep=?,departemail=?,departleader=?,");
			sqlBuffer
					.append("departtel=?,address=?,orgid=?,parent_id=? where id=? ");

			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.setString(7, departinfo.getParent_id());
			conn.setString(8, departinfo.getId());
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			return ret;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
	}

	/**
	 * departID may hold several comma-separated ids, and each gets one "id=?" joined by "or". For
	 * "5,7" the SQL ends "( id=? or id=?)" and is bound as state, 5, 7, because the state takes
	 * position 1 and the ids start at 2. No log entry is written.
	 */
	public boolean updateDepartStateByID(String departID, int state)
			throws Exception {
		boolean ret = false;
		// 部门可以启用或禁用
		String strWhere = "";
		String[] array = splitIds(departID);
		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals("")) {
				strWhere = " id=?";
			} else {
				strWhere += " or id=?";
			}
		}

		try {
			StringBuffer sqlBuffer = new StringBuffer();// sql语句
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_email_khdisposedep set usestate=? where 1=1 and ("
							+ strWhere + ")");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, state);
			for (int i = 0; i < array.length; i++) {
				conn.setString(i + 2, array[i]);
			}
			conn.executePrepared();
			ret = true;

			return ret;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
	}

	/**
	 * 添加部门信息表
	 */
	public boolean doAdd(DepartInfo departinfo, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		// Inserts one department with a new string key and the next seq. The usestate column is
		// not in the insert, so the form's usestate is not written. It logs after a successful
		// insert and rethrows a SQLException as an Exception with its message.
		boolean ret = false;
		int departId = 0;
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		operContent = "添加部门: " + departinfo.getDisposedep();
		try {
			StringBuffer sqlBuffer = new StringBuffer();// sql语句.
			PreparedDBUtil conn = new PreparedDBUtil();

			String id = PreparedDBUtil
					.getNextStringPrimaryKey("td_comm_email_khdisposedep");

			sqlBuffer
					.append("insert into td_comm_email_khdisposedep(disposedep,departemail,departleader,departtel,address,orgid,seq,parent_id,id)");
			sqlBuffer.append(" values(?,?,?,?,?,?,?,?,?)");
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			// seq comes from getMaxSeq, not from departinfo.getSeq, so any seq set by the caller
			// is replaced by the current maximum plus one.
			conn.setInt(7, getMaxSeq());
			conn.setString(8, departinfo.getParent_id());
			conn.setString(9, id);
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			return ret;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
	}

	/**
	 * Returns max(seq)+1, or 0 when the query throws.
	 */
	public int getMaxSeq() {
		int maxSeq = 0;
		DBUtil db = null;
		String sql = "select max(seq)+1 as maxSeq from td_comm_email_khdisposedep";
		try {
			db = new DBUtil();
			db.executeSelect(sql);
			if (db.size() > 0) {
				maxSeq = db.getInt(0, "maxSeq");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxSeq;
	}

	// 通过用户账号获得其对应的密码
	public String getPasswordByUserAccount(String userAccount) {
		// Returns the stored user_password for the matching user_name, or an empty string when no
		// row matches or the query fails.
		String pwd = "";
		String sql = "select user_password from td_sm_user where user_name=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, userAccount);
			conn.executePrepared();
			if (conn.size() > 0) {
				pwd = conn.getString(0, "user_password");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return pwd;
	}

	// 根据部门id得到部门名称
	public String getDepartNameById(String id) {
		String name = "";
		// "0" is the parent id of top-level departments, so it gets a fixed label instead of a
		// lookup. id must not be null.
		if (id.equals("0")) {
			return "无上级部门";
		}
		String sql = "select disposedep from td_comm_email_khdisposedep where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if (conn.size() > 0) {
				name = conn.getString(0, "disposedep");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return name;
	}

	// 删除部门对应的提交检查表信息
	public void deleteInfoByDepart(String departId) {
		PreparedDBUtil conn = new PreparedDBUtil();
		String tids = "";
		String[] departIds = splitIds(departId);
		// The given department ids are matched against td_comm_zxkh.orgid. The found ids are
		// joined into tids and split again before being passed to DepartCheckManager.
		String sql = "select id from td_comm_zxkh where orgid in("
				+ placeholders(departIds.length) + ")";
		try {
			conn.preparedSelect(sql);
			for (int i = 0; i < departIds.length; i++) {
				conn.setString(i + 1, departIds[i]);
			}
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					if (tids.equals("")) {
						tids += conn.getInt(i, "id");
					} else {
						tids += "," + conn.getInt(i, "id");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		DepartCheckManager manager = new DepartCheckManager();
		try {
			// delCheckInfos is called only when at least one row was found. Errors in both steps
			// are printed, not rethrown.
			if (!tids.equals("")) {
				String[] IDs = tids.split(",");
				manager.delCheckInfos(IDs);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// 判断部门树是否形成闭环
	public boolean tressIsCircle(String departId, String parent_id) {
		// Returns true if making parent_id the parent of departId would close a loop. It walks up
		// from parent_id one query per level until it reaches departId (true), or reaches "0", an
		// empty value or a missing row (false). Example: departId 3, parent_id 5, and row 5 has
		// parent 3, so the result is true.
		if (parent_id != null && parent_id.equals(departId)) {
			return true;
		}
		String sql = "select parent_id from TD_COMM_EMAIL_KHDISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		String parentid = "";
		try {
			conn.preparedSelect(sql);
			conn.setString(1, parent_id);
			conn.executePrepared();
			if (conn.size() > 0) {
				if (conn.getString(0, "parent_id").equals(departId)) {
					return true;
				} else {
					parentid = conn.getString(0, "parent_id");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (!parentid.equals("") && !parentid.equals("0")) {
			return tressIsCircle(departId, parentid);
		}
		return false;
	}

	// 所有机构批量导入部门
	public boolean orgToDepart(String orgId, String account,
			String userName, String ipAddress) throws SQLException {
		// orgId is either "true", meaning all organizations, or a comma list of org ids.
		// Organizations with parent_id<>'0' and remark3='1' that are not already registered are
		// each added through doAdd, named from remark5, with parent "0". The result reflects only
		// the last doAdd, and it is false if no organization qualified. A SQLException from the
		// queries propagates.
		boolean ret = false;
		// 1.查询td_comm_email_khdisposedep中已存在机构
		String str_org = "";
		String sql_1 = "select orgid from TD_COMM_EMAIL_KHDISPOSEDEP";
		DBUtil db = new DBUtil();
		db.executeSelect(sql_1);
		if (db.size() > 0) {
			for (int i = 0; i < db.size(); i++) {
				if (str_org.equals("")) {
					str_org = db.getString(i, "orgid");
				} else {
					str_org += "," + db.getString(i, "orgid");
				}
			}
		}
		// 2.查询td_sm_organization中除已存在外的机构数据
		DepartInfo form = new DepartInfo();
		String sql_2 = "";
		boolean allOrgs = orgId != null && orgId.equals("true");
		// With nothing registered, existingOrgs is empty and the "not in" clause is left out, so
		// no bind values are needed for it.
		String[] existingOrgs = str_org.equals("") ? new String[0]
				: splitIds(str_org);
		String[] orgIds = allOrgs ? new String[0] : splitIds(orgId);
		if (str_org.equals("")) {
			if (allOrgs) {
				sql_2 = "select org_id,remark5 from td_sm_organization where parent_id<>'0' and remark3='1' ";
			} else {
				sql_2 = "select org_id,remark5 from td_sm_organization where parent_id<>'0' and remark3='1' and org_id in ("
						+ placeholders(orgIds.length) + ")";
			}

		} else {
			if (allOrgs) {
				sql_2 = "select org_id,remark5 from td_sm_organization where parent_id<>'0' and remark3='1' and org_id not in("
						+ placeholders(existingOrgs.length) + ")";
			} else {
				sql_2 = "select org_id,remark5 from td_sm_organization where parent_id<>'0' and remark3='1' and org_id not in("
						+ placeholders(existingOrgs.length) + ") and org_id in("
						+ placeholders(orgIds.length) + ")";
			}

		}
		System.out.println(sql_2);
		PreparedDBUtil pdb = new PreparedDBUtil();
		pdb.preparedSelect(sql_2);
		// One index runs through both loops, so the existing ids fill the "not in" list first and
		// the requested ids follow. This matches the order of the clauses in sql_2.
		int index = 1;
		for (int i = 0; i < existingOrgs.length; i++) {
			pdb.setString(index++, existingOrgs[i]);
		}
		for (int i = 0; i < orgIds.length; i++) {
			pdb.setString(index++, orgIds[i]);
		}
		pdb.executePrepared();
		if (pdb.size() > 0) {
			for (int i = 0; i < pdb.size(); i++) {
				// The same form object is reused for every row; doAdd reads it before the next row
				// overwrites it.
				form.setDisposedep(pdb.getString(i, "remark5"));
				form.setOrgId(pdb.getString(i, "org_id"));
				form.setParent_id("0");
				// A non-numeric org_id throws NumberFormatException here. That is outside the try
				// below, so it ends the loop and leaves the method. doAdd later replaces this seq
				// with getMaxSeq anyway.
				form.setSeq(Integer.parseInt((pdb.getString(i, "org_id"))));
				form.setUsestate("0");
				try {
					doAdd(form, account, userName, ipAddress);
					ret = true;
				} catch (SPIException e) {
					ret = false;
					e.printStackTrace();
				} catch (ManagerException e) {
					ret = false;
					e.printStackTrace();
				} catch (Exception e) {
					ret = false;
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	// 置顶
	public void top(int deptId) {
		// Moves the department to the smallest seq and adds 1 to every other row in [min,
		// current]. With A=1, B=2, C=3, top(C) gives C=1, A=2, B=3. current is 0 when the row is
		// missing.
		int current = current(deptId);
		int min = min();
		if (current >= min) {
			DBUtil db = null;
			try {
				db = new DBUtil();
				String sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = '"
						+ min + "' where Id = '" + deptId + "'";
				db.executeUpdate(sql);
				sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = SEQ + 1 where Id <> '"
						+ deptId + "' and SEQ >= " + min + " and SEQ <= " + current;
				db.executeUpdate(sql);

				abs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 前移
	public void forward(int deptId, int step) {
		// Sets seq to current-step and adds 1 to the other rows in [current-step, current]. With
		// A=1, B=2, C=3, forward(B,1) gives B=1, A=2. A result below 1 is corrected by abs.
		int current = current(deptId);
		int min = min();
		if (current >= min) {
			DBUtil db = null;
			try {
				db = new DBUtil();
				String sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = "
						+ (current - step) + " where Id = '" + deptId + "'";
				db.executeUpdate(sql);
				sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = SEQ + 1 where Id <> "
						+ deptId
						+ " and SEQ>= "
						+ (current - step)
						+ " and SEQ<=" + current;
				db.executeUpdate(sql);

				abs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 后移
	public void next(int deptId, int step) {
		// Sets seq to current+step and subtracts 1 from the rows in [current+1, current+step].
		// With A=1, B=2, C=3, next(B,1) gives B=3, C=2.
		int current = current(deptId);
		int max = max();
		if (current <= max) {
			DBUtil db = null;
			try {
				db = new DBUtil();
				String sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = "
						+ (current + step) + " where Id = '" + deptId + "'";
				db.executeUpdate(sql);
				sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = SEQ - 1 where Id <> '"
						+ deptId
						+ "' and SEQ >= "
						+ (current + 1) + " and SEQ<=" + (current + step);
				db.executeUpdate(sql);

				abs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 置底
	public void end(int deptId) {
		// Sets seq to the maximum and subtracts 1 from the other rows in [current, max]. With A=1,
		// B=2, C=3, end(B) gives B=3, C=2.
		int current = current(deptId);
		int max = max();
		if (current <= max) {
			DBUtil db = null;
			try {
				db = new DBUtil();
				String sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = '"
						+ max + "' where Id = '" + deptId + "'";
				db.executeUpdate(sql);
				sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = SEQ - 1 where Id <> '"
						+ deptId + "' and SEQ>=" + current + " and SEQ <=" + max;
				db.executeUpdate(sql);

				abs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 序号最小值不大于0时整体平移,使序号为正
	private void abs() {
		// When the smallest seq is 0 or less, all rows are shifted by 1-min. For example, min -1
		// shifts every row by 2, so the smallest becomes 1.
		int min = min();

		DBUtil db = null;
		if (min <= 0) {
			min = 1 - min;
			String sql = "update TD_COMM_EMAIL_KHDISPOSEDEP set SEQ = SEQ + "
					+ min;

			try {
				db = new DBUtil();
				db.executeUpdate(sql);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the first column of the department's seq row. It returns 0 when no row matches or the
	 * query fails.
	 */
	private int current(int deptId) {
		int current = 0;
		DBUtil db = null;
		String sql = "select seq from TD_COMM_EMAIL_KHDISPOSEDEP where ID = '"
				+ deptId + "'";
		try {
			db = new DBUtil();
			db.executeSelect(sql);

			if (db.size() > 0) {
				current = db.getInt(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return current;
	}

	/**
	 * Returns 0 on an empty result or an error.
	 */
	private int min() {
		int min = 0;
		String sql = "select min(SEQ) from TD_COMM_EMAIL_KHDISPOSEDEP";
		DBUtil db = null;
		try {
			db = new DBUtil();
			db.executeSelect(sql);
			if (db.size() > 0) {
				min = db.getInt(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return min;
	}

	/**
	 * Returns 0 on an empty result or an error.
	 */
	private int max() {
		int max = 0;
		String sql = "select max(SEQ) from TD_COMM_EMAIL_KHDISPOSEDEP";
		DBUtil db = null;
		try {
			db = new DBUtil();
			db.executeSelect(sql);
			if (db.size() > 0) {
				max = db.getInt(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max;
	}

	/**
	 * Trims each comma-separated part, so "3, 4" gives {"3","4"}. A null input gives a one-element
	 * array holding null, so queries still get one placeholder, bound to null.
	 */
	private static String[] splitIds(String ids) {
		if (ids == null) {
			return new String[] { null };
		}
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Builds count comma-separated "?" marks, for example 3 gives "?,?,?".
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/**
	 * getTotal(获得部门信息的记录数)
	 * 
	 * @return
	 */
	public int getTotal() {
		// Counts all department rows and returns 0 if the query fails.
		int count = 0;
		DBUtil db = null;
		try {
			db = new DBUtil();
			db.executeSelect("select count(*) from TD_COMM_EMAIL_KHDISPOSEDEP");
			if (db.size() > 0) {
				count = db.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return count;
	}
}
