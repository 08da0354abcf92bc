package com.meltano.it;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

/** 用户机构查询: a user's organisations and how the user belongs to them (IOrgManagerExt), login names of real names,
 *  an organisation's part-time and seconded users (IUserManagerExt) and a user's permissions (IResManagerExt). */
public class LookupIT {
    private Http logIn() throws Exception {
        Http http = new Http();
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        return http;
    }

    @Test
    public void organisationsOfUser() throws Exception {
        Http http = logIn();
        String page = http.get("/sysmgr/userOrgs.jsp?userId=1&orgId=1");
        assertTrue(page.contains("主机构 <span id=\"main\">1</span>") && page.contains("<span id=\"status\">主机构</span>"));
        assertTrue(page.contains("<tr><td>1</td><td>主机构</td></tr>"));
        assertTrue(http.get("/sysmgr/userOrgs.jsp?userId=1&orgId=99").contains("<span id=\"status\">未知</span>"));
    }

    @Test
    public void loginNameOfRealName() throws Exception {
        Http http = logIn();
        String name = Http.unique("n");
        String id = Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name,
                "userPassword", "pw" + name, "userRealname", "姓名" + name, "userIsvalid", "2"), "id=\"userId\">(\\d+)<");
        String page = http.get("/sysmgr/userOrgs.jsp?realname=" + URLEncoder.encode("姓名" + name, "UTF-8"));
        assertTrue(page.contains("<span id=\"loginName\">" + name + "</span> · 用户编号 <span id=\"loginId\">" + id + "</span>"));
        assertTrue(http.get("/sysmgr/userOrgs.jsp?realname=" + URLEncoder.encode("无此人", "UTF-8")).contains("<span id=\"loginName\"></span>"));
    }

    /** A user made part-time and another seconded into an organisation (through UserCheckOrgIT's pages) show in its lists; no page
     *  writes user grants, so the user's permission lists are empty. */
    @Test
    public void usersOfOrganisationAndPermissionsOfUser() throws Exception {
        UserCheckOrgIT checks = new UserCheckOrgIT();
        checks.logIn();
        Http http = logIn();
        String[] orgs = UserCheckOrgIT.organisations(http, 2);
        String part = checks.user(orgs[0]), second = checks.user(orgs[0]);
        checks.call("saveUserCheckOutOrg", part, orgs[1], "part", "", "", "", "");
        checks.call("saveUserCheckOutOrg", second, orgs[1], "second", UserCheckOrgIT.day(1), UserCheckOrgIT.day(9), "0", "");
        String page = http.get("/sysmgr/userOrgs.jsp?userId=" + part + "&orgId=" + orgs[1] + "&resId=x");
        assertTrue(page.contains("<span id=\"partUsers\">[" + part + "]</span> · 借调用户 <span id=\"secondUsers\">[" + second + "]</span>"));
        assertTrue(page.contains("<span id=\"status\">兼职</span>"));
        assertNotNull(Http.find(page, "<table id=\"rights\"><tr><th>权限</th>.*?</tr>(\\s*)</table>"));
        assertNotNull(Http.find(page, "<table id=\"resOrgs\"><tr><th>可访问资源 x 的机构</th>.*?</tr>(\\s*)</table>"));
    }
}
