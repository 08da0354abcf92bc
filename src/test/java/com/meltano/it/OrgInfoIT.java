/*
 * Exercises the organisation-information pages of a running server as an HTTP client and checks
 * the returned HTML by substring or regex. Before each test the administrator logs in on the Http
 * instance that the test then uses. The person helper adds a staff member to organisation 1 and
 * reads its id back from the staff list. The staff-directory and leader tests build on that
 * helper. Several tests end by reading the operation log filtered by module, to confirm that the
 * action was recorded there.
 */
package com.meltano.it;

import static com.meltano.it.ZxkhIT.msg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 机构信息管理: staff directory, org tree, profile, leaders and internal units of the root organisation through the pages. */
public class OrgInfoIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a staff member to the root organisation and returns the id. */
    private String person(String name, String xuhao) throws Exception {
        // The name is sent padded with spaces, but the list is queried and matched with the bare
        // name on the next line, so the lookup only succeeds if the saved name comes back without
        // the padding.
        assertEquals("添加成功", msg(http.post("/userquery/edit.jsp", "orgId", "1", "name", " " + name + " ", "sex", "女", "trust", "科员",
                "policyface", "党员", "xuhao", xuhao, "duty", "职责" + name)));
        // Captures the digits of the row link that is immediately followed by the name; find
        // yields null when no such link exists, which the assertion catches.
        String id = Http.find(http.get("/userquery/list.jsp?orgId=1&nameQuery=" + name), "id=(\\d+)\">" + name + "<");
        assertNotNull(id);
        return id;
    }

    @Test
    public void adminKeepsTheStaffDirectory() throws Exception {
        String a = Http.unique("张"), b = Http.unique("李");
        String idA = person(a, ""), idB = person(b, "");
        // (?s) lets each .* cross line breaks, so the pattern matches only when a's cell appears
        // somewhere before b's cell on the page.
        String order = "(?s).*>" + a + "<.*>" + b + "<.*";
        assertTrue(http.get("/userquery/list.jsp?orgId=1").matches(order));
        // a was added first and is listed first, as the previous line checks; moving b up one step
        // puts it ahead of a, so the order pattern must stop matching. Moving it down one step
        // restores the order.
        assertFalse(http.post("/userquery/list.jsp", "orgId", "1", "op", "up", "ids", idB, "step", "1").matches(order));
        assertTrue(http.post("/userquery/list.jsp", "orgId", "1", "op", "down", "ids", idB, "step", "1").matches(order));
        assertEquals("修改成功", msg(http.post("/userquery/edit.jsp", "orgId", "1", "id", idA, "name", a, "trust", "科长", "xuhao", "1")));
        assertTrue(http.get("/userquery/edit.jsp?orgId=1&id=" + idA).contains("name=\"trust\" value=\"科长\""));
        // The search result row pairs the person with the root organisation's display name.
        assertTrue(http.get("/userquery/search.jsp?nameQuery=" + a).contains("<tr><td>" + a + "</td><td>市政府</td>"));
        assertEquals("删除成功", msg(http.post("/userquery/list.jsp", "orgId", "1", "op", "delete", "ids", idA)));
        assertFalse(http.get("/userquery/list.jsp?orgId=1").contains(a));
        // The deletion entry in the log names the deleted person, so a leftover entry from another
        // person cannot satisfy this check.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=机构信息管理").contains("删除工作人员: 人员名称为 " + a));
    }

    @Test
    public void adminKeepsTheProfileAndSeesTheServiceWindow() throws Exception {
        String intro = Http.unique("简介");
        // No baseinfo_id is sent, so this save creates the profile; the returned page echoes the
        // intro in its textarea.
        String page = http.post("/orginfo/info.jsp", "orgId", "1", "op", "保存", "name", "市政府", "introduce", intro, "gkxxzn", "指南");
        assertEquals("保存成功", msg(page));
        assertTrue(page.contains(">" + intro + "</textarea>") && page.contains("<span id=\"window\"></span>"));
        // The hidden baseinfo_id is read from the page so that the rename and the delete that
        // follow act on this record rather than creating another one.
        String baseinfo = Http.find(page, "name=\"baseinfo_id\" value=\"(\\d+)\"");
        assertTrue(http.post("/orginfo/info.jsp", "orgId", "1", "op", "保存", "baseinfo_id", baseinfo, "name", "市人民政府").contains("value=\"市人民政府\""));
        assertEquals("删除成功", msg(http.post("/orginfo/info.jsp", "orgId", "1", "op", "delete", "baseinfo_id", baseinfo)));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=机构基本信息管理").contains("机构基本信息管理删除：部门 市政府 的基本信息已删除"));
    }

    @Test
    public void orgTreeLeadsToProfilesAndPicksOrganisations() throws Exception {
        // The root node links to its profile page with selected=1; the next line opens that page
        // directly.
        assertTrue(http.get("/orginfo/tree.jsp").contains("doClickTreeNode('info.jsp?selected=1&"));
        assertTrue(http.get("/orginfo/info.jsp?selected=1").contains("<h2 id=\"org\">市政府</h2>"));
        // With displayNameInput and displayValueInput set, the tree acts as a picker and writes
        // the chosen id into the opener window's field named by displayValueInput.
        assertTrue(http.get("/orginfo/tree.jsp?displayNameInput=orgName&displayValueInput=orgId").contains("opener.document.getElementById('orgId').value"));
    }

    @Test
    public void adminAppointsAndRemovesLeaders() throws Exception {
        String name = Http.unique("王");
        String id = person(name, "");
        String leaders = http.post("/orginfo/leader.jsp", "orgId", "1", "op", "add", "userId", id);
        // The tempered group (?!</tr>) keeps the match inside the row holding the name, so the
        // leaderId captured is the hidden input of that appointee's own row.
        String leaderId = Http.find(leaders, "(?s)<td>" + name + "</td>(?:(?!</tr>).)*name=\"leaderId\" value=\"(\\d+)\"");
        assertNotNull(leaderId);
        // Only the text after the candidates marker is searched, so an appointed leader must drop
        // out of the candidate list; if the marker were missing, indexOf would return -1 and
        // substring would throw.
        assertFalse(leaders.substring(leaders.indexOf("id=\"candidates\"")).contains(name));
        leaders = http.post("/orginfo/leader.jsp", "orgId", "1", "op", "delete", "leaderId", leaderId);
        assertTrue(leaders.substring(leaders.indexOf("id=\"candidates\"")).contains(name));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=机构基本信息管理").contains("领导班子新增：部门 市政府 的领导已增加"));
    }

    @Test
    public void adminKeepsInternalUnitsInOrder() throws Exception {
        String a = Http.unique("股室"), b = Http.unique("中心");
        // a is saved with sequence 20 and b with sequence 3. The next check expects b listed first
        // even though it was added second, with type 1 shown as 二级机构 and type 0 as 内设股室.
        http.post("/orginfo/second.jsp", "orgId", "1", "op", "save", "name", a, "type", "0", "squnece", "20");
        String page = http.post("/orginfo/second.jsp", "orgId", "1", "op", "save", "name", b, "type", "1", "squnece", "3");
        assertTrue(page.matches("(?s).*>" + b + "</a></td>\n<td>二级机构</td>.*>" + a + "</a></td>\n<td>内设股室</td>.*"));
        String id = Http.find(page, "id=(\\d+)\">" + a + "<");
        // Sending the unit's id turns the save into an update, and the page shows the new
        // introduction.
        assertTrue(http.post("/orginfo/second.jsp", "orgId", "1", "id", id, "op", "save", "name", a, "type", "0", "squnece", "20",
                "introduce", "新简介").contains(">新简介</textarea>"));
        assertFalse(http.post("/orginfo/second.jsp", "orgId", "1", "id", id, "op", "delete").contains(a));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=机构基本信息管理").contains("内设机构更新：部门 市政府 的内设机构已更新"));
    }
}
