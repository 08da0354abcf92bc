/*
 * Drives the approval back-office pages over HTTP as a logged-in administrator and checks each
 * reply's HTML for the expected text or link. The helpers catalog, window, item and attachment
 * each submit an add form and pull the new record's id out of the reply with a regex. The tests
 * build their own categories, windows, items, guides, laws, answers and templates with these
 * helpers, then edit, move, delete or bind them. Several tests end by reading the system log list
 * to check that the action was recorded under its module. Every request goes through one Http
 * client, which carries the login made in logIn.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 审批后台: categories, windows, department profile, items, guides, laws, Q&A, templates and their binding. */
public class SpmanagerIT {
    /**
     * The one client used by the helpers and the tests. JUnit makes a new instance for each test,
     * so each test gets a fresh client and logs in again.
     */
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        // The login reply is not checked, so a failed login only shows up later as failed
        // assertions on the admin pages.
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /**
     * Adds a category under parent, where "0" is the top level, using the name as the display name
     * too. The id is read from the reply's element with id "catalog". The assertion stops the test
     * here if the add failed, instead of letting a null id reach later requests.
     */
    private String catalog(String parent, String name) throws Exception {
        String id = Http.find(http.post("/spmanager/catalog/edit.jsp", "op", "add", "parentId", parent, "name", name, "display_name", name, "sequence", "1"),
                "id=\"catalog\">(\\d+)<");
        assertNotNull(id);
        return id;
    }

    /**
     * Works like catalog for a window. org_id is sent empty, so the window is tied to no
     * department.
     */
    private String window(String parent, String name) throws Exception {
        String id = Http.find(http.post("/spmanager/window/edit.jsp", "op", "add", "parentId", parent, "name", name, "org_id", "", "sequence", "1"),
                "id=\"window\">(\\d+)<");
        assertNotNull(id);
        return id;
    }

    /**
     * catalogs is a comma-separated list of category ids, or "" for none. The id is taken from the
     * list link whose text is exactly name. That lookup is not asserted, so the method returns
     * null if the name is not listed.
     */
    private String item(String window, String name, String catalogs) throws Exception {
        String page = http.post("/spmanager/spxm.do", "method", "storeSpxm", "windowId", window, "name", name, "sequence", "1", "remark", "说明" + name, "catalogId", catalogs);
        assertTrue(page.contains("审批项目已添加"));
        return Http.find(page, "spxmId=(\\d+)\">" + name + "<");
    }

    /**
     * The add post names no window itself. The list page opened just before it with orgId is what
     * the add runs against, so keep the GET ahead of the post.
     */
    private String attachment(String window, String name) throws Exception {
        http.get("/spmanager/attachmentTemplate/list.jsp?orgId=" + window);
        String page = http.post("/spmanager/attachmentTemplate/list.jsp", "op", "add", "name", name, "sequence", "7", "type", "复印件", "transact", "收取", "quantity", "2");
        assertTrue(page.contains("材料模板已添加"));
        // The id is matched from the row whose sequence cell shows 7, the value just posted,
        // followed by the name. A template with the same name but another sequence does not match.
        return Http.find(page, "value=\"(\\d+)\"></td><td>7</td><td>" + name + "<");
    }

    @Test
    public void catalogueAddEditMoveAndGuardedDelete() throws Exception {
        String top = Http.unique("类别"), son = Http.unique("子类");
        // b is a child of a, which lets the move test below try to put a parent under its own
        // child.
        String a = catalog("0", top), b = catalog(a, son);
        String tree = http.get("/spmanager/catalog/tree.jsp");
        assertTrue(tree.contains("catalogId=" + a + "&") && tree.contains(">" + son + "</a>"));
        // The update changes only the display name (son + "改"). The reply heading shows that
        // display name, followed by the parent part.
        assertTrue(http.post("/spmanager/catalog/edit.jsp", "op", "update", "catalogId", b, "name", son, "display_name", son + "改", "sequence", "2").contains("：" + son + "改（上级"));
        assertTrue(http.get("/spmanager/catalog/list.jsp?catalogName=" + son + "改").contains("catalogId=" + b + "\">" + son + "<"));
        // Moving a under b, which is its own child, must be refused with the page's
        // self-or-descendant message.
        assertTrue(http.post("/spmanager/catalog/edit.jsp", "op", "move", "catalogId", a, "targetId", b).contains("不能移动到自身或其下级类别"));
        String moved = http.post("/spmanager/catalog/edit.jsp", "op", "move", "catalogId", b, "targetId", "0");
        // Moving b to "0" makes it a top-level category, so the page reports parent 0 and layer 1.
        assertTrue(moved.contains("移动成功") && moved.contains("id=\"parent\">0<") && moved.contains("id=\"layer\">1<"));
        // A delete with the wrong password is refused, so b still exists when the log is read.
        assertTrue(http.post("/spmanager/catalog/edit.jsp", "op", "delete", "catalogId", b, "password", "wrong").contains("密码错误"));
        // Only the move is looked for in the log, worded as forwarding the category with ID b.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=类别管理").contains("类别管理转发：ID为" + b + "的类别已转发到父类为类别中"));
    }

    @Test
    public void catalogueDeleteTakesTheSubtreeAndTheWholeListWalksTheTree() throws Exception {
        String top = Http.unique("删类"), son = Http.unique("删子");
        String a = catalog("0", top);
        catalog(a, son);
        assertTrue(http.get("/spmanager/catalog/list.jsp").contains(">" + son + "<"));
        // Only the top category a is deleted. The next check shows that its child son went with
        // it, because a search by son's name no longer lists it.
        assertTrue(http.post("/spmanager/catalog/edit.jsp", "op", "delete", "catalogId", a, "password", "123456").contains("已删除"));
        assertFalse(http.get("/spmanager/catalog/list.jsp?catalogName=" + son).contains(">" + son + "<"));
    }

    @Test
    public void windowsAddEditMoveAndGuardedDelete() throws Exception {
        String a = window("0", Http.unique("中心")), b = window(a, Http.unique("窗口"));
        String name = Http.unique("户籍窗口");
        // Renames b and sets a phone number. The reply must still show a as the parent and echo
        // the phone value in its field.
        String edited = http.post("/spmanager/window/edit.jsp", "op", "update", "windowId", b, "name", name, "org_id", "", "tel", "12345");
        assertTrue(edited.contains("：" + name + "（上级 <span id=\"parent\">" + a + "<") && edited.contains("value=\"12345\""));
        // As with categories, a window cannot be moved under its own descendant.
        assertTrue(http.post("/spmanager/window/edit.jsp", "op", "move", "windowId", a, "targetId", b).contains("不能移动到自身或其下级窗口"));
        assertTrue(http.post("/spmanager/window/edit.jsp", "op", "move", "windowId", b, "targetId", "0").contains("id=\"parent\">0<"));
        // A delete with the wrong password is refused, so only the move appears in the log.
        assertTrue(http.post("/spmanager/window/edit.jsp", "op", "delete", "windowId", b, "password", "wrong").contains("密码错误"));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=窗口管理").contains("窗口管理转发：ID为" + b + "的窗口已转发到父类为窗口中"));
    }

    @Test
    public void windowTreeAndSubtreeDelete() throws Exception {
        String top = Http.unique("树窗"), son = Http.unique("子窗");
        String a = window("0", top);
        window(a, son);
        assertTrue(http.get("/spmanager/window/tree.jsp").contains(">" + son + "</a>"));
        // Deleting a with the correct password also removes the child window son, which the tree
        // no longer shows.
        assertTrue(http.post("/spmanager/window/edit.jsp", "op", "delete", "windowId", a, "password", "123456").contains("已删除"));
        assertFalse(http.get("/spmanager/window/tree.jsp").contains(">" + son + "<"));
    }

    /** Saving waits for a second department (the seeded one's service window is OrgInfoIT's); SpmanagerRulesTest saves one. */
    @Test
    public void departmentProfileIsRefusedForAnUnknownDepartment() throws Exception {
        // Organisation 1 is the seeded department; its form opens with it preselected in the
        // drop-down.
        assertTrue(http.get("/spmanager/sysop/addinfo.jsp?org_id=1").contains("<option value=\"1\" selected>市政府</option>"));
        // A save for an org_id that matches no department is refused with the page's
        // department-missing message.
        assertTrue(http.post("/spmanager/sysop/addinfo.jsp", "op", "save", "org_id", "no-such-org", "address", "人民路").contains("部门不存在"));
    }

    @Test
    public void itemsOfAWindowAddEditMoveAndDelete() throws Exception {
        String w1 = window("0", Http.unique("项目窗口")), w2 = window("0", Http.unique("转入窗口"));
        // Two categories, so the item can be saved with both and then narrowed to one.
        String c1 = catalog("0", Http.unique("项目类")), c2 = catalog("0", Http.unique("项目类"));
        String name = Http.unique("户口迁入"), other = Http.unique("户口迁出");
        String id = item(w1, name, c1 + "," + c2), otherId = item(w1, other, c1);
        // The stored category list may come back in either order, so the regex accepts "c1,c2" or
        // "c2,c1".
        assertNotNull(Http.find(http.get("/spmanager/spxm.do?method=getSpxm&spxmId=" + id), "value=\"(" + c1 + "," + c2 + "|" + c2 + "," + c1 + ")\""));
        String renamed = name + "登记";
        // The update sends only c2, which replaces the item's category list rather than adding to
        // it.
        assertTrue(http.post("/spmanager/spxm.do", "method", "updateSpxm", "id", id, "org", w1, "name", renamed, "sequence", "1", "catalogId", c2)
                .contains("审批项目已更改"));
        assertTrue(http.get("/spmanager/spxm.do?method=getSpxm&spxmId=" + id).contains("value=\"" + renamed + "\""));
        // Moves only otherId from w1 to w2, so the later delete in w1 affects id alone.
        assertTrue(http.post("/spmanager/spxm/list.jsp", "op", "move", "checkBoxOne", otherId, "targetId", w2, "windowId", w1).contains("已转发到转入窗口"));
        assertTrue(http.get("/spmanager/spxm/list.jsp?windowId=" + w2).contains(">" + other + "<"));
        String deleted = http.post("/spmanager/spxm.do", "method", "deleteSpxm", "checkBoxOne", id, "windowId", w1);
        // The list returned after the delete is for w1 and must no longer contain the renamed
        // item.
        assertTrue(deleted.contains("审批项目已删除") && !deleted.contains(renamed));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=审批项目").contains("审批项目转发：ID为" + otherId + "的项目已转发到转入窗口"));
    }

    @Test
    public void workGuideOfAnItem() throws Exception {
        String w = window("0", Http.unique("指南窗口"));
        // The guide is stored with baseinfo set to this item's id. From then on the tests address
        // the guide by that same id (lawId, rawid, checkBoxOne).
        String id = item(w, Http.unique("开业登记"), "");
        String desc = Http.unique("工商科");
        assertTrue(http.post("/spmanager/guide.do", "method", "storeGuide", "baseinfo", id, "windowId", w, "name", "开业指南", "serialnumber", "LS1",
                "description", desc, "content", "带营业执照").contains("办事指南已添加"));
        // serviceDep filters the guide list by the description text, which is why desc is a fresh
        // name.
        assertTrue(http.get("/spmanager/workguide/list.jsp?serviceDep=" + desc).contains("lawId=" + id + "\">开业指南<"));
        assertTrue(http.get("/spmanager/guide.do?method=getLaw&lawId=" + id).contains(">带营业执照</textarea>"));
        // The update sets serial number LS2 and the department name. The list row below must then
        // show LS2, the description and that department.
        assertTrue(http.post("/spmanager/guide.do", "method", "UpdateGuide", "rawid", id, "org", w, "orgname", "市政府", "name", "开业办事指南",
                "serialnumber", "LS2", "description", desc, "content", "x").contains("办事指南已更改"));
        assertTrue(http.get("/spmanager/workguide/list.jsp?baseinfoid=" + id).contains("<td>LS2</td><td>" + desc + "</td><td>市政府</td>"));
        assertTrue(http.post("/spmanager/guide.do", "method", "DeleteGuide", "checkBoxOne", id).contains("办事指南已删除"));
        // After the delete, the item's guide list no longer links to the guide.
        assertFalse(http.get("/spmanager/workguide/list.jsp?baseinfoid=" + id).contains("lawId=" + id));
    }

    @Test
    public void lawsWithCategories() throws Exception {
        String c1 = catalog("0", Http.unique("法规类")), c2 = catalog("0", Http.unique("法规类"));
        String name = Http.unique("户口登记条例");
        // Saves the law under organisation 1 with two categories. The law's id is not in this
        // reply, so it is looked up by name in the list just after.
        assertTrue(http.post("/spmanager/law.do", "method", "storeLaw", "org", "1", "orgId", "1", "orgname", "市政府", "name", name, "sequence", "1",
                "content", "第一条", "catalogId", c1 + "," + c2).contains("法律法规已添加"));
        String id = Http.find(http.get("/spmanager/law/list.jsp?orgId=1&LawName=" + name), "lawId=(\\d+)\">" + name + "<");
        // Either order of the two category ids is accepted, as for items.
        assertNotNull(Http.find(http.get("/spmanager/law.do?method=getLaw&lawId=" + id), "value=\"(" + c1 + "," + c2 + "|" + c2 + "," + c1 + ")\""));
        // The update sends only c2 and new content; the detail page must then show exactly c2 and
        // the new text.
        assertTrue(http.post("/spmanager/law.do", "method", "updateLaw", "rawid", id, "org", "1", "orgname", "市政府", "name", name + "修订", "sequence", "1",
                "content", "第二条", "catalogId", c2).contains("法律法规已更改"));
        String law = http.get("/spmanager/law.do?method=getLaw&lawId=" + id);
        assertTrue(law.contains("value=\"" + c2 + "\"") && law.contains(">第二条</textarea>"));
        // The target is organisation 1, the same one the law is in; the page still reports it as
        // forwarded.
        assertTrue(http.post("/spmanager/law/list.jsp", "op", "move", "checkBoxOne", id, "targetId", "1").contains("已转发到市政府"));
        // The reply to the delete is the organisation's law list, which must no longer show the
        // law.
        assertFalse(http.post("/spmanager/law.do", "method", "deleteLaw", "checkBoxOne", id, "orgId", "1").contains(name));
    }

    @Test
    public void questionsAndAnswers() throws Exception {
        String w1 = window("0", Http.unique("解答窗口")), w2 = window("0", Http.unique("转入窗口"));
        // c2 is created with the known name category, because the detail row checks the category
        // by its name.
        String category = Http.unique("解答类"), c1 = catalog("0", Http.unique("解答类")), c2 = catalog("0", category);
        String name = Http.unique("迁入要带什么");
        // An empty questionid makes newMember add a new answer. The reply lists it with a link
        // carrying its id.
        String added = http.post("/spmanager/question.do", "method", "newMember", "questionid", "", "depid", w1, "questionname", name, "catalogId", c1,
                "djuser", "管理员", "djdate", "2024-01-02", "content", "身份证");
        assertTrue(added.contains("解答已添加"));
        String id = Http.find(added, "lawId=(\\d+)\">" + name + "<");
        // Moves the answer into c2 and changes its content; the total page for c2 must then list
        // it.
        assertTrue(http.post("/spmanager/question.do", "method", "updateQuestion", "questionid", id, "depid", w1, "questionname", name + "改", "catalogId", c2,
                "djdate", "2024-01-03", "content", "户口本").contains("解答已更改"));
        assertTrue(http.get("/spmanager/question/total.jsp?catalogId=" + c2).contains(">" + name + "改<"));
        assertTrue(http.get("/spmanager/question.do?method=getLaw&lawId=" + id).contains("<td>" + name + "改</td><td>" + category + "</td><td>户口本</td>"));
        // The Update method uses other field names (name, dep, class, time, description) and here
        // moves the answer back into c1. Its reply lists the new name.
        assertTrue(http.post("/spmanager/question.do", "method", "Update", "questionid", id, "name", name + "再改", "dep", w1, "class", c1, "time", "2024-02-01",
                "description", "身份证和户口本").contains(">" + name + "再改<"));
        assertTrue(http.get("/spmanager/question/total.jsp?catalogId=" + c1).contains(">" + name + "再改<"));
        assertTrue(http.post("/spmanager/question/list.jsp", "op", "move", "checkBoxOne", id, "targetId", w2).contains("已转发到转入窗口"));
        assertTrue(http.get("/spmanager/question/list.jsp?orgId=" + w2).contains(">" + name + "再改<"));
        // The delete reply is w2's list, which must no longer show the answer.
        assertFalse(http.post("/spmanager/question.do", "method", "deleteQuestion", "checkBoxOne", id, "orgid", w2).contains(name));
    }

    @Test
    public void materialTemplatesListedSearchedAndMoved() throws Exception {
        String w1 = window("0", Http.unique("材料窗口")), w2 = window("0", Http.unique("转入窗口"));
        String name = Http.unique("身份证复印件");
        String id = attachment(w1, name);
        // A second template with another name, so the name search below must list the first and
        // leave this one out.
        attachment(w1, Http.unique("户口本"));
        String found = http.get("/spmanager/attachmentTemplate/list.jsp?query_name=" + name);
        assertTrue(found.contains(">" + name + "<") && !found.contains("户口本"));
        assertTrue(http.post("/spmanager/attachmentTemplate/list.jsp", "op", "move", "checkBoxOne", id, "targetId", w2).contains("已转发到转入窗口"));
        assertTrue(http.get("/spmanager/attachmentTemplate/list.jsp?orgId=" + w2).contains(">" + name + "<"));
        // The total page shows each template next to its window. The window cell must start with
        // the target window's base name, which shows the move took effect.
        assertTrue(http.get("/spmanager/attachmentTemplate/total.jsp?query_name=" + name).contains(name + "</td><td>转入窗口"));
    }

    @Test
    public void printTemplateUploadedAndDeletedWithItsFile() throws Exception {
        String w = window("0", Http.unique("打印窗口"));
        String name = Http.unique("登记表"), file = Http.unique("tpl") + ".txt";
        // Uploads a text file along with the template; the reply reports one attachment.
        assertTrue(http.upload("/spmanager/printtemplate/add.jsp", "file", file, "name", name, "orgname", w, "type", "表格").contains("附件 1 个"));
        // The uploaded file is served back from the upload folder with the body the assertion
        // expects.
        assertEquals("content of " + file, http.get("/spmanager/upload/" + file).trim());
        String id = Http.find(http.get("/spmanager/printtemplate/list.jsp?orgId=" + w), "value=\"(\\d+)\"></td><td>" + name + "</td><td>打印窗口");
        // The template is found in the window's list by its name and window cell, then deleted;
        // the reply no longer lists it.
        assertFalse(http.post("/spmanager/printtemplate.do", "method", "deleteMember", "checkBoxOne", id).contains(name));
        http.get("/spmanager/upload/" + file);
        // A 404 for the same file shows that deleting the template also deleted its uploaded file.
        assertEquals(404, http.status);
    }

    @Test
    public void templatesBoundToAnItemAndUnbound() throws Exception {
        String w = window("0", Http.unique("绑定窗口"));
        String item = item(w, Http.unique("绑定项目"), "");
        String a1 = attachment(w, Http.unique("材料")), a2 = attachment(w, Http.unique("材料"));
        String print = Http.unique("打印表");
        // A print template uploaded with no file, only to be bound to the item.
        http.upload("/spmanager/printtemplate/add.jsp", "file", null, "name", print, "orgname", w);
        // The bind page is opened for the item. The bind and unbind posts that follow name no
        // item, so they act on this one; keep this GET before them.
        String p = Http.find(http.get("/spmanager/spxm/bind.jsp?spxmId=" + item), "name=\"checkBoxPrint\" value=\"(\\d+)\"></td><td>" + print + "<");
        // Before binding, a2 is offered among the unbound material templates.
        assertTrue(http.get("/spmanager/spxm/bind.jsp?list=unbound").contains("name=\"checkBoxBind\" value=\"" + a2 + "\""));
        // Binds both materials; the reply lists a2 among the item's bound materials
        // (checkBoxOne1).
        assertTrue(http.post("/spmanager/spxm/bind.jsp", "op", "bind", "checkBoxBind", a1, "checkBoxBind", a2).contains("name=\"checkBoxOne1\" value=\"" + a2 + "\""));
        assertFalse(http.get("/spmanager/spxm/bind.jsp?list=unbound").contains("name=\"checkBoxBind\" value=\"" + a2 + "\""));
        // A bound print template is listed under checkBoxOne.
        assertTrue(http.post("/spmanager/spxm/bind.jsp", "op", "bindPrint", "checkBoxPrint", p).contains("name=\"checkBoxOne\" value=\"" + p + "\""));
        // account, userName and ipAddress are sent with the unbind, and the log row checked at the
        // end shows them as "admin:系统管理员".
        String unbound = http.post("/spmanager/spxm/bind.jsp", "doway", "解除绑定模板", "checkBoxOne1", a1, "account", "admin", "userName", "系统管理员", "ipAddress", "127.0.0.1");
        // Only a1 is unbound; a2 must still be bound.
        assertTrue(unbound.contains("已解除绑定") && !unbound.contains("value=\"" + a1 + "\"") && unbound.contains("value=\"" + a2 + "\""));
        // After unbinding, p is offered again as a print template that can be bound
        // (checkBoxPrint).
        assertTrue(http.post("/spmanager/spxm/bind.jsp", "doway", "解除绑定打印模板", "checkBoxOne", p).contains("name=\"checkBoxPrint\" value=\"" + p + "\""));
        String log = http.get("/sysmgr/loglist.jsp?module=审批项目");
        // Both unbindings are logged under the item module. The print template's entry also uses
        // the material-template wording, followed by p's id.
        assertTrue(log.contains("材料模板绑定取消：ID为" + a1 + "的材料绑定已取消") && log.contains("<td>admin:系统管理员</td><td>材料模板绑定取消：ID为" + p + "的"));
    }
}
