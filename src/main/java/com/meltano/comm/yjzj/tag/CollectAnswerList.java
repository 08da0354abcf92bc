/*
 * Paging data source for the admin list of collection titles. It joins td_cms_collect_title with
 * td_comm_email_disposedep and filters by request parameters and by the current user's charge
 * organisation. It returns one page of CollectAnswer beans with pinned titles first. The unpaged
 * overload instead lists the IP ranges stored for one title, picked by the "did" parameter. Both
 * overloads return an empty ListInfo when a query fails, rather than throwing.
 */
package com.meltano.comm.yjzj.tag;

import com.meltano.comm.yjzj.CollectAnswer;
import com.meltano.comm.yjzj.IpCtrl;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class CollectAnswerList extends DataInfoImpl{
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {

         String name=request.getParameter("name");
         String state=request.getParameter("state");
         String ip_repeat=request.getParameter("ip_repeat");
         String starttime=request.getParameter("starttime");
         String endtime=request.getParameter("endtime");
         String disposedept=request.getParameter("disposedept");
         String questionState = request.getParameter("questionState");
         // accessControl is inherited. deptName holds the marker text only for administrators, and
         // the check further down compares against that marker to skip the department restriction.
         String deptID = accessControl.getChargeOrgId();
         String deptName = accessControl.isAdmin() ? "管理员" : "";

        String sql="";
        String strwhere="";

      // Text filters use substring LIKE with single quotes doubled; depart is compared exactly.
      if(name!=null&&!name.equals("")){
          strwhere+=" and  name like '%"+name.replace("'", "''")+"%' ";
      }
      if(state!=null&&!state.equals("")){
          strwhere+=" and  state like '%"+state.replace("'", "''")+"%' ";
      }
        if(ip_repeat!=null&&!ip_repeat.equals("")){
          strwhere+=" and  ip_repeat like '%"+ip_repeat.replace("'", "''")+"%' ";
      }
      // Dates are parsed as yyyy-mm-dd. The start bound begins at midnight of its day. Adding 1 to
      // the end date moves the bound to the next midnight, so any ctime on the end day still
      // matches.
      if(starttime!=null&&!starttime.equals("")){
          strwhere+=" and  ctime>=to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";
      }
        if(endtime!=null&&!endtime.equals("")){
          strwhere+=" and  ctime<=to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";
      }
      if(disposedept!=null&&!disposedept.equals("")){
          strwhere+=" and  depart='"+disposedept.replace("'", "''")+"' ";
      }
      //判断问题状态，不是全部？
        if(questionState!=null && questionState.equals("0")){
            // questionState "0" narrows the list to states 1 and 2. Any other value, or none, adds
            // no state restriction.
            strwhere+=" and (state=1 or state=2) ";
        }

        //如果不是管理员，只显示自己单位责任的收集问题
        if(deptID!=null && !deptID.equals("")&&!"管理员".equals(deptName) ){
            // A non-administrator with a charge org sees only titles whose department row has that
            // orgid. An administrator, or a user without an org id, sees all titles.
            strwhere+=" and b.orgid='"+deptID.replace("'", "''")+"'";
        }

       // The join on depart=b.id drops titles with no matching department row. Ordering puts
       // higher istop first, then the newest ctime.
       sql="select name,content,a.id,siteid,ip_repeat,time_gap,founder_id,ctime,istop,depart,stime,etime,state,disposedep  " +
               "from td_cms_collect_title a,td_comm_email_disposedep b where depart=b.id "+strwhere+" order by istop desc,ctime desc";


        ListInfo listInfo= new ListInfo();
        DBUtil db = new DBUtil();
        try{

            // Only the requested page is read; getTotalSize reports the full match count for the
            // pager.
            db.executeSelect(sql,(int)offset, maxPagesize);
             List list = new ArrayList();
            if (db.size() <= 0) {
                return listInfo;

            } else {
                for (int i = 0; i < db.size(); i++) {
                    CollectAnswer obj = new CollectAnswer();
                    obj.setId(db.getInt(i,"id"));
                    obj.setName(db.getString(i,"name"));
                    obj.setSiteid(db.getInt(i,"siteid"));
                    obj.setIstop(db.getInt(i,"istop"));
                    obj.setCtime(db.getDate(i,"ctime"));
                     obj.setStime(db.getDate(i,"stime"));
                    obj.setEtime(db.getDate(i,"etime"));
                    // The bean's depart gets the department name column disposedep from b, not the
                    // id held in a.depart.
                    obj.setDepart(db.getString(i,"disposedep"));
                    obj.setState(db.getInt(i,"state"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
                return listInfo;
            }
        } catch (Exception e){
            e.printStackTrace();
            System.out.print("异常--:"+e);
            // Errors are printed and an empty ListInfo is returned, so the page shows an empty
            // list instead of failing.
            return listInfo;
        }


    }

    @Override
    protected ListInfo getDataList(String sortKey, boolean desc) {


        String sql="";
        // String.valueOf turns a missing "did" into the text "null", which is then matched
        // literally and usually finds nothing.
        String title_id=request.getParameter("did");

       // The pattern has no wildcards, so unless the id contains % or _ it acts as an equality
       // test on title_id.
       sql="select ip_end,ip_start from TD_CMS_COLLECT_IPCTRL2 where title_id like '"+String.valueOf(title_id).replace("'", "''")+"'";


        ListInfo listInfo= new ListInfo();
        DBUtil db = new DBUtil();
        try{


            db.executeSelect(sql);
             List list = new ArrayList();
            if (db.size() <= 0) {
                return listInfo;

            } else {
                for (int i = 0; i < db.size(); i++) {
                    IpCtrl obj = new IpCtrl();
                  obj.setIpEnd(db.getString(i,"ip_end"));
                    obj.setIpStart(db.getString(i,"ip_start"));
                    list.add(obj);
                 }
                // Returns every range for the title, unpaged, with no total size set.
                listInfo.setDatas(list);
                return listInfo;
            }
        } catch (Exception e){
            e.printStackTrace();
            System.out.print("异常--:"+e);
            return listInfo;
        }

    }
}
