/*
 * Integration tests that drive the user-management screens over HTTP and check results by matching
 * fragments of the returned HTML. Before each test, logIn opens the shared http session as the
 * seeded admin. Each test makes its own users through create. Checks made as another user run in a
 * fresh Http object, so the admin session stays logged in. row reads a user's status and date
 * cells from organisation 1's list, and logsIn probes whether a name and password reach the index
 * page.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 用户管理: the user screen and the organisation's user list (CMSUserManagerAction). */
public class UserManageIT {
    /**
     * JUnit 4 builds a new instance for every test, so each test gets its own session and cookies.
     */
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        // The tests rely on the session cookie this login leaves in http and never check its
        // response.
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a user to the root organisation through the user screen and returns its id. */
    private String create(String name) throws Exception {
        // userId is sent empty so storeUser adds a user. userIsvalid 2 is the value the list later
        // shows as 开通. The password is "pw" plus the name, so callers can log in with it later.
        String page = http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name,
                "userPassword", "pw" + name, "userRealname", "实名" + name, "userIsvalid", "2", "mail", name + "@x.cn");
        assertTrue(page.contains("<p id=\"msg\">保存成功</p>"));
        // The new id is read from the userId element of the saved page. If it is missing, the
        // assertion fails instead of returning null.
        String id = Http.find(page, "id=\"userId\">(\\d+)<");
        assertNotNull(id);
        return id;
    }

    private boolean logsIn(String name, String password) throws Exception {
        // A separate Http gives a fresh session, so trying these credentials does not disturb the
        // admin login in http.
        Http other = new Http();
        other.post("/login.jsp", "userName", name, "password", password);
        // Success is judged by where the post lands: a URL ending in /index.jsp counts as logged
        // in, and anything else counts as refused.
        return other.url.endsWith("/index.jsp");
    }

    /** The user's row in the root organisation's list: status and opening date, or null when not listed. */
    private String row(String name) throws Exception {
        // The pattern skips the cell after the name link and captures from the status cell through
        // the date cell, tags included, e.g. "停用</td><td>尚未开通". Callers compare that joined text
        // with startsWith or equals.
        return Http.find(http.get("/cms/userManage/main.jsp?orgId=1"), ">" + name + "</a></td><td>[^<]*</td>\\s*<td>([^<]*</td><td>[^<]*)</td>");
    }

    @Test
    public void createUserRefusingTakenNameAndStaffWithoutGrant() throws Exception {
        String name = Http.unique("u");
        create(name);
        // A new valid user lists as 开通 with a date cell that begins with 2.
        assertTrue(row(name).startsWith("开通</td><td>2"));
        Http staff = new Http();
        // The new user logs in on its own session and, having no grant, must be refused when it
        // tries storeUser itself.
        staff.post("/login.jsp", "userName", name, "password", "pw" + name);
        assertTrue(staff.post("/sysmgr/userInfo.do", "method", "storeUser", "orgId", "1", "userName", Http.unique("x")).contains("您没有权限"));
        // The creation is recorded in the 用户管理 module log under the user's name.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=用户管理").contains("新增了用户: " + name));
        // Posting the same login name again with no userId must be rejected as a duplicate.
        String again = http.post("/sysmgr/userInfo.do", "method", "storeUser", "orgId", "1", "userName", name, "userPassword", "x");
        assertTrue(again.contains("<p id=\"msg\">用户登陆名已经存在。</p>"));
    }

    @Test
    public void viewUser() throws Exception {
        String name = Http.unique("v");
        // getUser shows the login name read-only, a blank password field and 市政府 as the
        // organisation name for orgId 1.
        String page = http.get("/sysmgr/userInfo.do?method=getUser&userId=" + create(name));
        assertTrue(page.contains("name=\"userName\" value=\"" + name + "\" readonly"));
        assertTrue(page.contains("name=\"userPassword\" value=\"\""));
        assertTrue(page.contains("<span id=\"ou\">市政府</span>"));
        // the form keeps the password when it is left empty; another user may not open this one, he may open his own
        http.post("/sysmgr/userInfo.do", "method", "updateUser", "userId", Http.find(page, "id=\"userId\">(\\d+)<"), "orgId", "1",
                "userName", name, "userPassword", "", "userRealname", "改名", "userIsvalid", "2");
        assertTrue(logsIn(name, "pw" + name));
        // A second ordinary user, made by the admin, supplies the non-admin session for the access
        // checks below.
        String other = Http.unique("v");
        String otherId = create(other);
        Http plain = new Http();
        plain.post("/login.jsp", "userName", other, "password", "pw" + other);
        assertTrue(plain.get("/sysmgr/userInfo.do?method=getUser&userId=" + Http.find(page, "id=\"userId\">(\\d+)<")).contains("您没有权限查看该用户！"));
        assertTrue(plain.get("/sysmgr/userInfo.do?method=getUser&userId=" + otherId).contains("value=\"" + other + "\" readonly"));
    }

    @Test
    public void editUserPasswordAndValidity() throws Exception {
        String name = Http.unique("e");
        String id = create(name);
        // dredgeTime is sent empty and orgId is left out, yet the update saves and echoes the new
        // real name.
        String page = http.post("/sysmgr/userInfo.do", "method", "updateUser", "userId", id, "userName", name, "userPassword", "second",
                "userRealname", "改名", "userIsvalid", "2", "dredgeTime", "");
        assertTrue(page.contains("保存成功") && page.contains("value=\"改名\""));
        assertTrue(logsIn(name, "second"));
        // updateUserPassword takes the new password from newPassword1 alone; afterwards only the
        // newest password logs in.
        http.post("/sysmgr/userList.do", "method", "updateUserPassword", "userId", id, "newPassword1", "third");
        assertTrue(logsIn(name, "third") && !logsIn(name, "second"));
        // userIsvalid 3 applied to the checked ids shows as 停用 in the list.
        http.post("/sysmgr/userList.do", "method", "updateUserIsvalid", "userIsvalid", "3", "checkBoxOne", id);
        assertTrue(row(name).startsWith("停用"));
        // Posted without any checked id, the action still answers with a list page that must
        // contain the user.
        assertTrue(http.post("/sysmgr/userList.do", "method", "updateUserIsvalid", "userIsvalid", "2").contains(">" + name + "</a>"));
    }

    @Test
    public void removeFromOrganisationThenDelete() throws Exception {
        String name = Http.unique("d");
        String id = create(name);
        http.get("/cms/userManage/main.jsp?orgId=1");
        // This first deleteUser, made right after opening organisation 1's list, only takes the
        // user out of that organisation. The user drops off the list, and getUser shows an empty
        // organisation name.
        http.post("/sysmgr/userList.do", "method", "deleteUser", "checkBoxOne", id);
        assertEquals(null, row(name));
        assertTrue(http.get("/sysmgr/userInfo.do?method=getUser&userId=" + id).contains("<span id=\"ou\"></span>"));
        // A second deleteUser on the same id removes the account itself. The log then holds both
        // entries, and the old password no longer logs in.
        http.post("/sysmgr/userList.do", "method", "deleteUser", "checkBoxOne", id);
        String log = http.get("/sysmgr/loglist.jsp?module=用户管理");
        assertTrue(log.contains("从机构： 市政府 中删除了用户: " + name) && log.contains("系统管理员 删除了用户: " + name));
        assertFalse(logsIn(name, "pw" + name));
    }

    @Test
    public void statusChangeSparesAdministratorAndSelf() throws Exception {
        String name = Http.unique("s");
        String id = create(name);
        // Checking user 1 along with the new user refuses the whole request. The redirect carries
        // isAdminOrSelf=true followed by the queryString, and the new user stays 开通.
        http.post("/sysmgr/userList.do", "method", "userStatus", "status", "3", "checkBoxOne", id, "checkBoxOne", "1", "queryString", "orgId=1");
        assertTrue(http.url.contains("isAdminOrSelf=true&orgId=1"));
        assertTrue(row(name).startsWith("开通"));
        // Without user 1 in the set, status 3 disables the user. The date cell then reads 尚未开通,
        // and login fails.
        http.post("/sysmgr/userList.do", "method", "userStatus", "status", "3", "checkBoxOne", id, "queryString", "orgId=1");
        assertEquals("停用</td><td>尚未开通", row(name));
        assertFalse(logsIn(name, "pw" + name));
        // Status 2 re-enables the user; the date cell begins with 2 again, and login works.
        http.post("/sysmgr/userList.do", "method", "userStatus", "status", "2", "checkBoxOne", id, "queryString", "orgId=1");
        assertTrue(row(name).startsWith("开通</td><td>2") && logsIn(name, "pw" + name));
        // Status 4 takes the user off organisation 1's list altogether.
        http.post("/sysmgr/userList.do", "method", "userStatus", "status", "4", "checkBoxOne", id, "queryString", "orgId=1");
        assertEquals(null, row(name));
    }

    @Test
    public void roleMembersOfOrganisation() throws Exception {
        String name = Http.unique("r");
        String id = create(name);
        // The checked-checkbox fragment that marks this user as a member of role 1.
        String member = "value=\"" + id + "\" checked> " + name;
        assertFalse(http.get("/sysmgr/userList.do?method=getUserList&orgId=1&roleId=1").contains(member));
        // storeRoleUser replaces the role's members with the comma-separated userIds, so user 1 is
        // kept in both posts. The second post, listing only 1, drops the new user again.
        assertTrue(http.post("/sysmgr/userList.do", "method", "storeRoleUser", "orgId", "1", "roleId", "1", "userIds", "1," + id).contains("已保存"));
        assertTrue(http.get("/sysmgr/userList.do?method=getUserList&orgId=1&roleId=1").contains(member));
        http.post("/sysmgr/userList.do", "method", "storeRoleUser", "orgId", "1", "roleId", "1", "userIds", "1");
        assertFalse(http.get("/sysmgr/userList.do?method=getUserList&orgId=1&roleId=1").contains(member));
    }
}
