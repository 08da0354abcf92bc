/*
 * Manages rows of td_comm_leavewords: deleting, publishing or withdrawing, replying to and
 * inserting entries, and loading one entry with its codes turned into display labels. The delete,
 * reply and publish methods take ids as one comma-separated string, normalise it with splitIds and
 * bind each part to a placeholder from placeholders, so the counts always match. They then write
 * an audit record through the LogManager from SecurityDatabase under account:userName, using
 * getTitlesById to name the affected topics. A SQLException in these writes is rethrown as a plain
 * Exception, so the boolean they return is true whenever they return.
 */
package com.meltano.comm.wsly;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.frameworkset.spi.SPIException;

public class WslyImp {
    public boolean doDelete(String delID, String account, String userName,
                            String ipAddress) throws SPIException,
                                                     ManagerException,
                                                     Exception {
        boolean ret = false;
        try {
            String operContent = "";
            String openModle = "公众留言";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // Titles are read before the delete, because afterwards the rows no longer exist to be
            // named in the log.
            operContent = "删除留言信息: 标题为 " + getTitlesById(delID);
            StringBuffer sqlBuffer = new StringBuffer();
            String[] delIds = splitIds(delID);
            sqlBuffer.append("delete from td_comm_leavewords where id in (" +
                             placeholders(delIds.length) + ")");
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete(sqlBuffer.toString());
            for (int i = 0; i < delIds.length; i++)
                conn.setString(i + 1, delIds[i]);
            conn.executePrepared();
            // The log entry is written only after the delete has run; an exception from logging
            // other than SQLException propagates as is.
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
        return ret;
    }

    /**
     * When no row matches or any exception occurs, none of the setters is called on the returned
     * WslyInfo; errors are printed, not thrown.
     */
    public WslyInfo getWslyInfoByID(String ID) {
        WslyInfo obj = new WslyInfo();
        try {
            //获取连接
            PreparedDBUtil conn = new PreparedDBUtil();
            //查询留言信息。
            String sql =
                    "select id,a.user_id,sex,company,mailadd,phone,cellphone,addr,reventconent," +
                    "replytime,topic,name,matter," +
                    "to_char(time,'yyyy-mm-dd hh24:mi:ss') time," +
                    "decode(ispublic,0,'否','是') ispublic," +
                    "decode(state,0,'未处理',1,'处理中',2,'已处理','废件') state," +
                    "decode(b.user_realname,'','没有回复',b.user_realname) replymanname,IP," +
                    "decode(ismessage,0,'否','是') ismessage from td_comm_leavewords a left outer join td_sm_user b on a.replymanid=b.user_id where id=?";
            // The decode calls turn the 0/1 flags into yes/no labels and state 0, 1 and 2 into
            // labels, with any other state code getting the fourth; only row 0 is copied below.
            conn.preparedSelect(sql);
            conn.setString(1, ID);
            conn.executePrepared();

            if (conn.size() > 0) { //将查询出来的信息封装到obj中
                obj.setId(conn.getString(0, "id"));
                obj.setName(conn.getString(0, "name"));
                obj.setState(conn.getString(0, "state"));
                obj.setTopic(conn.getString(0, "topic"));
                obj.setTime(conn.getString(0, "time"));
                obj.setReplytime(conn.getString(0, "replytime"));
                obj.setSex(conn.getString(0, "sex"));
                obj.setCompany(conn.getString(0, "company"));
                obj.setMailadd(conn.getString(0, "mailadd"));
                obj.setPhone(conn.getString(0, "phone"));
                obj.setCellphone(conn.getString(0, "cellphone"));
                obj.setAddr(conn.getString(0, "addr"));
                obj.setReventcontent(conn.getString(0, "reventconent"));
                obj.setMatter(conn.getString(0, "matter"));
                obj.setIspublic(conn.getString(0, "ispublic"));
                obj.setIp(conn.getString(0, "ip"));
                obj.setReplymanname(conn.getString(0, "replymanname"));
                obj.setUser_id(conn.getString(0, "user_id"));
                obj.setIsmessage(conn.getString(0, "ismessage"));
            }
        } catch (Exception e) {
            System.out.print("查询失败!" + e);
        }
        return obj;
    }

    public boolean updateWslyInfoByID(WslyInfo wslyinfo, String account,
                                      String userName,
                                      String ipAddress) throws SPIException,
                                                               ManagerException,
                                                               Exception {
        boolean ret = false;
        try {
            StringBuffer sqlBuffer = new StringBuffer();
            // 更新留言信息
            PreparedDBUtil conn = new PreparedDBUtil();
            // A reply also resets isaudit to 0, the unaudited value, through the eighth
            // placeholder and stamps replytime with the database clock, so the entry must go
            // through doAudit again.
            sqlBuffer.append("update td_comm_leavewords set reventconent=?,matter=?,ispublic=?,state=?,topic=?,replymanid=?,ismessage=?,isaudit=?,");
            sqlBuffer.append("replytime=sysdate where id=? ");

            System.out.println(wslyinfo.getReventcontent());
            System.out.println(wslyinfo.getMatter());
            System.out.println(wslyinfo.getId());

            conn.preparedUpdate(sqlBuffer.toString());

            // The long text columns are bound as CLOBs, with the column name passed alongside the
            // value.
            conn.setClob(1, wslyinfo.getReventcontent(), "reventconent");
            conn.setClob(2, wslyinfo.getMatter(), "matter");
            // ispublic and state must be numeric strings: Integer.parseInt throws
            // NumberFormatException here, which is not caught by the SQLException handler.
            conn.setInt(3, Integer.parseInt(wslyinfo.getIspublic()));
            conn.setInt(4, Integer.parseInt(wslyinfo.getState()));
            conn.setString(5, wslyinfo.getTopic());
            conn.setInt(6, wslyinfo.getReplymanid());
            conn.setString(7, wslyinfo.getIsmessage());
            conn.setString(8, "0");
            conn.setPrimaryKey(9, wslyinfo.getId(), "id");
            conn.executePrepared();
            String operContent = "";
            String openModle = "公众留言";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // Titles are read after the update, so the log shows the topic as just saved.
            operContent = "回复留言信息: 标题为 " + getTitlesById(wslyinfo.getId());
            logManager.log(account + ":" + userName, operContent, openModle,
                           ipAddress, description);
            ret = true;
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:");
        }
        return ret;
    }

    /**
     * Returns the string "true" on success, otherwise the message of the first failed check; the
     * checks run in the order name, e-mail, phone, content, topic, and nothing is written until
     * all pass.
     */
    public String addHotlineWsly(WslyInfo info) throws Exception {
        String ret = "";
        if (info.getName() == null || info.getName().equals(""))
            return "请输入您的姓名";
        if (info.getMailadd() != null && !info.getMailadd().equals("")) { //对填写信息进行格式校正,校验邮件地址。
            String check =
                    "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            // The local part must be a letter or digit followed by at least one more, each
            // optionally preceded by one of '-', '|' or '.', so a one-character local part fails
            // and a two-character one passes; the domain needs at least one label ending in a dot
            // and a final part of two or more letters.
            Matcher matcher = regex.matcher(info.getMailadd());
            if (!matcher.matches()) {
                return "请正确输入邮箱地址";
            }
        }
        if (info.getPhone() != null && !info.getPhone().equals("")) { //校验电话号码
            String check =
                    "(\\d{3}-\\d{8}|\\d{4}-\\d{8}|\\d{4}-\\d{7})|(^((\\(\\d{3}\\))|(\\d{3}\\-))?13\\d{9}|15[89]\\d{8}$)";
            Pattern regex = Pattern.compile(check);
            // Accepted forms are three digits, hyphen, eight digits, or four digits, hyphen, seven
            // or eight digits; or eleven digits starting 13, optionally preceded by three digits
            // in brackets or three digits and a hyphen; or eleven digits starting 158 or 159;
            // matches() requires the whole value to fit.
            Matcher matcher = regex.matcher(info.getPhone());
            if (!matcher.matches()) {
                return "请正确输入电话号码或手机号码，固定电话必须加区号,并用“－”区分";
            }
        }
        if (info.getMatter() == null ||
                   info.getMatter().equals("")) {
            return "请填写留言内容";
        } else if (info.getTopic() == null || info.getTopic().equals("")) {
            return "请填写留言主题";
        }
        StringBuffer sqlBuffer = new StringBuffer();
        PreparedDBUtil conn = new PreparedDBUtil();
        String id =
                PreparedDBUtil.getNextStringPrimaryKey("TD_comm_leavewords");
        // A missing site id defaults to 1; any other value must be numeric, because
        // Integer.parseInt at the eleventh parameter throws NumberFormatException outside the
        // SQLException handler.
        if (info.getSiteID() == null || info.getSiteID().equals(""))
            info.setSiteID("1");
        try {
            // 将留言信息插入数据库
            sqlBuffer.append
            (
                    "insert into td_comm_leavewords (name,sex,company,mailadd,phone,cellphone,addr,topic,ip,matter,siteid,ismessage,ispublic,isaudit,id) ");
            sqlBuffer.append
            ("values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            conn.preparedInsert(sqlBuffer.toString());
            conn.setString(1, info.getName());
            conn.setString(2, info.getSex());
            conn.setString(3, info.getCompany());
            conn.setString(4, info.getMailadd());
            conn.setString(5, info.getPhone());
            conn.setString(6, info.getCellphone());
            conn.setString(7, info.getAddr());
            conn.setString(8, info.getTopic());
            conn.setString(9, info.getIp());
            conn.setClob(10, info.getMatter(), "matter");
            conn.setInt(11, Integer.parseInt(info.getSiteID()));
            conn.setString(12, info.getIsmessage());
            conn.setString(13, info.getIspublic());
            // New entries are stored with isaudit 0, the unaudited value.
            conn.setString(14, "0");
            conn.setString(15, id);
            conn.executePrepared();
            ret = "true";
        } catch (SQLException e) {
            ret = "操作失败！";
            e.printStackTrace();
            throw new Exception("SQL异常");
        }
        return ret;
    }

    public boolean doAudit(String ids, int audit, String account,
                           String userName,
                           String ipAddress) throws SPIException,
                                                    ManagerException,
                                                    Exception {
        boolean ret = false;
        try {
            String operContent = "";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // audit is an int joined into the SQL as its digits; only 0 and 1 produce log text,
            // and any other value still updates the rows but logs empty operation text.
            if (audit == 0)
                operContent = "取消发布: 标题为 " + getTitlesById(ids) +
                              " 的留言被取消发布 ";
            if (audit == 1)
                operContent = "发布留言: 标题为 " + getTitlesById(ids) +
                              " 的留言被发布 ";
            StringBuffer sqlBuffer = new StringBuffer();
            String[] idArr = splitIds(ids);
            sqlBuffer.append("update td_comm_leavewords set isaudit=" + audit +
                             " where id in (" + placeholders(idArr.length) + ")");
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedUpdate(sqlBuffer.toString());
            for (int i = 0; i < idArr.length; i++)
                conn.setString(i + 1, idArr[i]);
            conn.executePrepared();
            ret = true;
            logManager.log(account + ":" + userName, operContent, "网上留言",
                           ipAddress, description);
        } catch (SQLException e) {
            ret = false;
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
        return ret;
    }

    //根据id列表获取标题。
    public String getTitlesById(String id) {
        // Topics are joined with ' || ' in the order the database returns them, e.g. two ids give
        // 'A || B'; no match or a SQLException, which is only printed, gives an empty string.
        String ret = "";
        String[] ids = splitIds(id);
        String sql =
                "select topic from td_comm_leavewords  where id in (" +
                placeholders(ids.length) + ")";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            for (int i = 0; i < ids.length; i++)
                db.setString(i + 1, ids[i]);
            db.executePrepared();
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    if (ret.equals(""))
                        ret = db.getString(i, "topic");
                    else
                        ret += " || " + db.getString(i, "topic");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Splits on commas, trims each part and strips one surrounding pair of single quotes, so "
     * '12', 13" becomes 12 and 13; null becomes one empty id, a lone quote is kept, and a value of
     * only commas yields no parts because String.split drops trailing empty strings.
     */
    private static String[] splitIds(String ids) {
        String[] parts = (ids == null ? "" : ids).split(",");
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'"))
                p = p.substring(1, p.length() - 1);
            parts[i] = p;
        }
        return parts;
    }

    private static String placeholders(int n) {
        // Builds n comma-separated question marks, e.g. 3 gives ?,?,? and 0 gives an empty string,
        // so the IN list has exactly one placeholder per id.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++)
            sb.append(i == 0 ? "?" : ",?");
        return sb.toString();
    }

}
