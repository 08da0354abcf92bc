package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.exception.ManagerException;

/**
 * Roles (td_sm_role).
 */
public interface RoleManager {
    /** The role, or null. */
    Role getRoleById(String roleId) throws ManagerException;
}
