/*
 * Moves a user out of one organization and back again by backing up and restoring the user's
 * relation rows, and adds a few user lookups. Check-out reads the user's rows from five relation
 * tables into UserCheckBean objects, copies them into td_sm_usercheckorg, deletes the originals
 * and then calls storeBatchUserOrg. Check-in reads that backup, deletes the user's current
 * relations, moves the user with deleteOrg_UserJob and storeBatchUserOrg, re-inserts backed-up
 * rows that are still valid, and finally deletes the backup. Each write helper commits its own
 * TransactionManager transaction, so the steps of one transfer are not atomic together. Failures
 * are printed and reported as false rather than thrown.
 */
package com.meltano.sysmgrcoreext.manager.db;

import com.meltano.epp.util.EgpManager;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.meltano.sysmgrcoreext.manager.IUserManagerExt;
import com.meltano.sysmgrcoreext.manager.bean.UserCheckBean;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.RollbackException;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventImpl;

/**
 * 
 * 用户管理器扩展实现类
 */
public class UserManagerExtImpl extends UserManagerImpl implements
		IUserManagerExt {

	/**
	 * 根据用户user_realname查询user_realname用户是否存在
	 * 
	 * @param user
	 *            props:user_realname
	 * @return false 不存在 true 存在
	 */
	public boolean isUserRealnameExist(User user) {
		// Counts rows with the given real name in the database named by EgpManager.getEgpDBName();
		// the name is bound as given, without trimming. A SQLException is printed and yields
		// false, so false means either no such user or a failed query.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select count(1) from td_sm_user where user_realname=?";
		try {
			preDBUtil.preparedSelect(EgpManager.getEgpDBName(), sql);
			preDBUtil.setString(1, user.getUserRealname());
			preDBUtil.executePrepared();
			// getInt(0, 0) reads the count from the first column of the single result row; any
			// count above zero, e.g. 2 for a shared real name, gives true.
			return preDBUtil.getInt(0, 0) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据用户真名查询用户名
	 * 
	 * @param userRealname
	 * @return userName 用户名
	 * @throws ManagerException
	 */
	public String getUserNameByUserRealname(String userRealname)
			throws ManagerException {
		// The real name is wrapped in a User only to reuse the existence check; when it reports
		// false the lookup query is never run and "" is returned.
		User user = new User();
		user.setUserRealname(userRealname);
		if (isUserRealnameExist(user)) {
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			String sql = "select user_name from td_sm_user  where user_realname=?";
			try {
				// This query runs through preparedSelect without a database name, unlike the
				// existence check, and binds the trimmed real name.
				preDBUtil.preparedSelect(sql);
				preDBUtil.setString(1, userRealname.trim());
				preDBUtil.executePrepared();
				// Only the first row is read, so when several users share the real name the user
				// name of whichever row comes first is returned.
				return preDBUtil.getString(0, "user_name");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * 通过用户名获取用户id
	 * 
	 * @param userName
	 *            用户名
	 * @return userid用户id
	 */
	public String getUserIDByUserName(String userName) {
		// "" is returned for a null or blank user name and when the query throws a SQLException.
		String userid = "";
		if (null != userName && !userName.trim().equals("")) {
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			String sql = "select user_id from td_sm_user where user_name=?";
			try {
				preDBUtil.preparedSelect(sql);
				preDBUtil.setString(1, userName.trim());
				preDBUtil.executePrepared();
				userid = preDBUtil.getString(0, "user_id");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return userid;
	}

	/**
	 * 用户调出方法
	 * 
	 * @param userid
	 *            用户id
	 * @param orgid
	 *            调动机构id
	 */
	public boolean userCheckoutOrg(String userid, String orgid) {
		// Returns true only when every step succeeds and storeBatchUserOrg reports success. The
		// order matters: rows are read before anything is deleted, and the backup is committed
		// before the delete, so the relations exist in td_sm_usercheckorg once they are gone from
		// the live tables. Each step commits on its own, so a failure in a later step leaves the
		// earlier steps in place.
		boolean flag = false;
		if (null != userid && null != orgid && !userid.trim().equals("")
				&& !orgid.trim().equals("")) {
			// step1: 获取用户所有权限
			String[] sql = new String[5];
			// The user id is bound to role_id here, so this picks up the td_sm_roleresop rows of
			// type 'user' whose role_id equals the user's id.
			sql[0] = " from td_sm_roleresop where types = 'user' and role_id = ?";// 1.1
																					// 其他角色资源操作表用户
			sql[1] = " from td_sm_userrole where user_id=?";// 1.2 用户角色关系表
			sql[2] = " from td_sm_usergroup where user_id=?";// 1.3用户组关系表
			// Rows with job_id '1' are excluded, so they are neither backed up nor deleted by
			// check-out.
			sql[3] = " from td_sm_userjoborg where user_id=? and job_id<>'1'";// 1.4用户工作岗位关系表
			sql[4] = " from td_sm_orgmanager where user_id=?";// 1.5职务与机构关系表
			// tab_names matches sql by index; getUserCheckBeanList uses the name to choose which
			// columns to copy, and the backup stores it so check-in knows which table each row
			// returns to.
			String[] tab_names = new String[5];
			tab_names[0] = "td_sm_roleresop";
			tab_names[1] = "td_sm_userrole";
			tab_names[2] = "td_sm_usergroup";
			tab_names[3] = "td_sm_userjoborg";
			tab_names[4] = "td_sm_orgmanager";
			List<UserCheckBean> list = new ArrayList<UserCheckBean>();
			// Each fragment gets "select * " prepended, and the rows of all five tables accumulate
			// in the one list; the first failing table aborts with false before anything is
			// written.
			for (int i = 0; i < sql.length; i++) {
				// step2:获取用户所在mod_id的所有权限存入usercheckbean
				if (!getUserCheckBeanList(userid, tab_names[i],
						"select * " + sql[i], list)) {
					System.out.println("用户调出获取用户关系错误！");
					return flag;
				}
			}
			// step3:保存用户所有权限关系
			if (!saveUserCheckBeanByUsercheckorg(list)) {
				System.out.println("用户调出保存用户所有权限关系错误！");
				return flag;
			}
			// step4:删除用户所有权限关系
			if (!delUserCheckBean(sql, userid)) {
				System.out.println("用户调出删除用户所有权限关系错误！");
				return flag;
			}

			// step5:保存用户调动
			try {
				// The third argument is false here and true at check-in.
				flag = storeBatchUserOrg(new String[] { userid },
						new String[] { orgid }, false);
			} catch (ManagerException e) {
				System.out.println("用户调出调动错误！");
				e.printStackTrace();
			}

		}
		return flag;
	}

	/**
	 * 用户调回方法
	 * 
	 * @param userid
	 *            用户id
	 * @param orgid
	 *            调动机构id
	 */
	public boolean userCheckinOrg(String userid, String orgid) {
		// Returns true only after all five steps succeed. The backup is read into memory first
		// because step 5 deletes it. It is removed only after the restore has committed, so on any
		// earlier failure the backup rows remain in td_sm_usercheckorg.
		boolean flag = false;
		if (null != userid && null != orgid && !userid.trim().equals("")
				&& !orgid.trim().equals("")) {
			// step1:获取用户备份权限关系到list
			List<UserCheckBean> list = new ArrayList<UserCheckBean>();
			if (!getUserCheckBeanListByUsercheckorg(userid, list)) {
				System.out.println("用户调回获取用户关系错误！");
				return flag;
			}
			// step2:删除用户权限
			String[] sql = new String[5];
			sql[0] = " from td_sm_roleresop where types = 'user' and role_id = ?";// 1.1
																					// 其他角色资源操作表用户
			sql[1] = " from td_sm_userrole where user_id=?";// 1.2 用户角色关系表
			sql[2] = " from td_sm_usergroup where user_id=?";// 1.3用户组关系表
			// Unlike check-out, this fragment has no job_id filter, so every td_sm_userjoborg row
			// of the user is deleted, including those with job_id '1'.
			sql[3] = " from td_sm_userjoborg where user_id=?";// 1.4用户工作岗位关系表
			sql[4] = " from td_sm_orgmanager where user_id=?";// 1.5职务与机构关系表
			if (!delUserCheckBean(sql, userid)) {
				System.out.println("用户调回删除用户所有权限关系错误！");
				return flag;
			}

			// step3:调动用户到原机构
			OrgManager orgManager = SecurityDatabase.getOrgManager();
			try {
				// A ManagerException from either call is logged and the method returns false
				// without restoring.
				if (!orgManager.deleteOrg_UserJob(orgid,
						new String[] { userid })) {
					System.out.println("用户调回调动错误！");
					return flag;
				}
				if (!storeBatchUserOrg(new String[] { userid },
						new String[] { orgid }, true)) {
					System.out.println("用户调回调动错误！");
					return flag;
				}
			} catch (ManagerException e) {
				System.out.println("用户调回调动错误！");
				e.printStackTrace();
				return flag;
			}

			// step4:恢复用户
			if (!saveUserCheckBean(list)) {
				System.out.println("用户调回恢复用户调出前所有权限关系错误！");
				return flag;
			}
			// step5:删除备份的内容
			sql = new String[1];
			sql[0] = " from td_sm_usercheckorg where user_id=?";
			if (!delUserCheckBean(sql, userid)) {
				System.out.println("用户调回删除已保存权限关系错误！");
				return flag;
			}

			return true;
		}
		return flag;
	}

	/**
	 * 根据用户id获取用户权限关系
	 * 
	 * @param userid
	 *            用户id
	 * @param list
	 *            用户权限BEAN集合
	 * @return 成功或失败
	 */
	private boolean getUserCheckBeanList(String userid, String tab_name,
			String sql, List<UserCheckBean> list) {

		// Runs one "select * …" query with the user id as its only parameter and appends one bean
		// per result row to the caller's list. tab_name decides which columns are copied; for a
		// name outside the five handled, the bean carries only the user id and table name. Returns
		// true even when no rows match, and false after a printed SQLException.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userid);
			preDBUtil.executePrepared();
			if (null != preDBUtil) {
				for (int i = 0; i < preDBUtil.size(); i++) {
					UserCheckBean userCheckBean = new UserCheckBean();
					userCheckBean.setUser_id(userid);
					userCheckBean.setTab_name(tab_name);
					// Direct permission rows carry all of their columns, because check-in rebuilds
					// them with a full insert.
					if ("td_sm_roleresop".equals(tab_name)) {
						userCheckBean.setOp_id(preDBUtil.getString(i, "op_id"));
						userCheckBean
								.setRes_id(preDBUtil.getString(i, "res_id"));
						userCheckBean.setRole_id(preDBUtil.getString(i,
								"role_id"));
						userCheckBean.setRestype_id(preDBUtil.getString(i,
								"restype_id"));
						userCheckBean
								.setAuto(preDBUtil.getString(i, "auto"));
						userCheckBean.setRes_name(preDBUtil.getString(i,
								"res_name"));
						userCheckBean.setTypes(preDBUtil.getString(i, "types"));
						userCheckBean.setAuthorization_type(preDBUtil.getString(
								i, "authorization_type"));
						userCheckBean.setUse_count(preDBUtil.getString(i,
								"use_count"));
						userCheckBean.setAuthorization_stime(preDBUtil.getDate(
								i, "authorization_stime"));
						userCheckBean.setAuthorization_etime(preDBUtil.getDate(
								i, "authorization_etime"));
						userCheckBean.setUse_counted(preDBUtil.getString(i,
								"use_counted"));
					} else if ("td_sm_userrole".equals(tab_name)) {
						userCheckBean.setRole_id(preDBUtil.getString(i,
								"role_id"));
						userCheckBean.setResop_origin_userid(preDBUtil
								.getString(i, "resop_origin_userid"));
					} else if ("td_sm_usergroup".equals(tab_name)) {
						userCheckBean.setGroup_id(preDBUtil.getString(i,
								"group_id"));
					} else if ("td_sm_userjoborg".equals(tab_name)) {
						userCheckBean.setJob_id(preDBUtil
								.getString(i, "job_id"));
						userCheckBean.setOrg_id(preDBUtil
								.getString(i, "org_id"));
						userCheckBean.setSame_job_user_sn(preDBUtil.getString(
								i, "same_job_user_sn"));
						userCheckBean.setJob_sn(preDBUtil.getString(i, "job_sn"));
						userCheckBean.setJob_starttime(preDBUtil.getDate(i,
								"job_starttime"));
						userCheckBean.setJob_fettle(preDBUtil.getString(i,
								"job_fettle"));
					} else if ("td_sm_orgmanager".equals(tab_name)) {
						userCheckBean.setOrg_id(preDBUtil
								.getString(i, "org_id"));
					}
					list.add(userCheckBean);
				}

			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存用户权限关系
	 * 
	 * @param list
	 *            用户权限关系集合
	 * 
	 * @return 是否成功或失败
	 */
	private boolean saveUserCheckBeanByUsercheckorg(List list) {
		// Writes each bean as one 22-column row of td_sm_usercheckorg, whatever its source table,
		// so columns that table does not use take whatever the bean holds for them. All rows go in
		// one batch inside one transaction: any exception rolls the whole batch back and returns
		// false. A null list returns false; an empty list commits an empty transaction and returns
		// true.
		if (null != list) {
			PreparedDBUtil preDBUtil = new PreparedDBUtil();

			String sql = "insert into td_sm_usercheckorg(tab_name,user_id,op_id,res_id,role_id,restype_id,auto,res_name,types,authorization_type,use_count,authorization_stime,authorization_etime,use_counted,resop_origin_userid,group_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			TransactionManager tm = new TransactionManager();
			try {
				tm.begin();
				boolean bl = false;
				for (int i = 0; i < list.size(); i++) {
					UserCheckBean userCheckBean = (UserCheckBean) list.get(i);
					// The insert is prepared again for each bean before its 22 parameters are
					// bound and the row is added to the batch.
					preDBUtil.preparedInsert(sql);
					preDBUtil.setString(1, userCheckBean.getTab_name());
					preDBUtil.setString(2, userCheckBean.getUser_id());
					preDBUtil.setString(3, userCheckBean.getOp_id());
					preDBUtil.setString(4, userCheckBean.getRes_id());
					preDBUtil.setString(5, userCheckBean.getRole_id());
					preDBUtil.setString(6, userCheckBean.getRestype_id());
					preDBUtil.setString(7, userCheckBean.getAuto());
					preDBUtil.setString(8, userCheckBean.getRes_name());
					preDBUtil.setString(9, userCheckBean.getTypes());
					preDBUtil.setString(10, userCheckBean.getAuthorization_type());
					preDBUtil.setString(11, userCheckBean.getUse_count());
					preDBUtil.setDate(12, userCheckBean.getAuthorization_stime());
					preDBUtil.setDate(13, userCheckBean.getAuthorization_etime());
					preDBUtil.setString(14, userCheckBean.getUse_counted());
					preDBUtil.setString(15, userCheckBean.getResop_origin_userid());
					preDBUtil.setString(16, userCheckBean.getGroup_id());
					preDBUtil.setString(17, userCheckBean.getJob_id());
					preDBUtil.setString(18, userCheckBean.getOrg_id());
					preDBUtil.setString(19, userCheckBean.getSame_job_user_sn());
					preDBUtil.setString(20, userCheckBean.getJob_sn());
					preDBUtil.setDate(21, userCheckBean.getJob_starttime());
					preDBUtil.setString(22, userCheckBean.getJob_fettle());
					preDBUtil.addPreparedBatch();
					bl = true;
				}
				// bl is set only once a row has been batched, so an empty list never executes an
				// empty batch.
				if (bl) {
					preDBUtil.executePreparedBatch();
				}
				tm.commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					tm.rollback();
				} catch (RollbackException e1) {
					e1.printStackTrace();
				}
			} finally {
				// resetPrepare runs on both success and failure.
				preDBUtil.resetPrepare();
			}
		}
		return false;
	}

	/**
	 * 根据用户id删除用户权限
	 * 
	 * @param sql
	 *            操作表
	 * @param userid
	 *            用户id
	 * @return 成功与失败
	 */
	private boolean delUserCheckBean(String[] sql, String userid) {
		// Turns each "from … where user_id=?" fragment into a delete with the user id as its only
		// parameter, so each fragment must have exactly one placeholder. All deletes run in one
		// batch in one transaction. The four ACL events are passed to the inherited change method
		// before the commit, inside the try, so an exception there rolls the deletes back too. A
		// null array or blank user id returns false without touching the database.
		if (null != sql && null != userid && !userid.trim().equals("")) {
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			TransactionManager tm = new TransactionManager();
			try {
				tm.begin();
				boolean bl = false;
				for (int i = 0; i < sql.length; i++) {
					preDBUtil.preparedDelete("delete " + sql[i]);
					preDBUtil.setString(1, userid);
					preDBUtil.addPreparedBatch();
					bl = true;
				}
				if (bl) {
					preDBUtil.executePreparedBatch();
				}
				// These four events are sent on every successful call, including the backup
				// cleanup at the end of check-in.
				Event eventuserdelete = new EventImpl(userid,
						ACLEventType.USER_INFO_DELETE);
				super.change(eventuserdelete);
				Event eventuserrole = new EventImpl(userid,
						ACLEventType.USER_ROLE_INFO_CHANGE);
				super.change(eventuserrole);
				Event eventusergroup = new EventImpl(userid,
						ACLEventType.USER_GROUP_INFO_CHANGE);
				super.change(eventusergroup);
				Event eventpermission = new EventImpl(userid,
						ACLEventType.PERMISSION_CHANGE);
				super.change(eventpermission);
				tm.commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					tm.rollback();
				} catch (RollbackException e1) {
					e1.printStackTrace();
				}
			} finally {
				preDBUtil.resetPrepare();
			}
		}
		return false;
	}

	/**
	 * 根据用户id获取原用户权限
	 * 
	 * @param userid
	 * @return list权限关系集合
	 */
	private boolean getUserCheckBeanListByUsercheckorg(String userid,
			List<UserCheckBean> list) {
		// Reads every column of each backup row into a bean regardless of its table; the stored
		// tab_name alone decides later where saveUserCheckBean puts it back. Beans are appended to
		// the caller's list. Returns true for zero rows and false after a printed SQLException.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select * from td_sm_usercheckorg where user_id=?";
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userid);
			preDBUtil.executePrepared();
			if (null != preDBUtil) {
				for (int i = 0; i < preDBUtil.size(); i++) {
					UserCheckBean userCheckBean = new UserCheckBean();
					userCheckBean.setUser_id(userid);
					userCheckBean.setTab_name(preDBUtil
							.getString(i, "tab_name"));
					userCheckBean.setOp_id(preDBUtil.getString(i, "op_id"));
					userCheckBean.setRes_id(preDBUtil.getString(i, "res_id"));
					userCheckBean.setRole_id(preDBUtil.getString(i, "role_id"));
					userCheckBean.setRestype_id(preDBUtil.getString(i,
							"restype_id"));
					userCheckBean.setAuto(preDBUtil.getString(i, "auto"));
					userCheckBean.setRes_name(preDBUtil.getString(i, "res_name"));
					userCheckBean.setTypes(preDBUtil.getString(i, "types"));
					userCheckBean.setAuthorization_type(preDBUtil.getString(i,
							"authorization_type"));
					userCheckBean.setUse_count(preDBUtil.getString(i,
							"use_count"));
					userCheckBean.setAuthorization_stime(preDBUtil.getDate(i,
							"authorization_stime"));
					userCheckBean.setAuthorization_etime(preDBUtil.getDate(i,
							"authorization_etime"));
					userCheckBean.setUse_counted(preDBUtil.getString(i,
							"use_counted"));
					userCheckBean.setRole_id(preDBUtil.getString(i, "role_id"));
					userCheckBean.setResop_origin_userid(preDBUtil.getString(i,
							"resop_origin_userid"));
					userCheckBean.setGroup_id(preDBUtil
							.getString(i, "group_id"));
					userCheckBean.setJob_id(preDBUtil.getString(i, "job_id"));
					userCheckBean.setOrg_id(preDBUtil.getString(i, "org_id"));
					userCheckBean.setSame_job_user_sn(preDBUtil.getString(i,
							"same_job_user_sn"));
					userCheckBean.setJob_sn(preDBUtil.getString(i, "job_sn"));
					userCheckBean.setJob_starttime(preDBUtil.getDate(i,
							"job_starttime"));
					userCheckBean.setJob_fettle(preDBUtil
							.getString(i, "job_fettle"));
					userCheckBean.setOrg_id(preDBUtil.getString(i, "org_id"));
					list.add(userCheckBean);
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 恢复用户权限
	 * 
	 * @param list
	 *            用户权限 集合
	 * @return 成功或失败
	 */
	private boolean saveUserCheckBean(List list) {
		// Re-inserts backed-up relations table by table. A bean is restored only when its key
		// columns are all non-blank and no equal row exists. For every table except
		// td_sm_roleresop, the referenced role, group, job or organization must also still exist.
		// For example, a td_sm_usergroup bean for group g1 is inserted only if that user-group
		// pair is absent and td_sm_group still has g1; otherwise it is dropped silently. Checks
		// run at once, while inserts are only batched until after the loop, so two equal beans
		// both pass the count check and both get batched.
		if (null != list) {
			// Two utilities are kept apart so that the running existence queries do not disturb
			// the insert batch being built in insert_preDBUtil.
			PreparedDBUtil select_preDBUtil = new PreparedDBUtil();
			PreparedDBUtil insert_preDBUtil = new PreparedDBUtil();

			// td_sm_roleresop
			String selectsql_roleresop = "select count(*) from td_sm_roleresop where op_id=? and res_id=? and role_id=? and restype_id=? and types=?";
			String insertsql_roleresop = "insert into td_sm_roleresop(op_id,res_id,role_id,restype_id,auto,res_name,types,authorization_type,use_count,authorization_stime,authorization_etime,use_counted) values(?,?,?,?,?,?,?,?,?,?,?,?)";
			// td_sm_userrole
			String selectsql_userrole = "select count(*) from td_sm_userrole where user_id=? and role_id=?";
			String selectsql_userrole_role = "select count(*) from td_sm_role where role_id=?";
			String insertsql_userrole = "insert into td_sm_userrole(user_id,role_id,resop_origin_userid) values(?,?,?)";
			// td_sm_usergroup
			String selectsql_usergroup = "select count(*) from td_sm_usergroup where group_id=? and user_id=?";
			String selectsql_usergroup_group = "select count(*) from td_sm_group where group_id=?";
			String insertsql_usergroup = "insert into td_sm_usergroup(group_id,user_id) values(?,?)";
			// td_sm_userjoborg
			String selectsql_userjoborg = "select count(*) from td_sm_userjoborg where user_id=? and job_id=? and org_id=?";
			String selectsql_userjoborg_job = "select count(*) from td_sm_job where job_id=?";
			String insertsql_userjoborg = "insert into td_sm_userjoborg(user_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values(?,?,?,?,?,?,?)";
			// td_sm_orgmanager
			String selectsql_orgmanager = "select count(*) from td_sm_orgmanager where user_id=? and org_id=?";
			String selectsql_orgmanager_org = "select count(*) from td_sm_organization where org_id=?";
			String insertsql_orgmanager = "insert into td_sm_orgmanager(user_id,org_id) values(?,?)";

			TransactionManager tm = new TransactionManager();
			try {
				tm.begin();
				boolean bl = false;
				// These variables live outside the loop and keep their last value across beans; a
				// branch overwrites only the ones it uses.
				String tab_name = null;
				// td_sm_roleresop
				String op_id = null;
				String res_id = null;
				String role_id = null;
				String restype_id = null;
				String types = null;
				// td_sm_userrole
				String user_id = null;
				// td_sm_usergroup
				String group_id = null;
				// td_sm_userjoborg
				String job_id = null;
				String org_id = null;
				for (int i = 0; i < list.size(); i++) {
					UserCheckBean userCheckBean = (UserCheckBean) list.get(i);
					tab_name = userCheckBean.getTab_name();
					if ("td_sm_roleresop".equals(tab_name)) {
						op_id = userCheckBean.getOp_id();
						res_id = userCheckBean.getRes_id();
						role_id = userCheckBean.getRole_id();
						restype_id = userCheckBean.getRestype_id();
						types = userCheckBean.getTypes();
						// A direct permission row needs all five key columns non-blank; blank ones
						// skip the bean without an error.
						if (null != op_id && !op_id.trim().equals("")
								&& null != res_id && !res_id.trim().equals("")
								&& null != role_id && !role_id.trim().equals("")
								&& null != restype_id
								&& !restype_id.trim().equals("") && null != types
								&& !types.trim().equals("")) {
							select_preDBUtil
									.preparedSelect(selectsql_roleresop);
							select_preDBUtil.setString(1, op_id);
							select_preDBUtil.setString(2, res_id);
							select_preDBUtil.setString(3, role_id);
							select_preDBUtil.setString(4, restype_id);
							select_preDBUtil.setString(5, types);
							select_preDBUtil.executePrepared();
							// A count of zero means no equal permission row exists yet. No table
							// is consulted to check whether the referenced role, resource or
							// operation still exists.
							if (null != select_preDBUtil
									&& select_preDBUtil.getInt(0, 0) == 0) {
								insert_preDBUtil
										.preparedInsert(insertsql_roleresop);
								insert_preDBUtil.setString(1, op_id);
								insert_preDBUtil.setString(2, res_id);
								insert_preDBUtil.setString(3, role_id);
								insert_preDBUtil.setString(4, restype_id);
								insert_preDBUtil.setString(5,
										userCheckBean.getAuto());
								insert_preDBUtil.setString(6,
										userCheckBean.getRes_name());
								insert_preDBUtil.setString(7, types);
								insert_preDBUtil.setString(8,
										userCheckBean.getAuthorization_type());
								insert_preDBUtil.setString(9,
										userCheckBean.getUse_count());
								insert_preDBUtil.setDate(10,
										userCheckBean.getAuthorization_stime());
								insert_preDBUtil.setDate(11,
										userCheckBean.getAuthorization_etime());
								insert_preDBUtil.setString(12,
										userCheckBean.getUse_counted());
								insert_preDBUtil.addPreparedBatch();
								bl = true;
							}
						}
					} else if ("td_sm_userrole".equals(tab_name)) {
						user_id = userCheckBean.getUser_id();
						role_id = userCheckBean.getRole_id();// 判断td_sm_role中是否存在
						if (null != user_id && !user_id.trim().equals("")
								&& null != role_id
								&& !role_id.trim().equals("")) {
							select_preDBUtil.preparedSelect(selectsql_userrole);
							select_preDBUtil.setString(1, user_id);
							select_preDBUtil.setString(2, role_id);
							select_preDBUtil.executePrepared();
							if (null != select_preDBUtil
									&& select_preDBUtil.getInt(0, 0) == 0) {
								// The duplicate check comes first; only a missing pair leads on to
								// the check that the role still exists in td_sm_role.
								select_preDBUtil
										.preparedSelect(selectsql_userrole_role);
								select_preDBUtil.setString(1, role_id);
								select_preDBUtil.executePrepared();
								if (null != select_preDBUtil
										&& select_preDBUtil.getInt(0, 0) > 0) {
									insert_preDBUtil
											.preparedInsert(insertsql_userrole);
									insert_preDBUtil.setString(1, user_id);
									insert_preDBUtil.setString(2, role_id);
									insert_preDBUtil.setString(3,
											userCheckBean.getResop_origin_userid());
									insert_preDBUtil.addPreparedBatch();
									bl = true;
								}
							}
						}
					} else if ("td_sm_usergroup".equals(tab_name)) {
						group_id = userCheckBean.getGroup_id();// 需判断td_sm_group中是否存在
						user_id = userCheckBean.getUser_id();
						if (null != group_id && !group_id.trim().equals("")
								&& null != user_id
								&& !user_id.trim().equals("")) {
							select_preDBUtil.preparedSelect(selectsql_usergroup);
							select_preDBUtil.setString(1, group_id);
							select_preDBUtil.setString(2, user_id);
							select_preDBUtil.executePrepared();
							if (null != select_preDBUtil
									&& select_preDBUtil.getInt(0, 0) == 0) {
								select_preDBUtil
										.preparedSelect(selectsql_usergroup_group);
								select_preDBUtil.setString(1, group_id);
								select_preDBUtil.executePrepared();
								if (null != select_preDBUtil
										&& select_preDBUtil.getInt(0, 0) > 0) {
									insert_preDBUtil
											.preparedInsert(insertsql_usergroup);
									insert_preDBUtil.setString(1, group_id);
									insert_preDBUtil.setString(2, user_id);
									insert_preDBUtil.addPreparedBatch();
									bl = true;
								}
							}
						}
					} else if ("td_sm_userjoborg".equals(tab_name)) {
						user_id = userCheckBean.getUser_id();
						job_id = userCheckBean.getJob_id();// 需判断td_sm_job中是否存在
						org_id = userCheckBean.getOrg_id();
						if (null != user_id && !user_id.trim().equals("")
								&& null != job_id && !job_id.trim().equals("")
								&& null != org_id && !org_id.trim().equals("")) {
							select_preDBUtil
									.preparedSelect(selectsql_userjoborg);
							select_preDBUtil.setString(1, user_id);
							select_preDBUtil.setString(2, job_id);
							select_preDBUtil.setString(3, org_id);
							select_preDBUtil.executePrepared();
							if (null != select_preDBUtil
									&& select_preDBUtil.getInt(0, 0) == 0) {
								// The job must still exist in td_sm_job; the organization column
								// of the row is not checked against td_sm_organization here.
								select_preDBUtil
										.preparedSelect(selectsql_userjoborg_job);
								select_preDBUtil.setString(1, job_id);
								select_preDBUtil.executePrepared();
								if (null != select_preDBUtil
										&& select_preDBUtil.getInt(0, 0) > 0) {
									insert_preDBUtil
											.preparedInsert(insertsql_userjoborg);
									insert_preDBUtil.setString(1, user_id);
									insert_preDBUtil.setString(2, job_id);
									insert_preDBUtil.setString(3, org_id);
									insert_preDBUtil.setString(4,
											userCheckBean.getSame_job_user_sn());
									insert_preDBUtil.setString(5,
											userCheckBean.getJob_sn());
									insert_preDBUtil.setDate(6,
											userCheckBean.getJob_starttime());
									insert_preDBUtil.setString(7,
											userCheckBean.getJob_fettle());
									insert_preDBUtil.addPreparedBatch();
									bl = true;
								}
							}
						}
					} else if ("td_sm_orgmanager".equals(tab_name)) {
						user_id = userCheckBean.getUser_id();
						org_id = userCheckBean.getOrg_id();
						if (null != user_id && !user_id.trim().equals("")
								&& null != org_id && !org_id.trim().equals("")) {
							select_preDBUtil
									.preparedSelect(selectsql_orgmanager);
							select_preDBUtil.setString(1, user_id);
							select_preDBUtil.setString(2, org_id);
							select_preDBUtil.executePrepared();
							if (null != select_preDBUtil
									&& select_preDBUtil.getInt(0, 0) == 0) {
								// For manager rows the organization itself must still exist in
								// td_sm_organization.
								select_preDBUtil
										.preparedSelect(selectsql_orgmanager_org);
								select_preDBUtil.setString(1, org_id);
								select_preDBUtil.executePrepared();
								if (null != select_preDBUtil
										&& select_preDBUtil.getInt(0, 0) > 0) {
									insert_preDBUtil
											.preparedInsert(insertsql_orgmanager);
									insert_preDBUtil.setString(1, user_id);
									insert_preDBUtil.setString(2, org_id);
									insert_preDBUtil.addPreparedBatch();
									bl = true;
								}
							}
						}
					}
				}
				// Nothing is executed when no bean survived the checks, but the event and commit
				// below still run and the method returns true.
				if (bl) {
					insert_preDBUtil.executePreparedBatch();
				}
				// user_id holds the value left by the last non-roleresop bean the loop processed,
				// or null if the list had none.
				Event event = new EventImpl(user_id,
						ACLEventType.USER_ROLE_INFO_CHANGE);
				super.change(event);
				tm.commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					tm.rollback();
				} catch (RollbackException e1) {
					e1.printStackTrace();
				}
			} finally {
				// Only the insert utility is reset here.
				insert_preDBUtil.resetPrepare();
			}
		}
		return false;
	}

	/**
	 * 通过机构ID，从td_sm_userchangeorg_data表获取部分变动数据
	 * 
	 * @param orgId
	 * @return userID集合
	 */
	public List<String> getPartUserListByOrgID(String orgId) {
		// Change type "0" selects the partial changes.
		return getChangeUserListByOrgID(orgId, "0");
	}

	/**
	 * 通过机构ID，从td_sm_userchangeorg_data表获取二级变动数据
	 * 
	 * @param orgId
	 * @return userID集合
	 */
	public List<String> getSecondUserListByOrgID(String orgId) {
		// Change type "1" selects the second-level changes.
		return getChangeUserListByOrgID(orgId, "1");
	}

	/**
	 * 通过机构ID和变动类型，从td_sm_userchangeorg_data表获取变动数据
	 * 
	 * @param orgId
	 * @param change_type
	 *            变动类型
	 * @return userID集合
	 */
	private List<String> getChangeUserListByOrgID(String orgId,
			String change_type) {
		// An empty list is returned for a blank organization id or change type and when any
		// exception is thrown. Otherwise there is one user id per matching row, with duplicates
		// kept in row order.
		List<String> list = new ArrayList<String>();
		if (null != orgId && !orgId.trim().equals("") && null != change_type
				&& !change_type.trim().equals("")) {
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			String sql = "select * from td_sm_userchangeorg_data where org_id=? and change_type=?";
			try {
				preDBUtil.preparedSelect(sql);
				preDBUtil.setString(1, orgId);
				preDBUtil.setString(2, change_type);
				preDBUtil.executePrepared();
				if (null != preDBUtil && preDBUtil.size() > 0) {
					for (int i = 0; i < preDBUtil.size(); i++) {
						list.add(preDBUtil.getString(i, "user_id"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
