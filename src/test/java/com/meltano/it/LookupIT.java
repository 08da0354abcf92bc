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

    /** Organisation 1 has no part-time or seconded users and no page writes user grants: the lists are empty (UserCheckOrgIT
     *  reads this page's lists after its pages have moved users). */
    @Test
    public void usersOfOrganisationAndPermissionsOfUser() throws Exception {
        String page = logIn().get("/sysmgr/userOrgs.jsp?userId=1&orgId=1&resId=x");
        assertTrue(page.contains("<span id=\"partUsers\">[]</span> · 借调用户 <span id=\"secondUsers\">[]</span>"));
        assertNotNull(Http.find(page, "<table id=\"rights\"><tr><th>权限</th>.*?</tr>(\\s*)</table>"));
        assertNotNull(Http.find(page, "<table id=\"resOrgs\"><tr><th>可访问资源 x 的机构</th>.*?</tr>(\\s*)</table>"));
    }
}
