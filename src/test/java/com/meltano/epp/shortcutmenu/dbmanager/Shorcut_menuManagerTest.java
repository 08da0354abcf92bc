/*
 * Checks that Shorcut_menuManager keeps one ordered list of "id#name" shortcut entries per user
 * id. A second save replaces the first, the list reads back comma-joined, and deleting the user
 * through the user manager removes the list too.
 */
package com.meltano.epp.shortcutmenu.dbmanager;

import static com.meltano.comm.Sql.key;
import static org.junit.Assert.assertEquals;

import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;

import org.junit.Test;

public class Shorcut_menuManagerTest {
    /** A save replaces the user's shortcuts in the order given; deleting the user deletes them too. */
    @Test
    public void shortcutsAreReplacedInOrderAndGoWithTheUser() throws Exception {
        String userId = key();
        Shorcut_menuManager manager = new Shorcut_menuManager();
        manager.setMenuByUser(userId, new String[] {"b#乙", "a#甲"});
        // This list drops b and puts c first. The read-back proves the old list is gone entirely
        // rather than merged.
        manager.setMenuByUser(userId, new String[] {"c#丙", "a#甲"});
        assertEquals("c#丙,a#甲", manager.getMenuByisUser(userId));
        User user = new User();
        // The key is parsed with Integer.valueOf, so it must be numeric or the test fails here
        // before deleting anything.
        user.setUserId(Integer.valueOf(userId));
        SecurityDatabase.getUserManager().deleteUser(user);
        assertEquals("", manager.getMenuByisUser(userId));
    }
}
