package com.meltano.sysmgrcore.manager;

/**
 * Organisation managers (td_sm_orgmanager).
 */
public interface OrgAdministrator {
    /** Whether the user manages some organisation. */
    boolean isOrgManager(String userId);
}
