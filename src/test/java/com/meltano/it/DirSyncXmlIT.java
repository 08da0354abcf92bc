/*
 * Round-trips one platform user through the XML zip package pages. The user is exported and then
 * renamed on the platform, and importing the package restores the exported real name. The same
 * package is then downloaded from the server's temp folder and rewritten so the user table holds
 * text in a number column. The single-table import of that edited package must fail.
 */
package com.meltano.it;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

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
        // The export answer links the zip under eppissuefile/temp; the captured file name is used
        // both to load the package and to download it.
        String pack = Http.find(http.post("/dirsync/xmlexp.jsp", "op", "exp", "sel", name), "eppissuefile/temp/([^\"<]*\\.zip)");
        assertNotNull(pack);
        // Changing the real name to 改 plus the name after export makes the import visible: only a
        // restore brings 包 plus the name back.
        http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", userId, "orgId", "1", "userName", name,
                "userPassword", "pw", "userRealname", "改" + name, "userIsvalid", "2");
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + name).contains("改" + name + "</td>"));
        // Loading the package by file name lists the users it holds.
        assertTrue(http.get("/dirsync/xmlimp.jsp?isLoad=true&xmlfile=" + pack).contains("value=\"" + name + "\""));
        assertTrue(http.post("/dirsync/xmlimp.jsp", "op", "imp", "queryString1", name).contains("<p id=\"msg\">导入成功</p>"));
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + name).contains("包" + name + "</td><td>市政府"));
        // the same package edited by hand, text in a number column: the table import reports the failure
        ByteArrayOutputStream edited = new ByteArrayOutputStream();
        // The package is read straight from the web server, and each entry is copied byte by byte
        // into a new zip kept in memory.
        try (ZipInputStream in = new ZipInputStream(new URL(Http.BASE + "/eppissuefile/temp/" + pack).openStream());
             ZipOutputStream out = new ZipOutputStream(edited)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int c; (c = in.read()) >= 0;)
                    b.write(c);
                String xml = b.toString("UTF-8");
                out.putNextEntry(new ZipEntry(e.getName()));
                // Only the entry ending in td_sm_user.xml changes: every USER_SN element's text
                // becomes 十, and $1 keeps the opening tag with its attributes, so <USER_SN
                // a="1">5< turns into <USER_SN a="1">十<. Other entries are written back as read,
                // as UTF-8 text.
                out.write((e.getName().endsWith("td_sm_user.xml") ? xml.replaceAll("(<USER_SN[^>]*>)[^<]*<", "$1十<") : xml).getBytes("UTF-8"));
            }
        }
        // The edited zip is uploaded, and then only table td_sm_user is imported from it.
        http.upload("/dirsync/xmlimp.jsp", "file", "edited.zip", edited.toByteArray());
        assertTrue(http.post("/dirsync/xmlimp.jsp", "op", "table", "table", "td_sm_user").contains("<p id=\"msg\">导入失败</p>"));
    }
}
