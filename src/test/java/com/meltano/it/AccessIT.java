/*
 * Drives the deployed web application through Http, whose url field holds the address reached
 * after redirects. JUnit makes a new instance for each test, so each test starts with its own
 * fresh Http session.
 */
package com.meltano.it;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Login, logout and the protected pages. */
public class AccessIT {
    private final Http http = new Http();

    @Test
    public void administratorLogsInAndOut() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        // A successful login lands on index.jsp, which shows the administrator's real name.
        assertTrue(http.url.endsWith("/index.jsp"));
        assertTrue(http.get("/index.jsp").contains("<span id=\"user\">系统管理员</span>"));
        // The login itself is recorded in the log under the login module.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=登录").contains("<td>admin:系统管理员</td><td>登录系统</td>"));
        http.get("/logout.jsp");
        assertTrue(http.url.endsWith("/login.jsp"));
        // After logout, a protected page sends the same session back to the login page.
        http.get("/wsly/manage.jsp");
        assertTrue(http.url.endsWith("/login.jsp"));
    }

    @Test
    public void wrongPasswordIsRefusedAndProtectedPagesGoToLogin() throws Exception {
        // A wrong password stays on the login page with the error message and creates no session,
        // so the reply page redirects.
        assertTrue(http.post("/login.jsp", "userName", "admin", "password", "wrong").contains("用户名或密码错误"));
        http.get("/wsly/reply.jsp?id=1");
        assertTrue(http.url.endsWith("/login.jsp"));
    }
}
