/*
 * Reads and writes users and their organisation and job links through PreparedDBUtil with bound
 * parameters. Reads go through users(), which binds string parameters and maps each row with
 * toUser. Writes of a whole User build their column list with filled(), so only non-null fields
 * reach the SQL. Multi-statement changes run in one transaction, either through execute() or, in
 * storeUserjoborg, through a TransactionManager of its own. Writes then call announce() with the
 * matching ACLEventType and the user id as source; updateUserPassword sends none. creatorUser
 * chains addUser, a main-organisation replace and storeUserjoborg, and each of these commits on
 * its own.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.entity.Userjoborg;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.UserManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

/**
 * Users in td_sm_user, their main organisation (td_sm_orguser) and their jobs in organisations
 * (td_sm_userjoborg). Changes are announced as ACL events, which empty the cached permissions.
 */
public class UserManagerImpl extends EventHandle implements UserManager {
    /** The td_sm_user columns that User holds, in the order of value(). */
    private static final String[] COLUMNS = {"user_sn", "user_name", "user_password", "user_realname", "user_pinyin",
            "user_sex", "user_hometel", "user_worktel", "user_worknumber", "user_mobiletel1", "user_mobiletel2", "user_fax",
            "user_oicq", "user_birthday", "user_email", "user_address", "user_postalcode", "user_idcard", "user_isvalid",
            "user_regdate", "user_logincount", "user_type", "remark1", "remark2", "remark3", "remark4", "remark5",
            "past_time", "dredge_time", "lastlogin_date", "worklength", "politics"};

    public UserManagerImpl() {
    }

    /** Adds the columns that have a value in user, in COLUMNS order, to columns and their values to values. */
    private static void filled(User user, List<String> columns, List<Object> values) {
        // Walks every index of COLUMNS, so the two lists stay parallel and in COLUMNS order. A
        // null field is left out, which means a User can never set a column to null through
        // addUser or updateUser.
        for (int i = 0; i < COLUMNS.length; i++) {
            Object value = value(user, i);
            // Example: a User with only userName "li" and a userPassword set, and its other 30
            // fields null, gives columns [user_name, user_password] and values ["li", the
            // password].
            if (value != null) {
                columns.add(COLUMNS[i]);
                values.add(value);
            }
        }
    }

    /**
     * Returns the field behind COLUMNS[column], so the case numbers must follow that array's
     * order. Any index past 30 falls to default, which is politics (index 31).
     */
    private static Object value(User user, int column) {
        switch (column) {
            case 0: return user.getUserSn();
            case 1: return user.getUserName();
            case 2: return user.getUserPassword();
            case 3: return user.getUserRealname();
            case 4: return user.getUserPinyin();
            case 5: return user.getUserSex();
            case 6: return user.getUserHometel();
            case 7: return user.getUserWorktel();
            case 8: return user.getUserWorknumber();
            case 9: return user.getUserMobiletel1();
            case 10: return user.getUserMobiletel2();
            case 11: return user.getUserFax();
            case 12: return user.getUserOicq();
            case 13: return user.getUserBirthday();
            case 14: return user.getUserEmail();
            case 15: return user.getUserAddress();
            case 16: return user.getUserPostalcode();
            case 17: return user.getUserIdcard();
            case 18: return user.getUserIsvalid();
            case 19: return user.getUserRegdate();
            case 20: return user.getUserLogincount();
            case 21: return user.getUserType();
            case 22: return user.getRemark1();
            case 23: return user.getRemark2();
            case 24: return user.getRemark3();
            case 25: return user.getRemark4();
            case 26: return user.getRemark5();
            case 27: return user.getPast_Time();
            case 28: return user.getDredgeTime();
            // lastlogin_date is passed as a Timestamp built from the same milliseconds, so
            // setObject binds the time of day too. The other date fields are passed as the User
            // holds them.
            case 29: return user.getLastlogindate() == null ? null : new Timestamp(user.getLastlogindate().getTime());
            case 30: return user.getWorklength();
            default: return user.getPolitics();
        }
    }

    /**
     * Reads the column as text, so both null and "" give null instead of failing. Any other
     * non-numeric text makes Integer.valueOf throw NumberFormatException, which callers turn into
     * ManagerException.
     */
    private static Integer integer(PreparedDBUtil db, int row, String column) throws Exception {
        String text = db.getString(row, column);
        return text == null || text.equals("") ? null : Integer.valueOf(text);
    }

    /**
     * Converts the driver's java.util.Date into a java.sql.Date with the same milliseconds, and
     * keeps null as null.
     */
    private static java.sql.Date date(PreparedDBUtil db, int row, String column) throws Exception {
        java.util.Date date = db.getDate(row, column);
        return date == null ? null : new java.sql.Date(date.getTime());
    }

    /** The user of a row of td_sm_user. */
    public static User toUser(PreparedDBUtil db, int row) throws Exception {
        // Maps every column that the insert and update write, plus user_id. Numeric columns go
        // through integer(), and the dates other than lastlogin_date go through date().
        User user = new User();
        user.setUserId(integer(db, row, "user_id"));
        user.setUserSn(integer(db, row, "user_sn"));
        user.setUserName(db.getString(row, "user_name"));
        user.setUserPassword(db.getString(row, "user_password"));
        user.setUserRealname(db.getString(row, "user_realname"));
        user.setUserPinyin(db.getString(row, "user_pinyin"));
        user.setUserSex(db.getString(row, "user_sex"));
        user.setUserHometel(db.getString(row, "user_hometel"));
        user.setUserWorktel(db.getString(row, "user_worktel"));
        user.setUserWorknumber(db.getString(row, "user_worknumber"));
        user.setUserMobiletel1(db.getString(row, "user_mobiletel1"));
        user.setUserMobiletel2(db.getString(row, "user_mobiletel2"));
        user.setUserFax(db.getString(row, "user_fax"));
        user.setUserOicq(db.getString(row, "user_oicq"));
        user.setUserBirthday(date(db, row, "user_birthday"));
        user.setUserEmail(db.getString(row, "user_email"));
        user.setUserAddress(db.getString(row, "user_address"));
        user.setUserPostalcode(db.getString(row, "user_postalcode"));
        user.setUserIdcard(db.getString(row, "user_idcard"));
        user.setUserIsvalid(integer(db, row, "user_isvalid"));
        user.setUserRegdate(date(db, row, "user_regdate"));
        user.setUserLogincount(integer(db, row, "user_logincount"));
        user.setUserType(db.getString(row, "user_type", null));
        user.setRemark1(db.getString(row, "remark1"));
        user.setRemark2(db.getString(row, "remark2"));
        user.setRemark3(db.getString(row, "remark3"));
        user.setRemark4(db.getString(row, "remark4"));
        user.setRemark5(db.getString(row, "remark5"));
        user.setPast_Time(db.getString(row, "past_time"));
        user.setDredgeTime(db.getString(row, "dredge_time"));
        user.setLastlogindate(db.getDate(row, "lastlogin_date"));
        user.setWorklength(db.getString(row, "worklength"));
        user.setPolitics(db.getString(row, "politics"));
        return user;
    }

    /** Runs a select whose parameters are strings and returns its users. */
    private static List<User> users(String sql, String... params) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect(sql);
            for (int i = 0; i < params.length; i++)
                db.setString(i + 1, params[i]);
            db.executePrepared();
            List<User> users = new ArrayList<User>();
            // One User per result row, in the order the query returns them; no rows gives an empty
            // list, never null.
            for (int i = 0; i < db.size(); i++)
                users.add(toUser(db, i));
            return users;
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }

    /** Runs statements that take one string parameter each, in one transaction. */
    static void execute(String[] sqls, String[][] params) throws ManagerException {
        TransactionManager tm = new TransactionManager();
        try {
            tm.begin();
            for (int i = 0; i < sqls.length; i++) {
                PreparedDBUtil db = new PreparedDBUtil();
                db.preparedUpdate(sqls[i]);
                for (int j = 0; j < params[i].length; j++)
                    db.setString(j + 1, params[i][j]);
                db.executePrepared();
            }
            tm.commit();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        } finally {
            tm.release();
        }
    }

    /**
     * The event's source is whatever the caller passes; every call in this class passes a user id
     * string.
     */
    private void announce(Object source, ACLEventType type) {
        change(new EventImpl<Object>(source, type), true);
    }

    /**
     * Returns the first matching row, or null when none matches.
     */
    public User getUserById(String userId) throws ManagerException {
        List<User> users = users("select * from td_sm_user where user_id = ?", userId);
        return users.isEmpty() ? null : users.get(0);
    }

    public User getUserByName(String userName) throws ManagerException {
        List<User> users = users("select * from td_sm_user where user_name = ?", userName);
        return users.isEmpty() ? null : users.get(0);
    }

    public String addUser(User user) throws ManagerException {
        try {
            // Three cases. A given id whose stored user has the same name turns into updateUser. A
            // given id with no stored user is inserted as is. No id, or a stored user under
            // another name, takes a new key: id 7 stored as "wang" with this user named "li"
            // inserts under a fresh key and leaves 7 untouched.
            User stored = user.getUserId() == null ? null : getUserById(user.getUserId().toString());
            if (stored != null && stored.getUserName().equals(user.getUserName())) {
                updateUser(user);
                return user.getUserId().toString();
            }
            String userId = user.getUserId() != null && stored == null ? user.getUserId().toString()
                    : PreparedDBUtil.getNextStringPrimaryKey("td_sm_user");
            // Only the columns with a value: the table's defaults (user_isvalid 开通, user_regdate) apply to the others.
            List<String> columns = new ArrayList<String>(Collections.singletonList("user_id"));
            List<Object> values = new ArrayList<Object>(Collections.singletonList(userId));
            filled(user, columns, values);
            PreparedDBUtil db = new PreparedDBUtil();
            // Example: with user_id, user_name and user_password filled, this builds "insert into
            // td_sm_user (user_id, user_name, user_password) values (?, ?, ?)", with one
            // placeholder per column.
            db.preparedInsert("insert into td_sm_user (" + String.join(", ", columns) + ") values ("
                    + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")");
            // Values bind by setObject in the same order as columns, starting at 1.
            for (int i = 0; i < values.size(); i++)
                db.setObject(i + 1, values.get(i));
            db.executePrepared();
            // The insert is a single statement outside any transaction, and the event is sent only
            // after it ran without error.
            announce(userId, ACLEventType.USER_INFO_ADD);
            return userId;
        } catch (ManagerException e) {
            throw e;
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }

    /**
     * Needs a non-null userId. Only non-null fields are written. If every field in COLUMNS is
     * null, no SQL runs, no event is sent and the result is still true.
     */
    public boolean updateUser(User user) throws ManagerException {
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        filled(user, columns, values);
        if (values.isEmpty())
            return true;
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            // Example: columns [user_name, user_realname] give "update td_sm_user set user_name =
            // ?, user_realname = ? where user_id = ?", so the id binds at index values.size() + 1,
            // here 3.
            db.preparedUpdate("update td_sm_user set " + String.join(" = ?, ", columns) + " = ? where user_id = ?");
            for (int i = 0; i < values.size(); i++)
                db.setObject(i + 1, values.get(i));
            db.setString(values.size() + 1, user.getUserId().toString());
            db.executePrepared();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
        // The event follows a successful update only; a failed one has already thrown.
        announce(user.getUserId().toString(), ACLEventType.USER_INFO_UPDATE);
        return true;
    }

    /**
     * Writes only user_password, through execute and so in its own transaction; no event is
     * announced.
     */
    public boolean updateUserPassword(User user) throws ManagerException {
        execute(new String[] {"update td_sm_user set user_password = ? where user_id = ?"},
                new String[][] {{user.getUserPassword(), user.getUserId().toString()}});
        return true;
    }

    /**
     * Matches on user_name alone and ignores the id, so it is also true for the user itself once
     * stored.
     */
    public boolean isUserExist(User user) throws ManagerException {
        return !users("select * from td_sm_user where user_name = ?", user.getUserName()).isEmpty();
    }

    /**
     * Removes the user's rows from six link tables before td_sm_user itself, all in one execute
     * call, so a failure on any of them skips the commit. td_sm_roleresop rows are matched by
     * types = 'user', with the user id in role_id.
     */
    public boolean deleteUser(User user) throws ManagerException {
        String userId = user.getUserId().toString();
        String[] sqls = {"delete from td_sm_orguser where user_id = ?", "delete from td_sm_userjoborg where user_id = ?",
                "delete from td_sm_userrole where user_id = ?", "delete from td_sm_usergroup where user_id = ?",
                "delete from td_sm_orgmanager where user_id = ?", "delete from td_sm_roleresop where types = 'user' and role_id = ?",
                "delete from td_sm_user where user_id = ?"};
        // Every statement takes the same single parameter, the user id.
        String[][] params = new String[sqls.length][];
        for (int i = 0; i < sqls.length; i++)
            params[i] = new String[] {userId};
        execute(sqls, params);
        announce(userId, ACLEventType.USER_INFO_DELETE);
        return true;
    }

    /**
     * Removes every job the user holds in that organisation, not just one job. The user's main
     * organisation in td_sm_orguser stays as it is.
     */
    public boolean deleteUserjoborg(Organization org, User user) throws ManagerException {
        execute(new String[] {"delete from td_sm_userjoborg where org_id = ? and user_id = ?"},
                new String[][] {{org.getOrgId(), user.getUserId().toString()}});
        announce(user.getUserId().toString(), ACLEventType.USER_INFO_UPDATE);
        return true;
    }

    /**
     * Each Userjoborg gets a User, Job and Organization holding only their ids; the other fields
     * of those objects stay unset. Rows are ordered by job_sn, then job_id.
     */
    public List getUserjoborgList(String userId, String orgId) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect("select * from td_sm_userjoborg where user_id = ? and org_id = ? order by job_sn, job_id");
            db.setString(1, userId);
            db.setString(2, orgId);
            db.executePrepared();
            List<Userjoborg> list = new ArrayList<Userjoborg>();
            for (int i = 0; i < db.size(); i++) {
                Userjoborg userjoborg = new Userjoborg();
                User user = new User();
                user.setUserId(integer(db, i, "user_id"));
                Job job = new Job();
                job.setJobId(db.getString(i, "job_id"));
                Organization org = new Organization();
                org.setOrgId(db.getString(i, "org_id"));
                userjoborg.setUser(user);
                userjoborg.setJob(job);
                userjoborg.setOrg(org);
                userjoborg.setJobSn(integer(db, i, "job_sn"));
                userjoborg.setSameJobUserSn(integer(db, i, "same_job_user_sn"));
                userjoborg.setStartTime(db.getTimestamp(i, "job_starttime"));
                userjoborg.setFettle(integer(db, i, "job_fettle"));
                list.add(userjoborg);
            }
            return list;
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }

    /**
     * Replaces the row for this user, job and organisation. The delete and the insert share one
     * transaction, so an existing link is overwritten instead of duplicated, and a new one is
     * simply added.
     */
    public boolean storeUserjoborg(Userjoborg userjoborg) throws ManagerException {
        String userId = userjoborg.getUser().getUserId().toString();
        String jobId = userjoborg.getJob().getJobId();
        String orgId = userjoborg.getOrg().getOrgId();
        try {
            TransactionManager tm = new TransactionManager();
            try {
                tm.begin();
                PreparedDBUtil db = new PreparedDBUtil();
                // The same PreparedDBUtil is prepared again for the insert after the delete has
                // run.
                db.preparedDelete("delete from td_sm_userjoborg where user_id = ? and job_id = ? and org_id = ?");
                db.setString(1, userId);
                db.setString(2, jobId);
                db.setString(3, orgId);
                db.executePrepared();
                db.preparedInsert("insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn, job_sn, job_starttime, job_fettle)"
                        + " values (?, ?, ?, ?, ?, ?, ?)");
                db.setString(1, userId);
                db.setString(2, jobId);
                db.setString(3, orgId);
                db.setObject(4, userjoborg.getSameJobUserSn());
                db.setObject(5, userjoborg.getJobSn());
                // A missing start time becomes the current time at the moment of the call.
                db.setTimestamp(6, userjoborg.getStartTime() == null ? new Timestamp(System.currentTimeMillis()) : userjoborg.getStartTime());
                db.setObject(7, userjoborg.getFettle());
                db.executePrepared();
                tm.commit();
            } finally {
                tm.release();
            }
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
        // Sent only once the transaction has committed.
        announce(userId, ACLEventType.USER_INFO_UPDATE);
        return true;
    }

    /**
     * Users with at least one job in the organisation, each listed once, ordered by user_sn then
     * user_id; td_sm_orguser is not consulted.
     */
    public List getUserList(Organization org) throws ManagerException {
        return users("select * from td_sm_user where user_id in (select user_id from td_sm_userjoborg where org_id = ?)"
                + " order by user_sn, user_id", org.getOrgId());
    }

    /**
     * Same shape as the organisation list, but through td_sm_userrole.
     */
    public List getUserList(Role role) throws ManagerException {
        return users("select * from td_sm_user where user_id in (select user_id from td_sm_userrole where role_id = ?)"
                + " order by user_sn, user_id", role.getRoleId());
    }

    /**
     * Runs the caller's SQL as given, with no parameters, and maps each row with toUser by the
     * td_sm_user column names.
     */
    public List getUserList(String sql) throws ManagerException {
        return users(sql);
    }

    /**
     * Loads the whole list and tests it for emptiness.
     */
    public boolean isContainUser(Organization org) throws ManagerException {
        return !getUserList(org).isEmpty();
    }

    /**
     * Three steps that each commit on their own: addUser, the replacement of the main organisation
     * in td_sm_orguser, and storeUserjoborg. A failure in a later step leaves the earlier ones in
     * place.
     */
    public void creatorUser(User user, String orgId, String jobId) throws ManagerException {
        String userId = addUser(user);
        // storeUserjoborg reads the id from user, so it must be written back before the link is
        // built. Integer.valueOf needs the id from addUser to be numeric.
        user.setUserId(Integer.valueOf(userId));
        execute(new String[] {"delete from td_sm_orguser where user_id = ?", "insert into td_sm_orguser (user_id, org_id) values (?, ?)"},
                new String[][] {{userId}, {userId, orgId}});
        Userjoborg userjoborg = new Userjoborg();
        Job job = new Job();
        job.setJobId(jobId);
        Organization org = new Organization();
        org.setOrgId(orgId);
        userjoborg.setUser(user);
        userjoborg.setJob(job);
        userjoborg.setOrg(org);
        // The new link gets job_sn 999, same_job_user_sn 1 and fettle 1; storeUserjoborg fills in
        // the start time with now.
        userjoborg.setJobSn(999);
        userjoborg.setSameJobUserSn(1);
        userjoborg.setFettle(1);
        storeUserjoborg(userjoborg);
    }

    /**
     * Collects every statement first and runs them all in one execute call, so the whole batch
     * shares one transaction. With isInsert false, each user first loses all its job links. Then,
     * for each organisation, the user gets job '1' there and that organisation as main
     * organisation.
     */
    public boolean storeBatchUserOrg(String[] userIds, String[] orgIds, boolean isInsert) throws ManagerException {
        List<String> sqls = new ArrayList<String>();
        List<String[]> params = new ArrayList<String[]>();
        for (String userId : userIds) {
            if (!isInsert)
                add(sqls, params, "delete from td_sm_userjoborg where user_id = ?", userId);
            for (String orgId : orgIds) {
                // Removing the user's own job '1' row first keeps the link single and keeps its
                // old number out of the max below.
                add(sqls, params, "delete from td_sm_userjoborg where user_id = ? and org_id = ? and job_id = '1'", userId, orgId);
                // same_job_user_sn is one more than the highest for job '1' in that organisation:
                // with a highest of 3 the new row gets 4. With no such rows, nvl turns the null
                // max into 0, giving 1. nvl and sysdate are Oracle SQL functions.
                add(sqls, params, "insert into td_sm_userjoborg (user_id, job_id, org_id, same_job_user_sn, job_sn, job_starttime, job_fettle)"
                        + " select ?, '1', ?, nvl(max(same_job_user_sn), 0) + 1, 999, sysdate, 1 from td_sm_userjoborg"
                        + " where job_id = '1' and org_id = ?", userId, orgId, orgId);
                // The main organisation is replaced once per organisation, so each user ends up
                // with the last entry of orgIds. Example: userIds {u1}, orgIds {o1, o2} and
                // isInsert false give 1 + 2 × 4 = 9 statements and leave u1 in o2.
                add(sqls, params, "delete from td_sm_orguser where user_id = ?", userId);
                add(sqls, params, "insert into td_sm_orguser (user_id, org_id) values (?, ?)", userId, orgId);
            }
        }
        execute(sqls.toArray(new String[0]), params.toArray(new String[0][]));
        // One event per user, sent only after the batch has committed. Empty userIds runs an empty
        // transaction and sends none.
        for (String userId : userIds)
            announce(userId, ACLEventType.USER_INFO_UPDATE);
        return true;
    }

    /**
     * The varargs array becomes the parameter row for sql, which keeps sqls and params the same
     * length for execute.
     */
    private static void add(List<String> sqls, List<String[]> params, String sql, String... values) {
        sqls.add(sql);
        params.add(values);
    }
}
