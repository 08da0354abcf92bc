/*
 * Tests the part-time and secondment workflow run through UserCheckOrgDWRManager, the
 * IUserCheckOrg checks for due secondments, and IUserManagerExt's older check-out and check-in.
 * Static helpers build the fixture. org and user insert rows with Sql.key ids. grants gives a user
 * one row in each of five permission tables inside one organisation, and grantRows counts those
 * rows back, so a test sees them stripped (0) or restored (5). Each DWR call returns a two-element
 * array: "true" and null on success, otherwise a status in the first slot and a message in the
 * second. day(n) is today plus n days, so every date is relative to the run date.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltano.comm.Sql;
import com.meltano.security.AccessControl;
import com.meltano.sqltransition.api.SQLUtilTest;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.IUserCheckOrg;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.UserCheckOrgFactory;
import com.meltano.sysmgrcoreext.manager.SecurityDatabaseExt;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** Part-time posts and secondments (td_sm_userchangeorg_data), the buffer step that backs up and strips a seconded
 *  user's permissions elsewhere (td_sm_usercheckorg), the return that restores them, and the legacy check-out/in. */
public class UserCheckOrgTest {
    private final UserCheckOrgDWRManager dwr = new UserCheckOrgDWRManager();
    private final IUserCheckOrg checks = UserCheckOrgFactory.getIUserCheckOrgInstance();

    @BeforeClass
    public static void portalPool() throws Exception {
        SQLUtilTest.deployPoolFile(); // the platform's pool is the first of approot's poolman.xml
    }

    static String org(String parent) throws Exception {
        String id = "o" + Sql.key();
        Sql.run("insert into td_sm_organization (org_id, org_sn, org_name, parent_id) values (?, '1', ?, ?)", id, "机构" + id, parent);
        return id;
    }

    /** A user whose main organisation is mainOrg (none when null). */
    static String user(String mainOrg) throws Exception {
        String id = Sql.key();
        // The real name "姓名" plus the id is what the error messages quote back.
        Sql.run("insert into td_sm_user (user_id, user_name, user_realname) values (?, ?, ?)", id, "u" + id, "姓名" + id);
        if (mainOrg != null) {
            Sql.run("insert into td_sm_orguser (user_id, org_id) values (?, ?)", id, mainOrg);
            // This job '1' row in the main org is a base job; grantRows leaves job '1' out so it
            // never counts as a grant.
            Sql.run("insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn) values (?, '1', ?, 1)", id, mainOrg);
        }
        return id;
    }

    static int count(String sql, Object... args) throws Exception {
        // The text is appended to "select count(*) from", so callers pass the table and where
        // clause, e.g. count("td_sm_user where user_id = ?", id).
        return Integer.parseInt(Sql.value("select count(*) from " + sql, args));
    }

    static String day(int offset) {
        // Uses the default time zone. For example, day(-1) is yesterday as yyyy-MM-dd.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Grants in org: a role, a job, a group, a personal resource grant and the org's management. */
    static void grants(String user, String org) throws Exception {
        // One key names the role, job and group (prefixes r, j, g), so each call creates distinct
        // ones.
        String k = Sql.key();
        Sql.run("insert into td_sm_role (role_id, role_name) values (?, ?)", "r" + k, "角色" + k);
        Sql.run("insert into td_sm_job (job_id, job_name) values (?, ?)", "j" + k, "岗位" + k);
        Sql.run("insert into td_sm_group (group_id, group_name) values (?, ?)", "g" + k, "组" + k);
        Sql.run("insert into td_sm_userrole (user_id, role_id, org_id) values (?, ?, ?)", user, "r" + k, org);
        Sql.run("insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn) values (?, ?, ?, 1)", user, "j" + k, org);
        Sql.run("insert into td_sm_usergroup (group_id, user_id, org_id) values (?, ?, ?)", "g" + k, user, org);
        // The personal grant's res_name holds an embedded quote (written as '' in SQL), so backup
        // and restore must carry a quote through unchanged.
        Sql.run("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, res_name, types, org_id) values ('read', ?, ?, 'column', 'O''Neil', 'user', ?)",
                "res" + k, user, org);
        Sql.run("insert into td_sm_orgmanager (user_id, org_id) values (?, ?)", user, org);
    }

    /** The user's rows in the five permission tables, job '1' left out. */
    static int grantRows(String user) throws Exception {
        // Sums five counts, one for each table grants() writes to, so right after grants() it is
        // 5.
        return count("td_sm_userrole where user_id = ?", user) + count("td_sm_usergroup where user_id = ?", user)
                + count("td_sm_userjoborg where job_id <> '1' and user_id = ?", user) + count("td_sm_orgmanager where user_id = ?", user)
                + count("td_sm_roleresop where types = 'user' and role_id = ?", user);
    }

    @Test
    public void partTimePostsInSeveralOrgsEndOneByOne() throws Exception {
        String main = org("1"), b = org("1"), c = org("1"), u1 = user(main), u2 = user(main);
        // User ids are separated by a full-width comma and org ids by an ASCII comma; the call
        // accepts both and creates one part-time row per user and org, four in all.
        assertArrayEquals(new String[] {"true", null}, dwr.saveUserCheckOutOrg(u1 + "，" + u2, b + "," + c, "part", "", "", "", ""));
        assertEquals(4, count("td_sm_userchangeorg_data where change_type = 0 and user_id in (?, ?)", u1, u2));
        // Each part-time post also adds a job '1' row in the target organisation with job_sn 999.
        assertEquals(1, count("td_sm_userjoborg where user_id = ? and org_id = ? and job_id = '1' and job_sn = 999", u1, b));
        // A second part-time post in b fails with a message that quotes the user's real name.
        assertTrue(dwr.saveUserCheckOutOrg(u1, b, "part", "", "", "", "")[1].contains("下已存在用户【姓名" + u1));
        // A user with no main organisation is refused, and so is a part-time user asked to be
        // seconded.
        assertTrue(dwr.saveUserCheckOutOrg(user(null), b, "part", "", "", "", "")[1].contains("以下用户没有设置主机构信息"));
        assertTrue(dwr.saveUserCheckOutOrg(u1, org("1"), "second", day(1), day(9), "0", "")[1].contains("以下用户处于兼职:姓名" + u1));

        // Check-in takes "userId:orgId". Ending u1's post in b moves it to the history table with
        // real_end_time set and drops the job row in b, leaving only the post in c.
        assertArrayEquals(new String[] {"true", null}, dwr.saveUserCheckInOrg(u1 + ":" + b, ""));
        assertEquals(1, count("td_sm_userchangeorg_history where user_id = ? and org_id = ? and change_type = '0' and real_end_time is not null", u1, b));
        assertEquals(0, count("td_sm_userjoborg where user_id = ? and org_id = ?", u1, b));
        assertEquals(1, count("td_sm_userchangeorg_data where user_id = ?", u1));
        // Ending the same post again returns "false", and an empty user id part gives its own
        // message.
        assertEquals("false", dwr.saveUserCheckInOrg(u1 + ":" + b, "")[0]);
        assertEquals("保存失败！用户ID为空！", dwr.saveUserCheckInOrg(u1 + ":", "")[1]);
    }

    @Test
    public void secondmentPastItsBufferStripsGrantsElsewhereAndReturnRestoresThem() throws Exception {
        String main = org("1"), target = org("1"), u = user(main), v = user(main);
        grants(u, main);
        // A role inside the target organisation, on top of the five grants in main.
        Sql.run("insert into td_sm_userrole (user_id, role_id, org_id) values (?, 'r0', ?)", u, target);
        // The buffer date is yesterday and the end operation is "1", so the buffer step runs at
        // once. cache_type becomes 1, and the five grants in main are backed up to
        // td_sm_usercheckorg and removed.
        assertArrayEquals(new String[] {"true", null}, dwr.saveUserCheckOutOrg(u, target, "second", day(-1), day(30), "1", ""));
        assertEquals("1", Sql.value("select cache_type from td_sm_userchangeorg_data where user_id = ? and change_type = '1'", u));
        assertEquals(5, count("td_sm_usercheckorg where user_id = ?", u));
        assertEquals(1, grantRows(u)); // the role in the target organisation stays
        // Two job '1' rows remain, one in main and one for the secondment.
        assertEquals(2, count("td_sm_userjoborg where job_id = '1' and user_id = ?", u));
        // A user who is already seconded cannot be seconded again.
        assertTrue(dwr.saveUserCheckOutOrg(u, org("1"), "second", day(1), day(9), "0", "")[1].contains("以下用户已被借调:姓名" + u));

        // another user's backed-up job that is in place again does not hold back this user's jobs
        Sql.run("insert into td_sm_usercheckorg (tab_name, user_id, job_id, org_id) values ('td_sm_userjoborg', ?, '1', ?)", v, main);
        // Returning restores grantRows to 5 with the quoted res_name intact. It empties the
        // backup, drops the target job and moves the data row to history with cache_type 1.
        assertArrayEquals(new String[] {"true", null}, dwr.saveUserCheckInOrg(u + ":" + target, ""));
        assertEquals(5, grantRows(u));
        assertEquals("O'Neil", Sql.value("select res_name from td_sm_roleresop where role_id = ?", u));
        assertEquals(0, count("td_sm_usercheckorg where user_id = ?", u) + count("td_sm_userjoborg where user_id = ? and org_id = ?", u, target));
        assertEquals(1, count("td_sm_userchangeorg_history where user_id = ? and change_type = '1' and cache_type = '1'", u));
    }

    @Test
    public void secondmentNeedsOneOrgAKnownEndOperationAndDatesInOrder() throws Exception {
        String u = user(org("1")), b = org("1");
        // Each bad call below is refused before any write, as the final zero count shows: end
        // operation "2", a blank end operation, change type "move", two organisations, an end date
        // of today, a buffer after the end, and a buffer that is not a date.
        assertEquals("保存失败！借调结束操作不正确！", dwr.saveUserCheckOutOrg(u, b, "second", day(1), day(9), "2", "")[1]);
        assertEquals("保存失败！借调结束操作为空！", dwr.saveUserCheckOutOrg(u, b, "second", day(1), day(9), " ", "")[1]);
        assertEquals("保存失败！调出操作错误！", dwr.saveUserCheckOutOrg(u, b, "move", day(1), day(9), "0", "")[1]);
        assertEquals("保存失败！机构ID不能为多个！", dwr.saveUserCheckOutOrg(u, b + "," + org("1"), "second", day(1), day(9), "0", "")[1]);
        assertEquals("保存失败！借调结期不能小于当前时间！", dwr.saveUserCheckOutOrg(u, b, "second", day(-1), day(0), "0", "")[1]);
        assertEquals("保存失败！借调缓冲期不能大于借调结束期！", dwr.saveUserCheckOutOrg(u, b, "second", day(10), day(9), "0", "")[1]);
        assertEquals("保存失败！借调缓冲期时间格式错误！", dwr.saveUserCheckOutOrg(u, b, "second", "明天", day(9), "0", "")[1]);
        assertEquals(0, count("td_sm_userchangeorg_data where user_id = ?", u));
    }

    @Test
    public void editingASecondmentMovesItsDatesAndRunsTheBufferOnce() throws Exception {
        String main = org("1"), target = org("1"), u = user(main);
        grants(u, main);
        // A buffer five days ahead leaves cache_type 0 and the grants in place.
        dwr.saveUserCheckOutOrg(u, target, "second", day(5), day(30), "0", "");
        assertEquals("0", Sql.value("select cache_type from td_sm_userchangeorg_data where user_id = ?", u));
        // Editing checks the date order too, with its own message prefix.
        assertEquals("修改失败！借调缓冲期不能大于借调结束期！", dwr.editUserCheckInOrgBySecondUser(u, target, day(10), day(5), "0", "")[1]);
        // Moving the buffer to two days ago runs the buffer step now: grants drop to 0, and
        // cache_type and end_operation both become 1.
        assertArrayEquals(new String[] {"true", null}, dwr.editUserCheckInOrgBySecondUser(u, target, day(-2), day(20), "1", ""));
        assertEquals(0, grantRows(u));
        assertEquals(day(-2) + "|1|1", Sql.value("select to_char(cache_time, 'yyyy-mm-dd') || '|' || cache_type || '|' || end_operation from td_sm_userchangeorg_data where user_id = ?", u));
        // A later edit with a future buffer keeps the past cache_time and only moves the end date.
        // It does not back up again, so five backup rows remain.
        dwr.editUserCheckInOrgBySecondUser(u, target, day(3), day(40), "0", "");
        assertEquals(day(-2) + "|" + day(40), Sql.value("select to_char(cache_time, 'yyyy-mm-dd') || '|' || to_char(end_time, 'yyyy-mm-dd') from td_sm_userchangeorg_data where user_id = ?", u));
        assertEquals(5, count("td_sm_usercheckorg where user_id = ?", u));
    }

    @Test
    public void dueSecondmentsAndTheBufferExpiryAction() throws Exception {
        String parent = org("1"), child = org(parent), target = org("1"), u = user(child), manager = user(parent);
        grants(u, child);
        Sql.run("insert into td_sm_orgmanager (user_id, org_id) values (?, ?)", manager, parent);
        // The buffer is today with end operation 1, so the buffer counts as due.
        dwr.saveUserCheckOutOrg(u, target, "second", day(0), day(9), "1", "");
        StringBuffer org = new StringBuffer();
        // A due buffer is reported, and the seconded-to org id is appended to the StringBuffer
        // passed in.
        assertTrue(checks.isExistsSecondCacheEndUserByUserID(u, org));
        assertEquals(target, org.toString());
        StringBuffer msg = new StringBuffer();
        // Saving the expiry action with the user's main org instead of the target fails and writes
        // the reason to msg. With the target it strips the grants, after which no due buffer is
        // reported and null may be passed as the buffer.
        assertFalse(checks.saveSecondCacheEndUserByUserID(u, child, "", msg));
        assertEquals("保存借调缓冲期到期操作失败！被借调机构ID不一致！", msg.toString());
        assertTrue(checks.saveSecondCacheEndUserByUserID(u, target, "", msg));
        assertEquals(0, grantRows(u));
        assertFalse(checks.isExistsSecondCacheEndUserByUserID(u, null));

        // Before the end date arrives, no due end is reported for the user or for the parent org's
        // manager.
        assertFalse(checks.isExistsSecondEndUserByUserID(u, null));
        assertFalse(checks.isExistsSecondEndUserByAdmin(as(manager)));
        // With the end moved to today and operation 1, the user query reports the due end and
        // appends the target org.
        dwr.editUserCheckInOrgBySecondUser(u, target, day(-1), day(0), "1", "");
        org.setLength(0);
        assertTrue(checks.isExistsSecondEndUserByUserID(u, org));
        assertEquals(target, org.toString());
        // With operation 0, the due end shows for the manager of the main org's parent and for
        // user "1", but not for a plain user of the target organisation.
        dwr.editUserCheckInOrgBySecondUser(u, target, day(-1), day(0), "0", "");
        assertTrue(checks.isExistsSecondEndUserByAdmin(as(manager)) && checks.isExistsSecondEndUserByAdmin(as("1")));
        assertFalse(checks.isExistsSecondEndUserByAdmin(as(user(target))));
    }

    private static AccessControl as(final String userId) {
        // Overrides only getUserID, so the admin check receives the given user id.
        return new AccessControl() {
            @Override
            public String getUserID() {
                return userId;
            }
        };
    }

    @Test
    public void legacyCheckOutMovesTheUserAndCheckInRestoresGrantsAndMainOrg() throws Exception {
        String main = org("1"), other = org("1"), u = user(main);
        grants(u, main);
        // The older check-out strips all five grants, makes other the main org and leaves one job
        // row. Checking in to main restores the main org and the grants and empties the backup. A
        // blank org id makes check-out return false.
        assertTrue(SecurityDatabaseExt.getIUserManagerExt().userCheckoutOrg(u, other));
        assertEquals(0, grantRows(u));
        assertEquals(other, Sql.value("select org_id from td_sm_orguser where user_id = ?", u));
        assertEquals(1, count("td_sm_userjoborg where user_id = ?", u));
        assertTrue(SecurityDatabaseExt.getIUserManagerExt().userCheckinOrg(u, main));
        assertEquals(main, Sql.value("select org_id from td_sm_orguser where user_id = ?", u));
        assertEquals(5, grantRows(u));
        assertEquals(0, count("td_sm_usercheckorg where user_id = ?", u));
        assertFalse(SecurityDatabaseExt.getIUserManagerExt().userCheckoutOrg(u, " "));
    }
}
