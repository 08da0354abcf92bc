/*
 * Caches group id to name for the whole td_sm_group table. The first getGroupName call reads every
 * row under the instance lock, and later calls answer from memory. reset() drops the map so that
 * the next call reads the table again.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.HashMap;
import java.util.Map;

/**
 * The names of the user groups of td_sm_group, read once and kept until reset().
 */
public class GroupCacheManager {
    private static final GroupCacheManager instance = new GroupCacheManager();
    private Map<String, String> groupNames;

    public static GroupCacheManager getInstance() {
        return instance;
    }

    /** The group's name, or null. */
    public synchronized String getGroupName(String groupId) throws ManagerException {
        if (groupNames == null) {
            Map<String, String> loaded = new HashMap<String, String>();
            try {
                PreparedDBUtil db = new PreparedDBUtil();
                db.executeSelect("select group_id, group_name from td_sm_group");
                for (int i = 0; i < db.size(); i++)
                    loaded.put(db.getString(i, "group_id"), db.getString(i, "group_name"));
            } catch (Exception e) {
                throw new ManagerException(e.getMessage());
            }
            // The map is published only after every row was read, so a failed read leaves the
            // cache unset and the next call retries. If a group_id repeats, the last row's name is
            // kept.
            groupNames = loaded;
        }
        return groupNames.get(groupId);
    }

    public synchronized void reset() {
        groupNames = null;
    }
}
