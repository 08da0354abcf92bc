/*
 * Manages the department records in td_comm_email_disposedep. It adds, edits, enables or disables,
 * looks up and deletes them, and can create them in bulk from rows of td_sm_organization. Methods
 * that act on several ids take a comma-separated string, which splitIds turns into trimmed values
 * that placeholders and bindIds bind one by one. Deleting a department also removes the records of
 * six other modules linked to it, through deleteInfoByDepart. The add, edit and delete paths each
 * write an audit entry through the security log manager once their database work has run.
 */
package com.meltano.comm.email;

import com.meltano.applyPublic.dao.ApplyPublicDao;
import com.meltano.cms.votemanager.VoteManagerException;
import com.meltano.cms.votemanager.VoteManagerImpl;
import com.meltano.comm.common.imp.InfoImp;
import com.meltano.comm.overture.overtureImpl;
import com.meltano.comm.overture.overtureManagerException;
import com.meltano.comm.yjzj.CollectAnswerException;
import com.meltano.comm.yjzj.CollectAnswerImpl;
import com.meltano.comm.zfts.ZftsImp;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * Holds no fields; each method creates its own PreparedDBUtil objects.
 */
public class departImp {

	/**
	 * 通过ID删除对应的部门
	 * 
	 * @ ID 删除的ID.
	 * @ account 操作用户的账号.
	 * @ userName 操作用户的姓名.
	 * @ ipAddress 操作用户的ip.
	 * @return 如果成功返回true，否则返回false.
	 */
	public boolean doDelete(String ID, String account, String userName,
			String ipAddress) throws SPIException, ManagerException, Exception {
		// ret is set to true once the delete and cascade have run, and an SQLException from the
		// delete is rethrown as a plain Exception, so callers see either true or an exception.
		boolean ret = false;
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		// 日志操作
		String[] ids = splitIds(ID);
		// The names are read before the rows are deleted, because afterwards they can no longer be
		// put into the log text.
		String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id in("
				+ placeholders(ids.length) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(selectSql);
			bindIds(db, 1, ids);
			db.executePrepared();
			String departName = "";
			// Joins the names with commas, e.g. rows named A and B give "A,B".
			for (int i = 0; i < db.size(); i++) {
				if (i == 0) {
					departName = db.getString(i, "DISPOSEDEP");
				} else {
					departName += ("," + db.getString(i, "DISPOSEDEP"));
				}
			}
			operContent = "删除部门: " + departName + " 被删除 ";
			// 日志操作结束
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
					.append("delete from td_comm_email_disposedep where id in ("
							+ placeholders(ids.length) + ")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			bindIds(conn, 1, ids);
			conn.executePrepared();
			// 删除部门挂接的信息
			this.deleteInfoByDepart(ID, account, userName, ipAddress);
			ret = true;
			// Logged after the delete and the cascade; deleteInfoByDepart catches and prints its
			// checked errors instead of throwing them, so a partial cascade is still logged.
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
	 * 通过组织结构ID检查是否已存在部门.
	 * 
	 * @id组织结构id
	 * @return boolean
	 */
	public boolean checkdepartByID(String id) {
		// True when at least one department row is linked to the given organization id; any error
		// is printed and reported as false, so a failed query looks the same as no match.
		boolean flag = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select orgid from td_comm_email_disposedep where orgid=?";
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
	 * 通过Id查出对应的部门信息.
	 * 
	 * @id
	 * @return emaildepart
	 */
	public emaildepart getdepartByID(String ID) {
		// The bean is returned even when nothing matches, so an unknown id or an error gives an
		// empty emaildepart rather than null.
		emaildepart departinfo = new emaildepart();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// Inner join: a department whose orgid has no row in td_sm_organization is not found
			// here either.
			String sql = "select a.*,b.org_name orgname from td_comm_email_disposedep a,td_sm_organization b where a.orgid=b.org_id and a.id=?";
			conn.preparedSelect(sql);
			conn.setString(1, ID);
			conn.executePrepared();
			// Only row 0 is copied into the bean.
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
	 * 更新部门信息
	 */
	public boolean updateEmailInfoByID(emaildepart departinfo, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		boolean ret = false;
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		// 日志操作
		operContent = "修改部门信息: " + departinfo.getDisposedep() + " 被修改 ";
		// 日志操作结束
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// usestate is not part of this update; the state changes only through
			// updateDepartStateByID.
			sqlBuffer
					.append("update td_comm_email_disposedep set disposedep=?,departemail=?,departleader=?,");
			sqlBuffer
					.append("departtel=?,address=?,orgid=?,seq=?,parent_id=? where id=? ");
			conn.preparedUpdate(sqlBuffer.toString());

			// Positions 1-9 follow the column order of the SQL above, with id last for the where
			// clause.
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.setInt(7, departinfo.getSeq());
			conn.setString(8, departinfo.getParent_id());
			conn.setString(9, departinfo.getId());
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// The SQLException's message is not carried into the new exception; only the printed
			// stack trace keeps it.
			throw new Exception("SQL异常:");
		}
		return ret;
	}

	/**
	 * 启用禁用部门
	 * 
	 * @departID
	 * @state
	 * @throws Exception
	 */
	public boolean updateDepartStateByID(String departID, int state)
			throws Exception {
		boolean ret = false;
		String strWhere = "";
		String array[] = splitIds(departID);
		// Builds one " id=?" term per id, e.g. "a, b" gives " id=? or id=?".
		for (int i = 0; i < array.length; i++) {
			if (strWhere.equals("")) {
				strWhere = " id=?";
			} else {
				strWhere += " or id=?";
			}
		}
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update td_comm_email_disposedep set usestate=? where 1=1 and ("
							+ strWhere + ")");
			conn.preparedUpdate(sqlBuffer.toString());
			// The state takes parameter 1, so the ids are bound from position 2; for "a, b" the
			// binds are state, a, b.
			conn.setInt(1, state);
			bindIds(conn, 2, array);
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}

	/**
	 * 添加部门接口
	 */
	public boolean doAdd(emaildepart departinfo, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException, Exception {
		boolean ret = false;
		String departId = "";
		String operContent = "";
		String openModle = "部门管理";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		// 日志操作
		operContent = "添加部门: " + departinfo.getDisposedep();
		// 日志操作结束
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			// 产生一个新的部门id
			departId = PreparedDBUtil.getNextStringPrimaryKey("td_comm_email_disposedep");

			boolean hasState = departinfo.getUsestate() != null && departinfo.getUsestate().length() > 0;
			sqlBuffer
					.append("insert into td_comm_email_disposedep(disposedep,departemail,departleader,departtel,address,orgid,seq,parent_id,id"
							+ (hasState ? ",usestate" : "") + ")");
			// usestate is inserted only when set on the bean (the bean starts with ""); otherwise the column default applies.
			sqlBuffer.append(" values(?,?,?,?,?,?,?,?,?" + (hasState ? ",?" : "") + ")");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.setInt(7, departinfo.getSeq());
			conn.setString(8, departinfo.getParent_id());
			// The id is the ninth column in the insert list and is bound ninth to match.
			conn.setString(9, departId);
			if (hasState) {
				// Position 10 exists only in the hasState form of the SQL, so this bind must stay
				// under the same test.
				conn.setString(10, departinfo.getUsestate());
			}
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 账号得到用户密码
	 */
	public String getPasswordByUserAccount(String userAccount) {
		// Looks up td_sm_user by user_name; an unknown account and a query error both return the
		// empty string.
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

	/**
	 * 通过部门ID获取部门名称
	 * 
	 * @id
	 */
	public String getDepartNameById(String id) {
		String name = "";
		// "0" is the parent_id of top-level departments (orgToDepart sets it and tressIsCircle
		// stops on it), so it maps to a fixed label without a lookup.
		if (id.equals("0")) {
			return "无上级部门";
		}
		String sql = "select disposedep from td_comm_email_disposedep where id=?";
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
		// Empty when no row has this id or when the query fails.
		return name;
	}

	/**
	 * 删除部门下挂接的所有信息
	 * 
	 * @departId
	 */
	public void deleteInfoByDepart(String departId, String account,
			String userName, String ipAddress) {
		// 信箱
		PreparedDBUtil conn = new PreparedDBUtil();
		// One PreparedDBUtil and one placeholder list serve all six lookups below; each lookup
		// prepares its statement again and binds the same ids from position 1.
		String tids = "";
		String[] departIds = splitIds(departId);
		String departIn = placeholders(departIds.length);
		String sql = "select id from td_comm_table where DEPART_ID in("
				+ departIn + ")";
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					// Builds a comma list of linked ids, e.g. rows 4 and 9 give "4,9", which is
					// handed to the module's delete method in one call.
					if (tids.equals("")) {
						tids += conn.getInt(i, "id");
					} else {
						tids += ("," + conn.getInt(i, "id"));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		InfoImp imp_email = new InfoImp();
		try {
			// Each module delete is skipped when no linked rows were found, and its errors are
			// printed so the next module is still cleaned up.
			if (!tids.equals("")) {
				imp_email.doDelete(tids, "县长信箱", account, userName, ipAddress);
			}
		} catch (SPIException e1) {
			e1.printStackTrace();
		} catch (ManagerException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 问卷调查
		sql = "select id from td_cms_vote_title where depart_id in(" + departIn
				+ ")";
		// tids is reset so the survey ids do not mix with the mailbox ids collected above.
		tids = "";
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int j = 0; j < conn.size(); j++) {
					if (tids.equals("")) {
						tids += conn.getInt(j, "id");
					} else {
						tids += ("," + conn.getInt(j, "id"));
					}
				}
			}
			VoteManagerImpl imp = new VoteManagerImpl();
			try {
				if (!tids.equals("")) {
					imp.deleteSurveyBy(tids, "网上调查", account, userName,
							ipAddress);
				}
			} catch (SPIException e) {
				e.printStackTrace();
			} catch (ManagerException e) {
				e.printStackTrace();
			}
		} catch (VoteManagerException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// 意见征集
		sql = "select id from TD_CMS_COLLECT_TITLE where depart in(" + departIn
				+ ")";
		String ids = "";
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					if (ids.equals("")) {
						ids += conn.getInt(i, "id");
					} else {
						ids += ("," + conn.getInt(i, "id"));
					}
				}
			}
			CollectAnswerImpl imp = new CollectAnswerImpl();
			try {
				try {
					if (!ids.equals("")) {
						imp.doDel(ids, account, userName, ipAddress);
					}
				} catch (SPIException e) {
					e.printStackTrace();
				} catch (ManagerException e) {
					e.printStackTrace();
				}
			} catch (CollectAnswerException e) {
				e.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 政府听证
		ids = "";
		sql = "select id from td_comm_zfts where depart_id in(" + departIn
				+ ")";
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					if (ids.equals("")) {
						ids += conn.getInt(i, "id");
					} else {
						ids += ("," + conn.getInt(i, "id"));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ZftsImp zfts_imp = new ZftsImp();
		try {
			if (!ids.equals("")) {
				zfts_imp.doDelete(ids, account, userName, ipAddress);
			}
		} catch (SPIException e1) {
			e1.printStackTrace();
		} catch (ManagerException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 提案
		ids = "";
		// Unlike the other modules, these rows are deleted one id at a time, and a failure on one
		// id does not stop the rest.
		sql = "select id from TD_COMM_OVERTURE where TRANSACT_DEPT in("
				+ departIn + ")";
		overtureImpl overtureimp = new overtureImpl();
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					try {
						overtureimp.delOverture(conn.getString(i, "id"),
								account, userName, ipAddress);
					} catch (overtureManagerException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 公众请缨
		ids = "";
		// This table is matched on DEPART_ID, but its MAINID column is what gets collected and
		// passed to the delete.
		sql = "select MAINID from TD_COMM_APPLICATION where DEPART_ID in("
				+ departIn + ")";
		try {
			conn.preparedSelect(sql);
			bindIds(conn, 1, departIds);
			conn.executePrepared();
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					if (ids.equals("")) {
						ids += conn.getInt(i, "MAINID");
					} else {
						ids += ("," + conn.getInt(i, "MAINID"));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ApplyPublicDao dao = new ApplyPublicDao();
		try {
			if (!ids.equals("")) {
				dao.doDelete(ids, account, userName, ipAddress);
			}
		} catch (SPIException e) {
			e.printStackTrace();
		} catch (ManagerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上级部门是否在下级中
	 */
	public boolean tressIsCircle(String departId, String parent_id) {
		// Returns true when making parent_id the parent of departId would form a loop: either the
		// two are equal, or departId is found somewhere above parent_id.
		String sql = "select parent_id from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();

		String parentid = "";
		if (departId.equals(parent_id)) {
			return true;
		}
		try {
			conn.preparedSelect(sql);
			// Reads parent_id's own parent; e.g. for departId 5 and parent_id 7, if 7's parent is
			// 3 and 3's parent is 5, the second call returns true.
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
		// 沿上级链继续查找，直到顶级部门或找不到上级
		if (!parentid.equals("") && !parentid.equals("0")) {
			// Each call climbs one level; the walk ends with false on "0", on an id with no row,
			// or on a query error, since parentid then stays empty.
			return tressIsCircle(departId, parentid);
		}
		return false;
	}

	/**
	 * 根据组织结构生成部门
	 * 
	 * @param orgId
	 * @param account
	 * @throws SQLException
	 */
	public boolean orgToDepart(String orgId, String account, String userName,
			String ipAddress) throws SQLException {
		boolean ret = false;
		String str_org = "";
		// Collects the orgid of every existing department so that those organizations are left out
		// below and no organization gets a second department.
		String sql_1 = "select orgid from TD_COMM_EMAIL_DISPOSEDEP";
		PreparedDBUtil db = new PreparedDBUtil();
		db.executeSelect(sql_1);
		String[] existIds = new String[db.size()];
		if (db.size() > 0) {
			for (int i = 0; i < db.size(); i++) {
				existIds[i] = db.getString(i, "orgid");
				if (str_org.equals("")) {
					str_org = db.getString(i, "orgid");
				} else {
					str_org += ("," + db.getString(i, "orgid"));
				}
			}
		}
		emaildepart form = new emaildepart();
		String sql_2 = "";
		String[] orgIds = null;
		// orgId "true" means all qualifying organizations; otherwise it is a comma list of ids,
		// and null becomes a single null bind.
		if (!(orgId != null && orgId.equals("true"))) {
			orgIds = orgId == null ? new String[] { null } : splitIds(orgId);
		}
		// With no existing departments the not in clause is left out, and existIds is cleared so
		// nothing is bound for it.
		if (str_org.equals("")) {
			existIds = null;
			if (orgId != null && orgId.equals("true")) {
				// Only organizations whose parent_id is not '0' and whose remark3 is '1' are
				// taken; remark5 becomes the department name.
				sql_2 = "select org_id,remark5 from td_sm_organization "
						+ "where parent_id<>'0' and remark3='1' ";
			} else {
				sql_2 = "select org_id,remark5 from td_sm_organization "
						+ "where parent_id<>'0' and remark3='1' and org_id in ("
						+ placeholders(orgIds.length) + ")";
			}
		} else {
			if (orgId != null && orgId.equals("true")) {
				sql_2 = "select org_id,remark5 from td_sm_organization "
						+ "where parent_id<>'0' and remark3='1' and org_id not in("
						+ placeholders(existIds.length) + ")";
			} else {
				sql_2 = "select org_id,remark5 from td_sm_organization "
						+ "where parent_id<>'0' and remark3='1' and org_id not in("
						+ placeholders(existIds.length) + ") and org_id in("
						+ placeholders(orgIds.length) + ")";
			}
		}
		System.out.println(sql_2);
		db.preparedSelect(sql_2);
		// Binds follow the order of the clauses: existing orgids first, then requested ids, e.g. 2
		// existing and 3 requested use positions 1-2 and 3-5.
		int index = 1;
		if (existIds != null) {
			bindIds(db, index, existIds);
			index += existIds.length;
		}
		if (orgIds != null) {
			bindIds(db, index, orgIds);
		}
		db.executePrepared();
		if (db.size() > 0) {
			// The same bean is refilled for each organization; only the fields set here change, so
			// each row is added as a top-level department with seq 0 and usestate "0".
			for (int i = 0; i < db.size(); i++) {
				form.setDisposedep(db.getString(i, "remark5"));
				form.setOrgId(db.getString(i, "org_id"));
				form.setParent_id("0");
				form.setSeq(0);
				form.setUsestate("0");
				try {
					this.doAdd(form, account, userName, ipAddress);
					// ret reflects only the last row, because a later success overwrites an
					// earlier failure and the reverse; with no rows it stays false.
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

	/**
	 * Splits on commas and trims each part, e.g. " a, b" gives ["a","b"]; by String.split rules an
	 * empty input gives one empty id, and trailing empty parts are dropped.
	 */
	private String[] splitIds(String ids) {
		String[] array = ids.split(",");
		for (int i = 0; i < array.length; i++) {
			array[i] = array[i].trim();
		}
		return array;
	}

	/**
	 * Returns count comma-separated question marks, e.g. 3 gives "?,?,?" and 0 gives an empty
	 * string.
	 */
	private String placeholders(int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("?");
		}
		return buffer.toString();
	}

	/**
	 * Binds the ids as strings to consecutive parameters from start, so start must be one more
	 * than the number of ? placed before the list.
	 */
	private void bindIds(PreparedDBUtil conn, int start, String[] ids)
			throws SQLException {
		for (int i = 0; i < ids.length; i++) {
			conn.setString(start + i, ids[i]);
		}
	}

}
