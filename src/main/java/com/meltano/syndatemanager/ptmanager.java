package com.meltano.syndatemanager;

import com.meltano.epp.util.orgusertb.PtManager;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.SQLExecutor;

import java.sql.SQLException;
import java.util.List;

/**
 * The platform side of the RTX sync (syndatemanager): organisations by id in td_sm_organization, users through
 * the platform's user manager.
 */
public class ptmanager {
	private final PtManager ptManager = new PtManager();

	/** Adds the organisation's parent ids to list, up to and with the top's parent "0"; false for an unknown org. */
	public boolean AllPdeptId(String orgId, List list) {
		String parentId = value("select parent_id from td_sm_organization where org_id = ?", orgId);
		if (parentId == null)
			return false;
		list.add(parentId);
		return parentId.trim().equals("0") || list.size() > 50 || AllPdeptId(parentId, list);
	}

	/** Stores a new user with the organisation as main organisation and the job there. */
	public void creatorUser(User user, String orgId, String jobId) throws ManagerException {
		new UserManagerImpl().creatorUser(user, orgId, jobId);
	}

	/** The user's main organisation id, or "". */
	public String getDeptId(String userName) {
		return ptManager.getDeptId(userName);
	}

	/** The largest numeric organisation id. */
	public String getMaxId() {
		return value("select nvl(max(to_number(org_id)), 0) from td_sm_organization where regexp_like(org_id, '^[0-9]+$')");
	}

	/** The user with this login name, or null. */
	public User getUser(String userName) {
		return ptManager.getUser(userName);
	}

	/** Stores the organisation with its id, name, description and parent. */
	public boolean insertDept(Organization org) {
		String layer = value("select nvl(max(layer), '0') from td_sm_organization where org_id = ?", org.getParentId());
		return update("insert into td_sm_organization (org_id, org_sn, org_name, parent_id, layer, orgdesc, remark5)"
				+ " values (?, ?, ?, ?, ?, ?, ?)", org.getOrgId(), org.getOrgId(), org.getOrgName(), org.getParentId(),
				String.valueOf(Integer.parseInt(layer == null ? "0" : layer) + 1), org.getOrgdesc(), org.getOrgName());
	}

	/** Whether the organisation exists. */
	public boolean isDeptExit(String orgId) {
		return value("select org_id from td_sm_organization where org_id = ?", orgId) != null;
	}

	/** Writes the organisation's name and description. */
	public boolean updateDept(Organization org) {
		return update("update td_sm_organization set org_name = ?, orgdesc = ?, remark5 = ? where org_id = ?",
				org.getOrgName(), org.getOrgdesc(), org.getOrgName(), org.getOrgId());
	}

	private static String value(String sql, String... params) {
		try {
			return SQLExecutor.queryField(sql, (Object[]) params);
		} catch (SQLException e) {
			throw new IllegalStateException("query failed: " + sql, e);
		}
	}

	private static boolean update(String sql, String... params) {
		try {
			SQLExecutor.update(sql, (Object[]) params);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
}
