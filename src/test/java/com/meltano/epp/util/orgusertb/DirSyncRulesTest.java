package com.meltano.epp.util.orgusertb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meltano.comm.Sql;
import com.meltano.message.rmi.server.MsgServerStandIn;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.syndatemanager.Rtxsyn;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.meltano.sysmgrcoreext.manager.db.RTXOrgManager;
import com.meltano.sysmgrcoreext.manager.db.RTXUserManagerImpl;
import com.meltano.eppissue.util.ProcessXMLtoDB;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import org.junit.BeforeClass;
import org.junit.Test;

/** Directory sync rules: LDAP, RTX (by version, by name, through the SDK and the message server) and XML upserts. */
public class DirSyncRulesTest {
	/**
	 * One PtManager shared by the helpers and every test, used both to create platform data and to
	 * read the results back.
	 */
	private static final PtManager pt = new PtManager();

	@BeforeClass
	public static void standIns() {
		LdapServerStandIn.start();
		MsgServerStandIn.start();
	}

	/** A new platform organisation under parentId, its id. */
	private static String org(String name, String parentId) {
		Organization org = new Organization();
		org.setOrgName(name);
		org.setOrgSn("1");
		assertTrue(pt.insertOrg(org, parentId));
		// insertOrg fills in the id on the object it was given, which is why the id is read back
		// from org.
		return org.getOrgId();
	}

	/** A new platform user in the organisation. */
	private static User user(String name, String orgId) throws Exception {
		User user = new User();
		user.setUserName(name);
		user.setUserRealname("实名" + name);
		user.setUserPassword("pw");
		user.setUserSex("F");
		// The new user's id is set on the same object, and later tests read it through getUserId.
		assertTrue(pt.insertOrUpdateUD("", orgId, user));
		return user;
	}

	/** The first value the select on the RTX server's database returns, or null. */
	private static String rtx(String sql) throws Exception {
		// Try-with-resources closes the connection and result set. Only the first column of the
		// first row is returned.
		try (Connection con = RtxConnect.getInstance().getConnection(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static void rtxRun(String sql) throws Exception {
		try (Connection con = RtxConnect.getInstance().getConnection()) {
			con.createStatement().executeUpdate(sql);
		}
	}

	@Test
	public void unlinkingAUserFromOneOrganisationLeavesEveryOtherLink() throws Exception {
		// Two top-level organisations under "0"; both users start in a.
		String a = org("拆" + Sql.key(), "0"), b = org("留" + Sql.key(), "0");
		String u = user("u" + Sql.key(), a).getUserId().toString(), v = user("v" + Sql.key(), a).getUserId().toString();
		// u is linked to b as well, then unlinked from a. v, still in a, must be untouched.
		assertTrue(OrgUserManager.insertOrUpdateOrgUserJob("", u, b));
		assertTrue(OrgUserManager.deleteOrgUserJob("", u, a));
		// Both link tables must agree: u now maps to b, and a still holds v.
		for (String table : new String[] {"td_sm_orguser", "td_sm_userjoborg"}) {
			assertEquals(b, Sql.value("select org_id from " + table + " where user_id = ?", u));
			assertEquals(v, Sql.value("select user_id from " + table + " where org_id = ?", a));
		}
	}

	@Test
	public void ldapToPlatformKeepsExistingUsersAndFullSyncRecreates() throws Exception {
		// a already exists on the platform before the sync, while b does not.
		String a = "la" + Sql.key(), b = "lb" + Sql.key();
		String home = org("家" + a, "1"), target = org("目标" + a, "1");
		User existing = user(a, home);
		LdapManager ldap = new LdapManager();
		for (String name : new String[] {a, b}) {
			// true makes attribute ids case-insensitive.
			BasicAttributes entry = new BasicAttributes(true);
			entry.put("uid", name);
			entry.put("cn", "目录" + name);
			assertTrue(ldap.addItem(entry));
		}
		// Incremental sync keeps user a's id and home organisation but takes the real name from
		// the directory's cn. New user b goes into the target organisation.
		assertTrue(new LdapSynchronization().increLdapSyn2PT(a + "," + b, target));
		assertEquals(existing.getUserId(), pt.getUser(a).getUserId());
		assertEquals("目录" + a, pt.getUser(a).getUserRealname());
		assertEquals(home, pt.getDeptId(a));
		assertEquals(target, pt.getDeptId(b));
		// Full sync recreates a under a new id and moves it into the target.
		assertTrue(new LdapSynchronization().compLdapSyn2PT(a, target));
		assertFalse(existing.getUserId().equals(pt.getUser(a).getUserId()));
		assertEquals(target, pt.getDeptId(a));
		// [$ALL$]: the directory's users under ou=pRole
		assertTrue(new LdapSynchronization().increLdapSyn2PT("[$ALL$]", target));
		assertNotNull(pt.getUser("ldapli"));
	}

	@Test
	public void platformToLdapAddsThenUpdates() throws Exception {
		String name = "lp" + Sql.key();
		User user = user(name, "1");
		// The first call adds the entry. The second, after the update, must change it rather than
		// fail on the existing entry.
		assertTrue(new LdapSynchronization().increPTSyn2Ldap(name));
		user.setUserRealname("改" + name);
		assertTrue(pt.updateFullUser(user));
		assertTrue(new LdapSynchronization().increPTSyn2Ldap(name));
		Attributes entry = new LdapManager().getItem(name);
		assertEquals("改" + name, entry.get("cn").get());
		assertEquals("uid=users,ou=pRole,dc=portal,dc=local", entry.get("manager").get());
	}

	@Test
	public void platformToRtxAddsMissingParentsByVersion() throws Exception {
		String name = "rv" + Sql.key();
		// Two levels: top under "1", child under top. Neither exists on the RTX side yet.
		String top = org("上级" + name, "1"), child = org("下级" + name, top);
		User user = user(name, child);
		// Pushing the user must also create the missing departments. The RTX side stores each
		// platform organisation id in Version and the parent's id in PDeptID, and top's parent is
		// 1. The user's sex F arrives as Gender 1.
		assertTrue(new RtxSynchronization().increPTSyn2RTX(name, ""));
		assertEquals(top, rtx("select PDeptID from RTX_Dept where Version = " + child));
		assertEquals("1", rtx("select PDeptID from RTX_Dept where Version = " + top));
		assertEquals("1", rtx("select Gender from SYS_User where UserName = '" + name + "'"));
		assertEquals(child, rtx("select d.DeptID from RTX_DeptUser d, SYS_User u where d.UserID = u.ID and u.UserName = '" + name + "'"));
		// back to the platform: an RTX user in two departments is refused
		rtxRun("insert into RTX_DeptUser (DeptID, UserID) select " + top + ", ID from SYS_User where UserName = '" + name + "'");
		// Syncing back is refused with the multiple-organisations message, and the platform user
		// keeps its id.
		assertTrue(new RtxSynchronization().increRTXSyn2PT(name, "").contains("存在多个所属机构"));
		assertEquals(user.getUserId(), pt.getUser(name).getUserId());
	}

	@Test
	public void pushFindsDepartmentsByNameDirectAndThroughMessageServer() throws Exception {
		String name = "pu" + Sql.key();
		Organization org = new Organization();
		org.setOrgName("推送" + name);
		org.setOrgSn("1");
		org.setParentId("1");
		// This organisation has no id yet, so the insert into RTX returns false.
		assertFalse(new RTXOrgManager().insertOrg(org));
		String orgId = org("推送" + name, "1");
		org.setOrgId(orgId);
		// Resets the organisation cache so the RTX managers see the organisation just created on
		// the platform.
		OrgCacheManager.getInstance().reset();
		try {
			// With the property set to 1, the calls inside try go through the message server. The
			// deletes after finally use the direct path.
			System.setProperty("RTX_USER_RMISEND", "1");
			assertTrue(new RTXOrgManager().insertOrg(org));
			assertEquals("推送" + name, rtx("select DeptName from RTX_Dept where DeptID = " + orgId));
			User user = user(name, orgId);
			new RTXUserManagerImpl().creatorUser(user, orgId, "1");
			assertEquals(orgId, rtx("select d.DeptID from RTX_DeptUser d, SYS_User u where d.UserID = u.ID and u.UserName = '" + name + "'"));
			user.setUserRealname("改" + name);
			assertTrue(new RTXUserManagerImpl().updateUser(user));
			assertEquals("改" + name, rtx("select Name from SYS_User where UserName = '" + name + "'"));
			org.setOrgName("新" + name);
			// storeOrg takes the old name from OrgNameThreadLocal to find the department to
			// rename, and leaves the slot empty afterwards.
			OrgNameThreadLocal.add("推送" + name);
			assertTrue(new RTXOrgManager().storeOrg(org));
			assertNull(OrgNameThreadLocal.get());
			assertEquals("新" + name, rtx("select DeptName from RTX_Dept where DeptID = " + orgId));
		} finally {
			System.clearProperty("RTX_USER_RMISEND");
		}
		assertTrue(new RTXUserManagerImpl().deleteUser(pt.getUser(name)));
		assertNull(rtx("select ID from SYS_User where UserName = '" + name + "'"));
		// deleteOrg likewise finds the department through the name put here, which is the current
		// name after the rename.
		OrgNameThreadLocal.add("新" + name);
		assertTrue(new RTXOrgManager().deleteOrg(org));
		assertNull(rtx("select DeptID from RTX_Dept where DeptID = " + orgId));
	}

	@Test
	public void rtxUserComesWithDefaultPasswordIntoTheMappedOrganisation() throws Exception {
		String name = "ru" + Sql.key();
		String orgId = org("映射" + name, "1");
		Rtxsyn syn = new Rtxsyn();
		// Pushing the organisation records its RTX counterpart in td_sm_synnote as outer_id, which
		// the next line reads.
		assertEquals("同步成功", syn.EGPtoRTX_org(orgId));
		String rtxDept = Sql.value("select outer_id from td_sm_synnote where egp_id = ? and objtype_id = 'org'", orgId);
		// Creates the user on the RTX server, through its API, in the mapped department.
		new rtx.RTXSvrApi().addUser(name, rtxDept, "RTX" + name, "rtxpw");
		assertEquals("RTX机构用户同步到平台成功", syn.RTXtoEGP_user(name));
		// The RTX password is not carried over. The user gets the default password in its encoded
		// form.
		assertEquals(EncrpyPwd.encodePassword("123456"), pt.getUser(name).getUserPassword()); // in the stored form the login compares
		assertEquals(orgId, pt.getDeptId(name));
	}

	@Test
	public void xmlUpsertUpdatesKnownKeysAndInsertsTheRest() throws Exception {
		String key = Sql.key();
		// If not exists, so reruns reuse the table. Row a is seeded beforehand so the import has a
		// key to update.
		Sql.run("create table if not exists dirsync_upsert (id varchar(20), name varchar(50), made date)");
		Sql.run("insert into dirsync_upsert (id, name) values (?, ?)", "a" + key, "旧");
		File xml = File.createTempFile("upsert", ".xml");
		try (FileOutputStream out = new FileOutputStream(xml)) {
			// Table and key column are named in upper case. Row a's key exists and must be
			// updated; row b's does not and must be inserted. DATE values are given both with and
			// without a time, and the bytes are written in the GBK encoding the XML declares.
			out.write(("<?xml version=\"1.0\" encoding=\"GBK\"?><database><tables><tablename>DIRSYNC_UPSERT</tablename><id>ID</id>"
					+ "<rows><ID data_type=\"VARCHAR2\">a" + key + "</ID><NAME data_type=\"VARCHAR2\">新</NAME><MADE data_type=\"DATE\">2009-02-12 11:05:37</MADE></rows>"
					+ "<rows><ID data_type=\"VARCHAR2\">b" + key + "</ID><NAME data_type=\"VARCHAR2\">加</NAME><MADE data_type=\"DATE\">2009-02-13</MADE></rows>"
					+ "</tables></database>").getBytes("GBK"));
		}
		ProcessXMLtoDB.getInstance().processXMLFile(xml.getPath());
		assertEquals("新", Sql.value("select name from dirsync_upsert where id = ?", "a" + key));
		assertEquals("2009-02-13", Sql.value("select to_char(made, 'yyyy-mm-dd') from dirsync_upsert where id = ?", "b" + key));
		xml.delete();
	}
}
