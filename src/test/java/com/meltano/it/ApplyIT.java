/*
 * Logs in as the administrator once and registers one application with a unique id before any
 * test. Every test shares that admin session and application id. Tests then change the
 * application's menus, organisations and users, administrators, look, login page and files,
 * checking fragments of the returned HTML. Pages that depend on the session's current application
 * use a separate Http, switched with index.jsp?subsystem_id=; the choice sticks to that session
 * until it is switched again.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sub-applications: registered with a database of their own (schema and pool app_<id>, built by the init scripts), then
 * their menus, organisations and users, administrators, look, login page and files, and the datasource requests run on.
 */
public class ApplyIT {
    private static final Http admin = new Http();
    private static String app;

    @BeforeClass
    public static void registerApplication() throws Exception {
        admin.post("/login.jsp", "userName", "admin", "password", "123456");
        app = Http.unique("a");
        // Registration with a database of its own: the dbtable type with tablespaces, a database
        // user and a password. The success text names the new datasource app_<id>.
        String page = admin.post("/epp/applymanager/add.jsp", "app_id", app, "app_name", "应用" + app, "remark", "说明" + app, "dbtype", "dbtable",
                "deftablespace", "USERS", "temptablespace", "TEMP", "dbuser", "x", "dbpwd", "pw" + app);
        assertTrue(page, page.contains("注册成功 应用[" + app + "]注册成功，数据源 app_" + app));
    }

    @Test
    public void applicationsAreRegisteredSearchedEditedAndDeregistered() throws Exception {
        // An empty application name is refused as a missing required field.
        assertTrue(admin.post("/epp/applymanager/add.jsp", "app_id", Http.unique("a"), "app_name", "", "dbtype", "dbname", "dbname", "kettle")
                .contains("必填项不能为空"));
        // bspf is a reserved id, and the application registered above is a taken one; both get the
        // same refusal.
        assertTrue(admin.post("/epp/applymanager/add.jsp", "app_id", "bspf", "app_name", "保留", "dbtype", "dbname", "dbname", "kettle")
                .contains("应用编号已存在或是保留字"));
        assertTrue(admin.post("/epp/applymanager/add.jsp", "app_id", app, "app_name", "重复", "dbtype", "dbname", "dbname", "kettle")
                .contains("应用编号已存在或是保留字"));
        // The new application's own pool is not offered as a datasource choice on the add page.
        assertFalse(admin.get("/epp/applymanager/add.jsp").contains("<option>app_" + app + "</option>"));
        // Filtering the list by name shows the name, the datasource app_<id> and status 1.
        assertTrue(admin.get("/epp/applymanager/list.jsp?app_name=" + app).contains("<td>应用" + app + "</td><td>app_" + app + "</td><td>1</td>"));
        assertTrue(admin.post("/epp/applymanager/edit.jsp", "app_id", app, "app_name", "", "remark", "").contains("名称不能为空"));
        assertTrue(admin.post("/epp/applymanager/edit.jsp", "app_id", app, "app_name", "改" + app, "remark", "新说明").contains("保存成功"));
        assertTrue(admin.get("/epp/applymanager/list.jsp?remark=新说明").contains("<td>改" + app + "</td>"));
        assertTrue(admin.get("/epp/applymanager/tree.jsp").contains("editApply('" + app + "')"));
        // Disabling and then re-enabling; the list row reflects each state.
        assertTrue(admin.post("/epp/applymanager/status.jsp", "ids", app, "enablestatus", "0").contains("<td>" + app + "</td><td>改" + app + "</td><td>0</td>"));
        assertTrue(admin.post("/epp/applymanager/status.jsp", "ids", app, "enablestatus", "1").contains("<td>1</td>"));
    }

    @Test
    public void theChosenPortalMenusMakeUpTheApplicationsMenuFile() throws Exception {
        // Each menu value is either menu:/module or item:module/item, and several are sent as
        // repeated parameters.
        admin.post("/epp/applymanager/menu.jsp", "app_id", app, "menu", "menu:/sysmanager", "menu", "item:sysmanager/logquery", "menu", "menu:/eppmanager",
                "menu", "item:eppmanager/applycurrent", "menu", "item:eppmanager/personsecretpassword");
        String tree = admin.get("/epp/applymanager/menu.jsp?app_id=" + app);
        // The tree marks exactly the saved items as checked.
        assertTrue(tree.contains("value='item:sysmanager/logquery' checked") && !tree.contains("value='item:sysmanager/resetcache' checked"));
        Http user = new Http();
        user.post("/login.jsp", "userName", "admin", "password", "123456");
        String start = user.get("/index.jsp?subsystem_id=" + app);
        // Switched into the application, the start page shows only the chosen item of the system
        // menu.
        assertTrue(start.contains("<h3>系统管理</h3><ul><li><a href=\"/index.jsp?item=logquery\">日志查询</a></li></ul>") && !start.contains("刷新缓存"));
        // Each save replaces the whole selection rather than adding to it.
        admin.post("/epp/applymanager/menu.jsp", "app_id", app, "menu", "menu:/sysmanager", "menu", "item:sysmanager/resetcache");
        // No subsystem_id: the session stays in the application it last switched to, which now
        // shows only the new item.
        start = user.get("/index.jsp");
        assertTrue(start.contains("刷新缓存") && !start.contains("日志查询") && !start.contains("当前应用"));
    }

    @Test
    public void portalOrganisationsAndUsersAreCopiedPrunedAndMadeAdministrators() throws Exception {
        String name = Http.unique("u");
        admin.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name, "userPassword", "pw",
                "userRealname", "员工" + name, "userIsvalid", "2");
        String tree = admin.get("/epp/applymanager/orguser.jsp?app_id=" + app);
        // The new user's id is taken from the tree entry that follows his title.
        String userId = Http.find(tree, "title=\"员工" + name + "\">[\\s\\S]*?value='user:1/(\\d+)'");
        // By default organisation 1 and user 1 are copied into the application, but a newly
        // created portal user is not.
        assertTrue(tree.contains("value='org:1' checked") && tree.contains("value='user:1/1' checked") && !tree.contains("value='user:1/" + userId + "' checked"));
        admin.post("/epp/applymanager/orguser.jsp", "app_id", app, "orguser", "org:1", "orguser", "user:1/1", "orguser", "user:1/" + userId);
        assertTrue(admin.get("/epp/applymanager/orguser.jsp?app_id=" + app).contains("value='user:1/" + userId + "' checked"));
        // The manager page lists the administrators in the managers span and keeps user 1 checked
        // beside him.
        String managers = admin.post("/epp/applymanager/manager.jsp", "app_id", app, "manager", "user:1/" + userId);
        assertTrue(managers.contains("<span id=\"managers\">user:1/" + userId + ";</span>") && managers.contains("value='user:1/" + userId + "' checked")
                && managers.contains("value='user:1/1' checked"));
        // logged in on the portal first, he is the administrator in the application all the same
        Http user = new Http();
        user.post("/login.jsp", "userName", name, "password", "pw");
        admin.post("/epp/applymanager/menu.jsp", "app_id", app, "menu", "menu:/sysmanager", "menu", "item:sysmanager/logquery");
        // On the portal he is no administrator, so the system menu is hidden.
        assertFalse(user.get("/index.jsp").contains("日志查询"));
        assertTrue(user.get("/index.jsp?subsystem_id=" + app).contains("<a href=\"/index.jsp?item=logquery\">日志查询</a>"));
        // Saving the selection without him prunes him from the application's administrators as
        // well.
        admin.post("/epp/applymanager/orguser.jsp", "app_id", app, "orguser", "org:1", "orguser", "user:1/1");
        managers = admin.get("/epp/applymanager/manager.jsp?app_id=" + app);
        assertTrue(managers.contains("<span id=\"managers\"></span>") && !managers.contains("value='user:1/" + userId + "'"));
    }

    @Test
    public void anApplicationOnAPoolJustAddedAddsRecords() throws Exception {
        String pool = admin.get("/epp/datasourcemanage/edit.jsp?dbname=app_" + app), name = Http.unique("ds"), other = Http.unique("a");
        // Matches the value of an input whose size is 30 or 80, so the new pool can copy the first
        // pool's url, user and password.
        String field = " size=\"(?:30|80)\" value=\"([^\"]*)\"";
        assertTrue(admin.post("/epp/datasourcemanage/edit.jsp", "op", "add", "dbname", name, "driver", "org.h2.Driver", "url", Http.find(pool, "name=\"url\"" + field),
                "username", Http.find(pool, "name=\"username\"" + field), "password", Http.find(pool, "name=\"password\"" + field)).contains("添加成功"));
        // A second application is registered on the pool just added, not on one built for it.
        assertTrue(admin.post("/epp/applymanager/add.jsp", "app_id", other, "app_name", "应用" + other, "dbtype", "dbname", "dbname", name).contains("注册成功"));
        Http user = new Http();
        user.post("/login.jsp", "userName", "admin", "password", "123456");
        user.get("/index.jsp?subsystem_id=" + other);
        // Inside the second application, creating a user succeeds and returns an id, showing its
        // records go through the new pool.
        String id = Http.find(user.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", Http.unique("u"),
                "userPassword", "pw"), "id=\"userId\">(\\d+)<");
        assertNotNull(id);
        user.post("/sysmgr/userList.do", "method", "deleteUser", "checkBoxOne", id); // the schema is the other application's too
    }

    @Test
    public void applicationsLookAndTheUsersOwnStyle() throws Exception {
        String logos = admin.get("/epp/applymanager/logo.jsp?app_id=" + app + "&app_type=logo");
        // The logo list offers the default logo but not the background image.
        assertTrue(logos.contains("<td>epp/eppTemplate/logo/logo_default.gif</td>") && !logos.contains("bg_default.gif"));
        assertTrue(admin.get("/epp/applymanager/logo.jsp?app_id=" + app + "&app_type=background").contains("<td>epp/eppTemplate/background/bg_default.gif</td>"));
        // Saves the look with the blue style.
        admin.post("/epp/applymanager/logo.jsp", "app_id", app, "app_type", "logo", "op", "save", "logo", "epp/eppTemplate/logo/logo_default.gif",
                "background", "", "csstype", "blue", "messlist", "m", "isshow", "0", "resId", "r");
        assertTrue(admin.get("/epp/applymanager/logo.jsp?app_id=" + app).contains("value=\"epp/eppTemplate/logo/logo_default.gif\""));
        Http user = new Http();
        user.post("/login.jsp", "userName", "admin", "password", "123456");
        // On the portal the session uses the default windows stylesheet.
        assertTrue(user.get("/epp/egpstyle/style.jsp").contains("<span id=\"css\">/epp/css/windows.css</span>"));
        user.get("/index.jsp?subsystem_id=" + app);
        String style = user.get("/epp/egpstyle/style.jsp");
        // Inside the application, both the session style and the application style are blue.
        assertTrue(style.contains("<span id=\"css\">/epp/css/blue.css</span>") && style.contains("<span id=\"appcss\">/epp/css/blue.css</span>"));
        // Choosing default switches the user back to windows; an empty choice is refused.
        assertTrue(user.post("/epp/egpstyle/style.jsp", "csstype", "default").contains("<span id=\"css\">/epp/css/windows.css</span>"));
        assertTrue(user.post("/epp/egpstyle/style.jsp", "csstype", "").contains("请选择风格"));
    }

    @Test
    public void requestsRunOnTheDatasourceOfTheSessionsApplication() throws Exception {
        Http user = new Http();
        user.post("/login.jsp", "userName", "admin", "password", "123456");
        // On the portal the current application is module, on the bspf datasource.
        assertTrue(user.get("/epp/applymanager/current.jsp").contains("<span id=\"app\">module</span> 数据源 <span id=\"db\">bspf</span>"));
        String registered = "注册新应用:应用" + app + "[" + app + "]";
        assertTrue(user.get("/sysmgr/loglist.jsp?module=应用管理").contains(registered));
        user.get("/index.jsp?subsystem_id=" + app);
        assertTrue(user.get("/epp/applymanager/current.jsp").contains("<span id=\"app\">" + app + "</span> 数据源 <span id=\"db\">app_" + app + "</span>"));
        // The registration entry lives in the portal's log, so inside the application, on its own
        // datasource, it is absent.
        assertFalse(user.get("/sysmgr/loglist.jsp?module=应用管理").contains(registered));
        // its pool as poolman.xml keeps it for a restart: the script that sets NON_KEYWORDS at each connection
        assertTrue(user.get("/epp/datasourcemanage/edit.jsp?dbname=app_" + app).contains(";INIT=RUNSCRIPT FROM 'classpath:nonkeywords.sql'\""));
        user.get("/index.jsp?subsystem_id=module");
        // Switching back to module brings the portal's datasource, and the entry, back.
        assertTrue(user.get("/sysmgr/loglist.jsp?module=应用管理").contains(registered));
    }

    @Test
    public void theApplicationsLoginPageAndFiles() throws Exception {
        Http guest = new Http();
        guest.get("/epp/applymanager/login.jsp?app_id=" + app);
        // Before the application has a login page, the guest is sent to the portal's login.
        assertEquals(Http.BASE + "/login.jsp", guest.url);
        // Application files live under ccapp/app_<id> in the web root; index.jsp there becomes the
        // application's login page.
        File folder = new File("target/webapp/ccapp/app_" + app);
        new File(folder, "docs").mkdirs();
        Files.write(new File(folder, "index.jsp").toPath(), "<%@ page contentType=\"text/html; charset=UTF-8\"%>应用登录".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "docs/a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        assertTrue(guest.get("/epp/applymanager/login.jsp?app_id=" + app).contains("应用登录"));
        String tree = admin.get("/epp/file/tree.jsp?app_id=" + app);
        assertTrue(tree.contains("title=\"docs\"") && tree.contains("title=\"a.txt\"") && tree.contains("title=\"index.jsp\""));
        // Takes the file: URL of the docs folder from the tree.
        String docs = Http.find(tree, "toUrl\\('(file:[^']*/docs/)'\\)");
        String list = admin.get("/epp/file/list.jsp?filePath=" + java.net.URLEncoder.encode(docs, "UTF-8"));
        // A folder listing shows only that folder's files.
        assertTrue(list.contains("<td>ccapp/app_" + app + "/docs/a.txt</td>") && !list.contains("index.jsp"));
        // Without a filePath, the top level of the application folders is listed.
        assertTrue(admin.get("/epp/file/list.jsp").contains("<td>ccapp/app_" + app + "/index.jsp</td>"));
        String outside = new File("target/webapp/WEB-INF").getAbsoluteFile().toURI().toString();
        // A path outside the application folders lists no rows.
        assertFalse(admin.get("/epp/file/list.jsp?filePath=" + java.net.URLEncoder.encode(outside, "UTF-8")).contains("<td>"));
    }

    @Test
    public void usersChangeTheirOwnPassword() throws Exception {
        String name = Http.unique("p");
        admin.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name, "userPassword", "old123",
                "userRealname", "改密" + name, "userIsvalid", "2");
        Http user = new Http();
        user.post("/login.jsp", "userName", name, "password", "old123");
        // A five-character password is refused as too short.
        assertTrue(user.post("/epp/applymanager/password.jsp", "username", name, "oldpassword", "old123", "newpassword", "12345")
                .contains("class=\"newpassword_message\">密码少于"));
        // A wrong old password, and then an unknown user name, are each reported at their own
        // field.
        assertTrue(user.post("/epp/applymanager/password.jsp", "username", name, "oldpassword", "wrong", "newpassword", "new12345")
                .contains("class=\"oldpassword_message\">您输入的原密码不正确"));
        assertTrue(user.post("/epp/applymanager/password.jsp", "username", name + "x", "oldpassword", "old123", "newpassword", "new12345")
                .contains("class=\"username_message\">用户名不存在"));
        assertTrue(user.post("/epp/applymanager/password.jsp", "username", name, "oldpassword", "old123", "newpassword", "new12345")
                .contains("class=\"result_message\">密码修改成功"));
        Http again = new Http();
        // A fresh session logs in with the new password.
        assertTrue(again.post("/login.jsp", "userName", name, "password", "new12345").contains("id=\"user\">改密" + name));
    }
}
