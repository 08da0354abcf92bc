/*
 * Shows that ResetCache.reset drops two in-memory caches. The organisation cache is loaded first,
 * and a row is then inserted straight into td_sm_organization, past the managers. A permission
 * entry is also put into AppSecurityCollaborator's map. Before the reset the new organisation is
 * invisible; after it, the organisation is found and the permission map is empty.
 */
package com.meltano.epp.util;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.security.authorization.impl.AppSecurityCollaborator;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;

import org.junit.Test;

public class ResetCacheTest {
    /** Changes written past the managers show once the caches are reset. */
    @Test
    public void resetRereadsOrganisationsAndForgetsPermissions() throws Exception {
        // Loads the organisation cache before the insert, so the insert is something the cache has
        // not read.
        OrgCacheManager.getInstance().getOrganization("1");
        String org = key();
        run("insert into td_sm_organization (org_id, org_name, parent_id) values (?, ?, '1')", org, "机构" + org);
        AppSecurityCollaborator.getInstance().getPermissions().put("7|menu|x|visible", true);
        // Still null: a lookup miss does not make the cache reread the table, so only the reset
        // can make the row visible.
        assertNull(OrgCacheManager.getInstance().getOrganization(org));
        new ResetCache().reset();
        assertNotNull(OrgCacheManager.getInstance().getOrganization(org));
        assertTrue(AppSecurityCollaborator.getInstance().getPermissions().isEmpty());
    }
}
