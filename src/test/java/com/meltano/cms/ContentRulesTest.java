/*
 * Checks four groups of content-management rules. The publish client's interval is parsed from a
 * product string, and the publish scope from a comma list. Garbage clean-up is limited to one
 * folder and to the asked file types. Two cluster-related switches read from settings are off. The
 * garbage test builds its own temporary folder tree and removes it at the end, so it leaves
 * nothing behind when it passes.
 */
package com.meltano.cms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.cache.BaseJBOSSContainer;
import com.meltano.cms.channelmanager.publish.OrderPublishClient;
import com.meltano.cms.channelmanager.publish.Publish;
import com.meltano.cms.garbagemanager.GarbageManagerImp;
import com.meltano.remote.Utils;

import java.io.File;
import java.nio.file.Files;

import org.frameworkset.spi.BaseSPIManager;
import org.junit.Test;

public class ContentRulesTest {

    /** The client's interval is written as a product; anything else means calling every hour. */
    @Test
    public void publishIntervalAndScopeAreParsed() {
        // The string is split on "*" and the factors multiplied: 3*24*60*60*1000 gives 259200000
        // ms, three days.
        assertEquals(3L * 24 * 60 * 60 * 1000, OrderPublishClient.getString2Long("3*24*60*60*1000", "\\*"));
        // A string with no numeric factors falls back to one hour, 3600000 ms.
        assertEquals(60L * 60 * 1000, OrderPublishClient.getString2Long("drei Tage", "\\*"));
        // A null string takes the same one-hour fallback instead of throwing.
        assertEquals(60L * 60 * 1000, OrderPublishClient.getString2Long(null, "\\*"));
        Publish publish = new Publish();
        publish.setPublishScope("1,3");
        // "1,3" becomes the int array {1, 3}, in the given order.
        assertArrayEquals(new int[] {1, 3}, publish.getPublishScopes());
        publish.setPublishScope("");
        // An empty scope gives null, not an empty array, so callers must check for null.
        assertNull(publish.getPublishScopes());
    }

    /** Clean-up deletes only files inside the folder, and a file of another type is never garbage. */
    @Test
    public void garbageIsDeletedOnlyInsideItsFolderAndOfTheAskedType() throws Exception {
        // A fresh temporary root keeps this test away from real upload folders; b.jpg is placed
        // beside the folder, not inside it.
        File root = Files.createTempDirectory("garbage").toFile();
        File folder = new File(root, "uploadfiles");
        folder.mkdir();
        File inside = new File(folder, "a.jpg"), outside = new File(root, "b.jpg");
        Files.write(inside.toPath(), new byte[] {1});
        Files.write(outside.toPath(), new byte[] {2});
        GarbageManagerImp garbage = new GarbageManagerImp();
        // With only ".doc|.png" asked for, a .jpg file is not counted as garbage.
        assertFalse(garbage.isFileOfGarbage("uploadfiles", "a.jpg", ".doc|.png"));
        // The list mixes a path that climbs out of the folder, a real file and a missing one; only
        // a.jpg may go, and the missing name must not throw.
        garbage.deleteFilesOfGarbage(folder.getPath(), new String[] {"../b.jpg", "a.jpg", "none.jpg"});
        assertFalse(inside.exists());
        assertTrue(outside.exists());
        // Given the root and the folder's own name, the call returns false.
        assertFalse(garbage.deleteFileOfGarbage(root.getPath(), "uploadfiles"));
        // The leftover files and folders are removed in child-first order, because File.delete
        // fails on a directory that is not empty.
        outside.delete();
        folder.delete();
        root.delete();
    }

    /** The CA login and the cluster JMX switches are settings of manager-provider.xml, both off. */
    @Test
    public void caLoginAndClusterJmxAreSwitchedOffBySettings() {
        // Both switches are read as the text "false" from the manager-provider settings.
        assertEquals("false", BaseSPIManager.getProperty("ca.login.server"));
        assertEquals("false", BaseSPIManager.getProperty("cluster_enable_mbean"));
        // The same off state, seen through the code that reads the settings.
        assertFalse(Utils.cluster_enable_mbean());
        assertFalse(BaseJBOSSContainer.cachMBeanstarted());
    }
}
