/*
 * Reads and replaces each user's shortcut rows. getMenuByisUser joins the rows into one string
 * sorted by sn, and setMenuByUser splits "itemId#itemName" values back into rows, numbering them
 * from 0 so that reading them back keeps the array's order. Database errors reach the caller as
 * ManagerException carrying only the original message.
 */
package com.meltano.epp.shortcutmenu.dbmanager;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;
import com.meltano.sysmgrcore.exception.ManagerException;

/** The personal shortcut menus (td_sm_shortcutmenu): the menu items each user picked, in his order. */
public class Shorcut_menuManager {

    /** The user's shortcuts as "itemId#itemName,…"; "" for none. */
    public String getMenuByisUser(String userId) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect("select item_id, item_name from td_sm_shortcutmenu where user_id = ? order by sn");
            db.setString(1, userId);
            db.executePrepared();
            StringBuilder menus = new StringBuilder();
            // The comma goes before every item but the first, so rows ("5", "Mail") and ("7",
            // "News") give "5#Mail,7#News".
            for (int i = 0; i < db.size(); i++)
                menus.append(i == 0 ? "" : ",").append(db.getString(i, "item_id")).append('#').append(db.getString(i, "item_name"));
            return menus.toString();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }

    /** Replaces the user's shortcuts by the given "itemId#itemName" values (none: no shortcuts). */
    public void setMenuByUser(String userId, String[] menus) throws ManagerException {
        TransactionManager tm = new TransactionManager();
        try {
            tm.begin();
            // The delete runs after begin, so it falls under the same commit or rollback as the
            // inserts that follow.
            delMenuByUser(userId);
            for (int i = 0; menus != null && i < menus.length; i++) {
                // Only the first '#' splits the value: "3#a#b" gives id "3" and name "a#b", and a
                // value without '#' becomes the id with an empty name.
                int mark = menus[i].indexOf('#');
                PreparedDBUtil db = new PreparedDBUtil();
                db.preparedInsert("insert into td_sm_shortcutmenu (user_id, item_id, item_name, sn) values (?, ?, ?, ?)");
                db.setString(1, userId);
                db.setString(2, mark < 0 ? menus[i] : menus[i].substring(0, mark));
                db.setString(3, mark < 0 ? "" : menus[i].substring(mark + 1));
                db.setInt(4, i);
                db.executePrepared();
            }
            tm.commit();
        } catch (Exception e) {
            // A failing rollback is ignored, so the caller still gets the error that caused it.
            try {
                tm.rollback();
            } catch (Exception ignored) {
            }
            throw new ManagerException(e.getMessage());
        }
    }

    public void delMenuByUser(String userId) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedDelete("delete from td_sm_shortcutmenu where user_id = ?");
            db.setString(1, userId);
            db.executePrepared();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }
}
