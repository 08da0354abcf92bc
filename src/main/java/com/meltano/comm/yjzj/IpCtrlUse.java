/*
 * Reads voting controls from the database: the IP ranges attached to a title, whether an address
 * already answered a question, and whether a title is open to an address now. Each method
 * concatenates its SQL, runs it through a fresh DBUtil and wraps any SQLException in a
 * CollectAnswerException with the same message. canVote relies on the static ipValue, which turns
 * the caller's address and both ends of every stored range into numbers so that they can be
 * compared.
 */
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

            // Builds one IpCtrl per row of td_cms_collect_ipctrl2; with no rows the loop is
            // skipped and an empty list is returned.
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
            String sql = "select * from td_cms_collect_answer where CID=" + qID + " and WHO_IP='" + safeIp + "'";
            dbUtil.executeSelect(sql);
            // Returns 1 when at least one answer row matches both the question and the address,
            // otherwise 0.
            return dbUtil.size() <= 0?0:1;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new CollectAnswerException(e.getMessage());
        }
    }

    /**
     * Returns 0 when voting is allowed and 2 when the title is outside its stime to etime window
     * by the database clock or the id has no row. Returns 3 when the window is open but the
     * address lies in none of the title's ranges, so a title with no range rows refuses every
     * address.
     */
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
            // the ranges compare by value (see ipValue); a date refusal (2) stays
            sql = "select ip_start, ip_end from td_cms_collect_ipctrl2 where title_id=" + id;
            dbUtil.executeSelect(sql);
            boolean inRange = false;
            for(int i = 0; i < dbUtil.size(); i++) {
                if(ipValue(ip) >= ipValue(dbUtil.getString(i, "ip_start")) && ipValue(ip) <= ipValue(dbUtil.getString(i, "ip_end"))) {
                    inRange = true;
                }
            }
            if(!inRange && ret == 0) {
                ret = 3;
            }

            System.out.println("---------" + sql);
            return ret;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new CollectAnswerException(e.getMessage());
        }
    }

    /** An IPv4 address as a number (a.b.c.d gives ((a*256+b)*256+c)*256+d); -1 for any other text. */
    public static long ipValue(String ip) {
        try {
            String[] parts = ip.trim().split("\\.");
            if(parts.length != 4) {
                return -1;
            }
            long value = 0;
            for(int i = 0; i < parts.length; i++) {
                value = value * 256 + Long.parseLong(parts[i].trim());
            }
            return value;
        } catch(RuntimeException e) {
            return -1;
        }
    }
}
