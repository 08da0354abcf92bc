package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.manager.db.JobManagerImpl;
import com.meltano.sysmgrcore.manager.db.LogManagerImpl;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.RoleManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;

/**
 * Hands out the system-management managers.
 */
public class SecurityDatabase {
    private static final LogManager logManager = new LogManagerImpl();
    private static final UserManager userManager = new UserManagerImpl();
    private static final OrgManager orgManager = new OrgManagerImpl();
    private static final JobManager jobManager = new JobManagerImpl();
    private static final RoleManager roleManager = new RoleManagerImpl();

    public static LogManager getLogManager() {
        return logManager;
    }

    public static UserManager getUserManager() {
        return userManager;
    }

    public static OrgManager getOrgManager() {
        return orgManager;
    }

    public static JobManager getJobManager() {
        return jobManager;
    }

    public static RoleManager getRoleManager() {
        return roleManager;
    }
}
