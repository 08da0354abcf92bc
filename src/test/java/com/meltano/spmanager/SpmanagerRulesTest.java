/*
 * Exercises the approval back office's business and manager classes against the database their
 * DAOs use. Rows are written with the local run helper and marked with the name "rules" or an id
 * prefix "rules". removeRows deletes everything so marked after each test. Covered are circle
 * checks when moving tree nodes, the one-row-per-org department profile, and moving items between
 * windows along with their category links.
 */
package com.meltano.spmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.spmanager.sptm.catalog.CatalogBusiness;
import com.meltano.spmanager.sptm.spxm.SpxmForm;
import com.meltano.spmanager.sptm.spxm.SpxmManager;
import com.meltano.spmanager.sptm.window.WindowBusiness;
import com.meltano.spmanager.sysop.AddInfo;
import com.meltano.spmanager.sysop.AddinfoImpl;
import com.meltano.spmanager.util.PrimaryKeyCreator;

import org.junit.After;
import org.junit.Test;

/** The rules of the approval back office, on the portal database its DAOs use; the rows it makes are named "rules" and removed after each test. */
public class SpmanagerRulesTest {
    /**
     * The statement kind is chosen by a lowercase "select" prefix, so any other text runs as an
     * update. Every argument is bound as a string from index 1. The result is the first column of
     * the first row, or null when there are no rows, and only select callers read it.
     */
    private static String run(String sql, String... args) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        if (sql.startsWith("select"))
            db.preparedSelect(sql);
        else
            db.preparedUpdate(sql);
        for (int i = 0; i < args.length; i++)
            db.setString(i + 1, args[i]);
        db.executePrepared();
        return db.size() == 0 ? null : db.getString(0, 0);
    }

    private static String key() {
        // Keeps the last nine digits of System.nanoTime, for example 12345678901234 gives
        // 678901234.
        return Long.toString(System.nanoTime() % 1000000000L);
    }

    private static String catalog(String parent) throws Exception {
        String id = key();
        // The fixed name 'rules' is what removeRows matches to delete these rows.
        run("insert into td_sp_catalog (id, parent_id, name) values (?, ?, 'rules')", id, parent);
        return id;
    }

    private static String window(String parent) throws Exception {
        String id = "rules" + key();
        // Window keys get the "rules" prefix. The rows themselves are named 'rules' so the first
        // delete in removeRows matches them.
        run("insert into td_sp_organization (window, parent_id, name) values (?, ?, 'rules')", id, parent);
        return id;
    }

    @After
    public void removeRows() throws Exception {
        run("delete from td_sp_catalog where name = 'rules'");
        run("delete from td_sp_organization where name = 'rules' or org_id like 'rules%'");
        run("delete from td_sm_organization where org_id like 'rules%'");
        // The links are deleted before their items because the subquery finds the items by name.
        // Deleting td_sp_baseinfo first would leave the links behind.
        run("delete from td_sp_baseinfo_catalog where baseinfo_id in (select id from td_sp_baseinfo where name = 'rules')");
        run("delete from td_sp_baseinfo where name = 'rules'");
    }

    /** A node may not move under itself or its descendants; the walk up ends at the top ("0") or at a parent that has no row. */
    @Test
    public void movesThatWouldMakeACircleAreRefused() throws Exception {
        CatalogBusiness catalogs = new CatalogBusiness();
        // This builds the chain a > b > c under the top "0". A move of a under a or c is a circle,
        // c under a is not, and "0" and the rowless "-1" stop the walk.
        String a = catalog("0"), b = catalog(a), c = catalog(b);
        assertTrue(catalogs.tressIsCircle(a, a));
        assertTrue(catalogs.tressIsCircle(a, c));
        assertFalse(catalogs.tressIsCircle(c, a));
        assertFalse(catalogs.tressIsCircle(a, "0"));
        assertFalse(catalogs.tressIsCircle(a, "-1"));
        WindowBusiness windows = new WindowBusiness();
        // The orphan's parent has no row, so walking up from it ends without meeting w and the
        // move is allowed.
        String w = window("0"), son = window(w), orphan = window("no-such-window");
        assertTrue(windows.tressIsCircle(w, w));
        assertTrue(windows.tressIsCircle(w, son));
        assertFalse(windows.tressIsCircle(son, "0"));
        assertFalse(windows.tressIsCircle(w, orphan));
    }

    /** A department's contact profile is one row keyed by org_id: the first save inserts it (its window key from the sequence), the next updates it. */
    @Test
    public void departmentProfileIsUpsertedByOrgId() throws Exception {
        // The org id carries the "rules" prefix, so removeRows clears both its td_sm_organization
        // row and the profile row stored under it.
        String org = "rules" + key();
        run("insert into td_sm_organization (org_id, org_name) values (?, '部门')", org);
        AddinfoImpl impl = new AddinfoImpl();
        AddInfo info = new AddInfo();
        info.setOrg_id(org);
        info.setTel("1");
        assertTrue(impl.modifyAddinfo(info));
        info.setTel("2");
        assertTrue(impl.modifyAddinfo(info));
        // Two saves leave exactly one profile row with a window key, and a later read returns the
        // second telephone.
        assertEquals("1", run("select count(*) from td_sp_organization where org_id = ? and window is not null", org));
        assertEquals("2", impl.getAddinfo(org).getTel());
    }

    /** Several items move to another window at once; saving an item replaces its category links. */
    @Test
    public void itemsMoveTogetherAndCategoryLinksAreReplaced() throws Exception {
        SpxmManager manager = new SpxmManager();
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            SpxmForm form = new SpxmForm();
            // The generated id goes into both the form and ids, so the same items can be reloaded
            // and moved later.
            form.setId(ids[i] = PrimaryKeyCreator.getBaseInfoId());
            form.setName("rules");
            form.setOrg("old");
            form.setCatalogId("3,5");
            assertTrue(manager.insertSpxm(form));
        }
        SpxmForm form = manager.getSpxm(ids[0]);
        form.setId(ids[0]);
        // Updating with only "5" must leave "5" as the item's whole category list, replacing the
        // "3,5" it was inserted with.
        form.setCatalogId("5");
        assertTrue(manager.updateSpxm(form));
        assertEquals("5", manager.getCatalogIdByBaseInfoId(ids[0]));
        String target = window("0");
        // The item ids are passed as one comma-joined list, followed by the operator's account,
        // name and address. Both items must end up with the new window as their org.
        assertTrue(manager.translation(target, ids[0] + "," + ids[1], "admin", "系统管理员", "127.0.0.1"));
        assertEquals("2", run("select count(*) from td_sp_baseinfo where org = ?", target));
    }
}
