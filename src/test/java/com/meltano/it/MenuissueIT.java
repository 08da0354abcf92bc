/*
 * Integration tests of menu packages. publishAndExport runs once: it creates a business class,
 * publishes a form, a process pointing at the form and the designer page, and a report, then
 * records them on the designer menu item, exports the menu with that item and downloads the
 * package zip. The ids, names, list path, export page and zip bytes are kept in static fields that
 * the tests share, together with one admin client. The delete test removes the listed package on
 * the server, while the import test uploads the downloaded bytes; changed makes a tampered copy
 * for the failing check.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Menu packages: the forms, processes, reports and files of a menu item are recorded; the item is exported as a
 * package, which is listed, viewed and deleted; a package is checked and imported into a new application.
 */
public class MenuissueIT {
    private static final Http admin = new Http();
    private static String ecId, djid, pid, repId, repName, process, remark, exported, pkgName, pkgPath;
    private static byte[] pkg;

    /** A business class with a form, a process using it and a report; the designer item carries them and is exported. */
    @BeforeClass
    public static void publishAndExport() throws Exception {
        admin.post("/login.jsp", "userName", "admin", "password", "123456");
        String cls = Http.unique("类");
        admin.post("/epp/businessClassManager/edit.jsp", "ec_name", cls);
        // The class id is read from the toUrl call that the tree renders for the new class name.
        ecId = Http.find(admin.get("/epp/businessClassManager/tree.jsp"), "toUrl\\('(\\w+)','class','" + cls + "'\\)");
        djid = publish("form", "表单" + cls, "<p>请假单</p>");
        process = Http.unique("流程");
        // The process content carries the form id and the designer page; config later lists that
        // page as a file.
        pid = publish("process", process, djid + ",/eppissue/designer.jsp");
        repName = "报表" + cls;
        repId = publish("report", repName, "<report>统计</report>");
        // Records the process, report and list page on the designer item, so the export below
        // carries them.
        admin.post("/eppissue/config.jsp", "moduleID", "menuissue_designer", "jawe_id", pid, "report_id", repId, "filepath", "eppissue/list.jsp", "op", "save");
        remark = "说明" + cls;
        // Exports the menuissue menu and the designer item; the page is kept for
        // aPackageIsExportedListedViewedAndDeleted.
        exported = admin.post("/eppissue/export.jsp", "moduleIDs", "menu:/menuissue", "moduleIDs", "item:menuissue/menuissue_designer", "remark", remark);
        String list = admin.get("/eppissue/list.jsp");
        // pkgPath is the value used to delete the package from the list, and pkgName is the zip's
        // last URL segment, used to view it.
        pkgPath = Http.find(list, "name=\"files\" value=\"([^\"]+)\"");
        String url = Http.find(list, "<a href=\"(http[^\"]+\\.zip)\">");
        pkgName = url.substring(url.lastIndexOf('/') + 1);
        // Downloads the zip into memory so the import test keeps working after the delete test
        // removes it on the server.
        try (InputStream in = new URL(url).openStream()) {
            pkg = read(in);
        }
    }

    private static String publish(String kind, String name, String content) throws Exception {
        // ec_id is sent with a trailing comma, and the published id must be exactly 20 digits.
        return Http.find(admin.post("/eppissue/designer.jsp", "kind", kind, "name", name, "ec_id", ecId + ",", "content", content), "<span id=\"id\">(\\d{20})</span>");
    }

    @Test
    public void thePartsOfAMenuItemAreRecordedAndCleared() throws Exception {
        // With an empty moduleID the save is refused as a menu parameter error.
        assertTrue(admin.post("/eppissue/config.jsp", "moduleID", "", "eform_id", djid).contains("保存失败：菜单参数传递错误！"));
        String page = admin.post("/eppissue/config.jsp", "moduleID", "menuissue_list", "eform_id", djid, "jawe_id", pid + ",", "report_id", "", "filepath", "",
                "op", "save");
        // The form and process are listed with trailing commas, and the designer page appears as a
        // file even though filepath was empty, because it comes from the process content.
        assertTrue(page, page.contains("已保存配置") && page.contains("<td id=\"all_eform\">" + djid + ",</td>") && page.contains("<td id=\"all_jawe\">" + pid + ",</td>")
                && page.contains("<td id=\"all_file\">eppissue/designer.jsp,</td>") && page.contains("<td>" + ecId + ",</td>"));
        // A name list containing an unknown name still picks the process within the class.
        assertTrue(admin.get("/eppissue/pick.jsp?type=jawe&workclass=" + ecId + "&sel_name=" + process + ",nosuch").contains("value=\"" + pid + "\""));
        assertTrue(admin.get("/eppissue/pick.jsp?type=report&workclass=" + ecId + "&sel_name=" + repName).contains("value=\"" + repId + "\""));
        assertFalse("the names do not widen the class filter",
                admin.get("/eppissue/pick.jsp?type=jawe&workclass=nosuch&sel_name=" + process + ",nosuch").contains("value=\"" + pid + "\""));
        // Expands the eppissue folder of the file tree, which then shows tree.jsp.
        String files = admin.get("/eppissue/tree.jsp?tree=file&field=filepath");
        assertTrue(admin.get(Http.find(files, "doClickImageIcon\\('([^']*expand=[^']*/eppissue&[^']*)'")).contains("title=\"tree.jsp\""));
        // Clearing empties the recorded parts of the list item.
        page = admin.post("/eppissue/config.jsp", "moduleID", "menuissue_list", "op", "clear");
        assertTrue(page.contains("已清除配置") && page.contains("<td id=\"all_jawe\"></td>"));
    }

    @Test
    public void aPackageIsExportedListedViewedAndDeleted() throws Exception {
        // The export reports the form's page, the report file and the validate folder.
        assertTrue(exported, exported.contains("导出成功") && exported.contains("成功导出：eformsys/jxc/dj/" + djid + ".jsp")
                && exported.contains("成功导出：report/reportFiles/" + repId + ".raq") && exported.contains("成功导出：validate"));
        // Without moduleIDs the export fails as a menu id parse error.
        assertTrue(admin.post("/eppissue/export.jsp", "remark", "无菜单").contains("导出失败！菜单ID解析错误！"));
        String view = admin.get("/eppissue/list.jsp?view=" + pkgName);
        assertTrue(view, view.contains("<td id=\"remark\">" + remark + "</td>") && view.contains(djid + ",") && view.contains(process + ","));
        // Deleting by pkgPath removes the package, and viewing it afterwards reports that it does
        // not exist.
        assertTrue(admin.post("/eppissue/list.jsp", "files", pkgPath).contains("删除成功！"));
        assertFalse(admin.get("/eppissue/list.jsp").contains(pkgName));
        assertTrue(admin.get("/eppissue/list.jsp?view=" + pkgName).contains("不存在"));
    }

    @Test
    public void aPackageIsCheckedAndImportedIntoAnApplication() throws Exception {
        // A copy whose expRecord.xml gains one byte fails the package check.
        String page = admin.upload("/eppissue/import.jsp", "file", Http.unique("bad") + ".zip", changed(pkg, "expRecord.xml"));
        assertTrue(page.contains("更新包校验失败") && page.contains("导入失败！模块更新导出记录文件验证错误！"));
        String zip = Http.unique("pkg") + ".zip";
        page = admin.upload("/eppissue/import.jsp", "file", zip, pkg);
        assertTrue(page, page.contains("更新包校验通过") && page.contains("<td id=\"remark\">" + remark + "</td>"));
        // Deleting the uploaded package confirms it; the next line uploads it again for the
        // deploy.
        assertTrue(admin.post("/eppissue/import.jsp", "zip", zip, "op", "delete").contains("已删除更新包"));
        admin.upload("/eppissue/import.jsp", "file", zip, pkg);
        String app = Http.unique("m");
        page = admin.post("/eppissue/import.jsp", "zip", zip, "app_id", app, "isLob", "true", "op", "deploy");
        // Deploying into an application that does not exist fails, and the page keeps the zip name
        // for a retry.
        assertTrue(page.contains("导入失败") && page.contains("应用不存在") && page.contains("name=\"zip\" value=\"" + zip + "\""));
        // Creates the target application, after which the same deploy succeeds.
        admin.post("/epp/applymanager/add.jsp", "app_id", app, "app_name", "应用" + app, "dbtype", "dbtable", "deftablespace", "USERS", "temptablespace", "TEMP",
                "dbuser", "x", "dbpwd", "pw" + app);
        page = admin.post("/eppissue/import.jsp", "zip", zip, "app_id", app, "isLob", "true", "op", "deploy");
        assertTrue(page, page.contains("导入成功") && page.contains("成功执行表单sql更新脚本") && page.contains("成功更新报表大字段文件")
                && page.contains("新增子菜单：表单、流程与报表设计(设计器)（menuissue_designer）"));
        // The imported item appears on the new application's start page.
        assertTrue(admin.get("/index.jsp?subsystem_id=" + app).contains("<a href=\"/index.jsp?item=menuissue_designer\">"));
        // there the application's pool finds the parts' business class (connect by), and the export carries it
        assertTrue(admin.post("/eppissue/config.jsp", "moduleID", "menuissue_designer", "eform_id", djid, "jawe_id", pid, "report_id", repId, "op", "save")
                .contains("<td>" + ecId + ",</td>"));
        assertTrue(admin.post("/eppissue/export.jsp", "moduleIDs", "menu:/menuissue", "moduleIDs", "item:menuissue/menuissue_designer", "remark", remark)
                .contains("成功导出：expDBScriptToBusinessclass.sql"));
        // An xpdl upload from a folder that does not exist is refused, while one from
        // WEB-INF/repository/external succeeds.
        assertEquals("指定目录不存在或不是目录！上传失败！", Http.find(admin.post("/eppissue/import.jsp", "op", "xpdl", "folder", "nosuch"), "<p id=\"msg\">([^<]*)"));
        assertEquals("上传成功！", Http.find(admin.post("/eppissue/import.jsp", "op", "xpdl", "folder", "WEB-INF/repository/external"), "<p id=\"msg\">([^<]*)"));
        // Switches the shared client back to the module application after working in the imported
        // one.
        admin.get("/index.jsp?subsystem_id=module");
    }

    /** The zip with one entry's content changed. */
    private static byte[] changed(byte[] zip, String entry) throws Exception {
        // Copies each entry under its own name only and appends one space byte to the named entry,
        // so only that entry's content differs.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip)); ZipOutputStream out = new ZipOutputStream(bytes)) {
            // getNextEntry returns null after the last entry, which ends the loop.
            for (ZipEntry e; (e = in.getNextEntry()) != null;) {
                out.putNextEntry(new ZipEntry(e.getName()));
                // read stops at the end of the current entry, since ZipInputStream reports end of
                // data there.
                out.write(read(in));
                if (e.getName().equals(entry))
                    out.write(' ');
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Stops at the first read that returns 0 or -1 and returns every byte read before it.
        for (int n; (n = in.read(b)) > 0;)
            bytes.write(b, 0, n);
        return bytes.toByteArray();
    }
}
