/*
 * Stores, reads, edits, deletes and reviews photo rows in the cms_livegraphics2 table, with a new
 * PreparedDBUtil or DBUtil in each call. Each write method that takes account, userName and
 * ipAddress runs its SQL first and then writes an audit entry through the log manager, using
 * topics looked up by getTitlesById; doDelGraphics writes no entry. getTitlesById and updatestate
 * pass their id text through toIdList, which rebuilds a comma list of parsed longs for an in()
 * clause. SQLException from a write is rethrown as a plain Exception, while getlivegraphics prints
 * the failure and returns what it has.
 */
package com.meltano.comm.jdft;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * <p>Title: 例会图片选送服务类</p>
 */
public class LiveGraphicsImp {
    public LiveGraphicsImp(){

    }

    /**
     * 添加例会图片
     *
     * @param obj
     *            LiveGraphics
     * @return boolean
     * @throws SPIException
     * @throws ManagerException
     * @throws Exception
     */
    public boolean addlivegccontextinfo(LiveGraphics obj, String account,
                                          String userName, String ipAddress) throws 
            SPIException, ManagerException, Exception {
        // The time is bound as text and converted by to_date with the pattern yyyy-mm-dd
        // hh24:mi:ss, so createtime must be written in exactly that form or the insert fails with
        // an SQLException.
        String createtime = obj.getCreatetime();
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            // This key is bound to CMS_INTERVIEWPHOTO_ID as parameter 7 and is then reused as the
            // id whose topic goes into the log text.
            String id = conn.getNextStringPrimaryKey("cms_livegraphics2");
            sqlBuffer.append(
                    "insert into cms_livegraphics2(cms_interview_id,description,photopath,createtime,createid,topic,CMS_INTERVIEWPHOTO_ID)");
            sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,?)");

            System.out.println(sqlBuffer.toString());
            conn.preparedInsert(sqlBuffer.toString());

            // Parameter numbers follow the column list above: 1 interview id, 2 description, 3
            // photo path, 4 time text, 5 creator id, 6 topic, 7 photo key.
            conn.setInt(1, obj.getCms_interview_id());
            conn.setString(2, obj.getDescription());
            conn.setString(3, obj.getPhotopath());
            conn.setString(4, createtime);
            conn.setInt(5, obj.getCreateid());
            conn.setString(6, obj.getTopic());
            conn.setString(7, id);
            conn.executePrepared();
            String operContent = "";
            String openModle = "嘉宾访谈";
            String description = "";
            // The log entry is written only after executePrepared returns, so a failed insert
            // leaves no audit entry; the actor is recorded as account:userName.
            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "新增图片直播信息: 图片标题为 " + getTitlesById(id);
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
            return ret;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            // Only SQLException is wrapped, and the driver message is kept after the prefix; other
            // failures, including from the log manager, leave the method unwrapped.
            throw new Exception("SQL异常:" + e.getMessage());
        }
    }

    /**
     *
     * @param graphicsid int
     * @return LiveGraphics
     */
    public LiveGraphics getlivegraphics(int graphicsid) {
        // A LiveGraphics with default field values comes back when no row matches or the query
        // fails, so the caller cannot tell a miss from an error by the return value.
        LiveGraphics obj = new LiveGraphics();
        try {
            PreparedDBUtil conn = new PreparedDBUtil();
            // to_char turns createtime back into the same pattern the writers feed to to_date, so
            // the returned text can be passed straight to updatelivegraphics.
            String sql =
                    "select cms_interviewphoto_id, cms_interview_id,description,photopath,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,createid,topic from cms_livegraphics2 where cms_interviewphoto_id =" +
                    graphicsid + "";
            System.out.println(sql);
            conn.executeSelect(sql);
            // Only row 0 is mapped; the state column is not selected, so state on the returned
            // object keeps its default.
            if (conn.size() > 0) {
                obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
                obj.setCms_interviewphoto_id(conn.getInt(0,
                        "cms_interviewphoto_id"));
                obj.setDescription(conn.getString(0, "description"));
                obj.setPhotopath(conn.getString(0, "photopath"));
                obj.setCreatetime(conn.getString(0, "createtime"));
                obj.setCreateid(conn.getInt(0, "createid"));
                obj.setTopic(conn.getString(0, "topic"));
            }
        } catch (Exception e) {
            System.out.print("查询失败!" + e);
        }
        return obj;
    }

    /**
     * 根据ID修改例会图片信息
     *
     * @param obj
     *            LiveGraphics
     * @return boolean
     * @throws SPIException
     * @throws ManagerException
     * @throws Exception
     */
    public boolean updatelivegraphics(LiveGraphics obj, String account,
                                      String userName, String ipAddress) throws
            SPIException, ManagerException, Exception {
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            String createtime = obj.getCreatetime();
            // Every edit sets state back to 0, the value that LiveGraphicsList shows as 新稿, so an
            // edited photo must be reviewed again; cms_interview_id is not in the SET list and
            // never changes here.
            sqlBuffer.append(
                    "update cms_livegraphics2 set description=?,photopath=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createid=?,state=0,topic=? where cms_interviewphoto_id=? ");
            conn.preparedUpdate(sqlBuffer.toString());
            conn.setString(1, obj.getDescription());
            conn.setString(2, obj.getPhotopath());
            conn.setString(3, createtime);
            conn.setInt(4, obj.getCreateid());
            conn.setString(5, obj.getTopic());
            // The sixth parameter picks the row, so obj must carry the photo id read earlier, for
            // example through getlivegraphics.
            conn.setInt(6, obj.getCms_interviewphoto_id());
            conn.executePrepared();
            String operContent = "";
            String openModle = "嘉宾访谈";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // The topic is read after the update, so the log shows the new topic.
            operContent = "修改图片直播信息: 图片标题为 " +
                          getTitlesById((new Integer(obj.getCms_interviewphoto_id())).
                                        toString());
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
            return ret;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:");
        }
    }

    /**
     * 根据例会图片ID删除对应的图片内容
     *
     * @param delID
     *            int
     * @return boolean
     * @throws SPIException
     * @throws ManagerException
     * @throws Exception
     */
    public boolean doDelete(int delID, String account, String userName,
                            String ipAddress) throws SPIException,
            ManagerException, Exception {
        boolean ret = false;

        try {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append(
                    "delete from cms_livegraphics2 where cms_interviewphoto_id =" +
                    delID + "");
            PreparedDBUtil conn = new PreparedDBUtil();
            String operContent = "";
            // The topic is fetched before the delete runs; read afterwards the row would be gone
            // and the log text would end with an empty title.
            operContent = "删除图片直播信息: 图片标题为 " +
                          getTitlesById((new Integer(delID)).toString());
            conn.preparedDelete(sqlBuffer.toString());
            conn.executePrepared();
            String openModle = "嘉宾访谈";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
            return ret;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
    }

    /**
     * 根据访谈信息ID删除对应的所有图片内容
     *
     * @param interviewid
     *            int
     * @return boolean
     * @throws Exception
     */
    public boolean doDelGraphics(int interviewid) throws Exception {
        // Removes every photo of one interview by cms_interview_id and writes no audit entry.
        boolean flag = false;

        try {
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append(
                    "delete from cms_livegraphics2 where cms_interview_id =" +
                    interviewid + "");
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete(sqlBuffer.toString());
            conn.executePrepared();
            flag = true;
            return flag;
        } catch (SQLException e) {
            flag = false;
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
    }

    /**
     * photoidstr is a comma-separated id list such as "3, 7,12", which toIdList turns into
     * "3,7,12". It needs at least one numeric id, since an empty list leaves nothing inside in().
     * A non-numeric id throws NumberFormatException before any update runs.
     */
    public boolean updatestate(String photoidstr, int state, String account,
                               String userName, String ipAddress) throws
            SPIException, ManagerException, Exception {
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            sqlBuffer.append(
                    "update cms_livegraphics2 set state=? where cms_interviewphoto_id in(" +
                    toIdList(photoidstr) + ") ");
            conn.preparedUpdate(sqlBuffer.toString());
            // state is the only bound parameter; the ids are part of the SQL text.
            conn.setInt(1, state);

            conn.executePrepared();
            String operContent = "";
            String openModle = "嘉宾访谈";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // The raw photoidstr is passed on, so the log lists the topics of all reviewed photos
            // joined by " || ".
            operContent = "审核图片直播信息: 图片标题为 " + getTitlesById(photoidstr);
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
            return ret;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:");
        }
    }

    /**
     * Returns the topics of the listed ids joined by " || " in the order the database gives them,
     * or an empty string when none match or the query or id parsing fails. Example: ids "3,7"
     * whose topics are A and B give "A || B".
     */
    public String getTitlesById(String id) {
        String ret = "";
        DBUtil db = new DBUtil();
        try {
            String sql =
                    "select topic from cms_livegraphics2  where cms_interviewphoto_id in (" +
                    toIdList(id) + ")";
            System.out.println(sql);
            db.executeSelect(sql);
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    String topic = db.getString(i, "topic");
                    // A null topic counts as empty text; while ret is still empty the next topic
                    // replaces it without a separator, so topics null and B give just "B".
                    if (topic == null)
                        topic = "";
                    if (ret.equals(""))
                        ret = topic;
                    else {
                        ret = ret + " || " + topic;
                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Splits on commas, trims each part, skips empty parts and writes each as the decimal text of
     * Long.parseLong, joined by commas without spaces. Example: " 3, ,07,12" gives "3,7,12"; null
     * or "" gives ""; "3,x" throws NumberFormatException.
     */
    private static String toIdList(String ids) {
        StringBuffer buf = new StringBuffer();
        if (ids == null) {
            return buf.toString();
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() == 0) {
                continue;
            }
            // A comma is added only before the second and later numbers, so skipped empty parts
            // never leave a stray comma.
            if (buf.length() > 0) {
                buf.append(',');
            }
            // Parsing means each element placed in the in() list is a number literal, not the
            // caller's text.
            buf.append(Long.parseLong(part));
        }
        return buf.toString();
    }

}
