package com.meltano.sysmgrcore.manager.db;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The organisation tree of td_sm_organization, read once and kept until reset(): organisations by id and the
 * children of each organisation ("0" is the parent of the top organisations).
 */
public class OrgCacheManager {
    private static final OrgCacheManager instance = new OrgCacheManager();
    private Map<String, Organization> organizations;
    private Map<String, List<Organization>> children;

    public static OrgCacheManager getInstance() {
        return instance;
    }

    private synchronized void load() throws ManagerException {
        if (organizations != null)
            return;
        Map<String, Organization> byId = new HashMap<String, Organization>();
        Map<String, List<Organization>> byParent = new HashMap<String, List<Organization>>();
        for (Organization org : OrgManagerImpl.organizations("select * from td_sm_organization order by org_sn, org_id")) {
            byId.put(org.getOrgId(), org);
            List<Organization> siblings = byParent.get(org.getParentId());
            if (siblings == null)
                byParent.put(org.getParentId(), siblings = new ArrayList<Organization>());
            siblings.add(org);
        }
        children = byParent;
        organizations = byId;
    }

    /** The organisation, or null. */
    public synchronized Organization getOrganization(String orgId) throws ManagerException {
        load();
        return organizations.get(orgId);
    }

    /** The organisations directly under the parent, in org_sn order ("0" for the top ones). */
    public synchronized List getSubOrganizations(String parentId) throws ManagerException {
        load();
        List<Organization> list = children.get(parentId);
        return list == null ? new ArrayList<Organization>() : new ArrayList<Organization>(list);
    }

    public synchronized boolean hasSubOrg(String orgId) throws ManagerException {
        return !getSubOrganizations(orgId).isEmpty();
    }

    /** Forgets the tree; the next call reads it again. */
    public synchronized void reset() {
        organizations = null;
        children = null;
    }

    /** After a change of an application's organisations: the portal keeps one tree, which is read again. */
    public void reset(String appId) {
        reset();
    }
}
