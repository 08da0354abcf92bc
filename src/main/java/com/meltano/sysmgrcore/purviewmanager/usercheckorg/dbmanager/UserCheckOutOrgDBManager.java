/*
 * Manages user secondment ("check-out") records in the user, organization and user-job-org tables,
 * and copies the affected users and organizations into another application database. Every method
 * takes comma-separated ID strings, runs them through StrUtil.reDistance, splits them, and builds
 * IN lists with one "?" per ID via inPlaceholders and bindValues. The check methods return true
 * when they find a problem and append the reason to the caller's StringBuffer; false means nothing
 * was found. The save methods group their inserts and deletes into batches inside a
 * TransactionManager transaction, returning true after a commit and false after a rollback.
 * extUserOrgToApp reads rows from one database, turns them into literal INSERT statements in SQL,
 * and runs those statements against the other database.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager;

import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean.UserCheckOrgBean;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.util.StrUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.RollbackException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * <p>
 * Title:用户借调数据库业务类
 * </p>
 * <p>
 * Description: 用户借调数据库业务类
 * </p>
 */
public class UserCheckOutOrgDBManager {
    /**
     * Static, so one logger serves every instance; the lookup and check methods send caught
     * SQLExceptions to it and also print the stack trace.
     */
    private static Logger logger = LogManager.getLogger(UserCheckOutOrgDBManager.class);

    /**
     * <p>
     * 【根据用户ID串获取用户真实姓名串】
     * </p>
     *
     * @param userIDs
     * @return
     */
    public String getUserNameStrByUserIDs(String userIDs) {

        // Stays empty when the input is blank, and also when the query fails before any row is
        // appended, so callers get "" rather than null in both cases.
        StringBuffer userNameStr = new StringBuffer();

        // The blank check below runs on the value StrUtil.reDistance returns, so input it reduces
        // to null or "" returns early before any database work.
        userIDs = StrUtil.reDistance(userIDs);

        if (null == userIDs || userIDs.equals("")) {
            return userNameStr.toString();
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        // The placeholder count matches the split array, e.g. "7,9,12" gives "in (?,?,?)", and
        // bindValues then fills positions 1 to 3 in the same order.
        String sql = "select * from td_sm_user where user_id in (" + inPlaceholders(userIDArray) + ")";

        try {
            // The order prepare, bind, execute is required: parameters can only be set after
            // preparedSelect, and the results from size/getString are only available after
            // executePrepared.
            preDBUtil.preparedSelect(sql);
            bindValues(preDBUtil, 1, userIDArray);

            preDBUtil.executePrepared();

            if (null != preDBUtil) {

                int len = preDBUtil.size();

                // Joins names with commas but no trailing comma. The order follows the result
                // rows, which an IN query does not tie to the order of the input IDs.
                for (int i = 0; i < len; i++) {
                    userNameStr.append(preDBUtil.getString(i, "user_realname"));
                    if (i != len - 1) {
                        userNameStr.append(",");
                    }
                }
            }

        } catch (SQLException e) {
            // A failed query is logged and swallowed; the names appended before the failure are
            // still returned.
            logger.error(e);
            e.printStackTrace();
        }

        return userNameStr.toString();
    }

    /**
     * <p>
     * 【根据机构ID串获取机构名称串】
     * </p>
     *
     * @param OrgIDs
     * @return
     */
    public String getOrgNameStrByOrgIDs(String OrgIDs) {

        StringBuffer orgNameStr = new StringBuffer();

        OrgIDs = StrUtil.reDistance(OrgIDs);

        if (null == OrgIDs || OrgIDs.equals("")) {
            return orgNameStr.toString();
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] orgIDArray = OrgIDs.split(",");
        // Same pattern as the user-name lookup, but reads org_name from the organization table for
        // the given org IDs.
        String sql = "select * from td_sm_organization where org_id in (" + inPlaceholders(orgIDArray) + ")";

        try {
            preDBUtil.preparedSelect(sql);
            bindValues(preDBUtil, 1, orgIDArray);

            preDBUtil.executePrepared();

            if (null != preDBUtil) {

                int len = preDBUtil.size();

                for (int i = 0; i < len; i++) {
                    orgNameStr.append(preDBUtil.getString(i, "org_name"));
                    if (i != len - 1) {
                        orgNameStr.append(",");
                    }
                }
            }

        } catch (SQLException e) {
            logger.error(e);
            e.printStackTrace();
        }

        return orgNameStr.toString();
    }

    /**
     * <p>
     * 【获取指定用户ID串所属的机构ID】
     * </p>
     *
     * @param userIDs
     * @return
     */
    public List<String> getOrgIDListByUserIDs(String userIDs) {

        List<String> list = new ArrayList<String>();

        userIDs = StrUtil.reDistance(userIDs);

        if (null == userIDs || userIDs.equals("")) {
            return list;
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        // distinct collapses users who share an organization, so two users in org 5 add "5" to the
        // list only once.
        String sql = "select distinct org_id from td_sm_userjoborg where user_id in (" + inPlaceholders(userIDArray) + ")";

        try {
            preDBUtil.preparedSelect(sql);
            bindValues(preDBUtil, 1, userIDArray);

            preDBUtil.executePrepared();

            if (null != preDBUtil) {

                int len = preDBUtil.size();

                for (int i = 0; i < len; i++) {
                    list.add(preDBUtil.getString(i, "org_id"));
                }
            }

        } catch (SQLException e) {
            logger.error(e);
            e.printStackTrace();
        }

        return list;
    }

    /**
     * <p>
     * 【判断当前用户ID串在指定机构内是否已存在】
     * </p>
     *
     * @param userIDs
     * @param orgIDs
     * @param message
     * @return
     */
    public boolean isUserOrgExists(String userIDs, String orgIDs, String dbName, StringBuffer message) {

        // Both strings are normalized before the blank check, so blank input on either side ends
        // the check.
        userIDs = StrUtil.reDistance(userIDs);
        orgIDs = StrUtil.reDistance(orgIDs);

        // Blank input counts as a failed check (returns true) so that callers which stop on true
        // do not proceed with nothing to act on.
        if (null == userIDs || userIDs.equals("") || null == orgIDs || orgIDs.equals("")) {
            message.append("机构或用户ID为空！");
            return true;
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        String[] orgIDArray = orgIDs.split(",");
        // Joins the user-job-org links to the user and organization tables only to get display
        // names; a row comes back for each (organization, user) pair already linked.
        String sql = "select distinct o.org_id,o.org_name,u.user_id,u.user_realname from td_sm_userjoborg ujo,td_sm_user u,td_sm_organization o where u.user_id=ujo.user_id and o.org_id=ujo.org_id and ujo.user_id in("
                + inPlaceholders(userIDArray) + ") and ujo.org_id in(" + inPlaceholders(orgIDArray) + ")";
        try {
            preDBUtil.preparedSelect(dbName, sql);
            // User IDs take positions 1..n and the returned index places the org IDs right after
            // them, e.g. 2 users and 3 orgs bind 1-2 and then 3-5.
            int index = bindValues(preDBUtil, 1, userIDArray);
            bindValues(preDBUtil, index, orgIDArray);

            preDBUtil.executePrepared();

            if (null == preDBUtil) {
                return true;
            }

            int len = preDBUtil.size();

            // Each clash reads like 机构【name(orgId)】下已存在用户【realname(userId)】, with entries
            // separated by commas and no trailing comma.
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    message.append("机构【");
                    message.append(preDBUtil.getString(i, "org_name"));
                    message.append("(");
                    message.append(preDBUtil.getString(i, "org_id"));
                    message.append(")】下已存在用户【");
                    message.append(preDBUtil.getString(i, "user_realname"));
                    message.append("(");
                    message.append(preDBUtil.getString(i, "user_id"));
                    message.append(")】");
                    if (i != len - 1) {
                        message.append(",");
                    }
                }
                return true;
            }

        } catch (SQLException e) {
            logger.error(e);
            e.printStackTrace();

            message.append("数据库执行错误！");
            return true;
        }

        // Reached only when the query succeeded and returned no rows, i.e. none of the users is
        // linked to any of the organizations.
        return false;
    }

    /**
     * <p>
     * 【判断当前用户ID串是否包含主机构】
     * </p>
     *
     * @param userIDs
     * @param dbName
     * @param message
     * @return
     */
    public boolean isUserMainOrg(String userIDs, String dbName, StringBuffer message) {

        userIDs = StrUtil.reDistance(userIDs);

        if (null == userIDs || userIDs.equals("")) {
            message.append("用户ID为空！");
            return true;
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        // Selects the requested users that have no row at all in td_sm_orguser, i.e. no
        // main-organization link.
        String sql = "select * from td_sm_user u where not exists (select * from td_sm_orguser ou where u.user_id=ou.user_id) and u.user_id in("
                + inPlaceholders(userIDArray) + ")";
        try {
            preDBUtil.preparedSelect(dbName, sql);
            bindValues(preDBUtil, 1, userIDArray);

            preDBUtil.executePrepared();

            if (null == preDBUtil) {
                return true;
            }

            int len = preDBUtil.size();

            // Any user without a main organization makes the whole check fail, and the message
            // lists each one as realname(userId).
            if (len > 0) {
                message.append("以下用户没有设置主机构信息:");
                for (int i = 0; i < len; i++) {
                    message.append(preDBUtil.getString(i, "user_realname"));
                    message.append("(");
                    message.append(preDBUtil.getString(i, "user_id"));
                    message.append(")");
                    if (i != len - 1) {
                        message.append(",");
                    }
                }
                return true;
            }

        } catch (SQLException e) {
            logger.error(e);
            e.printStackTrace();

            message.append("数据库执行错误！");
            return true;
        }

        return false;
    }

    /**
     * <p>
     * 【判断当前用户ID串是否被借调】
     * </p>
     *
     * @param userIDs
     * @param dbName
     * @param message
     * @return
     */
    public boolean isUserChangeType(String userIDs, String dbName, StringBuffer message) {

        userIDs = StrUtil.reDistance(userIDs);

        if (null == userIDs || userIDs.equals("")) {
            message.append("用户ID为空！");
            return true;
        }

        PreparedDBUtil preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        // Only rows with change_type=1 count, which is the value saveUserCheckOutSecondToDB
        // writes; the records written by saveUserCheckOutPartToDB use 0 and are not caught here.
        String sql = "select u.user_id,u.user_realname from td_sm_userchangeorg_data uc,td_sm_user u where uc.user_id=u.user_id and uc.change_type=1 and uc.user_id in("
                + inPlaceholders(userIDArray) + ")";
        try {
            preDBUtil.preparedSelect(dbName, sql);
            bindValues(preDBUtil, 1, userIDArray);

            preDBUtil.executePrepared();

            if (null == preDBUtil) {
                return true;
            }

            int len = preDBUtil.size();

            if (len > 0) {
                message.append("以下用户已被借调:");
                for (int i = 0; i < len; i++) {
                    message.append(preDBUtil.getString(i, "user_realname"));
                    message.append("(");
                    message.append(preDBUtil.getString(i, "user_id"));
                    message.append(")");
                    if (i != len - 1) {
                        message.append(",");
                    }
                }
                return true;
            }

        } catch (SQLException e) {
            logger.error(e);
            e.printStackTrace();

            message.append("数据库执行错误！");
            return true;
        }

        return false;
    }

    /**
     * <p>
     * 【保存借出部分用户信息到数据库】
     * </p>
     *
     * @param userIDs
     * @param orgIDs
     * @param dbName
     * @return
     */
    public boolean saveUserCheckOutPartToDB(String userIDs, String orgIDs, String dbName) {

        userIDs = StrUtil.reDistance(userIDs);
        orgIDs = StrUtil.reDistance(orgIDs);

        // Returns false without touching the database when either ID list is blank.
        if (null == userIDs || userIDs.equals("") || null == orgIDs || orgIDs.equals("")) {
            return false;
        }

        // Three separate PreparedDBUtil objects keep one batch per statement, so all deletes, all
        // link inserts and all change records can each run as one batch.
        PreparedDBUtil delete_userjoborg_preDBUtil = new PreparedDBUtil();
        PreparedDBUtil insert_userjoborg_preDBUtil = new PreparedDBUtil();
        PreparedDBUtil insert_userchangeorg_data_preDBUtil = new PreparedDBUtil();

        // 事务开始
        TransactionManager tm = new TransactionManager();

        // 删除用户机构关系
        String delete_userjoborg_sql = "delete td_sm_userjoborg where user_id=? and org_id=?";

        // 添加用户(非主)机构关系
        String insert_userjoborg_sql = "insert into td_sm_userjoborg(user_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values(?,'1',?,1,999,sysdate,1)";

        // 插入借出用户借调信息
        String insert_userchangeorg_data_sql = "insert into td_sm_userchangeorg_data(id,user_id,org_id,change_type,start_time,end_time,cache_time,cache_type,end_operation,remark,remark1,remark2) values(?,?,?,0,?,null,null,0,null,'','','')";

        // Every user is paired with every organization, so 2 users and 3 orgs add 6 entries to
        // each of the three batches.
        String[] userID = userIDs.split(",");
        String[] orgID = orgIDs.split(",");
        String id = null;
        // Taken once before the loop, so every change record written in this call shares the same
        // start_time.
        Date start_time = new Date();
        try {
            // The batches run between begin and commit, so a failure in any of them rolls back all
            // three.
            tm.begin();

            for (int i = 0; i < userID.length; i++) {
                // preparedDelete/preparedInsert are called again on each pass before the
                // parameters are set and addPreparedBatch queues the row; the shown code always
                // follows that order.
                for (int j = 0; j < orgID.length; j++) {

                    //【删除用户机构关系】//
                    // 构建sql语句
                    delete_userjoborg_preDBUtil.preparedDelete(dbName, delete_userjoborg_sql);

                    // 构建sql参数
                    delete_userjoborg_preDBUtil.setString(1, userID[i]);
                    // Removes any existing link for this exact (user, org) pair so the insert
                    // below does not create a second one.
                    delete_userjoborg_preDBUtil.setString(2, orgID[j]);

                    // 加入批处理
                    delete_userjoborg_preDBUtil.addPreparedBatch();

                    //【添加用户(非主)机构关系】//
                    // 构建sql语句
                    insert_userjoborg_preDBUtil.preparedInsert(dbName, insert_userjoborg_sql);

                    // 构建sql参数
                    insert_userjoborg_preDBUtil.setString(1, userID[i]);
                    // The new link is written with fixed values from the SQL text: job_id '1',
                    // same_job_user_sn 1, job_sn 999, job_fettle 1 and the database's sysdate.
                    insert_userjoborg_preDBUtil.setString(2, orgID[j]);

                    // 加入批处理
                    insert_userjoborg_preDBUtil.addPreparedBatch();

                    //【插入用户借调信息】//
                    // 生成ID
                    id = PreparedDBUtil.getNextStringPrimaryKey(dbName, "td_sm_userchangeorg_data");

                    // 构建sql语句
                    insert_userchangeorg_data_preDBUtil.preparedInsert(dbName, insert_userchangeorg_data_sql);

                    // 构建sql参数
                    insert_userchangeorg_data_preDBUtil.setString(1, id);
                    // The id comes from PreparedDBUtil.getNextStringPrimaryKey for
                    // td_sm_userchangeorg_data, one per pair; this record is stored with
                    // change_type 0, a null end_time and a null cache_time.
                    insert_userchangeorg_data_preDBUtil.setString(2, userID[i]);
                    insert_userchangeorg_data_preDBUtil.setString(3, orgID[j]);
                    insert_userchangeorg_data_preDBUtil.setDate(4, start_time);

                    // 加入批处理
                    insert_userchangeorg_data_preDBUtil.addPreparedBatch();
                }
            }

            // 执行删除用户机构关系批处理
            delete_userjoborg_preDBUtil.executePreparedBatch();

            // 执行添加用户(非主)机构关系批处理
            insert_userjoborg_preDBUtil.executePreparedBatch();

            // 执行插入用户借调信息批处理
            insert_userchangeorg_data_preDBUtil.executePreparedBatch();

            // 提交事务
            tm.commit();

            return true;
        } catch (Exception e) {
            // Any exception, including failures to prepare or to get a key, leads to a rollback
            // and a false return; a failed rollback is only printed.
            e.printStackTrace();
            try {
                // 【回滚】
                tm.rollback();
            } catch (RollbackException e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    /**
     * <p>
     * 【获取用户安全数据】
     * </p>
     *
     * @param userIDs
     * @param orgID
     * @param list
     * @return
     */
    public boolean getUserCheckOrgBeanList(String userIDs, String orgID, List<UserCheckOrgBean> list, String dbName) {

        userIDs = StrUtil.reDistance(userIDs);
        orgID = StrUtil.reDistance(orgID);

        // orgID is trimmed for the blank check only; the untrimmed value is what gets bound below.
        if (null == userIDs || userIDs.equals("") || null == orgID || orgID.trim().equals("")) {
            return false;
        }

        String[] userIDArray = userIDs.split(",");
        // One placeholder string is reused in all five queries because each query binds the same
        // user IDs in the same positions.
        String userIDParams = inPlaceholders(userIDArray);
        // sql[i] and tab_names[i] are parallel arrays: the table name picked by index i decides
        // which columns are read from query i's rows, so changing the order of one array means
        // changing the other to match.
        String[] sql = new String[5];
        // On this table the user IDs are matched against role_id, with types='user', which is why
        // the bean's user_id is later filled from role_id.
        sql[0] = "select * from td_sm_roleresop where types = 'user' and role_id in (" + userIDParams
                + ") and org_id not in (?)";
        sql[1] = "select * from td_sm_userrole where user_id in (" + userIDParams + ") and org_id not in (?)";
        sql[2] = "select * from td_sm_usergroup where user_id in (" + userIDParams + ") and org_id not in (?)";
        sql[3] = "select * from td_sm_userjoborg where job_id<>'1' and user_id in (" + userIDParams
                + ") and org_id not in (?)";
        // Each query ends with org_id not in (?) and a single placeholder, so rows in the one
        // given organization are left out and rows in every other organization are collected.
        sql[4] = "select * from td_sm_orgmanager where user_id in (" + userIDParams + ")  and org_id not in (?)";

        String[] tab_names = new String[5];
        tab_names[0] = "td_sm_roleresop";
        tab_names[1] = "td_sm_userrole";
        tab_names[2] = "td_sm_usergroup";
        tab_names[3] = "td_sm_userjoborg";
        tab_names[4] = "td_sm_orgmanager";

        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        try {
            for (int i = 0; i < sql.length; i++) {
                // Re-preparing each query on the same PreparedDBUtil replaces the previous
                // statement; the user IDs take positions 1..n and the orgID takes n+1.
                preDBUtil.preparedSelect(dbName, sql[i]);
                int index = bindValues(preDBUtil, 1, userIDArray);
                // With 2 user IDs, they fill positions 1 and 2 and the orgID fills position 3.
                preDBUtil.setString(index, orgID);
                preDBUtil.executePrepared();
                if (null != preDBUtil) {
                    // Each result row becomes one bean appended to the caller's list; the list is
                    // not cleared first, so it keeps any earlier contents.
                    for (int j = 0; j < preDBUtil.size(); j++) {

                        // 构建用户选中的人员安全数据组件
                        UserCheckOrgBean userCheckOrgBean = new UserCheckOrgBean();

                        // 配置表名
                        userCheckOrgBean.setTab_name(tab_names[i]);

                        // 配置内容
                        if ("td_sm_roleresop".equals(tab_names[i])) {
                            // For td_sm_roleresop the role_id column fills both user_id and
                            // role_id, because this query matched user IDs against role_id.
                            userCheckOrgBean.setUser_id(preDBUtil.getString(j, "role_id"));
                            userCheckOrgBean.setOp_id(preDBUtil.getString(j, "op_id"));
                            userCheckOrgBean.setRes_id(preDBUtil.getString(j, "res_id"));
                            userCheckOrgBean.setRole_id(preDBUtil.getString(j, "role_id"));
                            userCheckOrgBean.setRestype_id(preDBUtil.getString(j, "restype_id"));
                            userCheckOrgBean.setAuto(preDBUtil.getString(j, "auto"));
                            userCheckOrgBean.setRes_name(preDBUtil.getString(j, "res_name"));
                            userCheckOrgBean.setTypes(preDBUtil.getString(j, "types"));
                            userCheckOrgBean.setAuthorization_type(preDBUtil.getString(j, "authorization_type"));
                            userCheckOrgBean.setUse_count(preDBUtil.getString(j, "use_count"));
                            userCheckOrgBean.setAuthorization_stime(preDBUtil.getDate(j, "authorization_stime"));
                            userCheckOrgBean.setAuthorization_etime(preDBUtil.getDate(j, "authorization_etime"));
                            userCheckOrgBean.setUse_counted(preDBUtil.getString(j, "use_counted"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                        } else if ("td_sm_userrole".equals(tab_names[i])) {
                            // td_sm_userrole rows add resop_origin_userid alongside the
                            // user/role/org keys.
                            userCheckOrgBean.setUser_id(preDBUtil.getString(j, "user_id"));
                            userCheckOrgBean.setRole_id(preDBUtil.getString(j, "role_id"));
                            userCheckOrgBean.setResop_origin_userid(preDBUtil.getString(j, "resop_origin_userid"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                        } else if ("td_sm_usergroup".equals(tab_names[i])) {
                            userCheckOrgBean.setUser_id(preDBUtil.getString(j, "user_id"));
                            userCheckOrgBean.setGroup_id(preDBUtil.getString(j, "group_id"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                        } else if ("td_sm_userjoborg".equals(tab_names[i])) {
                            // td_sm_userjoborg rows carry the full link (job, sequence numbers,
                            // start time, status), so saveUserCheckOrgBeanToDB can write every
                            // field back.
                            userCheckOrgBean.setUser_id(preDBUtil.getString(j, "user_id"));
                            userCheckOrgBean.setJob_id(preDBUtil.getString(j, "job_id"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                            userCheckOrgBean.setSame_job_user_sn(preDBUtil.getString(j, "same_job_user_sn"));
                            userCheckOrgBean.setJob_sn(preDBUtil.getString(j, "job_sn"));
                            userCheckOrgBean.setJob_starttime(preDBUtil.getDate(j, "job_starttime"));
                            userCheckOrgBean.setJob_fettle(preDBUtil.getString(j, "job_fettle"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                        }
                        else if ("td_sm_orgmanager".equals(tab_names[i])) {
                            // td_sm_orgmanager rows only have their user and organization copied.
                            userCheckOrgBean.setUser_id(preDBUtil.getString(j, "user_id"));
                            userCheckOrgBean.setOrg_id(preDBUtil.getString(j, "org_id"));
                        }

                        // 将组件加入到集合中
                        list.add(userCheckOrgBean);
                    }

                    // Clears the prepared state once this query's rows have been read, before the
                    // next pass prepares the following statement.
                    preDBUtil.resetPrepare();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // On an SQL error the caller's list may already hold beans from the queries that
            // succeeded before it.
            return false;
        }

        return true;
    }

    /**
     * <p>
     * 【保存人员安全数据到数据库】
     * </p>
     *
     * @param userIDs
     * @param list
     * @return
     */
    public boolean saveUserCheckOrgBeanToDB(String userIDs, List<UserCheckOrgBean> list, String dbName) {

        userIDs = StrUtil.reDistance(userIDs);

        // A null list is rejected, but an empty list is accepted and ends up only deleting the
        // users' existing rows.
        if (null == userIDs || userIDs.equals("") || null == list) {
            return false;
        }

        PreparedDBUtil insert_preDBUtil = new PreparedDBUtil();
        PreparedDBUtil delete_preDBUtil = new PreparedDBUtil();

        String[] userIDArray = userIDs.split(",");
        // The stored rows for these users are removed first, so the inserts below replace them
        // rather than add to them.
        String delete_sql = "delete td_sm_usercheckorg where user_id in(" + inPlaceholders(userIDArray) + ")";
        String insert_sql = "insert into td_sm_usercheckorg(tab_name,user_id,op_id,res_id,role_id,restype_id,auto,res_name,types,authorization_type,use_count,authorization_stime,authorization_etime,use_counted,resop_origin_userid,group_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        TransactionManager tm = new TransactionManager();

        try {
            tm.begin();

            // 删除原有的人员安全数据
            delete_preDBUtil.preparedDelete(dbName, delete_sql);
            // The delete runs on its own at once, not in a batch, but still inside the transaction
            // begun just above, so a later insert failure rolls it back too.
            bindValues(delete_preDBUtil, 1, userIDArray);

            delete_preDBUtil.executePrepared();

            // 插入选中人员的安全数据
            boolean bl = false;
            UserCheckOrgBean userCheckOrgBean;
            // Each bean fills all 22 columns in the order of insert_sql; fields a bean's table did
            // not set are bound as whatever the getter returns.
            for (int i = 0; i < list.size(); i++) {
                userCheckOrgBean = list.get(i);

                insert_preDBUtil.preparedInsert(dbName, insert_sql);

                // Parameter positions must follow the column list in insert_sql exactly: 1
                // tab_name, 2 user_id … 12/13 authorization times, 18 org_id, 21 job_starttime, 22
                // job_fettle.
                insert_preDBUtil.setString(1, userCheckOrgBean.getTab_name());
                insert_preDBUtil.setString(2, userCheckOrgBean.getUser_id());
                insert_preDBUtil.setString(3, userCheckOrgBean.getOp_id());
                insert_preDBUtil.setString(4, userCheckOrgBean.getRes_id());
                insert_preDBUtil.setString(5, userCheckOrgBean.getRole_id());
                insert_preDBUtil.setString(6, userCheckOrgBean.getRestype_id());
                insert_preDBUtil.setString(7, userCheckOrgBean.getAuto());
                insert_preDBUtil.setString(8, userCheckOrgBean.getRes_name());
                insert_preDBUtil.setString(9, userCheckOrgBean.getTypes());
                insert_preDBUtil.setString(10, userCheckOrgBean.getAuthorization_type());
                insert_preDBUtil.setString(11, userCheckOrgBean.getUse_count());
                insert_preDBUtil.setDate(12, userCheckOrgBean.getAuthorization_stime());
                insert_preDBUtil.setDate(13, userCheckOrgBean.getAuthorization_etime());
                insert_preDBUtil.setString(14, userCheckOrgBean.getUse_counted());
                insert_preDBUtil.setString(15, userCheckOrgBean.getResop_origin_userid());
                insert_preDBUtil.setString(16, userCheckOrgBean.getGroup_id());
                insert_preDBUtil.setString(17, userCheckOrgBean.getJob_id());
                insert_preDBUtil.setString(18, userCheckOrgBean.getOrg_id());
                insert_preDBUtil.setString(19, userCheckOrgBean.getSame_job_user_sn());
                insert_preDBUtil.setString(20, userCheckOrgBean.getJob_sn());
                insert_preDBUtil.setDate(21, userCheckOrgBean.getJob_starttime());
                insert_preDBUtil.setString(22, userCheckOrgBean.getJob_fettle());

                insert_preDBUtil.addPreparedBatch();

                // bl records that at least one row was added to the batch, so an empty list skips
                // executePreparedBatch.
                bl = true;
            }

            if (bl) {
                insert_preDBUtil.executePreparedBatch();
            }

            // 提交事务
            tm.commit();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 【回滚】
                tm.rollback();
            } catch (RollbackException e1) {
                e1.printStackTrace();
            }
        } finally {
            // Runs on success and on failure, clearing the insert utility's prepared state after
            // the transaction has ended.
            insert_preDBUtil.resetPrepare();
        }

        return false;
    }

    /**
     * <p>
     * 【保存借出次要部分用户信息到数据库】
     * </p>
     *
     * @param userIDs
     * @param orgID
     * @param dbName
     * @return
     */
    public boolean saveUserCheckOutSecondToDB(String userIDs, String orgID, Date start_time, Date cacheDate, Date endDate, int secondEndOperation, String dbName) {

        userIDs = StrUtil.reDistance(userIDs);
        orgID = StrUtil.reDistance(orgID);

        // Unlike the part check-out, this also requires cacheDate and endDate; start_time is not
        // checked and is bound as given.
        if (null == userIDs || userIDs.equals("") || null == orgID || orgID.equals("") || null == cacheDate || null == endDate) {
            return false;
        }

        PreparedDBUtil insert_userjoborg_preDBUtil = new PreparedDBUtil();
        PreparedDBUtil insert_userchangeorg_data_preDBUtil = new PreparedDBUtil();

        // 事务开始
        TransactionManager tm = new TransactionManager();

        // 添加用户(非主)机构关系
        String insert_userjoborg_sql = "insert into td_sm_userjoborg(user_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values(?,'1',?,1,999,sysdate,1)";

        // 插入借出用户借调信息
        String insert_userchangeorg_data_sql = "insert into td_sm_userchangeorg_data(id,user_id,org_id,change_type,start_time,end_time,cache_time,cache_type,end_operation,remark,remark1,remark2) values(?,?,?,1,?,?,?,0,?,'','','')";

        // orgID is not split: every user gets a link and a change record for this one organization
        // string.
        String[] userID = userIDs.split(",");
        String id = null;
        try {
            tm.begin();

            // No existing link is deleted here, so each user gets a new (user, orgID) row in
            // td_sm_userjoborg on top of any link already there.
            for (int i = 0; i < userID.length; i++) {
                //【添加用户(非主)机构关系】//
                // 构建sql语句
                insert_userjoborg_preDBUtil.preparedInsert(dbName, insert_userjoborg_sql);

                // 构建sql参数
                insert_userjoborg_preDBUtil.setString(1, userID[i]);
                insert_userjoborg_preDBUtil.setString(2, orgID);

                // 加入批处理
                insert_userjoborg_preDBUtil.addPreparedBatch();

                //【插入用户借调信息】//
                // 生成ID
                id = PreparedDBUtil.getNextStringPrimaryKey(dbName, "td_sm_userchangeorg_data");

                // 构建sql语句
                insert_userchangeorg_data_preDBUtil.preparedInsert(dbName, insert_userchangeorg_data_sql);

                // 构建sql参数
                insert_userchangeorg_data_preDBUtil.setString(1, id);
                insert_userchangeorg_data_preDBUtil.setString(2, userID[i]);
                insert_userchangeorg_data_preDBUtil.setString(3, orgID);
                // Parameters 4-7 fill start_time, end_time, cache_time and end_operation;
                // change_type is fixed at 1 in the SQL, which is the value isUserChangeType looks
                // for.
                insert_userchangeorg_data_preDBUtil.setDate(4, start_time);
                insert_userchangeorg_data_preDBUtil.setDate(5, endDate);
                insert_userchangeorg_data_preDBUtil.setDate(6, cacheDate);
                insert_userchangeorg_data_preDBUtil.setInt(7, secondEndOperation);

                // 加入批处理
                insert_userchangeorg_data_preDBUtil.addPreparedBatch();
            }

            // 执行添加用户(非主)机构关系批处理
            insert_userjoborg_preDBUtil.executePreparedBatch();

            // 执行插入用户借调信息批处理
            insert_userchangeorg_data_preDBUtil.executePreparedBatch();

            // 提交事务
            tm.commit();

            // Reached only after both batches ran and the commit succeeded; any exception rolls
            // back both.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 【回滚】
                tm.rollback();
            } catch (RollbackException e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    
    /**
     * <p>
     * 【判断当前用户ID串是否被赋予角色管理属性】
     * </p>
     *
     * @param userIds
     * @param messStr
     * @return
     */
    public boolean isRoleAdmin(AccessControl accesscontroler, String userIds, StringBuffer messStr) {

        userIds = StrUtil.reDistance(userIds);

        boolean bl = false;

        // Blank input returns false and leaves messStr untouched.
        if (null == userIds || userIds.trim().equals("")) {
            return bl;
        }

        String[] temp = userIds.split(",");
        boolean isRoleAdmin = false;

        for (int i = 0; i < temp.length; i++) {
            // Calls the static AccessControl.isAdminByUserid for each ID; the accesscontroler
            // argument is not used in this loop.
            isRoleAdmin = AccessControl.isAdminByUserid(temp[i]);

            if (isRoleAdmin) {

                // getUserNameStrByUserIDs is called with a single ID, so each match costs one more
                // query; entries are written as realname【id】 one after another with no separator.
                messStr.append(getUserNameStrByUserIDs(temp[i]));
                messStr.append("【");
                messStr.append(temp[i]);
                messStr.append("】");

                isRoleAdmin = false;
                // bl stays true once any ID matches, so the result is true if at least one user
                // qualifies.
                bl = true;
            }
        }

        return bl;
    }

    /**
     * <p>
     * 【继承机构到指点的应用】
     * </p>
     *
     * @param userIDs
     * @param orgIDs
     * @param egpDBName
     * @param appDBName
     * @param messStr
     * @return
     */
    public boolean extUserOrgToApp(String userIDs, String orgIDs, String egpDBName, String appDBName, StringBuffer messStr) {

        userIDs = StrUtil.reDistance(userIDs);
        orgIDs = StrUtil.reDistance(orgIDs);

        // Blank user or org input returns false without adding anything to messStr.
        if (null == userIDs || userIDs.trim().equals("") || null == orgIDs || orgIDs.trim().equals("")) {
            return false;
        }

        // 查询应用有的用户ID
        List<String> appUserIDList = new ArrayList<String>();
        // The IDs already in the application database are read first so that only missing users
        // and organizations are copied later.
        if (!getAppUserIdList(appDBName, appUserIDList)) {
            messStr.append("获取应用用户错误！");
            return false;
        }

        // 查询应用有的机构ID
        List<String> appOrgIDList = new ArrayList<String>();
        if (!getAppOrgIdList(appDBName, appOrgIDList)) {
            messStr.append("获取应用机构错误！");
            return false;
        }

        // 查询 userIDs 与 appUserIDList 两个串的差集，目的在于将应用没有的用户加入到应用数据库
        String addUserIDs = diffList(userIDs, appUserIDList);

        // 查询用户所属 的所有主机构及其递归父机构
        StringBuffer addUserMainOrgIDs = new StringBuffer();
        // Main organizations and their ancestors are looked up only for users the application
        // lacks; when no user is missing, addUserMainOrgIDs stays empty.
        if (null != addUserIDs && !addUserIDs.trim().equals("") && !getReUserMainOrg(addUserIDs, egpDBName, addUserMainOrgIDs)) {
            messStr.append("获取用户所属主机构及递归父机构错误！");
            return false;
        }

        // 查询机构及其递归父机构ID树 与 appOrgIDList 两个串的差集，目的在于将应用没有的机构加入到应用数据库
        String addOrgIDs = diffList(StrUtil.reDistance(orgIDs + "," + addUserMainOrgIDs), appOrgIDList);

        // Collects complete INSERT statements as strings; they are built from data in egpDBName
        // and run later against appDBName.
        List<String> insertSqlList = new ArrayList<String>();
        String sql = null;

        // The query that builds the statements turns each organization row into a literal INSERT;
        // replace(x,'''','''''') doubles single quotes so that a value such as O'Hara becomes
        // O''Hara and stays inside its string literal.
        if (null != addOrgIDs && !addOrgIDs.trim().equals("")) {
            // 添加应用没有的机构
            sql = "select " + "'insert into td_sm_organization"
                    + "(org_id,org_sn,org_name,parent_id,path,layer,children,code,jp,qp,creatingtime,creator,orgnumber,orgdesc,remark1,remark2,remark3,remark4,remark5,"
                    + "chargeorgid,ispartybussiness,satrapjobid,org_level,org_xzqm,isdirectlyparty,isforeignparty,isjichaparty,isdirectguanhu) values" + "('''"
                    + " || org_id || ''',''' || org_sn || ''',''' || replace(org_name,'''','''''') || ''',''' || parent_id || ''',''' || replace(path,'''','''''') || ''',''' || layer || ''',''' || children"
                    + " || ''',''' || replace(code,'''','''''') || ''',''' || replace(jp,'''','''''') || ''',''' || replace(qp,'''','''''') || ''',''' || creatingtime || ''',''' || replace(creator,'''','''''') || ''',''' || replace(orgnumber,'''','''''')"
                    + " || ''',''' || replace(orgdesc,'''','''''') || ''',''' || replace(remark1,'''','''''') || ''',''' || replace(remark2,'''','''''') || ''',''' || replace(remark3,'''','''''') || ''',''' || replace(remark4,'''','''''')" + " || ''',''' || replace(remark5,'''','''''') "
                    + "|| ''',''' || chargeorgid || ''',''' || ispartybussiness || ''',''' || satrapjobid || ''',''' || org_level || ''',''' || replace(org_xzqm,'''','''''')"
                    + " || ''',''' || isdirectlyparty || ''',''' || isforeignparty || ''',''' || isjichaparty || ''',''' || isdirectguanhu"
                    + " || ''')' as insert_result from td_sm_organization where org_id in(";
            // addOrgIDs is normalized again before splitting so the placeholder count matches the
            // IDs bound in getInsertSql.
            String[] addOrgIDArray = StrUtil.reDistance(addOrgIDs).split(",");
            sql = sql + inPlaceholders(addOrgIDArray) + ")";
            if (!getInsertSql(sql, egpDBName, addOrgIDArray, insertSqlList)) {
                messStr.append("获取添加机构sql语句错误！");
                return false;
            }
        }

        if (null != addUserIDs && !addUserIDs.trim().equals("")) {
            // 添加应用没有的用户
            String[] userIDArray = addUserIDs.split(",");
            // Same method as the organization statement, applied to the user table; only users
            // missing from the application are selected, and text columns are quote-escaped the
            // same way.
            sql = "select "
                    + "'insert into td_sm_user"
                    + "(user_id,user_sn,user_name,user_password,user_realname,user_pinyin,user_sex,user_hometel,user_worktel,user_worknumber,user_mobiletel1,"
                    + "user_mobiletel2,user_fax,user_oicq,user_birthday,user_email,user_address,user_postalcode,user_idcard,user_isvalid,user_regdate,user_logincount,"
                    + "user_type,remark1,remark2,remark3,remark4,remark5,past_time,dredge_time,lastlogin_date,worklength,politics,istaxmanager,logon_ip,cert_sn) values"
                    + "('''" + " || user_id || ''',''' || user_sn || ''',''' || replace(user_name,'''','''''') || ''',''' || replace(user_password,'''','''''') || ''',''' || replace(user_realname,'''','''''') || ''',''' || replace(user_pinyin,'''','''''')"
                    + " || ''',''' || replace(user_sex,'''','''''') || ''',''' || replace(user_hometel,'''','''''') || ''',''' || replace(user_worktel,'''','''''') || ''',''' || replace(user_worknumber,'''','''''') || ''',''' || replace(user_mobiletel1,'''','''''')"
                    + " || ''',''' || replace(user_mobiletel2,'''','''''') || ''',''' || replace(user_fax,'''','''''') || ''',''' || replace(user_oicq,'''','''''') || ''',''' || user_birthday || ''',''' || replace(user_email,'''','''''')"
                    + " || ''',''' || replace(user_address,'''','''''') || ''',''' || replace(user_postalcode,'''','''''') || ''',''' || replace(user_idcard,'''','''''') || ''',''' || user_isvalid || ''',''' || user_regdate"
                    + " || ''',''' || user_logincount || ''',''' || replace(user_type,'''','''''') || ''',''' || replace(remark1,'''','''''') || ''',''' || replace(remark2,'''','''''') || ''',''' || replace(remark3,'''','''''') || ''',''' || replace(remark4,'''','''''')"
                    + " || ''',''' || replace(remark5,'''','''''') || ''',''' || past_time || ''',''' || dredge_time || ''',''' || lastlogin_date || ''',''' || replace(worklength,'''','''''') || ''',''' || replace(politics,'''','''''')"
                    + " || ''',''' || replace(istaxmanager,'''','''''') || ''',''' || replace(logon_ip,'''','''''') || ''',''' || replace(cert_sn,'''','''''') || ''')' as insert_result from td_sm_user where user_id in(" + inPlaceholders(userIDArray) + ")";
            if (!getInsertSql(sql, egpDBName, userIDArray, insertSqlList)) {
                messStr.append("获取添加用户sql语句错误！");
                return false;
            }
            // 提取用户的主机构信息
            sql = "select 'insert into td_sm_orguser(org_id,user_id) values(''' || org_id || ''',''' || user_id || ''')' as insert_result from td_sm_orguser where user_id in(" + inPlaceholders(userIDArray)
                    + ")";
            // Copies each missing user's main-organization rows from td_sm_orguser as INSERT
            // statements, so the user's main link comes along with the user.
            if (!getInsertSql(sql, egpDBName, userIDArray, insertSqlList)) {
                messStr.append("获取添加用户主机构sql语句错误！");
                return false;
            }

            //提取用户的非主机构信息
            String[] orgIDArray = orgIDs.split(",");
            // Parameters must follow placeholder order, user IDs then org IDs: with 2 users and 3
            // orgs the array holds the users at 0-1 and the orgs at 2-4.
            String[] userOrgParams = new String[userIDArray.length + orgIDArray.length];
            System.arraycopy(userIDArray, 0, userOrgParams, 0, userIDArray.length);
            System.arraycopy(orgIDArray, 0, userOrgParams, userIDArray.length, orgIDArray.length);
            // Copies the users' job_id=1 links except those to the requested organizations.
            sql = "select "
                    + "'insert into td_sm_userjoborg(user_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values"
                    + "('''" + " || user_id || ''',''' || job_id || ''',''' || org_id || ''',''' || same_job_user_sn || ''',''' || job_sn || ''',''' || job_starttime || ''',''' || job_fettle || ''')' as insert_result "
                    + "from td_sm_userjoborg where job_id=1 and user_id in(" + inPlaceholders(userIDArray) + ") and org_id not in("
                    + inPlaceholders(orgIDArray) + ")";
            if (!getInsertSql(sql, egpDBName, userOrgParams, insertSqlList)) {
                messStr.append("获取添加用户机构关系sql语句错误！");
                return false;
            }
        }

        // The list is filled in the order organizations, users, main-organization links, other
        // links, and the statements are run in that order.
        if (null != insertSqlList && !insertSqlList.isEmpty()) {

            // 事务开始
            TransactionManager t = new TransactionManager();

            try {

                t.begin();

                PreparedDBUtil preparedDBUtil = new PreparedDBUtil();

                for (int i = 0; i < insertSqlList.size(); i++) {
                    // Each generated statement is prepared as a full insert with no parameters and
                    // added to one batch on the application database.
                    preparedDBUtil.preparedInsert(appDBName, insertSqlList.get(i));

                    preparedDBUtil.addPreparedBatch();
                }

                // The whole batch runs inside transaction t, so either every copied row is
                // committed or the rollback undoes all of them.
                preparedDBUtil.executePreparedBatch();

                // 提交
                t.commit();

            } catch (Exception e) {
                e.printStackTrace();

                try {
                    // 回滚操作
                    t.rollback();
                } catch (RollbackException e1) {
                    e1.printStackTrace();
                }

                messStr.append("继承机构用户到应用错误！");

                return false;
            }
        }

        // Also returned when there was nothing to copy, because everything requested already
        // exists in the application.
        return true;
    }

    /**
     * <p>
     * 【获取用户ID清单】
     * </p>
     *
     * @param dbName
     * @param list
     * @return
     */
    private boolean getAppUserIdList(String dbName, List<String> list) {
        try {
            // The user whose user_id is 1 is left out of this list, so diffList always treats that
            // ID as missing if the caller passes it.
            String sql = "select user_id from td_sm_user where user_id != 1";
            PreparedDBUtil preparedDBUtil = new PreparedDBUtil();
            // executeSelect runs the fixed query at once with no parameters; any exception ends
            // with false and a partly filled list.
            preparedDBUtil.executeSelect(dbName, sql);
            for (int i = 0; i < preparedDBUtil.size(); i++) {
                list.add(preparedDBUtil.getString(i, "user_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 【获取机构ID清单】
     * </p>
     *
     * @param dbName
     * @param list
     * @return
     */
    private boolean getAppOrgIdList(String dbName, List<String> list) {
        try {
            // Reads every organization ID in the application database; unlike the user list, no ID
            // is excluded.
            String sql = "select org_id from td_sm_organization";
            PreparedDBUtil preparedDBUtil = new PreparedDBUtil();
            preparedDBUtil.executeSelect(dbName, sql);
            for (int i = 0; i < preparedDBUtil.size(); i++) {
                list.add(preparedDBUtil.getString(i, "org_id"));
            }
        } catch (SQLException e) {
            // Only SQLException is caught here, whereas getAppUserIdList catches any Exception.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * <p>
     * 【找出 str 与 list 字串的差集】
     * </p>
     *
     * @param str
     * @param list
     * @return
     */
    private String diffList(String str, List<String> list) {

        StringBuffer diffStr = new StringBuffer();

        if (null == str || str.trim().equals("")) {
            // Blank input yields the reDistance form of "" without looking at the list.
            return StrUtil.reDistance(diffStr.toString());
        }

        // With nothing to compare against, the whole input string is returned unchanged apart from
        // reDistance.
        if (null == list || list.isEmpty()) {
            diffStr.append(str);
            return StrUtil.reDistance(diffStr.toString());
        }

        String[] temp = str.split(",");

        boolean isMissing = true;

        // Keeps each ID of str that has no exact string match in the list, e.g. str "3,5,8" with
        // list [5] gives "3,8," before reDistance.
        for (int i = 0; i < temp.length; i++) {

            isMissing = true;

            for (int j = 0; j < list.size(); j++) {
                // The match is exact and case-sensitive, so IDs that differ only by padding or
                // case count as missing.
                if (temp[i].equals(list.get(j))) {
                    isMissing = false;
                    break;
                }
            }

            if (isMissing) {
                diffStr.append(temp[i]);
                diffStr.append(",");
            }
        }

        return StrUtil.reDistance(diffStr.toString());
    }

    /**
     * <p>
     * 【递归查询用户主机构及其父机构】
     * </p>
     *
     * @param userIDs
     * @param dbName
     * @param orgIDs
     * @return
     */
    private boolean getReUserMainOrg(String userIDs, String dbName, StringBuffer orgIDs) {
        try {
            String[] userIDArray = userIDs.split(",");
            // Oracle hierarchical query: it starts from each user's main organizations in
            // td_sm_orguser and follows parent_id upward with CONNECT BY, so every ancestor up to
            // the root is included, and distinct removes repeats.
            String sql = "select distinct org_id from td_sm_organization start with org_id in(select org_id from td_sm_orguser where user_id in(" + inPlaceholders(userIDArray)
                    + ")) connect by prior parent_id=org_id";
            PreparedDBUtil preparedDBUtil = new PreparedDBUtil();
            preparedDBUtil.preparedSelect(dbName, sql);
            bindValues(preparedDBUtil, 1, userIDArray);
            preparedDBUtil.executePrepared();
            for (int i = 0; i < preparedDBUtil.size(); i++) {
                // Each ID is followed by a comma, e.g. "12,3,1,"; the caller joins this onto the
                // org list and passes the result through reDistance.
                orgIDs.append(preparedDBUtil.getString(i, "org_id"));
                orgIDs.append(",");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 【执行查询并收集生成的插入sql语句】
     * </p>
     *
     * @param sql
     * @param dbName
     * @param list
     * @return
     */
    private boolean getInsertSql(String sql, String dbName, List<String> list) {
        // Delegates with an empty parameter array, so bindValues binds nothing and the query must
        // have no placeholders.
        return getInsertSql(sql, dbName, new String[0], list);
    }

    /**
     * <p>
     * 【执行带参数的查询并收集生成的插入sql语句】
     * </p>
     *
     * @param sql
     * @param dbName
     * @param params
     * @param list
     * @return
     */
    private boolean getInsertSql(String sql, String dbName, String[] params, List<String> list) {
        try {
            PreparedDBUtil preparedDBUtil = new PreparedDBUtil();
            preparedDBUtil.preparedSelect(dbName, sql);
            // params must match the placeholder count and order in sql; extUserOrgToApp passes
            // exactly the arrays it built the placeholders from.
            bindValues(preparedDBUtil, 1, params);
            preparedDBUtil.executePrepared();
            for (int i = 0; i < preparedDBUtil.size(); i++) {
                // Each row's single insert_result column is one complete INSERT statement,
                // appended to the shared list in row order.
                list.add(preparedDBUtil.getString(i, "insert_result"));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * <p>
     * 【生成与值个数相同的参数占位符串】
     * </p>
     *
     * @param values
     * @return
     */
    private static String inPlaceholders(String[] values) {
        StringBuffer buf = new StringBuffer();
        // Produces one "?" per value with commas only between them: 3 values give "?,?,?", and an
        // empty array gives "", which would leave an empty IN list.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                buf.append(",");
            }
            buf.append("?");
        }
        return buf.toString();
    }

    /**
     * <p>
     * 【从指定位置起依次设置参数值，返回下一个参数位置】
     * </p>
     *
     * @param dbUtil
     * @param start
     * @param values
     * @return
     */
    private static int bindValues(PreparedDBUtil dbUtil, int start, String[] values) throws SQLException {
        // Sets consecutive positions from start onward and returns the next free index, e.g. start
        // 1 with 3 values sets 1-3 and returns 4 for the next group.
        for (int i = 0; i < values.length; i++) {
            dbUtil.setString(start + i, values[i]);
        }
        return start + values.length;
    }
}
