package com.meltano.eppissue.menuissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.eppissue.menuissue.configutil.ConfigManage;
import com.meltano.eppissue.menuissue.factorys.ComponentsFactory;
import com.meltano.eppissue.menuissue.impl.expimpl.JaweExpImpl;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.Encrypt;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The rules the menu-package jobs rest on. */
public class MenuissueRulesTest {
    /** menuissue_config.xml: the used parts, by lower-case name, with their export and import classes. */
    @Test
    public void thePlugInsAreTheUsedComponentsOfTheConfigFile() {
        assertEquals(Arrays.asList("eform", "jawe", "report", "file"), ConfigManage.getComponentNameList());
        assertTrue(ConfigManage.isComponentUsed(" EFORM "));
        assertFalse(ConfigManage.isComponentUsed("workflow"));
        assertTrue(ComponentsFactory.getIComponentsExpManage("Jawe") instanceof JaweExpImpl);
        assertNull("the file part has no import step", ComponentsFactory.getIComponentsImpManage("file"));
    }

    /** A menu item's URL names a form, a process, a report or else a file, wherever in the URL the prefix stands. */
    @Test
    public void itemUrlsNameTheirParts() {
        String id = "20240501102030000001";
        assertEquals(id + ",", idOf("eform", "/eformsys/fceform/common/djframe.htm?djsn=" + id + "&mode=1"));
        assertEquals(id + ",", idOf("report", "/report/showreport.jsp?raq=" + id));
        assertEquals("请假,", idOf("jawe", "/common_workflow/start_form.jsp?mgrName=请假%23v2&x=1"));
        assertEquals("/wsly/front.jsp,", idOf("file", "/wsly/front.jsp?id=1"));
        assertNull("not a form", idOf("eform", "/report/showreport.jsp?raq=" + id));
    }

    private static String idOf(String part, String url) {
        IComponentsExpManage manage = ComponentsFactory.getIComponentsExpManage(part);
        StringBuffer id = new StringBuffer();
        return manage.getIDByItemPath(url, id) ? id.toString() : null;
    }

    /** The validate entry: the import reads back what the export encrypted, and nothing else. */
    @Test
    public void theValidateEntryDecryptsToWhatWasEncrypted() throws Exception {
        String parts = "type:menuupdate,expFile.zip:0cc175b9c0f1b6a831c399e269772661,";
        File validate = File.createTempFile("validate", "");
        Files.write(validate.toPath(), new Encrypt().encrypt(parts).getBytes("US-ASCII"));
        assertEquals(parts, new Encrypt().decryptFileToStr(validate.getPath()));
        Files.write(validate.toPath(), parts.getBytes("US-ASCII"));
        try {
            new Encrypt().decryptFileToStr(validate.getPath());
            throw new AssertionError("plain text passed as the validate entry");
        } catch (Exception expected) {
        }
    }
}
