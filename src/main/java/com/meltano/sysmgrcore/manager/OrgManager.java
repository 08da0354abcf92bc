package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;

/**
 * Organisations (td_sm_organization) and the users' main organisations (td_sm_orguser).
 */
public interface OrgManager {
    /** The organisation, or null. */
    Organization getOrgById(String orgId) throws ManagerException;

    /** The organisation with this name, or null. */
    Organization getOrgByName(String orgName) throws ManagerException;

    /** The organisations the user belongs to: the main one and those where the user has a job. */
    List getOrgList(User user) throws ManagerException;

    /** Makes the organisation the user's (only) main organisation. */
    void addMainOrgnazitionOfUser(String userId, String orgId) throws ManagerException;

    void deleteMainOrgnazitionOfUser(String userId) throws ManagerException;

    /** Removes the users' jobs in the organisation. */
    boolean deleteOrg_UserJob(String orgId, String[] userIds) throws ManagerException;
}
