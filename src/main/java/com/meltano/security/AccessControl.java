/*
 * Tracks the logged-in user of one request and answers role and permission questions from the
 * td_sm_* tables. login verifies the encoded password, updates the login statistics, replaces the
 * session, and stores the user ID, account and real name in it. checkAccess binds an instance to a
 * request's existing session without creating one, and every later getter and check reads through
 * that binding. Admin, role and org-manager answers are memoised per application in
 * AppSecurityCollaborator's auths map, and permission answers in its permissions map. Database
 * failures surface as IllegalStateException. Until login or checkAccess binds a session, the
 * instance sees no user.
 */
package com.meltano.security;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.poolman.SQLExecutor;
import com.meltano.epp.util.AppIdThreadLocal;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.security.authorization.impl.AppSecurityCollaborator;
import com.meltano.sysmgrcore.manager.SecurityDatabase;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.frameworkset.security.AccessControlInf;

/**
 * The logged-in user of a request: login and logout against td_sm_user, and the checks of roles
 * (td_sm_userrole, role "1" is the administrator), organisation management (td_sm_orgmanager) and
 * permissions (td_sm_roleresop, granted to a role or, with types 'user', to the user).
 * One instance per request: getInstance(), then checkAccess(request, response).
 */
public class AccessControl implements AccessControlInf {
    /**
     * Holders of this role pass isAdmin, and with it every checkPermission call. isAdminByUserid
     * writes the value into its SQL as a literal.
     */
    public static final String ADMIN_ROLE_ID = "1";
    /**
     * Session attribute names that login writes and the getters read. Renaming one leaves users
     * whose sessions hold the old name looking like guests.
     */
    private static final String USER_ID = "portal.user.id", ACCOUNT = "portal.user.account", NAME = "portal.user.name";
    /**
     * Relative path. checkAccess puts request.getContextPath() in front of it before redirecting.
     */
    private static final String LOGIN_PAGE = "/login.jsp";

    /**
     * Set by login or checkAccess and null before that. request and session are replaced each time
     * checkAccess runs.
     */
    private HttpServletRequest request;
    private HttpSession session;
    private PageContext pageContext;

    /**
     * Always returns a new instance, so no instance's request or session binding is shared between
     * callers.
     */
    public static AccessControl getInstance() {
        return new AccessControl();
    }

    /** Checks the password of an account; on success the session holds the user. */
    public boolean login(HttpServletRequest request, HttpServletResponse response, String account, String password)
            throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        // Only accounts whose user_isvalid is 2 can log in.
        db.preparedSelect("select user_id, user_realname, user_password from td_sm_user where user_name = ? and user_isvalid = 2");
        db.setString(1, account);
        db.executePrepared();
        // Login fails for an unknown account, a null password, or a mismatch. The given password
        // is encoded with EncrpyPwd and compared to user_password, so that column must hold the
        // encoded form. When several rows match, only the first is checked.
        if (db.size() == 0 || password == null || !EncrpyPwd.encodePassword(password).equals(db.getString(0, "user_password")))
            return false;
        String userId = db.getString(0, "user_id");
        PreparedDBUtil update = new PreparedDBUtil();
        // nvl counts a null login count as 0, so the first login stores 1. The logon IP is taken
        // from the request's remote address.
        update.preparedUpdate("update td_sm_user set user_logincount = nvl(user_logincount, 0) + 1, lastlogin_date = sysdate, logon_ip = ? where user_id = ?");
        update.setString(1, request.getRemoteAddr());
        update.setString(2, userId);
        update.executePrepared();
        // Invalidating before getSession(true) starts a new session with a new ID, and any
        // attributes set before login are dropped.
        request.getSession().invalidate();
        session = request.getSession(true);
        session.setAttribute(USER_ID, userId);
        session.setAttribute(ACCOUNT, account);
        session.setAttribute(NAME, db.getString(0, "user_realname"));
        // Bound here so that the getUserName call on the next line, and later checks, read the
        // session created above.
        this.request = request;
        SecurityDatabase.getLogManager().log(account + ":" + getUserName(), "登录系统", "登录", request.getRemoteAddr(), "");
        return true;
    }

    /**
     * Invalidates only the session bound to this instance. If the session was already invalid, the
     * IllegalStateException is ignored. The field is cleared either way, so the getters then
     * return null.
     */
    public void logout() {
        if (session != null) {
            try {
                session.invalidate();
            } catch (IllegalStateException alreadyInvalid) {
            }
        }
        session = null;
    }

    public boolean checkAccess(HttpServletRequest request, HttpServletResponse response) {
        return checkAccess(request, response, true);
    }

    /** Binds this instance to the request; without a logged-in user it returns false, and with redirect it sends the visitor to the login page. */
    public boolean checkAccess(HttpServletRequest request, HttpServletResponse response, boolean redirect) {
        this.request = request;
        // getSession(false) never creates a session, so a visitor without one stays a guest.
        this.session = request.getSession(false);
        if (getUserID() != null)
            return true;
        // Redirects only when redirect is true, a response was given, and it is not yet committed.
        // sendRedirect would throw on a committed response.
        if (redirect && response != null && !response.isCommitted()) {
            try {
                response.sendRedirect(request.getContextPath() + LOGIN_PAGE);
            } catch (IOException e) {
                // This method declares no checked exception, so a failed redirect is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    public boolean checkAccess(HttpServletRequest request, HttpServletResponse response, JspWriter out, boolean redirect) {
        return checkAccess(request, response, redirect);
    }

    public boolean checkAdminAccess(HttpServletRequest request, HttpServletResponse response) {
        // isAdmin runs only after checkAccess has bound the request and found a user.
        return checkAccess(request, response) && isAdmin();
    }

    public boolean checkManagerAccess(HttpServletRequest request, HttpServletResponse response) {
        // Administrators pass. Any other user passes when td_sm_orgmanager holds at least one row
        // for them, whatever the organisation.
        return checkAccess(request, response) && (isAdmin() || exists("select 1 from td_sm_orgmanager where user_id = ?", getUserID()));
    }

    /**
     * Returns null when no session is bound or when the session was invalidated elsewhere, so the
     * getters never throw for an expired session.
     */
    private Object attribute(String name) {
        try {
            return session == null ? null : session.getAttribute(name);
        } catch (IllegalStateException invalidated) {
            return null;
        }
    }

    public String getUserID() {
        return (String) attribute(USER_ID);
    }

    public String getUserAccount() {
        return (String) attribute(ACCOUNT);
    }

    public String getUserName() {
        return (String) attribute(NAME);
    }

    public boolean isGuest() {
        return getUserID() == null;
    }

    /** The application chosen in this session (session "subsystem_id"), else the portal's own, "module". */
    public String getCurrentSystemID() {
        String id = (String) attribute("subsystem_id");
        // A null or empty attribute both fall back to "module".
        return id == null || id.equals("") ? "module" : id;
    }

    /**
     * Fetches the user's td_sm_user row anew on every call and returns the named column of its
     * first row. A database failure is rethrown as IllegalStateException.
     */
    public String getUserAttribute(String column) {
        if (getUserID() == null)
            return null;
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect("select * from td_sm_user where user_id = ?");
            db.setString(1, getUserID());
            db.executePrepared();
            return db.size() == 0 ? null : db.getString(0, column);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The main organisation of the user (td_sm_orguser). */
    public String getChargeOrgId() {
        // Returns an empty string, never null, when there is no user or no organisation row.
        String orgId = getUserID() == null ? null : value("select org_id from td_sm_orguser where user_id = ?", getUserID());
        return orgId == null ? "" : orgId;
    }

    public boolean isAdmin() {
        return getUserID() != null && isAdminByUserid(getUserID());
    }

    public static boolean isAdmin(String account) {
        // Works from the account alone, without any session binding. An unknown account is not an
        // administrator.
        String userId = value("select user_id from td_sm_user where user_name = ?", account);
        return userId != null && isAdminByUserid(userId);
    }

    public static boolean isAdminByUserid(String userId) {
        // Cached per application under "admin|" plus the user ID, so a change of roles shows only
        // once that cache entry is gone.
        return cached("admin|" + userId, "select 1 from td_sm_userrole where user_id = ? and role_id = '" + ADMIN_ROLE_ID + "'", userId);
    }

    public boolean isGrantedRole(String roleName) {
        // Matches roles by role_name through a join with td_sm_role, not by role ID.
        return getUserID() != null && cached("role|" + getUserID() + "|" + roleName,
                "select 1 from td_sm_userrole ur, td_sm_role r where ur.role_id = r.role_id and ur.user_id = ? and r.role_name = ?",
                getUserID(), roleName);
    }

    public boolean isOrganizationManager(String orgId) {
        return getUserID() != null && cached("orgmanager|" + getUserID() + "|" + orgId,
                "select 1 from td_sm_orgmanager where user_id = ? and org_id = ?", getUserID(), orgId);
    }

    /** Manager of an organisation above orgId. */
    public boolean isSubOrgManager(String orgId) {
        // Walks parent_id upward from orgId's parent, one query per step, and stops at a null
        // parent or at "0". orgId itself is not checked. For example, for org 30 with parent 20,
        // grandparent 10 and 10's parent 0, it checks 20 and then 10.
        for (String parent = value("select parent_id from td_sm_organization where org_id = ?", orgId);
             parent != null && !parent.equals("0"); parent = value("select parent_id from td_sm_organization where org_id = ?", parent))
            if (isOrganizationManager(parent))
                return true;
        return false;
    }

    public boolean allowIfNoRequiredRoles(String resource) {
        return true;
    }

    /** The administrator may do everything; others need a grant of the operation on the resource to one of their roles or to themselves. */
    public boolean checkPermission(String resourceId, String operation, String resourceType) {
        if (getUserID() == null)
            return false;
        // Administrators return before the permission cache and query are used.
        if (isAdmin())
            return true;
        Map<String, Boolean> cache = AppSecurityCollaborator.getInstance().getPermissions();
        // The key includes the application, user, resource type, resource and operation. A cached
        // answer, true or false, stays until the entry is removed, even if the grants change.
        String key = AppIdThreadLocal.get() + "|" + getUserID() + "|" + resourceType + "|" + resourceId + "|" + operation;
        Boolean granted = cache.get(key);
        if (granted == null) {
            // A grant with types 'user' names the user ID in role_id. Any other types value, or
            // null, is a role grant matched against the user's roles in td_sm_userrole.
            granted = exists("select 1 from td_sm_roleresop where res_id = ? and op_id = ? and restype_id = ?"
                    + " and ((types = 'user' and role_id = ?) or (nvl(types, 'role') <> 'user' and role_id in"
                    + " (select role_id from td_sm_userrole where user_id = ?)))",
                    resourceId, operation, resourceType, getUserID(), getUserID());
            cache.put(key, granted);
        }
        return granted;
    }

    public boolean checkPermission(String resourceId, String operation, String resourceType, boolean log, String description) {
        return checkPermission(resourceId, operation, resourceType);
    }

    public boolean checkURLPermission(String url) {
        // A URL is checked as the "visible" operation on resource type "url".
        return checkPermission(url, "visible", "url");
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpSession getSession() {
        return session;
    }

    public PageContext getPageContext() {
        return pageContext;
    }

    /**
     * Memoises one existence query in the shared auths map. Both true and false are stored, so an
     * absent row is not queried again.
     */
    private static boolean cached(String key, String sql, String... params) {
        Map<String, Boolean> cache = AppSecurityCollaborator.getInstance().getAuths();
        key = AppIdThreadLocal.get() + "|" + key; // each application has its own users, roles and managers
        Boolean result = cache.get(key);
        if (result == null) {
            result = exists(sql, params);
            cache.put(key, result);
        }
        return result;
    }

    private static boolean exists(String sql, String... params) {
        // A lookup counts as found only when value returns non-null, so a null in the selected
        // column reads as absent.
        return value(sql, params) != null;
    }

    private static String value(String sql, String... params) {
        try {
            // Every check method inherits this behaviour: any query failure reaches its caller as
            // an unchecked IllegalStateException instead of a false answer.
            return SQLExecutor.queryField(sql, (Object[]) params);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
