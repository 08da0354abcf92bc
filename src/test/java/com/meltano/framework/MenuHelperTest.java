/*
 * Checks MenuHelper and Framework against menu XML files written into a temporary folder set as
 * menu.folder. Paths have the form system::module/sub/item, and what a helper exposes depends on
 * the AccessControlInf it was built or reset with. write() rewrites a system's file and moves its
 * modification time forward, and the tests rely on that to see a changed menu file read again.
 */
package com.meltano.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.config.ConfigManager;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import org.frameworkset.security.AccessControlInf;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuHelperTest {
    private static File folder;

    @BeforeClass
    public static void menuFolder() throws Exception {
        // menu.folder is set before any file is written, because Framework.getMenuFile builds the
        // path from it. The trailing slash is needed since the file name is appended directly.
        folder = Files.createTempDirectory("menus").toFile();
        ConfigManager.getInstance().setConfigValue("menu.folder", folder.getPath() + "/");
    }

    private static void write(String system, String body) throws Exception {
        File file = new File(Framework.getMenuFile(system));
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><framework><sysmenu name=\"门户\">" + body
                + "</sysmenu></framework>").getBytes("UTF-8"));
        // Pushes the modification time two seconds ahead, so a rewrite within the same second
        // still reads as a newer file.
        file.setLastModified(file.lastModified() + 2000);
    }

    /** A user who is the administrator or holds the "visible" grant on the listed ids; null: a guest. */
    private static AccessControlInf user(final boolean admin, final String... granted) {
        // isAdmin answers the admin flag. checkPermission is true only for the "visible" action on
        // the "menu" type and an id in granted. Every other method returns null.
        return (AccessControlInf) Proxy.newProxyInstance(AccessControlInf.class.getClassLoader(), new Class<?>[] {AccessControlInf.class},
                (proxy, method, args) -> method.getName().equals("isAdmin") ? admin
                        : method.getName().equals("checkPermission") ? args[1].equals("visible") && args[2].equals("menu")
                                && java.util.Arrays.asList(granted).contains(args[0]) : null);
    }

    /**
     * Item names first, then each submodule with its contents in parentheses, all separated by
     * spaces, for example "子模块(项)".
     */
    private static String names(Module module) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < module.getItems().size(); i++)
            names.append(module.getItems().getItem(i).getName()).append(' ');
        for (int i = 0; i < module.getSubModules().size(); i++)
            names.append(module.getSubModules().getModule(i).getName()).append('(').append(names(module.getSubModules().getModule(i))).append(") ");
        return names.toString().trim();
    }

    @Test
    public void pathsNameModulesAndItemsFromTheSystemDown() throws Exception {
        write("app", "<module id=\"m\" name=\"模块\"><module id=\"s\" name=\"子模块\"><item id=\"i\" name=\"项\">"
                + "<workspace><content>/a/b.jsp?x=1</content></workspace></item></module></module>");
        // A system's root path is its name followed by "::" with nothing after.
        assertEquals("app::", Framework.getSuperMenu("app"));
        assertEquals("模块", MenuHelper.getMenu("app::m").getName());
        Item item = (Item) MenuHelper.getMenu("app::m/s/i");
        assertEquals("app::m/s/i", item.getPath());
        assertEquals("app::m/s", item.getParent().getPath());
        assertEquals("app", MenuHelper.getMenu("app::").getId());
        // Item i lies under s, not directly under m, so this path matches nothing.
        assertNull(MenuHelper.getMenu("app::m/i"));
        assertNull(MenuHelper.getMenu("other::m"));
        // Parameters are appended to the content URL with &. The value is encoded as UTF-8, so 一
        // becomes %E4%B8%80.
        assertEquals("/a/b.jsp?x=1&y=%E4%B8%80", MenuHelper.getPerspectiveContentUrl(null, item, Collections.singletonMap("y", "一")));
        // getModule accepts the bare module id as well as a full path.
        assertEquals("子模块(项)", names(new MenuHelper("app", user(true)).getModule("m")));

        write("app", "<item id=\"j\" name=\"改后\"/>");
        // A new helper sees the rewritten file: only the single new item is left under the root.
        assertEquals("改后", names(new MenuHelper("app", user(true)).getModule("app::")));
    }

    @Test
    public void usersSeePublicMenusAndWhatTheyAreGrantedAdministratorsAllInUse() throws Exception {
        // The module with id public is meant for everyone. The off item is marked used="false".
        write("module", "<module id=\"public\" name=\"公众\"><item id=\"p\" name=\"留言\"/></module>"
                + "<module id=\"b\" name=\"后台\"><item id=\"b1\" name=\"管理\"/><item id=\"b2\" name=\"审核\"/>"
                + "<item id=\"off\" name=\"停用\" used=\"false\"/></module>");
        String root = Framework.getSuperMenu("module");
        // With no grants and no admin flag, only the public module remains.
        assertEquals("公众(留言)", names(new MenuHelper("module", user(false)).getModule(root)));
        // The grant on b shows the module, and the grant on b2 shows that item alone.
        assertEquals("公众(留言) 后台(审核)", names(new MenuHelper("module", user(false, "b", "b2")).getModule(root)));
        // The administrator sees every item except the unused one.
        assertEquals("公众(留言) 后台(管理 审核)", names(new MenuHelper("module", user(true)).getModule(root)));
        MenuHelper helper = new MenuHelper("module", user(true));
        // Switching the user on an existing helper applies the new rights: module b and its items
        // disappear.
        helper.resetControl(user(false));
        assertNull(helper.getModule("b"));
        assertNull(helper.getSubItems("b"));
        // getMenu still resolves an unused item by its path; only the helper's views hide it.
        assertTrue(MenuHelper.getMenu(root + "b/off") instanceof Item);
    }
}
