package com.meltano.security.authorization.impl;

import com.meltano.security.event.ACLEventType;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.Listener;

/**
 * Keeps the permission decisions and the users' roles that AccessControl looked up, until a change of users,
 * roles or permissions (an ACL event, or ResetCache) empties them.
 */
public class AppSecurityCollaborator implements Listener {
    private static final AppSecurityCollaborator instance = new AppSecurityCollaborator();
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<String, Boolean>();
    private final Map<String, Boolean> auths = new ConcurrentHashMap<String, Boolean>();

    private AppSecurityCollaborator() {
        EventHandle.getInstance().addListener(this, Arrays.asList(ACLEventType.USER_INFO_ADD,
                ACLEventType.USER_INFO_UPDATE, ACLEventType.USER_INFO_DELETE, ACLEventType.USER_ROLE_INFO_CHANGE,
                ACLEventType.USER_GROUP_INFO_CHANGE, ACLEventType.PERMISSION_CHANGE,
                ACLEventType.RESOURCE_INFO_CHANGE), Listener.LOCAL);
    }

    public static AppSecurityCollaborator getInstance() {
        return instance;
    }

    /** Cached permission decisions, keyed by application, user, resource type, resource and operation. */
    public Map<String, Boolean> getPermissions() {
        return permissions;
    }

    /** Cached role checks of users per application (administrator, organisation manager, role holder). */
    public Map<String, Boolean> getAuths() {
        return auths;
    }

    public void resetPermissionCache() {
        permissions.clear();
    }

    public void resetAuthCache() {
        auths.clear();
    }

    public void handle(Event event) {
        resetPermissionCache();
        resetAuthCache();
    }
}
