package com.meltano.epp.applymanager.dbmanager;

import com.meltano.config.ConfigManager;
import com.meltano.epp.applymanager.vo.Apply;
import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.datasourcemanage.Poolman;
import com.meltano.epp.util.EgpManager;
import com.meltano.epp.util.ExecuteSql;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.poolman.management.BaseTableManager;
import com.frameworkset.util.ListInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.frameworkset.spi.BaseSPIManager;

/**
 * The sub-applications registered in tb_application_info (portal database), their databases, and the
 * portal's users and organisations that are copied into them.
 */
public class ApplyManager {
	private static Logger logger = Logger.getLogger(ApplyManager.class);

	private static final String COLUMNS = "app_id, app_name, dbname, dbuser, dbpwd, deftablespace, temptablespace, workfoledr, accpath, remark, enablestatus";

	/**
	 * 取得子系统对应的数据源名称
	 * 
	 * @param app_id 子系统ID, 为空时取门户 module
	 * @return 数据源名称, 子系统未登记时为 ""
	 */
	public String getdbnameByApplyId(String app_id) {
		if (null == app_id || app_id.trim().equals(""))
			app_id = "module";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select dbname from tb_application_info where app_id=?");
			db.setString(1, app_id);
			db.executePrepared();
			if (db.size() > 0 && db.getString(0, "dbname") != null)
				return db.getString(0, "dbname");
		} catch (SQLException e) {
			logger.error("getdbnameByApplyId " + app_id, e);
		}
		return "";
	}

	/**
	 * Registers an application: its row, its menu file module-<app_id>.xml and its folder under approot. With
	 * buildDB its database is built first: the user script on the portal pool creates the application's
	 * database user, a pool named after that user is added (poolman.xml), and the component scripts create
	 * its tables through that pool. The message tells what happened.
	 */
	public boolean addApply(Apply apply, boolean buildDB, StringBuffer message) throws ManagerException {
		if (buildDB && !buildAppDB(apply, message))
			return false;
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedInsert(EgpManager.getEgpDBName(), "insert into tb_application_info (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?)");
			db.setString(1, apply.getApp_id());
			db.setString(2, apply.getApp_name());
			db.setString(3, apply.getDbname());
			db.setString(4, apply.getDbuser());
			db.setString(5, apply.getDbpwd());
			db.setString(6, apply.getDeftablespace());
			db.setString(7, apply.getTemptablespace());
			db.setString(8, apply.getWorkfoledr());
			db.setString(9, apply.getAccpath());
			db.setString(10, apply.getRemark());
			db.setInt(11, apply.getEnablestatus());
			db.executePrepared();
			writeMenuFile(apply);
			new File(ConfigManager.getInstance().getConfigValue("approot") + apply.getWorkfoledr()).mkdirs();
		} catch (Exception e) {
			logger.error("addApply " + apply.getApp_id(), e);
			message.append("应用登记失败：").append(e.getMessage());
			return false;
		}
		message.append("应用[").append(apply.getApp_id()).append("]注册成功，数据源 ").append(apply.getDbname());
		return true;
	}

	/** The application's menu file, naming the application in its sysmenu and description. */
	private void writeMenuFile(Apply apply) throws Exception {
		File file = new File(BaseSPIManager.getProperty("menu.folder") + "module-" + apply.getApp_id() + ".xml");
		if (file.exists())
			return;
		String name = apply.getApp_name().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<framework>\n  <system>\n    <subsystem id=\"" + apply.getApp_id()
					+ "\" name=\"" + name + "\" module=\"module-" + apply.getApp_id() + ".xml\" baseuri=\"/\"/>\n  </system>\n  <sysmenu id=\""
					+ apply.getApp_id() + "\" name=\"" + name + "\">\n    <description>" + name + "</description>\n  </sysmenu>\n</framework>\n");
		} finally {
			out.close();
		}
	}

	/**
	 * The user script (config sfs_CREATEUSER_FILENAME) runs on the portal pool, then the pool is added, then
	 * the component scripts (sfs_CREATECMS_FILENAME for the application "cms") run on it: the pool logs in
	 * as the user the first script creates, so it cannot start before (ExecuteSql.initAppDB runs both steps
	 * in one go). The pool's URL is the portal's: on the H2 stand-in, where a user has no schema of its own,
	 * it names the user's schema and, in place of the portal's INIT script, the one that sets NON_KEYWORDS.
	 */
	private boolean buildAppDB(Apply apply, StringBuffer message) {
		String folder = ConfigManager.getInstance().getConfigValue("approot") + "/WEB-INF/createapplysrcipt/";
		DatasourceManage datasourceManage = new DatasourceManage();
		Poolman portal = datasourceManage.getDatasource(EgpManager.getEgpDBName());
		Map replacers = new HashMap();
		replacers.put("&app_user", apply.getDbuser());
		replacers.put("&app_password", apply.getDbpwd());
		replacers.put("&app_deftablespace", apply.getDeftablespace());
		replacers.put("&app_temptablespace", apply.getTemptablespace());
		replacers.put("&app_id", apply.getApp_id());
		replacers.put("&egp_user", portal.getUsername());
		ExecuteSql executeSql = new ExecuteSql();
		for (String script : ConfigManager.getInstance().getConfigValue("sfs_CREATEUSER_FILENAME", "").split(",")) {
			if (!executeSql.executeSql(folder + script.trim(), replacers, true, EgpManager.getEgpDBName())) {
				message.append("创建应用数据库用户失败：").append(script);
				return false;
			}
		}
		if (!datasourceManage.isDatasourceByDbName(apply.getDbname())) {
			Poolman pool = new Poolman();
			pool.setDbname(apply.getDbname());
			pool.setDriver(portal.getDriver());
			String url = portal.getUrl();
			if (url.startsWith("jdbc:h2:"))
				url = (url.indexOf(";INIT=") < 0 ? url : url.substring(0, url.indexOf(";INIT="))) + ";SCHEMA=" + apply.getDbuser().toUpperCase()
						+ ";INIT=RUNSCRIPT FROM 'classpath:nonkeywords.sql'";
			pool.setUrl(url);
			pool.setUsername(apply.getDbuser());
			pool.setPassword(apply.getDbpwd());
			if (!datasourceManage.addDatasource(pool)) {
				message.append("应用数据源创建失败：").append(apply.getDbname());
				return false;
			}
		}
		String key = "cms".equals(apply.getApp_id()) ? "sfs_CREATECMS_FILENAME" : "sfs_CREATECOMPONENTS_FILENAME";
		for (String script : ConfigManager.getInstance().getConfigValue(key, "").split(",")) {
			if (!executeSql.executeSql(folder + script.trim(), replacers, true, apply.getDbname())) {
				message.append("应用数据库初始化失败：").append(script);
				return false;
			}
		}
		try {
			// The pool started before its tables: its key table (TABLEINFO) is read now, for the keys drawn on it.
			BaseTableManager.initTableInfo(apply.getDbname());
		} catch (Exception e) {
			logger.error("initTableInfo " + apply.getDbname(), e);
		}
		return true;
	}

	public void updateApply(Apply apply) throws ManagerException {
		update("update tb_application_info set app_name=?, remark=? where app_id=?", apply.getApp_name(), apply.getRemark(), apply.getApp_id());
	}

	public void updateApplyStatus(Apply apply) throws ManagerException {
		update("update tb_application_info set enablestatus=? where app_id=?", String.valueOf(apply.getEnablestatus()), apply.getApp_id());
	}

	/** The look of an application: logo, background, style, message list, whether the message centre shows, resources. */
	public void updateApplyLogo(String logo, String background, String cssstyle, String messlist, int isshow, String resId,
			String app_id) throws ManagerException {
		update("update tb_application_info set logopic=?, bgpic=?, cssstyle=?, functionlist=?, ismsgcenter=?, reslist=? where app_id=?",
				logo, background, cssstyle, messlist, String.valueOf(isshow), resId, app_id);
	}

	private void update(String sql, String... params) throws ManagerException {
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(EgpManager.getEgpDBName(), sql);
			for (int i = 0; i < params.length; i++)
				db.setString(i + 1, params[i]);
			db.executePrepared();
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}

	private static Apply toApply(DBUtil db, int row) throws SQLException {
		Apply apply = new Apply(db.getString(row, "app_id"), db.getString(row, "app_name"), db.getString(row, "dbname"),
				db.getString(row, "dbuser"), db.getString(row, "dbpwd"), db.getString(row, "deftablespace"),
				db.getString(row, "temptablespace"), db.getString(row, "workfoledr"), db.getString(row, "accpath"),
				db.getString(row, "remark"), db.getInt(row, "enablestatus"));
		apply.setBgpic(db.getString(row, "bgpic"));
		apply.setLogopic(db.getString(row, "logopic"));
		apply.setFunctionlist(db.getString(row, "functionlist"));
		apply.setIsmsgcenter(db.getInt(row, "ismsgcenter"));
		apply.setReslist(db.getString(row, "reslist"));
		apply.setCssstyle(db.getString(row, "cssstyle"));
		return apply;
	}

	private static List<Apply> toApplyList(DBUtil db) throws SQLException {
		List<Apply> list = new ArrayList<Apply>();
		for (int i = 0; i < db.size(); i++)
			list.add(toApply(db, i));
		return list;
	}

	/** Every registered application, the portal's own ("module") included. */
	public List getApplyList() throws ManagerException {
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getEgpDBName(), "select * from tb_application_info order by app_id");
			return toApplyList(db);
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}

	/** The application of the given id, as a list of none or one. */
	public List getApplyList(Apply apply) throws ManagerException {
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select * from tb_application_info where app_id=?");
			db.setString(1, apply.getApp_id());
			db.executePrepared();
			return toApplyList(db);
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}

	public ListInfo getApplyList(String sql) throws ManagerException {
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getEgpDBName(), sql);
			ListInfo listInfo = new ListInfo();
			listInfo.setDatas(toApplyList(db));
			listInfo.setTotalSize(db.size());
			return listInfo;
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}

	public ListInfo getApplyList(String sql, long offset, int pagesize) throws ManagerException {
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(EgpManager.getEgpDBName(), sql, offset, pagesize);
			ListInfo listInfo = new ListInfo();
			listInfo.setDatas(toApplyList(db));
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}

	/** The application of the apply's id; one with no fields set when there is none. */
	public Apply getApply(Apply apply) throws ManagerException {
		List list = getApplyList(apply);
		return list.isEmpty() ? new Apply() : (Apply) list.get(0);
	}

	/** The application's name, "" when it is not registered. */
	public String getApplyName(String app_id) throws ManagerException {
		String name = getApply(new Apply(app_id)).getApp_name();
		return name == null ? "" : name;
	}

	public boolean isApplyExist(String app_id) throws ManagerException {
		return !getApplyList(new Apply(app_id)).isEmpty();
	}

	/** The administrators (role '1') of an application's database but user '1', as "user:<org>/<user>;…" (their own organisation). */
	public String getApplyManagerStr(String dbname) {
		StringBuffer result = new StringBuffer();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(dbname, "select ur.user_id, ou.org_id from td_sm_userrole ur, td_sm_orguser ou where ur.role_id='1'"
					+ " and ur.user_id<>1 and ou.user_id=ur.user_id order by ur.user_id");
			for (int i = 0; i < db.size(); i++)
				result.append("user:").append(db.getString(i, "org_id")).append("/").append(db.getString(i, "user_id")).append(";");
		} catch (SQLException e) {
			logger.error("getApplyManagerStr " + dbname, e);
		}
		return result.toString();
	}

	/** The user's order number among the staff of the organisation in the portal; "1" when none is kept. */
	public String getUserSn(String userId, String orgId) {
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select same_job_user_sn from td_sm_userjoborg where user_id=? and org_id=?");
			db.setString(1, userId);
			db.setString(2, orgId);
			db.executePrepared();
			if (db.size() > 0 && db.getString(0, "same_job_user_sn") != null)
				return db.getString(0, "same_job_user_sn");
		} catch (SQLException e) {
			logger.error("getUserSn " + userId, e);
		}
		return "1";
	}

	/** The tablespaces of the portal's database that a new application's user may get. */
	public List getDeftablespace() {
		return tablespaces("PERMANENT");
	}

	public List getTemptablespace() {
		return tablespaces("TEMPORARY");
	}

	private List tablespaces(String contents) {
		List list = new ArrayList();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select tablespace_name from user_tablespaces where contents=? order by tablespace_name");
			db.setString(1, contents);
			db.executePrepared();
			for (int i = 0; i < db.size(); i++)
				list.add(db.getString(i, "tablespace_name"));
		} catch (SQLException e) {
			logger.error("tablespaces " + contents, e);
		}
		return list;
	}

	/** Copies a portal organisation into the application's database. */
	public void eppOrgToapp(Organization org, String dbname) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert(dbname, "insert into td_sm_organization (org_id, org_sn, org_name, parent_id, path, layer, children, code, jp, qp,"
				+ " creator, orgnumber, orgdesc, remark1, remark2, remark3, remark4, remark5, chargeorgid, ispartybussiness, satrapjobid,"
				+ " org_level, org_xzqm, isdirectlyparty, isforeignparty, isjichaparty, isdirectguanhu)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		String[] values = {org.getOrgId(), org.getOrgSn(), org.getOrgName(), org.getParentId(), org.getPath(), org.getLayer(),
				org.getChildren(), org.getCode(), org.getJp(), org.getQp(), org.getCreator(), org.getOrgnumber(), org.getOrgdesc(),
				org.getRemark1(), org.getRemark2(), org.getRemark3(), org.getRemark4(), org.getRemark5(), org.getChargeOrgId(),
				org.getIspartybussiness(), org.getSatrapJobId(), org.getOrg_level(), org.getOrg_xzqm(), org.getIsdirectlyparty(),
				org.getIsforeignparty(), org.getIsjichaparty(), org.getIsdirectguanhu()};
		for (int i = 0; i < values.length; i++)
			db.setString(i + 1, values[i]);
		db.executePrepared();
	}

	/** Copies a portal user (with the id, the encoded password and the dates) into the application's database. */
	public void eppUserToapp(User user, String dbname) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert(dbname, "insert into td_sm_user (user_id, user_sn, user_name, user_password, user_realname, user_pinyin, user_sex,"
				+ " user_hometel, user_worktel, user_worknumber, user_mobiletel1, user_mobiletel2, user_fax, user_oicq, user_birthday,"
				+ " user_email, user_address, user_postalcode, user_idcard, user_isvalid, user_regdate, user_logincount, user_type,"
				+ " remark1, remark2, remark3, remark4, remark5, past_time, dredge_time, worklength, politics)"
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		Object[] values = {user.getUserId(), user.getUserSn(), user.getUserName(), user.getUserPassword(), user.getUserRealname(),
				user.getUserPinyin(), user.getUserSex(), user.getUserHometel(), user.getUserWorktel(), user.getUserWorknumber(),
				user.getUserMobiletel1(), user.getUserMobiletel2(), user.getUserFax(), user.getUserOicq(), user.getUserBirthday(),
				user.getUserEmail(), user.getUserAddress(), user.getUserPostalcode(), user.getUserIdcard(), user.getUserIsvalid(),
				user.getUserRegdate(), user.getUserLogincount(), user.getUserType(), user.getRemark1(), user.getRemark2(),
				user.getRemark3(), user.getRemark4(), user.getRemark5(), user.getPast_Time(), user.getDredgeTime(),
				user.getWorklength(), user.getPolitics()};
		for (int i = 0; i < values.length; i++)
			db.setObject(i + 1, values[i]);
		db.executePrepared();
	}

	/**
	 * Gives the user in the application's database the system organisation he has in the portal, when that
	 * organisation is in the application.
	 */
	public void synUserOrgToApp(String userId, String dbname) throws SQLException {
		PreparedDBUtil portal = new PreparedDBUtil();
		portal.preparedSelect(EgpManager.getEgpDBName(), "select org_id from td_sm_orguser where user_id=?");
		portal.setString(1, userId);
		portal.executePrepared();
		if (portal.size() == 0 || !OrgUserManager.orgBelongsToApp(portal.getString(0, "org_id"), dbname))
			return;
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedDelete(dbname, "delete from td_sm_orguser where user_id=?");
		db.setString(1, userId);
		db.addPreparedBatch();
		db.preparedInsert(dbname, "insert into td_sm_orguser (user_id, org_id) values (?,?)");
		db.setString(1, userId);
		db.setString(2, portal.getString(0, "org_id"));
		db.addPreparedBatch();
		db.executePreparedBatch();
	}

	/** Whether the portal has a user of this login name. */
	public boolean isUserExist(String userName) {
		try {
			return getEgpUserByUsername(userName) != null;
		} catch (ManagerException e) {
			logger.error("isUserExist " + userName, e);
			return false;
		}
	}

	/** The portal's user of this login name, or null. */
	public User getEgpUserByUsername(String userName) throws ManagerException {
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select * from td_sm_user where user_name=?");
			db.setString(1, userName);
			db.executePrepared();
			return db.size() == 0 ? null : UserManagerImpl.toUser(db, 0);
		} catch (Exception e) {
			throw new ManagerException(e.getMessage());
		}
	}

	/** Stores the user's new (plain) password, encoded as the portal keeps passwords. */
	public void updateEgpUserPassword(User user) throws ManagerException {
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(EgpManager.getEgpDBName(), "update td_sm_user set user_password=? where user_id=?");
			db.setString(1, EncrpyPwd.encodePassword(user.getUserPassword()));
			db.setInt(2, user.getUserId().intValue());
			db.executePrepared();
		} catch (SQLException e) {
			throw new ManagerException(e.getMessage());
		}
	}
}
