package com.meltano.sysmgrcore.manager.db;

import com.meltano.sysmgrcore.manager.OrgAdministrator;

/**
 * Organisation managers, read through OrgAdminCache.
 */
public class OrgAdministratorImpl implements OrgAdministrator {
    public boolean isOrgManager(String userId) {
        return !OrgAdminCache.getOrgAdminCache().getManagedOrgs(userId).isEmpty();
    }

    /** Whether the user manages the organisation; an empty orgId asks about any organisation. */
    public boolean isOrgAdmin(String userId, String orgId) {
        return orgId == null || orgId.equals("") ? isOrgManager(userId)
                : OrgAdminCache.getOrgAdminCache().getManagedOrgs(userId).contains(orgId);
    }
}
