package com.meltano.it;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 用户机构查询: a user's organisations and how the user belongs to them (IOrgManagerExt). */
public class LookupIT {
    @Test
    public void organisationsOfUser() throws Exception {
        Http http = new Http();
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String page = http.get("/sysmgr/userOrgs.jsp?userId=1&orgId=1");
        assertTrue(page.contains("主机构 <span id=\"main\">1</span>") && page.contains("<span id=\"status\">主机构</span>"));
        assertTrue(page.contains("<tr><td>1</td><td>主机构</td></tr>"));
        assertTrue(http.get("/sysmgr/userOrgs.jsp?userId=1&orgId=99").contains("<span id=\"status\">未知</span>"));
    }
}
