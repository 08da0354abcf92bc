package com.meltano.comm.yjzj;

import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IpCtrlUse {
	public List getIPctrlOfServey(int titleID) throws CollectAnswerException {
        try {
            List res = new ArrayList();
            DBUtil dbUtil = new DBUtil();
            String sql = "select * from td_cms_collect_ipctrl2  where  TITLE_ID=" + String.valueOf(titleID);
            dbUtil.executeSelect(sql);
            IpCtrl item = null;

            for(int i = 0; dbUtil.size() > 0 && i < dbUtil.size(); ++i) {
                item = new IpCtrl();
                item.setId(dbUtil.getInt(i, "id"));
                item.setIpEnd(dbUtil.getString(i, "IP_END"));
                item.setIpStart(dbUtil.getString(i, "IP_START"));
                item.setTitleId(dbUtil.getInt(i, "TITLE_ID"));
                res.add(item);
            }

            return res;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new CollectAnswerException(e.getMessage());
        }
    }

    public int hasVoted(int qID, String ip) throws CollectAnswerException {
        try {
            DBUtil dbUtil = new DBUtil();
            // quotes doubled so the address stays inside the SQL literal
            String safeIp = ip == null ? null : ip.replace("'", "''");
            String sql = "select * from td_cms_collect_answer where QID=" + qID + " and WHO_IP='" + safeIp + "'";
            dbUtil.executeSelect(sql);
            return dbUtil.size() <= 0?0:1;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new CollectAnswerException(e.getMessage());
        }
    }

    public int canVote(int id, String ip) throws CollectAnswerException {
        int ret = 0;

        try {
            DBUtil dbUtil = new DBUtil();
            String sql = "select *  from td_cms_collect_title t  where sysdate >= stime and sysdate<= etime   and id=" + id;
            dbUtil.executeSelect(sql);
            if(dbUtil.size() <= 0) {
                ret = 2;
            }

            System.out.println("---------" + sql);
            // quotes doubled so the address stays inside the SQL literal
            String safeIp = ip == null ? null : ip.replace("'", "''");
            sql = "select *  from td_cms_collect_ipctrl2 t  where replace(\'" + safeIp + "\',\'.\',\'\') >= replace(IP_START,\'.\',\'\')  and replace(\'" + safeIp + "\',\'.\',\'\')<= replace(IP_END,\'.\',\'\')  " + " and title_id=" + id;
            dbUtil.executeSelect(sql);
            if(dbUtil.size() <= 0) {
                ret = 3;
            }

            System.out.println("---------" + sql);
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new CollectAnswerException(e.getMessage());
        }
    }
}
