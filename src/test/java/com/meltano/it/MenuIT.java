/*
 * Integration tests of the menu pages. They check what the start page shows to a guest, the
 * administrator and a plain user; the module trees and their collapse and expand links; creating,
 * editing, defaulting and deleting modules and items in the menu file, along with the datasource
 * an item runs on; the per-user shortcut menu; and the cache refresh. Each test has its own
 * client, which logIn turns into an administrator session, and a second client stands in for a
 * plain user where one is needed.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The menus: the start page, the module trees, the menu file's administration and the shortcut menu. */
public class MenuIT {
    private final Http http = new Http();

    /**
     * Admin login on this test's client; the guest check in the first test runs before it.
     */
    private void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    @Test
    public void startPageShowsPublicMenusToGuestsAndAllToTheAdministrator() throws Exception {
        String guest = http.get("/index.jsp");
        // A guest sees the public item and a login link, but not the log query item.
        assertTrue(guest.contains("<a href=\"/index.jsp?item=wsly_front\">我要留言</a>") && guest.contains("login.jsp"));
        assertFalse(guest.contains("日志查询"));
        logIn();
        String admin = http.get("/index.jsp");
        assertTrue(admin.contains("<h3>系统管理</h3>") && admin.contains("<a href=\"/index.jsp?item=logquery\">日志查询</a>"));
        assertTrue(admin.contains("<a href=\"/index.jsp?item=wsly_front\">我要留言</a>") && admin.contains("logout.jsp"));
        // Creates a plain user in organisation 1 through the administrator's session, so a second
        // client can log in as that user.
        String name = Http.unique("s");
        http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name, "userPassword", "pw",
                "userRealname", "职员", "userIsvalid", "2");
        Http staff = new Http();
        staff.post("/login.jsp", "userName", name, "password", "pw");
        String page = staff.get("/index.jsp");
        // The plain user is greeted by real name and sees the public item but not the
        // administrator's log query.
        assertTrue(page.contains("<span id=\"user\">职员</span>") && page.contains("我要留言") && !page.contains("日志查询"));
    }

    @Test
    public void moduleTreesListTheMenusWithItemLinks() throws Exception {
        logIn();
        // The three trees must contain the same system-management nodes and the menu-tree link.
        for (String tree : new String[] {"spmanager", "message", "orginfo"}) {
            String page = http.get("/menu/tree.jsp?tree=" + tree);
            assertTrue(page.contains("doClickTreeNode('/sysmgr/loglist.jsp?selected=module::sysmanager/logquery"));
            assertTrue(page.contains(">菜单树</a>"));
            // Follows the collapse link for the sysmanager module taken from the page; the result
            // hides that module's child div.
            String closed = http.get(Http.find(page, "doClickImageIcon\\('([^']*collapse=module::sysmanager&[^']*)'"));
            assertTrue(closed.contains("style=\"display:none;\" id=\"div_parent_module::sysmanager\""));
        }
        String tree = http.get("/epp/menuconfigure/moduletree.jsp");
        // In the module tree the expand link shows the sysmanager child div.
        assertTrue(http.get(Http.find(tree, "doClickImageIcon\\('([^']*expand=sysmanager&[^']*)'")).contains("<div id=\"div_parent_sysmanager\">"));
        String pkg = http.get("/menu/tree.jsp?tree=pkg");
        // The pkg tree has its own root and leaves out the log query item.
        assertTrue(pkg.contains("title=\"菜单包\">菜单包</td>") && !pkg.contains("日志查询"));
    }

    @Test
    public void administratorEditsModulesAndItemsOfTheMenuFile() throws Exception {
        logIn();
        String module = Http.unique("m"), item = Http.unique("i");
        // A module without a name is refused before anything is stored.
        assertTrue(http.post("/epp/menuconfigure/module.jsp", "op", "save", "isnew", "true", "id", module, "name", "").contains("编号和名称不能为空"));
        assertTrue(http.post("/epp/menuconfigure/module.jsp", "op", "save", "isnew", "true", "id", module, "name", "模块" + module, "used", "true",
                "description", "说明").contains("保存成功"));
        // A second module with an existing id is refused.
        assertTrue(http.post("/epp/menuconfigure/module.jsp", "op", "save", "isnew", "true", "id", module, "name", "另一" + module).contains("编号已存在"));
        assertTrue(http.get("/epp/menuconfigure/modulelist.jsp?nameQuery=" + module).contains("<td>" + module + "</td>"));
        assertTrue(http.get("/epp/menuconfigure/moduletree.jsp").contains("nodepath=module::" + module));
        // The item is created switched off and points at current.jsp as its workspace content.
        assertTrue(http.post("/epp/menuconfigure/item.jsp", "op", "save", "isnew", "true", "moduleId", module, "id", item, "name", "页" + item,
                "used", "false", "workspacecontent", "/epp/applymanager/current.jsp").contains("保存成功"));
        // A new id with an already used item name is refused.
        assertTrue(http.post("/epp/menuconfigure/item.jsp", "op", "save", "isnew", "true", "moduleId", module, "id", Http.unique("j"), "name", "页" + item)
                .contains("名称已存在"));
        // The switched-off item is listed as not enabled and stays off the start page.
        assertTrue(http.get("/epp/menuconfigure/itemlist.jsp?moduleId=" + module + "&isUsedQuery=false").contains("<td>页" + item + "</td><td>未启用</td>"));
        assertFalse(http.get("/index.jsp").contains("页" + item));
        // Without isnew the post edits the item: it is renamed, switched on and given the cms
        // datasource.
        assertTrue(http.post("/epp/menuconfigure/item.jsp", "op", "save", "id", item, "name", "改" + item, "used", "true",
                "workspacecontent", "/epp/applymanager/current.jsp", "datasource", "cms").contains("保存成功"));
        assertTrue(http.get("/epp/menuconfigure/itemlist.jsp?moduleId=" + module).contains("<td>/epp/applymanager/current.jsp</td><td>cms</td>"));
        // The start page now shows the module's heading with the renamed item under it.
        assertTrue(http.get("/index.jsp").contains("<h3>模块" + module + "</h3><ul><li><a href=\"/index.jsp?item=" + item + "\">改" + item + "</a>"));
        // An item opened from the start page runs on its datasource, one without a datasource on the application's.
        assertTrue(http.get("/index.jsp?item=" + item).contains("数据源 <span id=\"db\">cms</span>"));
        http.get("/index.jsp?subsystem_id=module"); // choosing an application drops the item's datasource
        // current.jsp opened directly reports bspf once an application has been chosen.
        assertTrue(http.get("/epp/applymanager/current.jsp").contains("数据源 <span id=\"db\">bspf</span>"));
        assertTrue(http.get("/index.jsp?item=applycurrent").contains("数据源 <span id=\"db\">bspf</span>"));
        // Marks the item as the default; the page confirms it.
        assertTrue(http.post("/epp/menuconfigure/item.jsp", "op", "default", "id", item).contains("已设为默认"));
        assertTrue(http.post("/epp/menuconfigure/module.jsp", "op", "delete", "id", module).contains("删除成功"));
        // Deleting the module also takes its item out of the item list.
        assertFalse(http.get("/epp/menuconfigure/itemlist.jsp?moduleId=0").contains(item));
        assertTrue(http.get("/epp/menuconfigure/iconlist.jsp").contains("<td>tb_applymanager_enabled.gif</td>"));
    }

    @Test
    public void userKeepsShortcutsThatTheStartPageLists() throws Exception {
        logIn();
        // Both shortcuts go under the same parameter name, each as item id and label joined by #.
        http.post("/epp/shortcutmenu/shortcut.jsp", "shortcut", "logquery#日志查询", "shortcut", "wsly_manage#留言管理");
        String tree = http.get("/epp/shortcutmenu/shortcut.jsp");
        // Only the posted shortcuts are checked in the tree.
        assertTrue(tree.contains("value='logquery#日志查询' checked") && !tree.contains("value='wsly_list#留言列表' checked"));
        // Collapsing the sysmanager node keeps the saved checks.
        String closed = http.get(Http.find(tree, "doClickImageIcon\\('([^']*collapse=sysmanager&[^']*)'"));
        assertTrue(closed.contains("style=\"display:none;\" id=\"div_parent_sysmanager\"") && closed.contains("value='logquery#日志查询' checked"));
        // The start page lists the shortcuts in the order they were posted.
        assertTrue(http.get("/index.jsp").contains("<ul id=\"shortcuts\"><li><a href=\"/index.jsp?item=logquery\">日志查询</a></li>"
                + "<li><a href=\"/index.jsp?item=wsly_manage\">留言管理</a></li></ul>"));
        // Posting with no shortcut clears them, and the start page drops the list.
        http.post("/epp/shortcutmenu/shortcut.jsp");
        assertFalse(http.get("/index.jsp").contains("shortcuts"));
    }

    @Test
    public void administratorRefreshesTheCaches() throws Exception {
        logIn();
        assertTrue(http.get("/index.jsp").contains("<a href=\"/index.jsp?item=resetcache\">刷新缓存</a>"));
        // The refresh is offered on the start page and the post confirms it.
        assertTrue(http.post("/epp/resetcache.jsp").contains("缓存已刷新"));
    }
}
