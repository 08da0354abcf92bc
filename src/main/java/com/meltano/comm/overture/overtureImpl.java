/*
 * Reads and writes rows of td_comm_overture through PreparedDBUtil prepared statements, and after
 * each write it records an audit entry through the LogManager obtained from SecurityDatabase. Each
 * write binds values from an overTure object or an id string and executes the statement. It then
 * calls getTitlesById to put the row's Caseorigin text into the log message. doPublish and
 * getTitlesById accept a comma-separated id list, which splitIds normalises and inPlaceholders
 * turns into a matching "?" list. The class has no fields and each method builds its own
 * PreparedDBUtil, so calls share no state. Write failures are wrapped in overtureManagerException,
 * while the lookup helpers swallow SQLException and return what they have.
 */
package com.meltano.comm.overture;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class overtureImpl {

    /**
     * 新增提案
     *
     * @param obj
     * @return
     * @throws overtureManagerException
     */
    public boolean addCase(overTure obj, String account, String userName, String ipAddress)
            throws overtureManagerException {
        String openModle = "议案提案管理";
        String operContent = "";
        String description = "";
        // The method returns true or throws; ret is set to false only in the catch block, which
        // always rethrows.
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("insert into td_comm_overture(");
            sqlBuffer.append("kind,no_j,no_c,type_id,");
            sqlBuffer.append("caseorigin,casetime,status_id,overtureman,overtureman_unitduty,");
            sqlBuffer.append("overtureman_email,secondovertureman,secondovertureman_unitduty,secondovertureman_email,transact_dept,");
            // Twenty columns are listed, but ispublic is filled by the literal 0 below, so only 19
            // placeholders are bound.
            sqlBuffer.append("content,transact_result,user_id,title,ispublic,id)");

            sqlBuffer.append(" values(?,?,?,?,");
            // to_date parses casetime with the yyyy-mm-dd mask, so the text in overTure must be in
            // that form or the insert fails.
            sqlBuffer.append(" ?,to_date(?,'yyyy-mm-dd'),?,?,?,");
            sqlBuffer.append(" ?,?,?,?,?,");
            // A new row always starts unpublished, and hitcount is not written here, so it keeps
            // the column default until addHit runs.
            sqlBuffer.append(" ?,?,?,?,0,?)");


            PreparedDBUtil conn = new PreparedDBUtil();
            // The key is fetched before the insert because the same value is bound at index 19 and
            // later used to look up the log text.
            String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_overture");
            conn.preparedInsert(sqlBuffer.toString());

            conn.setString(1, obj.getKind());
            conn.setString(2, obj.getNo_j());
            conn.setString(3, obj.getNo_c());
            conn.setString(4, obj.getType_id());
            // The three CLOB columns take the column name as a third argument, unlike the plain
            // strings.
            conn.setClob(5, obj.getCaseorigin(), "caseorigin");
            conn.setString(6, obj.getCasetime());
            conn.setString(7, obj.getStatus_id());//提案状态
            conn.setString(8, obj.getOvertureman());
            conn.setString(9, obj.getOvertureman_unitduty());
            conn.setString(10, obj.getOvertureman_email());
            conn.setString(11, obj.getSecondovertureman());//副提案人
            conn.setString(12, obj.getSecondovertureman_unitduty());//副提案人单位及职务
            conn.setString(13, obj.getSecondovertureman_email());//副提案人邮箱
            conn.setString(14, obj.getTransact_dept());
            conn.setClob(15, obj.getContent(), "content");
            // Parameters 17 to 19 follow the column order and skip ispublic, so adding a column
            // means shifting these indexes.
            conn.setClob(16, obj.getTransact_result(), "transact_result");//主办部门答复
            conn.setString(17, obj.getUser_id());


            conn.setString(18, obj.getTitle());//标题
            conn.setString(19, id);
            conn.executePrepared();
            ret = true;
            //记录操作日志
            LogManager logManager = SecurityDatabase.getLogManager();
            // The lookup runs after executePrepared, so the new row's Caseorigin is found. Because
            // logging sits inside the same try, a logging failure also surfaces as
            // overtureManagerException even though the insert has already run.
            operContent = "议案提案管理-议案提案新增：案由为 " + getTitlesById(id) + " 的议案提案已增加";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            throw new overtureManagerException("无法新增提案." + "异常信息为:" + e.getMessage());
        }
        return ret;
    }


    public void addHit(String id) throws overtureManagerException {

        try {
            // 生成点击计数加一的SQL
            StringBuffer sqlBuffer = new StringBuffer();
            // decode turns a null counter into 1 and otherwise adds one, e.g. 4 becomes 5. An id
            // with no row updates nothing.
            sqlBuffer.append("update td_comm_overture set hitcount=decode(hitcount,null,1,hitcount+1) where id=? ");
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedUpdate(sqlBuffer.toString());
            conn.setString(1, id);

            // 执行更新
            conn.executePrepared();

        } catch (SQLException e) {
            e.printStackTrace();
            throw new overtureManagerException("点击计数." + "异常信息为:" + e.getMessage());

        }

    }


    /**
     * 编辑提案
     *
     * @param obj
     * @return
     * @throws overtureManagerException
     */
    public boolean updateCase(overTure obj, String account, String userName, String ipAddress)
            throws overtureManagerException {
        String openModle = "议案提案管理";
        String operContent = "";
        String description = "";
        boolean ret = false;
        try {
            // 生成修改的SQL
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("update td_comm_overture set ");
            sqlBuffer.append("kind=?,no_j=?,no_c=?,type_id=?,");
            // Unlike the insert, user_id, ispublic and hitcount are not in this list, so an edit
            // keeps those stored values.
            sqlBuffer.append("caseorigin=?,status_id=?,overtureman=?,overtureman_unitduty=?,");
            sqlBuffer.append("overtureman_email=?,secondovertureman=?,secondovertureman_unitduty=?,secondovertureman_email=?,transact_dept=?,");
            // casetime is placed last so that its parameter sits just before the id, which makes
            // 17 and 18 the last two indexes.
            sqlBuffer.append("content=?,transact_result=?,title=?,casetime=to_date(?,'yyyy-mm-dd') where id=?");

            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedUpdate(sqlBuffer.toString());
            conn.setString(1, obj.getKind());
            conn.setString(2, obj.getNo_j());
            conn.setString(3, obj.getNo_c());
            conn.setString(4, obj.getType_id());
            conn.setClob(5, obj.getCaseorigin(), "caseorigin");
            conn.setString(6, obj.getStatus_id());//提案状态
            conn.setString(7, obj.getOvertureman());
            conn.setString(8, obj.getOvertureman_unitduty());
            conn.setString(9, obj.getOvertureman_email());
            conn.setString(10, obj.getSecondovertureman());
            conn.setString(11, obj.getSecondovertureman_unitduty());
            conn.setString(12, obj.getSecondovertureman_email());
            conn.setString(13, obj.getTransact_dept());
            conn.setClob(14, obj.getContent(), "content");
            conn.setClob(15, obj.getTransact_result(), "transact_result");


            conn.setString(16, obj.getTitle());
            conn.setString(17, obj.getCasetime());
            // The id is bound through setPrimaryKey rather than setString, as in replyCase.
            conn.setPrimaryKey(18, obj.getId(), "id");

            // 执行更新
            conn.executePrepared();
            ret = true;

            //记录操作日志
            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "议案提案管理-议案提案更改：案由为 " + getTitlesById(obj.getId()) + " 的议案提案已更改";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            throw new overtureManagerException("SQL异常,编辑失败." + "异常信息为:" + e.getMessage());
        }
        return ret;
    }


    public boolean replyCase(overTure obj, String account, String userName, String ipAddress)
            throws overtureManagerException {
        String openModle = "议案提案管理";
        String operContent = "";
        String description = "";
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("update td_comm_overture set ");
            // Only the status and the main reply are changed; every other column of the row stays
            // as it was.
            sqlBuffer.append("status_id=?,transact_result=? where id=?");

            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedUpdate(sqlBuffer.toString());

            conn.setString(1, obj.getStatus_id());
            conn.setClob(2, obj.getTransact_result(), "transact_result");

            conn.setPrimaryKey(3, obj.getId(), "id");
            conn.executePrepared();
            ret = true;
            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "议案提案管理-议案提案回复：案由为 " + getTitlesById(obj.getId()) + " 的议案提案已回复";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            throw new overtureManagerException("SQL异常,回复失败." + "异常信息为:" + e.getMessage());
        }
        return ret;
    }


    public overTure GetCaseInfo(String id) throws overtureManagerException {

        try {
            //获取提案信息
            String sql = "select a.*,b.DISPOSEDEP,c.TYPE_NAME from td_comm_overture a,TD_COMM_EMAIL_DISPOSEDEP b,td_comm_overture_type c where a.type_id=c.type_id and a.TRANSACT_DEPT=b.id and a.id=?";
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedSelect(sql);
            conn.setString(1, id);
            conn.executePrepared();
            if (conn.size() <= 0) {
                return null;
            } else {
                overTure obj = new overTure();
                // Only row 0 is read; the id match is expected to give at most one row.
                obj.setCaseorigin(conn.getString(0, "Caseorigin"));
                // A non-null stored casetime must come back with at least 10 characters. Only the
                // yyyy-mm-dd part is kept, e.g. a 19-character date-time text is cut to its first
                // 10.
                String casetime = conn.getString(0, "Casetime");
                obj.setCasetime(casetime == null ? null : casetime.substring(0, 10));
                obj.setContent(conn.getString(0, "Content"));
                obj.setId(conn.getString(0, "Id"));
                obj.setKind(conn.getString(0, "Kind"));
                obj.setNo_c(conn.getString(0, "No_c"));
                obj.setNo_j(conn.getString(0, "No_j"));
                obj.setOvertureman(conn.getString(0, "Overtureman"));
                obj.setOvertureman_email(conn.getString(0, "Overtureman_email"));
                obj.setOvertureman_unitduty(conn.getString(0, "Overtureman_unitduty"));
                obj.setSecondovertureman(conn.getString(0, "Secondovertureman"));
                obj.setSecondovertureman_email(conn.getString(0, "Secondovertureman_email"));
                obj.setSecondovertureman_unitduty(conn.getString(0, "Secondovertureman_unitduty"));
                // Secondtransact_dept and Secondtransact_result are read here, but none of the
                // writes in this class set those columns.
                obj.setSecondtransact_dept(conn.getString(0, "Secondtransact_dept"));
                obj.setSecondtransact_result(conn.getString(0, "Secondtransact_result"));
                obj.setStatus_id(conn.getString(0, "Status_id"));
                obj.setTransact_dept(conn.getString(0, "Transact_dept"));
                obj.setTransact_result(conn.getString(0, "Transact_result"));
                obj.setType_id(conn.getString(0, "Type_id"));
                obj.setHitcount(conn.getInt(0, "hitcount"));
                // This replaces the Transact_dept value set above with DISPOSEDEP from
                // TD_COMM_EMAIL_DISPOSEDEP, so callers see the joined column, not the stored one.
                obj.setTransact_dept(conn.getString(0, "DISPOSEDEP"));
                obj.setTitle(conn.getString(0, "title"));
                obj.setType_name(conn.getString(0, "type_name"));
                return obj;
            }

        } catch (SQLException e) {
            e.printStackTrace();
            throw new overtureManagerException("取提案信息异常." + "信息为:" + e.getMessage());

        }

    }

    public boolean delOverture(String id, String account, String userName, String ipAddress)
            throws overtureManagerException {
        String openModle = "议案提案管理";
        String operContent = "";
        String description = "";
        boolean ret = false;
        try {

            // 删除前先取案由,删除后已查不到
            String titles = getTitlesById(id);
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete("delete from td_comm_overture where id=?");
            // The id is bound as one value, so unlike doPublish a comma-separated list will not
            // match several rows here.
            conn.setString(1, id);
            conn.executePrepared();
            ret = true;

            //记录操作日志
            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "议案提案管理-议案提案删除：案由为 " + titles + " 的议案提案已删除";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            throw new overtureManagerException("提案删除异常" + ",信息为:" + e.getMessage());
        }
        return ret;
    }


    //发布议案提案
    public boolean doPublish(String id, int flag, String account, String userName, String ipAddress)
            throws overtureManagerException {
        String openModle = "议案提案管理";
        String operContent = "";
        String description = "";
        String str = "";
        // flag 0 labels the action as cancelling; any other value counts as publishing. The same
        // number is written into ispublic as is, e.g. flag 2 stores 2.
        if (flag == 0) {
            str = "取消发布";
        } else {
            str = "发布";
        }
        boolean ret = false;
        try {

            String[] ids = splitIds(id);
            PreparedDBUtil conn = new PreparedDBUtil();
            // flag is an int, so concatenating it adds only digits; the ids themselves are bound
            // one by one to the generated placeholders.
            conn.preparedUpdate("update td_comm_overture set ispublic=" + flag + " where id in (" + inPlaceholders(ids.length) + ")");
            for (int i = 0; i < ids.length; i++) {
                conn.setString(i + 1, ids[i]);
            }
            conn.executePrepared();
            ret = true;

            //记录操作日志
            LogManager logManager = SecurityDatabase.getLogManager();
            // The raw id string is passed on and split again, so the log lists every affected
            // row's Caseorigin.
            operContent = "发布议案提案：案由为 " + getTitlesById(id) + " 的议案提案被" + str;
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
            throw new overtureManagerException("提案" + str + "异常" + ",信息为:" + e.getMessage());
        }
        return ret;
    }

    /**
     * It returns the Caseorigin texts, not the title column, for one id or a comma-separated list,
     * and "" for a null id or on SQLException.
     */
    public String getTitlesById(String id) {
        String ret = "";

        if (id == null) {
            return ret;
        }
        String[] ids = splitIds(id);
        String sql = "select Caseorigin from td_comm_overture  where id in (" + inPlaceholders(ids.length) + ")";
        System.out.println(sql);
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            for (int i = 0; i < ids.length; i++) {
                db.setString(i + 1, ids[i]);
            }
            db.executePrepared();

            // Rows are joined with " || " in the order the query returns them, e.g. two rows A and
            // B give "A || B". No order by is applied.
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    if (ret.equals("")) {
                        ret = db.getString(i, "Caseorigin");
                    } else {
                        ret += " || " + db.getString(i, "Caseorigin");
                    }

                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Splits on commas, trims each part and strips one pair of single quotes, e.g. "'a', b"
     * becomes ["a", "b"]. A lone quote is kept because it needs length 2 or more. String.valueOf
     * turns a null argument into the text "null".
     */
    private static String[] splitIds(String id) {
        String[] parts = String.valueOf(id).split(",");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            // Both ends must be quotes, so a part such as 'x is left unchanged.
            if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
                p = p.substring(1, p.length() - 1);
            }
            parts[i] = p;
        }
        return parts;
    }

    /**
     * It builds one "?" per id, comma-separated, e.g. count 3 gives "?,?,?", and count 0 gives an
     * empty string.
     */
    private static String inPlaceholders(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }


    /**
     * It returns the title of the first matching row, or "" when there is no match or a
     * SQLException occurs.
     */
    public String getNameById(String id) {
        String ret = "";
        String sql = "select title from td_comm_overture " + " where id=?";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            db.setString(1, id);
            db.executePrepared();
            if (db.size() > 0) {
                ret = db.getString(0, "title");
            }


        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;

    }

}
