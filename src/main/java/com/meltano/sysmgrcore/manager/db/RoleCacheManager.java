/*
 * Caches every role of td_sm_role by id. The first getRole call reads the whole table under the
 * instance lock, and later calls answer from memory. reset() drops the map so that the next call
 * reads again.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.HashMap;
import java.util.Map;

/**
 * The roles of td_sm_role, read once and kept until reset().
 */
public class RoleCacheManager {
    private static final RoleCacheManager instance = new RoleCacheManager();
    private Map<String, Role> roles;

    public static RoleCacheManager getInstance() {
        return instance;
    }

    /** The role, or null. */
    public synchronized Role getRole(String roleId) throws ManagerException {
        if (roles == null) {
            Map<String, Role> loaded = new HashMap<String, Role>();
            try {
                PreparedDBUtil db = new PreparedDBUtil();
                db.executeSelect("select role_id, role_name, role_type, role_desc from td_sm_role");
                for (int i = 0; i < db.size(); i++) {
                    Role role = new Role();
                    role.setRoleId(db.getString(i, "role_id"));
                    role.setRoleName(db.getString(i, "role_name"));
                    role.setRoleType(db.getString(i, "role_type"));
                    role.setRoleDesc(db.getString(i, "role_desc"));
                    loaded.put(role.getRoleId(), role);
                }
            } catch (Exception e) {
                throw new ManagerException(e.getMessage());
            }
            // The map is assigned only once every row is mapped, so a failed read leaves roles
            // null and the next call retries. If a role_id repeats, the last row is kept. Changes
            // to the table are not seen until reset().
            roles = loaded;
        }
        return roles.get(roleId);
    }

    public synchronized void reset() {
        roles = null;
    }
}
