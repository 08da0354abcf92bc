package com.meltano.sysmgrcore.manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Permission;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcoreext.manager.db.OrgManagerExtImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The user, organisation, grant and cache rules over the td_sm_* tables (the H2 database under target/). */
public class SysmgrManagersTest {
    private final UserManagerImpl users = new UserManagerImpl();
    private final OrgManagerImpl orgs = new OrgManagerImpl();

    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    public static String value(String sql, String... params) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedSelect(sql);
        for (int i = 0; i < params.length; i++)
            db.setString(i + 1, params[i]);
        db.executePrepared();
        return db.size() == 0 ? null : db.getString(0, 0);
    }

    public static void sql(String sql, String... params) throws Exception {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedUpdate(sql);
        for (int i = 0; i < params.length; i++)
            db.setString(i + 1, params[i]);
        db.executePrepared();
    }

    public static String newOrg(String parentId) throws Exception {
        String id = unique("o");
        sql("insert into td_sm_organization (org_id, org_sn, org_name, parent_id) values (?, '1', ?, ?)", id, "机构" + id, parentId);
        return id;
    }

    private User newUser() throws Exception {
        User user = new User();
        user.setUserName(unique("t"));
        user.setUserPassword("x");
        user.setUserMobiletel1("139");
        user.setUserIsvalid(2);
        user.setUserId(Integer.valueOf(users.addUser(user)));
        return user;
    }

    private List<String> orgIds(User user) throws Exception {
        List<String> ids = new ArrayList<String>();
        for (Object org : orgs.getOrgList(user))
            ids.add(((Organization) org).getOrgId());
        return ids;
    }

    @Test
    public void addUserStoresNewOrResavesAndUpdateWritesOnlyGivenProperties() throws Exception {
        User user = newUser();
        String id = user.getUserId().toString();
        assertTrue(users.isUserExist(user));
        assertNull(users.getUserByName(unique("none")));
        user.setUserRealname("新名");
        assertEquals(id, users.addUser(user));
        assertEquals("新名", users.getUserByName(user.getUserName()).getUserRealname());
        User change = new User();
        change.setUserId(user.getUserId());
        change.setUserEmail("a@b.cn");
        users.updateUser(change);
        User stored = users.getUserById(id);
        assertEquals("a@b.cn", stored.getUserEmail());
        assertEquals("139", stored.getUserMobiletel1());
        assertEquals("新名", stored.getUserRealname());
    }

    @Test
    public void batchStoreAddsOrMovesAndDeleteRemovesAllLinks() throws Exception {
        User user = newUser(), other = newUser();
        String id = user.getUserId().toString(), a = newOrg("1"), b = newOrg("1");
        users.storeBatchUserOrg(new String[] {id, other.getUserId().toString()}, new String[] {a}, true);
        assertEquals("2", value("select same_job_user_sn from td_sm_userjoborg where user_id = ?", other.getUserId().toString()));
        users.storeBatchUserOrg(new String[] {id}, new String[] {b}, true);
        assertEquals(2, orgIds(user).size());
        assertEquals(b, value("select org_id from td_sm_orguser where user_id = ?", id));
        users.storeBatchUserOrg(new String[] {id}, new String[] {a}, false);
        assertEquals(java.util.Arrays.asList(a), orgIds(user));
        assertFalse(users.isContainUser(orgs.getOrgById(b)));
        assertEquals(2, users.getUserList(orgs.getOrgById(a)).size());
        orgs.deleteOrg_UserJob(a, new String[] {id});
        orgs.addMainOrgnazitionOfUser(id, b);
        assertEquals(java.util.Arrays.asList(b), orgIds(user));

        sql("insert into td_sm_userrole (user_id, role_id) values (?, '1')", id);
        sql("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, types) values ('read', 'r', ?, 'column', 'user')", id);
        users.deleteUser(user);
        assertNull(users.getUserById(id));
        for (String table : new String[] {"td_sm_orguser", "td_sm_userjoborg", "td_sm_userrole"})
            assertEquals("0", value("select count(*) from " + table + " where user_id = ?", id));
        assertEquals("0", value("select count(*) from td_sm_roleresop where role_id = ?", id));
    }

    @Test
    public void organisationTreeAndManagersAreCachedUntilReset() throws Exception {
        String top = newOrg("0"), sub = newOrg(top);
        OrgCacheManager cache = OrgCacheManager.getInstance();
        cache.reset();
        assertEquals(top, cache.getOrganization(sub).getParentId());
        assertTrue(cache.hasSubOrg(top) && !cache.hasSubOrg(sub));
        assertTrue(cache.getSubOrganizations("0").contains(cache.getOrganization(top)));
        String later = newOrg(top);
        assertEquals(1, cache.getSubOrganizations(top).size());
        cache.reset("module");
        assertEquals(2, cache.getSubOrganizations(top).size());
        assertEquals(later, orgs.getOrgByName("机构" + later).getOrgId());

        String manager = newUser().getUserId().toString();
        sql("insert into td_sm_orgmanager (user_id, org_id) values (?, ?)", manager, sub);
        OrgAdminCache.getOrgAdminCache().reset();
        OrgAdministratorImpl administrator = new OrgAdministratorImpl();
        assertTrue(administrator.isOrgAdmin(manager, "") && administrator.isOrgAdmin(manager, sub));
        assertFalse(administrator.isOrgAdmin(manager, top) || administrator.isOrgManager("1"));
    }

    @Test
    public void userPermissionsComeFromUserGrantsAndRoles() throws Exception {
        String userId = newUser().getUserId().toString(), role = unique("role"), org = newOrg("1");
        sql("insert into td_sm_role (role_id, role_name) values (?, ?)", role, role);
        sql("insert into td_sm_userrole (user_id, role_id) values (?, ?)", userId, role);
        sql("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, types) values ('read', 'd1', ?, 'column', 'role')", role);
        sql("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, types, org_id) values ('write', 'd2', ?, 'site', 'user', ?)", userId, org);
        sql("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, types) values ('read', 'd3', '1', 'column', 'role')");
        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("typs", "user");
        conditions.put("id", userId);
        ResManagerImpl res = new ResManagerImpl();
        assertEquals(2, res.getResList(conditions).size());
        conditions.put("restypeId", "site");
        Permission permission = res.getResList(conditions).get(0);
        assertEquals("d2", permission.getResId());
        assertEquals(org, permission.getOrgId());
        conditions.put("typs", "role");
        conditions.put("id", role);
        conditions.remove("restypeId");
        assertEquals("d1", res.getResList(conditions).get(0).getResId());
    }

    @Test
    public void organisationStatusOfUserIsMainPartTimeSecondedOrUnknown() throws Exception {
        String userId = newUser().getUserId().toString(), main = newOrg("1"), part = newOrg("1"), second = newOrg("1");
        orgs.addMainOrgnazitionOfUser(userId, main);
        sql("insert into td_sm_userchangeorg_data (id, user_id, org_id, change_type) values (?, ?, ?, '0')", unique("c"), userId, part);
        sql("insert into td_sm_userchangeorg_data (id, user_id, org_id, change_type, cache_type) values (?, ?, ?, '1', '1')", unique("c"), userId, second);
        OrgManagerExtImpl ext = new OrgManagerExtImpl();
        assertEquals("main", ext.getUserOrgStatusBeanByUserOrg(userId, main).getOrgStatusID());
        assertEquals("兼职", ext.getUserOrgStatusBeanByUserOrg(userId, part).getOrgStatusName());
        assertEquals("借调", ext.getUserOrgStatusBeanByUserOrg(userId, second).getOrgStatusName());
        assertEquals("err", ext.getUserOrgStatusBeanByUserOrg(userId, "1").getOrgStatusID());
        assertEquals(3, ext.getCurrentOrg(userId).size());
        assertEquals(second, ext.getActivityOrg(userId).get(0).getOrgID());
        assertEquals(1, ext.getActivityOrg(userId).size());
    }
}
