package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.Permission;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;
import java.util.Map;

/**
 * Grants of operations on resources (td_sm_roleresop).
 */
public interface ResManager {
    /**
     * The grants that the conditions select: "typs" "user" with "id" a user (granted to the user or to the
     * user's roles) or "role" with "id" a role; optional "orgId", "restypeId" and "resId".
     */
    List<Permission> getResList(Map<String, String> conditions) throws ManagerException;
}
