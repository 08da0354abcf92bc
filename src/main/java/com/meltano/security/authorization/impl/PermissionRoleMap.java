package com.meltano.security.authorization.impl;

import java.util.HashMap;

/**
 * The roles that hold each permission of an application (key: resource type, id and operation).
 */
public class PermissionRoleMap extends HashMap<String, String[]> {
}
