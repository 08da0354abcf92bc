/*
 * Supplies rows of td_comm_leavewords to the framework pager through two getDataList overloads.
 * The paged one turns request parameters into optional AND conditions, runs the query for one page
 * from the given offset and returns WslyInfo rows with the total size. The unpaged one returns the
 * eight newest entries that are public and in state 2. Codes become display labels inside the SQL,
 * and any failure is printed and rethrown as a RuntimeException.
 */
package com.meltano.comm.wsly;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class WslyList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
                                   int maxPagesize) {
        // request is inherited from DataInfoImpl; each parameter is applied only when present and
        // non-empty.
        String starttime = request.getParameter("starttime");
        String endtime = request.getParameter("endtime");
        String state = request.getParameter("state");
        String name = request.getParameter("name");
        String topic = request.getParameter("topic");
        String ispublic = request.getParameter("ispublic");
        String site_id = request.getParameter("siteID");
        String user_id = request.getParameter("user_id");
        String isaudit = request.getParameter("isaudit"); //审核标志，0：代表未审核 ；1:代表已审核
        String sql = "";
        String strwhere = "";
        //添加查询条件到strwhere，参数值中的单引号转义后以字符串常量拼入
        if (starttime != null && (!starttime.equals(""))) {
            // The start bound is strict, so entries exactly at midnight of the start date are left
            // out, while the end bound reaches the midnight after the end date inclusive.
            strwhere +=
                    " and  time>to_date('" + starttime.replace("'", "''") + "','yyyy-mm-dd') ";
        }
        if (endtime != null && (!endtime.equals(""))) {
            strwhere +=
                    " and  time<=to_date('" + endtime.replace("'", "''") + "','yyyy-mm-dd')+1 ";
        }
        if (state != null && (!state.equals("")))
            strwhere += " and  state='" + state.replace("'", "''") + "'";
        if (isaudit != null && (!isaudit.equals("")))
            strwhere += " and  isaudit='" + isaudit.replace("'", "''") + "'";
        if (topic != null && (!topic.equals("")))
            strwhere += " and  topic like '%" + topic.replace("'", "''") + "%' ";
        if (name != null && (!name.equals("")))
            strwhere += " and  name like '%" + name.replace("'", "''") + "%' ";
        // Any non-empty ispublic value, even 0, limits the list to public entries.
        if (ispublic != null && (!ispublic.equals("")))
            strwhere += " and ispublic = 1";
        if (site_id != null && (!site_id.equals("")))
            strwhere += " and siteid ='" + site_id.replace("'", "''") + "'";
        if (user_id != null && (!user_id.equals("")))
            strwhere += " and user_id='" + user_id.replace("'", "''") + "'";
        //根据上面添加的查询条件做信息查询
        sql =
                "select id,topic,name,to_char(replytime,'yyyy-mm-dd') replytime, to_char(time,'yyyy-mm-dd hh24:mi:ss') time,decode(ispublic,0,'否','是') ispublic,decode(isaudit,0,'待发','已发') isaudit,decode(state,0,'未处理',1,'处理中',2,'已处理','废件') state,IP from td_comm_leavewords where 1=1 " +
                strwhere + " order by time desc";
        System.out.println(sql);
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            // The offset must fit in an int, since it is narrowed before the call.
            db.executeSelect(sql, (int) offset, maxPagesize);
            List<WslyInfo> list = new ArrayList<WslyInfo>();

            // With no rows neither datas nor total size is set, so the ListInfo keeps its
            // defaults.
            if (db.size() > 0) {

                for (int i = 0; i < db.size(); i++) { //将查询结果添加到obj中
                    WslyInfo obj = new WslyInfo();
                    obj.setId(db.getString(i, "id"));
                    obj.setState(db.getString(i, "state"));
                    obj.setTopic(db.getString(i, "topic"));
                    obj.setTime(db.getString(i, "time"));
                    obj.setName(db.getString(i, "name"));
                    obj.setIspublic(db.getString(i, "ispublic"));
                    obj.setReplytime(db.getString(i, "replytime"));
                    obj.setIp(db.getString(i, "ip"));
                    obj.setIsaudit(db.getString(i, "isaudit"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("异常:" + e);
            throw new RuntimeException(e);
        }

        return listInfo;
    }

    protected ListInfo getDataList(String sortKey, boolean desc) {
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            String sql = "";
            // rownum<9 is applied outside the sorted subquery, so it keeps the first eight rows in
            // time desc order rather than eight arbitrary ones.
            sql =
                    "select * from (select id,topic,to_char(time,'yyyy-mm-dd') time from td_comm_leavewords t where ispublic=1 and state=2 order by t.time desc) where rownum<9"; //没做权限判断
            db.executeSelect(sql);
            List<WslyInfo> list = new ArrayList<WslyInfo>();
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    WslyInfo obj = new WslyInfo();
                    obj.setId(db.getString(i, "id"));
                    obj.setTopic(db.getString(i, "topic"));
                    obj.setTime(db.getString(i, "time"));
                    list.add(obj);
                }
                // As in the paged overload, an empty result leaves datas unset; no total size is
                // set here.
                listInfo.setDatas(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("异常:" + e);
            throw new RuntimeException(e);
        }

        return listInfo;
    }
}
