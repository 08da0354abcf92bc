/*
 * Answers role lookups from RoleCacheManager's in-memory copy, so a role changed in td_sm_role
 * shows here only after that cache is reset.
 */
package com.meltano.sysmgrcore.manager.db;

import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.RoleManager;

/**
 * Roles in td_sm_role, read through RoleCacheManager.
 */
public class RoleManagerImpl implements RoleManager {
    public Role getRoleById(String roleId) throws ManagerException {
        return RoleCacheManager.getInstance().getRole(roleId);
    }
}
