/*
 * Caches, for every user, the ids of the organisations td_sm_orgmanager records them as managing.
 * The table is read whole on the first lookup and then kept in memory. reset(), or any event the
 * instance listens for (a user deleted, a user's roles changed), drops the cache so the next
 * lookup reads again.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.security.event.ACLEventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.Listener;

/**
 * The organisations each user manages (td_sm_orgmanager), read once and kept until reset() or a change of
 * users or their roles.
 */
public class OrgAdminCache implements Listener {
    private static final OrgAdminCache instance = new OrgAdminCache();
    private Map<String, List<String>> managedOrgs;

    private OrgAdminCache() {
        // Registration happens once, when the single instance is built at class initialisation, so
        // the cache starts listening the first time the class is used.
        EventHandle.getInstance().addListener(this, Arrays.asList(ACLEventType.USER_INFO_DELETE,
                ACLEventType.USER_ROLE_INFO_CHANGE), Listener.LOCAL);
    }

    public static OrgAdminCache getOrgAdminCache() {
        return instance;
    }

    /** The ids of the organisations the user manages. */
    public synchronized List<String> getManagedOrgs(String userId) {
        if (managedOrgs == null) {
            Map<String, List<String>> loaded = new HashMap<String, List<String>>();
            try {
                PreparedDBUtil db = new PreparedDBUtil();
                db.executeSelect("select user_id, org_id from td_sm_orgmanager");
                for (int i = 0; i < db.size(); i++) {
                    List<String> orgs = loaded.get(db.getString(i, "user_id"));
                    if (orgs == null)
                        loaded.put(db.getString(i, "user_id"), orgs = new ArrayList<String>());
                    orgs.add(db.getString(i, "org_id"));
                }
            } catch (Exception e) {
                // Unchecked, because getManagedOrgs declares no exception; the map stays null, so
                // the next call reads the table again.
                throw new IllegalStateException(e);
            }
            managedOrgs = loaded;
        }
        List<String> orgs = managedOrgs.get(userId);
        // A user with rows gets the cached list itself, which later calls share; a user without
        // rows gets a fresh empty list.
        return orgs == null ? new ArrayList<String>() : orgs;
    }

    public synchronized void reset() {
        managedOrgs = null;
    }

    public void handle(Event event) {
        // Resets on every event delivered, whatever its type.
        reset();
    }
}
