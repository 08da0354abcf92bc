package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.poolman.SQLExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform side of the directory sync: users (td_sm_user), organisations (td_sm_organization, matched by
 * name) and the users' organisations (td_sm_orguser, td_sm_userjoborg with the default job "1").
 */
public class PtManager {
	private final UserManagerImpl userManager = new UserManagerImpl();

	/** The platform user with this login name, or null. */
	public User getUser(String userName) {
		try {
			return userName == null ? null : userManager.getUserByName(userName);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The user's main organisation id, or "". */
	public String getDeptId(String userName) {
		return first("select o.org_id from td_sm_orguser o, td_sm_user u where o.user_id = u.user_id and u.user_name = ?",
				userName);
	}

	/** The id of the organisation with this name, or "". */
	public String getOrgIdbyName(String orgName) {
		return first("select org_id from td_sm_organization where org_name = ? order by org_id", orgName);
	}

	/** A where-clause over org_id matching the user's organisations, e.g. "org_id='1' or org_id='5'". */
	public String getDeptIdsByUserId(String userName) {
		StringBuilder where = new StringBuilder();
		for (String orgId : column("select org_id from td_sm_orguser o, td_sm_user u where o.user_id = u.user_id"
				+ " and u.user_name = ? union select org_id from td_sm_userjoborg j, td_sm_user u"
				+ " where j.user_id = u.user_id and u.user_name = ?", userName, userName))
			where.append(where.length() == 0 ? "" : " or ").append("org_id='").append(orgId.replace("'", "''")).append("'");
		return where.length() == 0 ? "org_id=''" : where.toString();
	}

	/** The users whose main organisation is orgId ("null_-_empty" or "": none). */
	public List getAllUser(String orgId) {
		if (orgId == null || orgId.equals("") || orgId.equals("null_-_empty"))
			return new ArrayList();
		return users("select user_id from td_sm_orguser where org_id = ?", orgId);
	}

	/** The users whose main organisation has this name. */
	public List getAllUser1(String orgName) {
		return users("select o.user_id from td_sm_orguser o, td_sm_organization g where o.org_id = g.org_id"
				+ " and g.org_name = ?", orgName);
	}

	/**
	 * The users not among quotedNames ('a','b' or ""), whose login name contains uid and real name contains cn,
	 * of the organisation orgId or, without it, of an organisation whose name contains orgName. The organisation's
	 * name is put in remark4.
	 */
	public List selectPtUser(String quotedNames, String uid, String cn, String orgId, String orgName, String resName) {
		List<String> params = new ArrayList<String>();
		StringBuilder sql = new StringBuilder("select u.user_id from td_sm_user u where u.user_name like ?");
		params.add("%" + uid + "%");
		if (!cn.equals("")) {
			sql.append(" and u.user_realname like ?");
			params.add("%" + cn + "%");
		}
		if (quotedNames != null && !quotedNames.equals(""))
			sql.append(" and u.user_name not in (").append(quotedNames).append(")");
		if (!orgId.equals("")) {
			sql.append(" and u.user_id in (select user_id from td_sm_orguser where org_id = ?)");
			params.add(orgId);
		} else if (!orgName.equals("")) {
			sql.append(" and u.user_id in (select o.user_id from td_sm_orguser o, td_sm_organization g"
					+ " where o.org_id = g.org_id and g.org_name like ?)");
			params.add("%" + orgName + "%");
		}
		return users(sql.append(" order by u.user_id").toString(), params.toArray(new String[0]));
	}

	/** The users among quotedNames ('a','b'). */
	public List selectPtUser1(String quotedNames) {
		if (quotedNames == null || quotedNames.equals(""))
			return new ArrayList();
		return users("select user_id from td_sm_user where user_name in (" + quotedNames + ") order by user_id");
	}

	/** Every platform organisation with a numeric id, as RTX departments. */
	public List getAllPtDept() {
		return depts("select org_id, parent_id, org_name, org_sn from td_sm_organization"
				+ " where regexp_like(org_id, '^[0-9]+$') order by org_id");
	}

	/** The organisation as an RTX department, or null. */
	public RtxDept getDept1(int orgId) {
		List list = depts("select org_id, parent_id, org_name, org_sn from td_sm_organization where org_id = ?",
				String.valueOf(orgId));
		return list.isEmpty() ? null : (RtxDept) list.get(0);
	}

	/** The user's main organisation as an RTX department, or null. */
	public RtxDept getRtxDeptById(Integer userId) {
		List list = depts("select g.org_id, g.parent_id, g.org_name, g.org_sn from td_sm_organization g, td_sm_orguser o"
				+ " where g.org_id = o.org_id and o.user_id = ?", String.valueOf(userId));
		return list.isEmpty() ? null : (RtxDept) list.get(0);
	}

	/** The organisation's ancestors as RTX departments, the top one first. */
	public List getAllPDeptById(int orgId) {
		List list = new ArrayList();
		RtxDept dept = getDept1(orgId);
		while (dept != null && dept.getParentId() != 0 && list.size() < 50) {
			dept = getDept1(dept.getParentId());
			if (dept != null)
				list.add(0, dept);
		}
		return list;
	}

	/** Whether an organisation with the org's name exists. */
	public boolean isDeptExit(Organization org) {
		return !getOrgIdbyName(org.getOrgName()).equals("");
	}

	/** Stores the org under parentId ("": on top) with a new id, which is put into org. */
	public boolean insertOrg(Organization org, String parentId) {
		return insert(org, parentId, false);
	}

	/** Like insertOrg, keeping all the fields the XML package brings. */
	public boolean insertXmlOrg(Organization org, String parentId) {
		return insert(org, parentId, true);
	}

	/** Updates the organisation with the org's name: sequence, display name and, when given, the parent. */
	public boolean updateOrg(Organization org, String parentId) {
		boolean hasParent = parentId != null && !parentId.equals("");
		return execute("update td_sm_organization set org_sn = nvl(?, org_sn), remark5 = nvl(?, remark5)"
				+ (hasParent ? ", parent_id = ?" : "") + " where org_name = ?",
				hasParent ? new String[] {org.getOrgSn(), org.getRemark5(), parentId, org.getOrgName()}
						: new String[] {org.getOrgSn(), org.getRemark5(), org.getOrgName()});
	}

	/** Stores the user as a new platform user (an ordinary user, type "0", when the user brings no type). */
	public boolean insertFullUser(User user) throws ManagerException {
		user.setUserId(null);
		if (user.getUserType() == null || user.getUserType().equals(""))
			user.setUserType("0");
		user.setUserId(Integer.valueOf(userManager.addUser(user)));
		return true;
	}

	/** Updates the platform user with the user's login name. */
	public boolean updateFullUser(User user) {
		User old = getUser(user.getUserName());
		if (old == null)
			return false;
		try {
			user.setUserId(old.getUserId());
			return userManager.updateUser(user);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stores the user: as a new one without id, else as the platform user with this id; then, with a deptId, makes
	 * deptId the user's organisation.
	 */
	public boolean insertOrUpdateUD(String id, String deptId, User user) throws ManagerException {
		boolean r = id == null || id.equals("") ? insertFullUser(user) : updateById(id, user);
		if (r && deptId != null && !deptId.equals(""))
			r = updateUserOrg(user.getUserId().toString(), deptId) && insertUserJob(user.getUserId().toString(), deptId);
		return r;
	}

	/** Deletes the platform user with this login name and the user's organisations, jobs, roles and groups. */
	public boolean deleteUD(String userName) {
		User user = getUser(userName);
		try {
			return user == null || userManager.deleteUser(user);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Gives the user the default job in the organisation (once). */
	public boolean insertUserJob(String userId, String orgId) {
		return execute("insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn, job_sn, job_starttime,"
				+ " job_fettle) select ?, '1', ?, 1, 999, sysdate, 1 from dual where not exists (select 1 from"
				+ " td_sm_userjoborg where user_id = ? and org_id = ? and job_id = '1')", userId, orgId, userId, orgId);
	}

	/** Makes orgId the user's (only) main organisation. */
	public boolean updateUserOrg(String userId, String orgId) {
		return execute("delete from td_sm_orguser where user_id = ?", userId)
				&& execute("insert into td_sm_orguser (user_id, org_id) values (?, ?)", userId, orgId);
	}

	private boolean updateById(String id, User user) throws ManagerException {
		user.setUserId(Integer.valueOf(id));
		return userManager.updateUser(user);
	}

	private boolean insert(Organization org, String parentId, boolean all) {
		String orgId = first("select nvl(max(to_number(org_id)), 0) + 1 from td_sm_organization"
				+ " where regexp_like(org_id, '^[0-9]+$')");
		String parent = parentId == null || parentId.equals("") ? "0" : parentId;
		String layer = parent.equals("0") ? "1" : String.valueOf(Integer.parseInt(
				first("select nvl(max(layer), '0') from td_sm_organization where org_id = ?", parent)) + 1);
		String[] values = {orgId, org.getOrgSn(), org.getOrgName(), parent, layer, org.getRemark5(), org.getRemark1(),
				org.getOrgnumber(), org.getCreator(), org.getOrg_level(), org.getOrg_xzqm(), all ? org.getCode() : null,
				all ? org.getJp() : null, all ? org.getQp() : null, all ? org.getOrgdesc() : null, all ? org.getRemark2() : null,
				all ? org.getRemark3() : null, all ? org.getRemark4() : null, all ? org.getChargeOrgId() : null,
				all ? org.getSatrapJobId() : null, org.getIspartybussiness()};
		if (!execute("insert into td_sm_organization (org_id, org_sn, org_name, parent_id, layer, remark5, remark1,"
				+ " orgnumber, creator, org_level, org_xzqm, code, jp, qp, orgdesc, remark2, remark3, remark4, chargeorgid,"
				+ " satrapjobid, ispartybussiness) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values))
			return false;
		org.setOrgId(orgId);
		return true;
	}

	private List users(String idSql, String... params) {
		List list = new ArrayList();
		for (String userId : column(idSql, params)) {
			try {
				User user = userManager.getUserById(userId);
				if (user != null) {
					user.setRemark4(first("select g.org_name from td_sm_organization g, td_sm_orguser o"
							+ " where g.org_id = o.org_id and o.user_id = ?", userId));
					list.add(user);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	private List depts(String sql, String... params) {
		List list = new ArrayList();
		try {
			PreparedDBUtil db = query(sql, params);
			for (int i = 0; i < db.size(); i++) {
				RtxDept dept = new RtxDept();
				dept.setId(Integer.parseInt(db.getString(i, "org_id").trim()));
				dept.setVersion(dept.getId());
				String parent = db.getString(i, "parent_id");
				dept.setParentId(parent == null || !parent.trim().matches("[0-9]+") ? 0 : Integer.parseInt(parent.trim()));
				dept.setDeptName(db.getString(i, "org_name"));
				String sn = db.getString(i, "org_sn");
				dept.setSortId(sn == null || !sn.trim().matches("[0-9]+") ? 0 : Integer.parseInt(sn.trim()));
				list.add(dept);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private List<String> column(String sql, String... params) {
		List<String> values = new ArrayList<String>();
		try {
			PreparedDBUtil db = query(sql, params);
			for (int i = 0; i < db.size(); i++)
				values.add(db.getString(i, 0));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return values;
	}

	private String first(String sql, String... params) {
		List<String> values = column(sql, params);
		return values.isEmpty() || values.get(0) == null ? "" : values.get(0);
	}

	private static PreparedDBUtil query(String sql, String... params) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(sql);
		for (int i = 0; i < params.length; i++)
			db.setString(i + 1, params[i]);
		db.executePrepared();
		return db;
	}

	private static boolean execute(String sql, String... params) {
		try {
			SQLExecutor.update(sql, (Object[]) params);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
