/*
 * Tests the menu-file parser and EppModuleManager on a small XML file written into a new temp
 * folder before each test. The file holds a sysmenu "module" with module m, m's child module s and
 * items a and b, and item c directly under the sysmenu. The tests check duplicate ids and names,
 * filtered module and item lists with their datasources, saving back as GBK, and finding forms,
 * workflows and reports named in item pages.
 */
package com.meltano.epp.menuconfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltano.config.ConfigManager;
import com.meltano.epp.xml.Item;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ParseXmlAddDSTest {
    private File folder;
    private ParseXmlAddDS px;

    /**
     * A new folder per test keeps one test's saves out of the next.
     */
    @Before
    public void menuFile() throws Exception {
        folder = Files.createTempDirectory("menus").toFile();
        File file = new File(folder, "module-app.xml");
        // The bytes and header are UTF-8 here, and the save test expects GBK after a write. &amp;
        // keeps the & of the page's query string valid XML.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><framework><sysmenu id=\"module\">"
                + "<module id=\"m\" name=\"模块\" used=\"true\" datasource=\"dsM\"><description>描述</description>"
                + "<module id=\"s\" name=\"子模块\" used=\"false\"/>"
                + "<item id=\"a\" name=\"表单\" used=\"true\" datasource=\"dsA\"><workspace><content>/f.jsp?djsn=F1&amp;x=2</content></workspace></item>"
                + "<item id=\"b\" name=\"流程\" used=\"false\"><navigator><content>/w.jsp?mgrName=flow1%3F</content></navigator></item>"
                + "</module><item id=\"c\" name=\"报表\"><workspace><toolbar>/r.jsp?raq=rep.raq</toolbar></workspace></item>"
                + "</sysmenu></framework>").getBytes("UTF-8"));
        px = new ParseXmlAddDS(file.getPath());
    }

    /** Adding: any use of the id or name by a module or an item clashes; updating: only a second use. */
    @Test
    public void idsAndNamesAreUniqueAcrossModulesAndItems() {
        // "a" is used once, so it clashes when adding but not when updating, which allows one use.
        assertTrue(px.idDuplicate("a", true));
        assertFalse(px.idDuplicate("a", false));
        assertFalse(px.idDuplicate("new", true));
        assertTrue(px.nameDuplicate("子模块", true));
        assertFalse(px.nameDuplicate("子模块", false));
        // Top-level module m reports the sysmenu id "module" as its parent.
        assertEquals("module", px.getFatherMenuIdByMenuId("m"));
        assertEquals("m", px.getFatherMenuIdByMenuId("s"));
    }

    @Test
    public void listsFilterByTheQueriesAndTheUsedFlag() {
        // "模块" matches both 模块 and 子模块, so the name query matches parts of a name.
        assertEquals(2, px.getAllMenuList("", "模块", "", "").size());
        assertEquals("描述", ((com.meltano.epp.xml.Menu) px.getAllMenuList("m", "", "true", "").get(0)).getDescription());
        List active = px.getItemListByMenuId("m", "", "", "true");
        assertEquals(1, active.size());
        assertEquals("dsA", ((Item) active.get(0)).getDatasource());
        // An unused item shows "未启用" as its used text.
        assertEquals("未启用", ((Item) px.getItemListByMenuId("m", "", "", "false").get(0)).getIsUsed());
        // Menu id "0" lists all three items, nested and top-level.
        assertEquals(3, px.getItemListByMenuId("0", "", "", "").size());
        assertEquals("dsM", px.getDatasourceById("m"));
        // An unknown id gives null, not an empty string.
        assertEquals(null, px.getDatasourceById("none"));
    }

    /** The file is written as GBK, as its header says, so Chinese text survives a save on any host. */
    @Test
    public void savedFileIsGbkAndReadsBack() throws Exception {
        // The values are positional: item d named 新项 under m with page /n.jsp and two icons.
        px.createItem("m", "d", "新项", "", "", "", "/n.jsp", "true", "", "", "true", "true", "", "dis.gif", "en.gif");
        px.setItemDefault("d");
        byte[] saved = Files.readAllBytes(new File(folder, "module-app.xml").toPath());
        assertTrue(new String(saved, "GBK").contains("encoding=\"GBK\"") && new String(saved, "GBK").contains("新项"));
        // A new parser reads the file from disk, so the check covers what was saved, not what is
        // in memory.
        ParseXmlAddDS again = new ParseXmlAddDS(new File(folder, "module-app.xml").getPath());
        assertEquals("新项", again.getItemById("d").getName());
        assertEquals("true", again.getNodePropById("d", "item", "default"));
        again.removeNode("d", "item");
        // removeNode writes the file as well, since a fresh parser no longer finds d.
        assertFalse(new ParseXmlAddDS(new File(folder, "module-app.xml").getPath()).isItemList("d"));
    }

    /** A form (djsn=), workflow (mgrName=) or report (raq=) is in use when an item's page names it. */
    @Test
    public void usedFormsWorkflowsAndReportsAreFoundInItemPages() {
        // The test expects application "app" to find its items in module-app.xml inside the
        // configured folder.
        ConfigManager.getInstance().setConfigValue("appMenuFilePath", folder.getPath() + "/");
        EppModuleManager manager = new EppModuleManager();
        // One matching id in a comma list is enough: F1 appears as djsn=F1 and flow1 as
        // mgrName=flow1.
        assertTrue(manager.isIdEquals("app", "F0, F1", "eform"));
        assertTrue(manager.isIdEquals("app", "flow1", "jawe"));
        assertFalse(manager.isIdEquals("app", "F2", "eform"));
        // Without an application id nothing is found, even for F1.
        assertFalse(manager.isIdEquals("", "F1", "eform"));
    }
}
