/*
 * Checks the rules behind exporting and importing menu packages. The tests cover which parts
 * menuissue_config.xml enables and which classes serve them, how each part's export class pulls an
 * id from a menu item URL, and the encrypted validate entry. They also cover when a package's
 * process may be imported, and which business classes a report brings along. Database rows are
 * created with Sql and unique keys, on the pool deployed once before the class.
 */
package com.meltano.eppissue.menuissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.comm.Sql;
import com.meltano.eppissue.menuissue.configutil.ConfigManage;
import com.meltano.eppissue.menuissue.expmenu.dbmanager.ExpmenuManager;
import com.meltano.eppissue.menuissue.factorys.ComponentsFactory;
import com.meltano.eppissue.menuissue.impl.expimpl.JaweExpImpl;
import com.meltano.eppissue.menuissue.impmenu.dbmanager.ImpMenuDBManager;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.DBXmlManager;
import com.meltano.eppissue.util.Encrypt;
import com.meltano.sqltransition.api.SQLUtilTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the menu-package jobs rest on. */
public class MenuissueRulesTest {
    @BeforeClass
    public static void deployPoolFile() throws Exception {
        SQLUtilTest.deployPoolFile(); // the processes are checked on the first pool of approot's poolman.xml
    }

    /** menuissue_config.xml: the used parts, by lower-case name, with their export and import classes. */
    @Test
    public void thePlugInsAreTheUsedComponentsOfTheConfigFile() {
        // The enabled parts, lower-case, in the order the config file lists them. workflow is not
        // among them.
        assertEquals(Arrays.asList("eform", "jawe", "report", "file"), ConfigManage.getComponentNameList());
        // Lookup trims spaces and ignores case.
        assertTrue(ConfigManage.isComponentUsed(" EFORM "));
        assertFalse(ConfigManage.isComponentUsed("workflow"));
        assertTrue(ComponentsFactory.getIComponentsExpManage("Jawe") instanceof JaweExpImpl);
        assertNull("the file part has no import step", ComponentsFactory.getIComponentsImpManage("file"));
    }

    /** A menu item's URL names a form, a process, a report or else a file, wherever in the URL the prefix stands. */
    @Test
    public void itemUrlsNameTheirParts() {
        String id = "20240501102030000001";
        // Each id is appended to the buffer followed by a comma. The rest of the query after the
        // id is dropped.
        assertEquals(id + ",", idOf("eform", "/eformsys/fceform/common/djframe.htm?djsn=" + id + "&mode=1"));
        assertEquals(id + ",", idOf("report", "/report/showreport.jsp?raq=" + id));
        // For a process, the mgrName value is URL-decoded and cut at '#' (%23), so the version
        // after it is dropped.
        assertEquals("请假,", idOf("jawe", "/common_workflow/start_form.jsp?mgrName=请假%23v2&x=1"));
        // A file item yields its path without the query string.
        assertEquals("/wsly/front.jsp,", idOf("file", "/wsly/front.jsp?id=1"));
        // A form part rejects a report URL and leaves the id unset.
        assertNull("not a form", idOf("eform", "/report/showreport.jsp?raq=" + id));
    }

    /**
     * Returns what getIDByItemPath appended to the buffer, or null when the URL is not this
     * part's.
     */
    private static String idOf(String part, String url) {
        IComponentsExpManage manage = ComponentsFactory.getIComponentsExpManage(part);
        StringBuffer id = new StringBuffer();
        return manage.getIDByItemPath(url, id) ? id.toString() : null;
    }

    /** The validate entry: the import reads back what the export encrypted, and nothing else. */
    @Test
    public void theValidateEntryDecryptsToWhatWasEncrypted() throws Exception {
        // Sample validate text: a type entry and a file entry, each ending with a comma.
        String parts = "type:menuupdate,expFile.zip:0cc175b9c0f1b6a831c399e269772661,";
        File validate = File.createTempFile("validate", "");
        Files.write(validate.toPath(), new Encrypt().encrypt(parts).getBytes("US-ASCII"));
        assertEquals(parts, new Encrypt().decryptFileToStr(validate.getPath()));
        // The same text written unencrypted must make decryptFileToStr throw. The AssertionError
        // is an Error, so the catch of Exception does not swallow it.
        Files.write(validate.toPath(), parts.getBytes("US-ASCII"));
        try {
            new Encrypt().decryptFileToStr(validate.getPath());
            throw new AssertionError("plain text passed as the validate entry");
        } catch (Exception expected) {
        }
    }

    /** A package's process is taken only where this portal has no other process of its name. */
    @Test
    public void aProcessIsImportedOnlyOverItsOwnId() throws Exception {
        // The process is stored as name#1, and the comparisons go by the part before '#'.
        String name = "流程" + Sql.key(), pid = "P" + Sql.key();
        Sql.run("insert into tb_process (p_id, p_name, creator) values (?, ?, '管理员')", pid, name + "#1");
        File validate = new File(Files.createTempDirectory("menuissue").toFile(), "expJaweValidate.xml");
        DBXmlManager xml = new DBXmlManager(validate.getPath());
        // Exports the one tb_process row, keyed on p_id, into the validate file the import reads.
        xml.creatDBTableToXml("tb_process", "p_id", "select * from tb_process where p_id='" + pid + "'");
        xml.writerXML(validate.getPath());
        StringBuffer errmess = new StringBuffer();
        ImpMenuDBManager manager = new ImpMenuDBManager();
        // The package's process is already here under its own id and name, so it is accepted.
        assertTrue("its own id", manager.jaweValidate(validate.getPath(), errmess));
        // A second process with the same name under another id makes the name ambiguous. errmess
        // is not cleared between calls, which is why the messages are checked with contains.
        Sql.run("insert into tb_process (p_id, p_name) values (?, ?)", "Q" + pid, name + "#2");
        assertFalse(manager.jaweValidate(validate.getPath(), errmess));
        assertTrue(errmess.toString(), errmess.toString().contains("流程名称记录有多条"));
        Sql.run("delete from tb_process where p_id=?", pid);
        // With the package's own row gone, the only process of that name has a different id, and
        // the mismatch is reported.
        assertFalse(manager.jaweValidate(validate.getPath(), errmess));
        assertTrue(errmess.toString().contains("与流程名称不符"));
        Sql.run("delete from tb_process where p_id=?", "Q" + pid);
        // No process of that name is left at all, so the import is accepted.
        assertTrue("no process of that name", manager.jaweValidate(validate.getPath(), errmess));
    }

    /** The business classes a package brings are those of its parts and the classes above them. */
    @Test
    public void aPartsBusinessClassComesWithTheClassesAboveIt() throws Exception {
        String key = Sql.key(), app = "a" + key;
        // Class A at the top (parent "0") and class B under it, both in this run's application,
        // with the report filed in B.
        Sql.run("insert into tb_form_class (app_id, ec_id, ec_name, ec_upid) values (?, ?, '上级', '0')", app, "A" + key);
        Sql.run("insert into tb_form_class (app_id, ec_id, ec_name, ec_upid) values (?, ?, '下级', ?)", app, "B" + key, "A" + key);
        Sql.run("insert into tb_report (rep_id, ec_id) values (?, ?)", "R" + key, "B" + key);
        // The result is two comma-terminated strings, ids then names, with the upper class first.
        assertEquals(Arrays.asList("A" + key + ",B" + key + ",", "上级,下级,"), Arrays.asList(new ExpmenuManager().getWorkclassStr("", "", "R" + key, app)));
    }
}
