package com.meltano.epp.applymanager.dbmanager;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The organisations and users of an application's database (its pool dbname): what it holds, and the
 * links of users to organisations (td_sm_userjoborg) and to their system organisation (td_sm_orguser).
 */
public class OrgUserManager {
	private static Logger logger = Logger.getLogger(OrgUserManager.class);

	private static PreparedDBUtil select(String dbname, String sql, String... params) throws Exception {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(dbname, sql);
		for (int i = 0; i < params.length; i++)
			db.setString(i + 1, params[i]);
		db.executePrepared();
		return db;
	}

	private static List<String> column(String dbname, String sql, String column) {
		List<String> list = new ArrayList<String>();
		try {
			PreparedDBUtil db = select(dbname, sql);
			for (int i = 0; i < db.size(); i++)
				list.add(db.getString(i, column));
		} catch (Exception e) {
			logger.error(sql + " on " + dbname, e);
		}
		return list;
	}

	private static boolean exists(String dbname, String sql, String... params) {
		try {
			return select(dbname, sql, params).size() > 0;
		} catch (Exception e) {
			logger.error(sql + " on " + dbname, e);
			return false;
		}
	}

	public static List<String> getAppOrgIdList(String dbname) {
		return column(dbname, "select org_id from td_sm_organization", "org_id");
	}

	public static List<String> getAppUserIdList(String dbname) {
		return column(dbname, "select user_id from td_sm_user", "user_id");
	}

	/** Each user's organisations (td_sm_userjoborg): user id to a list of organisation ids that the caller may change. */
	public static Map<String, List> getAppOrgUserByUserjoborgToMap(String dbname) {
		Map<String, List> map = new HashMap<String, List>();
		try {
			PreparedDBUtil db = select(dbname, "select user_id, org_id from td_sm_userjoborg");
			for (int i = 0; i < db.size(); i++) {
				List orgs = map.get(db.getString(i, "user_id"));
				if (orgs == null)
					map.put(db.getString(i, "user_id"), orgs = new ArrayList());
				orgs.add(db.getString(i, "org_id"));
			}
		} catch (Exception e) {
			logger.error("getAppOrgUserByUserjoborgToMap " + dbname, e);
		}
		return map;
	}

	/** Each user's system organisation (td_sm_orguser): user id to organisation id. */
	public static Map<String, String> getAppOrgUserMap(String dbname) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			PreparedDBUtil db = select(dbname, "select user_id, org_id from td_sm_orguser");
			for (int i = 0; i < db.size(); i++)
				map.put(db.getString(i, "user_id"), db.getString(i, "org_id"));
		} catch (Exception e) {
			logger.error("getAppOrgUserMap " + dbname, e);
		}
		return map;
	}

	/** The organisations directly under orgId ("0" for the top ones), in org_sn order. */
	public static List<Organization> getSubOrgList(String orgId, String dbname) {
		List<Organization> list = new ArrayList<Organization>();
		try {
			PreparedDBUtil db = select(dbname, "select * from td_sm_organization where parent_id=? order by org_sn, org_id", orgId);
			for (int i = 0; i < db.size(); i++)
				list.add(OrgManagerImpl.toOrganization(db, i));
		} catch (Exception e) {
			logger.error("getSubOrgList " + orgId, e);
		}
		return list;
	}

	/** The users linked to the organisation (td_sm_userjoborg), in their order there. */
	public static List<User> getUerList(String orgId, String dbname) {
		List<User> list = new ArrayList<User>();
		try {
			PreparedDBUtil db = select(dbname, "select u.* from td_sm_user u, td_sm_userjoborg j where j.user_id=u.user_id and j.org_id=?"
					+ " order by j.same_job_user_sn, u.user_id", orgId);
			for (int i = 0; i < db.size(); i++)
				list.add(UserManagerImpl.toUser(db, i));
		} catch (Exception e) {
			logger.error("getUerList " + orgId, e);
		}
		return list;
	}

	public static boolean isContainSubOrg(String orgId, String dbname) {
		return exists(dbname, "select 1 from td_sm_organization where parent_id=?", orgId);
	}

	public static boolean isContainUser(Organization org, String dbname) {
		return exists(dbname, "select 1 from td_sm_userjoborg where org_id=?", org.getOrgId());
	}

	public static boolean orgBelongsToApp(String orgId, String dbname) {
		return exists(dbname, "select 1 from td_sm_organization where org_id=?", orgId);
	}

	public static boolean userBelongsToApp(String userId, String dbname) {
		return exists(dbname, "select 1 from td_sm_user where user_id=?", userId);
	}

	/** Whether the user holds the administrator role ('1') in the application's database. */
	public static boolean userIsAppAdmin(String userId, String dbname) {
		return exists(dbname, "select 1 from td_sm_userrole where user_id=? and role_id='1'", userId);
	}

	/** Whether the application's database links the user to this organisation. */
	public static Boolean userBelongsToAppByOrg(String userId, String orgId, String dbname) {
		return Boolean.valueOf(exists(dbname, "select 1 from td_sm_userjoborg where user_id=? and org_id=?", userId, orgId));
	}
}
