/*
 * Defines a fixed set of ACL change kinds: seven constants built through a private constructor.
 * Events are told apart by instance identity, and each one's toString gives its constant name.
 */
package com.meltano.security.event;

import org.frameworkset.event.EventType;

/**
 * The changes of users, roles, groups, permissions and resources that invalidate cached permissions.
 */
public class ACLEventType implements EventType {
    /**
     * AppSecurityCollaborator listens for all seven of these and empties both of its caches on any
     * one of them.
     */
    public static final ACLEventType USER_INFO_ADD = new ACLEventType("USER_INFO_ADD");
    public static final ACLEventType USER_INFO_UPDATE = new ACLEventType("USER_INFO_UPDATE");
    public static final ACLEventType USER_INFO_DELETE = new ACLEventType("USER_INFO_DELETE");
    public static final ACLEventType USER_ROLE_INFO_CHANGE = new ACLEventType("USER_ROLE_INFO_CHANGE");
    public static final ACLEventType USER_GROUP_INFO_CHANGE = new ACLEventType("USER_GROUP_INFO_CHANGE");
    public static final ACLEventType PERMISSION_CHANGE = new ACLEventType("PERMISSION_CHANGE");
    public static final ACLEventType RESOURCE_INFO_CHANGE = new ACLEventType("RESOURCE_INFO_CHANGE");

    private final String name;

    private ACLEventType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
