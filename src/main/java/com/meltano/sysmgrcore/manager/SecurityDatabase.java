package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.manager.db.LogManagerImpl;

/**
 * Hands out the system-management managers.
 */
public class SecurityDatabase {
    private static final LogManager logManager = new LogManagerImpl();

    public static LogManager getLogManager() {
        return logManager;
    }
}
