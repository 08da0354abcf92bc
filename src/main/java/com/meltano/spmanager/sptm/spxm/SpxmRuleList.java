/*
 * Supplies one page of base records for a paged list. getDataList reads a name filter and a window
 * id from the request, falling back to the session's window id. It builds a where clause with
 * matching bind values and runs a paged join of td_sp_baseinfo with td_sp_organization. Each row
 * becomes an SpxmForm with name and remark cut to 15 characters and the organization name
 * attached.
 */
package com.meltano.spmanager.sptm.spxm;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SpxmRuleList extends DataInfoImpl{
    protected ListInfo getDataList(String sortKey,boolean desc,long offset,int pagesize)
    {
       Logger logger = Logger.getLogger(SpxmRuleList.class);
       String name = request.getParameter("spxmName");  //NAME
       // defaultString turns a missing parameter into "", so the session value is used whether the
       // parameter is absent or empty.
       String windowId = StringUtils.defaultString(request.getParameter("windowId"));  //架构
       
       if("".equals(windowId)){
           windowId = (String)session.getAttribute("windowId");
       }
       
       String sql="";
       String strWhere="";
       //条件语句中占位符对应的参数
       List<String> params = new ArrayList<String>();
       
       //条件语句
       String str = "";
       str = name;//NAME
       if(str!=null&&!str.trim().equals(""))
       {
           
           // For example, spxmName=fee with window 5 gives " a.name like ? and  a.org = ?" with
           // params [%fee%, 5]; the name matches anywhere in a.name.
           strWhere=(strWhere==null?"":strWhere)+" a.name like ?";
           params.add("%"+str+"%");
           str = windowId;
           if(str!=null&&!str.trim().equals(""))
           {//organization
               strWhere=(strWhere==null?"":(strWhere+" and "))+" a.org = ?";
               params.add(str);
           }                     
       }else{
           str = windowId;
           if(str!=null&&!str.trim().equals(""))
           {//organization
               strWhere=(strWhere==null?"":strWhere)+" a.org= ?";
               params.add(str);
           }
       }    
      
       if(strWhere!=null&&!strWhere.trim().equals("")){
           sql="select a.id,a.name,a.remark,b.name window_name from td_sp_baseinfo a,td_sp_organization b where a.org=b.window and "+strWhere+" order by cast(a.SEQUENCE as int)";
           logger.debug("-----SpxmRuleList.java-----sql----"+sql);
       }else if(windowId!=null){
           sql="select a.id,a.name,a.remark,b.name window_name from td_sp_baseinfo a,td_sp_organization b where a.org=b.window and a.org=? order by cast(a.SEQUENCE as int)";
           params.add(windowId);
       }else{
           // Taken when no window id exists in the request or session, listing records of all
           // organizations.
           sql="select a.id,a.name,a.remark,b.name window_name  from td_sp_baseinfo a,td_sp_organization b where a.org=b.window  order by cast(a.SEQUENCE as int)";
       }      
       ListInfo listInfo = new ListInfo();
       PreparedDBUtil db = new PreparedDBUtil();
       try {
           // offset and pagesize limit the fetch to the requested page, while getTotalSize below
           // gives the full match count for paging.
           db.preparedSelect(sql,offset,pagesize);
           for (int i = 0; i < params.size(); i++) {
               // Bind indices follow the order in which params were added, matching the
               // placeholders' order in the clause.
               db.setString(i + 1, params.get(i));
           }
           db.executePrepared();
           List list = new ArrayList();
           // With no rows, the ListInfo comes back with neither data nor a total size.
           if(db.size()<=0)
               return listInfo;
           for (int i = 0; i < db.size(); i++) {
               SpxmForm sp = new SpxmForm();
               sp.setId(db.getString(i, "id"));
               //名称截取超过15个字符的
               String db_name = db.getString(i, "name");
               // Names longer than 15 characters keep their first 15; remark gets the same cut
               // after a null check.
               if(db_name.length()>15){
                   db_name = db_name.substring(0,15);
               }
               sp.setName(db_name);
               //备注 截取超过15个字符的
               String db_remark = db.getString(i,"remark");
               if(db_remark!=null&&db_remark.length()>15){
                   db_remark = db_remark.substring(0,15);
               }
               sp.setRemark(db_remark);
               
               sp.setOrgname(db.getString(i,"window_name"));
               list.add(sp);
           }
           listInfo.setDatas(list);
           listInfo.setTotalSize(db.getTotalSize());
           return listInfo;
       } catch (Exception e) {
           // Errors are printed and an empty ListInfo is returned, so the page shows no rows
           // instead of failing.
           e.printStackTrace();
           System.out.print("\u951f\u85c9\u6d57\u9350?:" + e);
           return listInfo;
       }
   }
    protected ListInfo getDataList(String sortKey,boolean desc) {
        // Returns null; only the paged overload produces data.
        return null;
    }
}
