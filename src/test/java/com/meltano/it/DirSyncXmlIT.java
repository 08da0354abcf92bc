package com.meltano.it;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 机构用户包: a user exported as an XML zip package and imported again (dirsync/xmlexp.jsp, xmlimp.jsp). */
public class DirSyncXmlIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    @Test
    public void exportAndImportPackage() throws Exception {
        String name = Http.unique("x");
        String userId = Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1",
                "userName", name, "userPassword", "pw", "userRealname", "包" + name, "userIsvalid", "2"), "id=\"userId\">(\\d+)<");
        assertNotNull(userId);
        String pack = Http.find(http.post("/dirsync/xmlexp.jsp", "op", "exp", "sel", name), "eppissuefile/temp/([^\"<]*\\.zip)");
        assertNotNull(pack);
        http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", userId, "orgId", "1", "userName", name,
                "userPassword", "pw", "userRealname", "改" + name, "userIsvalid", "2");
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + name).contains("改" + name + "</td>"));
        assertTrue(http.get("/dirsync/xmlimp.jsp?isLoad=true&xmlfile=" + pack).contains("value=\"" + name + "\""));
        assertTrue(http.post("/dirsync/xmlimp.jsp", "op", "imp", "queryString1", name).contains("<p id=\"msg\">导入成功</p>"));
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + name).contains("包" + name + "</td><td>市政府"));
    }
}
