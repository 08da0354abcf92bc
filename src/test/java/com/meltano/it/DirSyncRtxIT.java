/*
 * Exercises the pages that move users and organisations between the platform and RTX, logging in
 * as administrator before each test. Users are made on the platform through createUser, and inRtx
 * tells whether RTX holds a name by reading its user list page. The names a_, b_ and c_ fix the
 * run order, so the organisation sync in the last test happens after the first two have checked
 * 市政府. Each test works on names from Http.unique.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * RTX: live push, the sync both ways by version (dirsync/rtxpush.jsp, pt2rtx.jsp, rtx2pt.jsp) and the organisation
 * sync with its records (rtxsyn.jsp). In this order: the last one gives the RTX server a second 市政府.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DirSyncRtxIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /**
     * Stores a platform user under organisation 1 who can log in with password pw and has the real
     * name 实名 plus the name. It returns the id the answer page shows and fails the test when no id
     * is found.
     */
    private String createUser(String name) throws Exception {
        String id = Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name,
                "userPassword", "pw", "userRealname", "实名" + name, "userIsvalid", "2", "userSex", "F"), "id=\"userId\">(\\d+)<");
        assertNotNull(id);
        return id;
    }

    /**
     * The closing quote makes this an exact match: a name that is only a prefix of another listed
     * name does not count.
     */
    private boolean inRtx(String name) throws Exception {
        return http.get("/dirsync/rtxusers.jsp").contains("value='" + name + "'");
    }

    @Test
    public void a_pushUser() throws Exception {
        String name = Http.unique("p");
        String id = createUser(name);
        http.post("/dirsync/rtxpush.jsp", "op", "orgAdd", "orgId", "1");
        assertTrue(http.post("/dirsync/rtxpush.jsp", "op", "userAdd", "userName", Http.unique("none")).contains("平台无此用户"));
        http.post("/dirsync/rtxpush.jsp", "op", "userAdd", "userName", name, "orgId", "1");
        assertTrue(inRtx(name));
        // updating the platform user from RTX keeps his own password and his disabled state
        assertTrue(http.post("/dirsync/rtxsyn.jsp", "op", "updateUser", "updateName", name, "type", "0").contains("更新成功"));
        assertTrue(new Http().post("/login.jsp", "userName", name, "password", "pw").contains("id=\"user\">"));
        // Status 3 disables the user; the next update from RTX must keep him disabled, so the
        // login after it fails.
        http.post("/sysmgr/userList.do", "method", "updateUserIsvalid", "userIsvalid", "3", "checkBoxOne", id);
        http.post("/dirsync/rtxsyn.jsp", "op", "updateUser", "updateName", name, "type", "0");
        assertFalse(new Http().post("/login.jsp", "userName", name, "password", "pw").contains("id=\"user\">"));
        // Stores organisation 1 on RTX under 市政府, the department name later checks expect.
        assertTrue(http.post("/dirsync/rtxpush.jsp", "op", "orgStore", "orgId", "1", "rtxName", "市政府").contains("RTX修改部门成功"));
        assertTrue(http.post("/dirsync/rtxpush.jsp", "op", "userDelete", "userName", name).contains("RTX删除用户成功"));
        assertFalse(inRtx(name));
    }

    @Test
    public void b_platformToRtxAndBack() throws Exception {
        String name = Http.unique("r");
        createUser(name);
        // pt2rtx sends the user over; the rtx2pt detail row then shows his real name with 市政府, and
        // rtx2pt brings him back.
        assertTrue(http.post("/dirsync/pt2rtx.jsp", "op", "incre", "queryString1", name).contains("<p id=\"msg\">同步成功</p>"));
        assertTrue(http.get("/dirsync/rtx2pt.jsp?uid=" + name).contains("实名" + name + "</td><td>市政府"));
        assertTrue(http.post("/dirsync/rtx2pt.jsp", "op", "incre", "queryString1", name).contains("<p id=\"msg\">同步成功</p>"));
        // A name RTX does not hold cannot be brought to the platform.
        assertTrue(http.post("/dirsync/rtx2pt.jsp", "op", "incre", "queryString1", Http.unique("none")).contains("同步失败"));
    }

    @Test
    public void c_organisationSyncWithRecords() throws Exception {
        String name = Http.unique("s");
        String id = createUser(name);
        // The sync also writes a record: source RTX, kind user and the platform id, then the name
        // twice and 新增 for an add.
        assertTrue(http.post("/dirsync/rtxsyn.jsp", "op", "egp2rtxUser", "userNames", name).contains("平台用户同步到RTX成功"));
        assertTrue(inRtx(name));
        String records = http.get("/dirsync/rtxsyn.jsp");
        assertTrue(records.contains("<td>RTX</td><td>user</td><td>" + id + "</td>"));
        assertTrue(records.contains("<td>" + name + "</td><td>" + name + "</td><td>新增</td>"));
        // Deleting by platform id also removes the user from RTX.
        assertTrue(http.post("/dirsync/rtxsyn.jsp", "op", "delUser", "delUserIds", id).contains("删除成功"));
        assertFalse(inRtx(name));
        // two RTX users of a synced department, unknown to the platform, come over in one run as users of their own
        String dept = UserCheckOrgIT.organisations(http, 1)[0], a = Http.unique("t"), b = Http.unique("t");
        http.post("/dirsync/rtxsyn.jsp", "op", "egp2rtxOrg", "orgIds", dept);
        // Each name is made on the platform only to push it into that department on RTX, after
        // which its platform copy gets status 4 through the user list.
        for (String rtxName : new String[] {a, b}) {
            String platformId = createUser(rtxName);
            http.post("/dirsync/rtxpush.jsp", "op", "userAdd", "userName", rtxName, "orgId", dept);
            http.post("/sysmgr/userList.do", "method", "userStatus", "status", "4", "checkBoxOne", platformId, "queryString", "orgId=1");
        }
        assertTrue(http.post("/dirsync/rtxsyn.jsp", "op", "rtxUser2egp", "rtxNames", a + "," + b).contains("RTX机构用户同步到平台成功"));
        // row matches a user record and captures its platform id; a second number and one text
        // cell come before the name the caller appends.
        String synced = http.get("/dirsync/rtxsyn.jsp"), row = "<td>RTX</td><td>user</td><td>(\\d+)</td>\n<td>\\d+</td><td>[^<]*</td><td>";
        String aId = Http.find(synced, row + a + "<");
        // Different ids show that the two RTX users became two platform users, not one.
        assertNotEquals(aId, Http.find(synced, row + b + "<"));
        // with the default password, in the platform's stored form
        assertTrue(new Http().post("/login.jsp", "userName", a, "password", "123456").contains("id=\"user\">"));
        // The user form shows the name read-only, and the directory detail shows the real name
        // copied from RTX.
        assertTrue(http.get("/sysmgr/userInfo.do?method=getUser&userId=" + aId).contains("name=\"userName\" value=\"" + a + "\" readonly"));
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + a).contains("实名" + a + "</td>"));
    }
}
