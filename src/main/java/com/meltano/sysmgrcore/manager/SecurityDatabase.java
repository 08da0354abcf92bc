/*
 * Builds one shared instance of each system-management manager when the class is loaded, and the
 * static getters always hand back those same objects. The user manager is a dynamic proxy that
 * joins the database implementation with the shortcut-menu one. Every call is served by the
 * database implementation, and a deleteUser call is then passed on to the others as well.
 */
package com.meltano.sysmgrcore.manager;

import com.meltano.epp.shortcutmenu.dbmanager.ShortcutmenuUserManagerImpl;
import com.meltano.sysmgrcore.manager.db.JobManagerImpl;
import com.meltano.sysmgrcore.manager.db.LogManagerImpl;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.RoleManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Hands out the system-management managers.
 */
public class SecurityDatabase {
    private static final LogManager logManager = new LogManagerImpl();
    private static final UserManager userManager = providers(new UserManagerImpl(), new ShortcutmenuUserManagerImpl());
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

    /**
     * The user-manager providers as one: every call goes to the first (the database); deleteUser then goes to the
     * others too (ShortcutmenuUserManagerImpl drops the deleted user's shortcut menu).
     */
    private static UserManager providers(final UserManager first, final UserManager... others) {
        return (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(), new Class<?>[] {UserManager.class},
                (proxy, method, args) -> {
                    try {
                        // The first provider's result is the one returned. The others run only
                        // after it returns normally, so a database delete that throws never
                        // reaches them.
                        Object result = method.invoke(first, args);
                        if (method.getName().equals("deleteUser"))
                            for (UserManager other : others)
                                method.invoke(other, args);
                        return result;
                    } catch (InvocationTargetException e) {
                        // Rethrows the target's own exception, such as ManagerException, instead
                        // of the reflective wrapper. If the InvocationTargetException itself
                        // escaped the handler, the proxy would hand it to callers as an
                        // UndeclaredThrowableException.
                        throw e.getCause();
                    }
                });
    }
}
