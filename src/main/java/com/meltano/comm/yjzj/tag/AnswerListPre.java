/*
 * Paging data source for a list tag that shows only answers with state 1, newest anstime first,
 * from td_cms_collect_answer. Optional request filters on answer, who_ip, name, state and cid
 * narrow that set further. The pager's offset-and-size overload returns one page of Answer beans
 * and the total count; the unpaged overload returns null.
 */
package com.meltano.comm.yjzj.tag;

import com.meltano.comm.yjzj.Answer;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerListPre extends DataInfoImpl {
    @Override
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {
         String answer=request.getParameter("answer");
         String who_ip=request.getParameter("who_ip");
         String name=request.getParameter("name");
         String state=request.getParameter("state");
         String cid=request.getParameter("cid");

        String sql="";
        String strwhere="";

       // Each non-empty parameter appends a substring LIKE clause with its single quotes doubled.
       // Example: who_ip=10.1 adds " and  who_ip like '%10.1%' ".
       if(answer!=null&&!answer.equals("")){
          strwhere+=" and  answer like '%"+answer.replace("'", "''")+"%' ";
      }
      if(who_ip!=null&&!who_ip.equals("")){
          strwhere+=" and  who_ip like '%"+who_ip.replace("'", "''")+"%' ";
      }
        if(name!=null&&!name.equals("")){
          strwhere+=" and  name like '%"+name.replace("'", "''")+"%' ";
      }
      if(state!=null&&!state.equals("")){
          strwhere+=" and  state like '%"+state.replace("'", "''")+"%' ";
      }
        if(cid!=null&&!cid.equals("")){
          strwhere+=" and  cid like '%"+cid.replace("'", "''")+"%' ";
      }

       // The fixed state=1 is combined with any state parameter. For example, state=2 yields
       // "state=1 and state like '%2%'" and matches nothing, while state=1 keeps the same rows.
       sql="select answer_id,answer,cid,who_ip,name,state,operatorid,otime,anstime  from td_cms_collect_answer " +
               "where state=1 "+strwhere+" order by anstime desc";

        ListInfo listInfo= new ListInfo();
        DBUtil db = new DBUtil();
        try{

             // Only the requested page, at most maxPagesize rows from offset, is fetched.
             // getTotalSize then gives the full match count for the pager.
             db.executeSelect(sql,(int)offset, maxPagesize);
             List list = new ArrayList();
            // No rows returns a ListInfo with neither data nor total size set.
            if (db.size() <= 0) {
                return listInfo;

            } else {
                // Each row maps onto a new Answer in anstime-descending order; the two time
                // columns are read as dates.
                for (int i = 0; i < db.size(); i++) {
                    Answer obj = new Answer();
                    obj.setAnswer_id(db.getInt(i,"answer_id"));
                    obj.setAnswer(db.getString(i,"answer"));
                    obj.setCid(db.getInt(i,"cid"));
                    obj.setWho_ip(db.getString(i,"who_ip"));
                    obj.setName(db.getString(i,"name"));
                    obj.setState(db.getInt(i,"state"));
                    obj.setOperatorid(db.getString(i,"operatorid"));
                    obj.setOtime(db.getDate(i,"otime"));
                    obj.setAnstime(db.getDate(i,"anstime"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
                return listInfo;
            }
        } catch (Exception e){
            e.printStackTrace();
            System.out.print("异常--:"+e);
            // Errors are printed and rethrown as an unchecked exception, so the tag's caller sees
            // the failure.
            throw new RuntimeException(e);
        }

    }

    @Override
    protected ListInfo getDataList(String sortKey, boolean desc) {
        // Not used for paging; it returns null.
        return null;
    }

}
