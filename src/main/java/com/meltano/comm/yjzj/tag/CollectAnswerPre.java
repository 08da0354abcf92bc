/*
 * Paging data source for the public list of collection titles. It shows only titles with state 1
 * that have a department row and whose collection window covers today. Optional request filters on
 * name, state, ip_repeat, dates and department narrow the set, and the paged overload returns one
 * page of CollectAnswer beans, pinned titles first. The unpaged overload returns null.
 */
package com.meltano.comm.yjzj.tag;

import com.meltano.comm.yjzj.CollectAnswer;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectAnswerPre extends DataInfoImpl{
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {

         String name=request.getParameter("name");
         String state=request.getParameter("state");
         String ip_repeat=request.getParameter("ip_repeat");
         String starttime=request.getParameter("starttime");
         String endtime=request.getParameter("endtime");
         String disposedept=request.getParameter("disposedept");

        String sql="";
        String strwhere="";

        // Today's text is parsed below with the yyyy-mm-dd pattern, so getToday must return a date
        // in that shape.
        String today=FormatUtil.getToday();
        System.out.print(today);
      // Substring filters double single quotes; the department filter compares depart exactly.
      if(name!=null&&!name.equals("")){
          strwhere+=" and  name like '%"+name.replace("'", "''")+"%' ";
      }
      if(state!=null&&!state.equals("")){
          strwhere+=" and  state like '%"+state.replace("'", "''")+"%' ";
      }
        if(ip_repeat!=null&&!ip_repeat.equals("")){
          strwhere+=" and  ip_repeat like '%"+ip_repeat.replace("'", "''")+"%' ";
      }
      if(starttime!=null&&!starttime.equals("")){
          // stime > start-1 admits titles starting from midnight of the day before the start date.
          strwhere+=" and  stime>to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd')-1 ";
      }
        if(endtime!=null&&!endtime.equals("")){
          // etime < end+1 admits titles ending before the midnight that follows the end date.
          strwhere+=" and  etime<to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";
      }
      if(disposedept!=null&&!disposedept.equals("")){
          strwhere+=" and  depart='"+disposedept.replace("'", "''")+"' ";
      }
        // 只取今天处于征集期内的主题
        strwhere+="and stime < to_date('"+today+"','yyyy-mm-dd')+1 and (etime> to_date('"+today+"','yyyy-mm-dd')-1) ";
       // The window clause above keeps a title when stime is before tomorrow's midnight and etime
       // is after yesterday's midnight. Joining on depart=b.id drops titles without a department
       // row.
       sql="select name,content,a.id,siteid,ip_repeat,time_gap,founder_id,ctime,istop,depart,stime,etime,state,disposedep  " +
               "from td_cms_collect_title a,td_comm_email_disposedep b where a.state=1 and depart=b.id "+strwhere+" order by istop desc,ctime desc";

System.out.print("___________zhangsan__________"+sql);
        ListInfo listInfo= new ListInfo();
        DBUtil db = new DBUtil();
        try{

            // Reads only the requested page; getTotalSize gives the full count for the pager.
            db.executeSelect(sql,(int)offset, maxPagesize);
             List list = new ArrayList();
            if (db.size() <= 0) {
                return listInfo;

            } else {
                // Each row becomes a CollectAnswer whose depart holds the department name from b.
                for (int i = 0; i < db.size(); i++) {
                    CollectAnswer obj = new CollectAnswer();
                    obj.setId(db.getInt(i,"id"));
                    obj.setName(db.getString(i,"name"));
                    obj.setSiteid(db.getInt(i,"siteid"));
                    obj.setIstop(db.getInt(i,"istop"));
                    obj.setState(db.getInt(i,"state"));
                    obj.setCtime(db.getDate(i,"ctime"));
                     obj.setStime(db.getDate(i,"stime"));
                   obj.setEtime(db.getDate(i,"etime"));
                    obj.setDepart(db.getString(i,"disposedep"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
                return listInfo;
            }
        } catch (Exception e){
            e.printStackTrace();
            System.out.print("异常--:"+e);
            // Failures are printed and an empty ListInfo is returned, so the list shows as empty.
            return listInfo;
        }

    }

    @Override
    protected ListInfo getDataList(String sortKey, boolean desc) {
        // Paging always goes through the overload above; this one returns null.
        return null;
    }
}
