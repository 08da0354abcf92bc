package com.meltano.epp.ouexcelmanager.manager;

import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.PreparedDBUtil;

import jxl.Cell;

/**
 * The portal's organisations and users as the Excel import reads and writes them: organisations are found by
 * name, users by login name. Passwords come plain from the sheet and are stored encoded.
 */
public class DBManager {

	private static PreparedDBUtil select(String sql, String... params) throws Exception {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(sql);
		for (int i = 0; i < params.length; i++)
			db.setString(i + 1, params[i]);
		db.executePrepared();
		return db;
	}

	private static void execute(String sql, Object... params) throws Exception {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedUpdate(sql);
		for (int i = 0; i < params.length; i++)
			db.setObject(i + 1, params[i]);
		db.executePrepared();
	}

	/** The id of the organisation of that name, "0" when there is none. */
	public String getOrgIdByName(String orgName) throws Exception {
		PreparedDBUtil db = select("select org_id from td_sm_organization where org_name=? order by org_id", orgName == null ? "" : orgName.trim());
		return db.size() == 0 ? "0" : db.getString(0, "org_id");
	}

	/** The id of the user of that login name, 0 when there is none. */
	public int isUserExits(User user) throws Exception {
		PreparedDBUtil db = select("select user_id from td_sm_user where user_name=?", user.getUserName());
		return db.size() == 0 ? 0 : db.getInt(0, "user_id");
	}

	public boolean isOrgExits(Organization org) throws Exception {
		return !getOrgIdByName(org.getOrgName()).equals("0");
	}

	/**
	 * The organisation numbers of the sheet (from row 2 on) that an organisation of another name already has,
	 * each followed by ";"; "" when there are none.
	 */
	public String hasOrgNumExits(Cell[] names, Cell[] numbers) throws Exception {
		StringBuffer result = new StringBuffer();
		for (int i = 2; i < numbers.length; i++) {
			String number = numbers[i].getContents() == null ? "" : numbers[i].getContents().trim();
			String name = i < names.length && names[i].getContents() != null ? names[i].getContents().trim() : "";
			if (!number.equals("") && select("select 1 from td_sm_organization where orgnumber=? and org_name<>?", number, name).size() > 0)
				result.append(number).append(";");
		}
		return result.toString();
	}

	/** The level of the organisation of that name as the sheet writes it (省级 when it has none or is unknown). */
	public String getOrgLevelByName(String orgName) throws Exception {
		PreparedDBUtil db = select("select org_level from td_sm_organization where org_name=? order by org_id", orgName);
		String level = db.size() == 0 || db.getString(0, "org_level") == null ? "" : db.getString(0, "org_level").trim();
		if (level.equals("2"))
			return "市州级";
		if (level.equals("3"))
			return "县区级";
		if (level.equals("4"))
			return "科所级";
		if (level.equals("0"))
			return "内设科室";
		return "省级";
	}

	/** A new organisation, its id from the organisations' key sequence. */
	public void insertOrg(Organization org) throws Exception {
		String orgId = PreparedDBUtil.getNextStringPrimaryKey("td_sm_organization");
		execute("insert into td_sm_organization (org_id, org_sn, org_name, parent_id, jp, qp, creator, orgnumber, orgdesc, remark3, remark5,"
				+ " org_level, org_xzqm) values (?,?,?,?,?,?,?,?,?,?,?,?,?)", orgId, org.getOrgSn(), org.getOrgName(), org.getParentId(),
				org.getJp(), org.getQp(), org.getCreator(), org.getOrgnumber(), org.getOrgdesc(), org.getRemark3(), org.getRemark5(),
				org.getOrg_level(), org.getOrg_xzqm());
		org.setOrgId(orgId);
	}

	/** The sheet's values for the organisation of that name. */
	public void storeOrg(Organization org) throws Exception {
		execute("update td_sm_organization set org_sn=?, parent_id=?, jp=?, qp=?, orgnumber=?, orgdesc=?, remark3=?, remark5=?, org_level=?,"
				+ " org_xzqm=? where org_name=?", org.getOrgSn(), org.getParentId(), org.getJp(), org.getQp(), org.getOrgnumber(),
				org.getOrgdesc(), org.getRemark3(), org.getRemark5(), org.getOrg_level(), org.getOrg_xzqm(), org.getOrgName());
	}

	/** A new user, in the organisation (its system organisation, post '1') unless orgId is "0". */
	public void creatorUser(User user, String orgId) throws Exception {
		user.setUserPassword(EncrpyPwd.encodePassword(user.getUserPassword()));
		UserManagerImpl userManager = new UserManagerImpl();
		if (orgId == null || orgId.equals("0"))
			userManager.addUser(user);
		else
			userManager.creatorUser(user, orgId, "1");
	}

	/** The sheet's values for the user (a null password keeps the stored one); he is linked to the organisation (and it becomes his system organisation) unless orgId is "0". */
	public void updateUser(User user, String orgId) throws Exception {
		execute("update td_sm_user set user_sn=?, user_password=nvl(?, user_password), user_realname=?, user_pinyin=?, user_sex=?, user_hometel=?, user_worktel=?,"
				+ " user_mobiletel1=?, user_mobiletel2=?, user_fax=?, user_oicq=?, user_birthday=?, user_email=?, user_address=?,"
				+ " user_postalcode=?, user_idcard=?, user_isvalid=?, user_type=?, remark2=?, remark3=?, remark4=?, remark5=? where user_id=?",
				user.getUserSn(), user.getUserPassword() == null ? null : EncrpyPwd.encodePassword(user.getUserPassword()), user.getUserRealname(), user.getUserPinyin(),
				user.getUserSex(), user.getUserHometel(), user.getUserWorktel(), user.getUserMobiletel1(), user.getUserMobiletel2(),
				user.getUserFax(), user.getUserOicq(), user.getUserBirthday(), user.getUserEmail(), user.getUserAddress(),
				user.getUserPostalcode(), user.getUserIdcard(), user.getUserIsvalid(), user.getUserType(), user.getRemark2(),
				user.getRemark3(), user.getRemark4(), user.getRemark5(), user.getUserId());
		if (orgId == null || orgId.equals("0"))
			return;
		String userId = user.getUserId().toString();
		execute("delete from td_sm_orguser where user_id=?", userId);
		execute("insert into td_sm_orguser (user_id, org_id) values (?,?)", userId, orgId);
		if (select("select 1 from td_sm_userjoborg where user_id=? and org_id=?", userId, orgId).size() == 0)
			execute("insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn) values (?,'1',?,1)", userId, orgId);
	}
}
