/*
 * Clears the group, role, organisation and organisation-admin caches, then the permission and
 * authorisation caches held by the security collaborator.
 */
package com.meltano.epp.util;

import com.meltano.security.authorization.impl.AppSecurityCollaborator;
import com.meltano.sysmgrcore.manager.db.GroupCacheManager;
import com.meltano.sysmgrcore.manager.db.OrgAdminCache;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.meltano.sysmgrcore.manager.db.RoleCacheManager;

/**
 * 此类用于刷新用户组、角色、机构、机构管理员及权限缓存
 *
 */
public class ResetCache {

	public void reset() {
		// All the resets share one try, so an exception from one skips every later reset and is
		// only logged.
		try {
			GroupCacheManager.getInstance().reset();
			RoleCacheManager.getInstance().reset();
			OrgCacheManager.getInstance().reset();
			OrgAdminCache.getOrgAdminCache().reset();

			AppSecurityCollaborator appSecurityCollaborator = AppSecurityCollaborator
					.getInstance();
			appSecurityCollaborator.resetPermissionCache();
			appSecurityCollaborator.resetAuthCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
