/*
 * Lists the print templates of one organisation for the pager tag through DataInfoImpl's two
 * getDataList hooks. The paged variant takes the organisation id from the session attribute orgId,
 * and the unpaged one takes it from the orgId request parameter. Both then filter by the tempname
 * and temptype parameters and map each row to a PrintTemplateForm with all six columns. They
 * return an empty ListInfo when nothing matches or the query fails.
 */
package com.meltano.spmanager.sptm.printtemplate;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class SubPrintTempList extends DataInfoImpl {
    
    protected ListInfo getDataList(String sortKey, boolean desc,long offset, int maxPagesize) {
        String orgId =(String) session.getAttribute("orgId");        
        // Quotes in the organisation id are doubled before it is placed in the org='...' literal;
        // a null id is left as it is.
        if (orgId != null) orgId = orgId.replace("'", "''");
        request.getParameter("resName");
        String name = request.getParameter("tempname");
        String window = request.getParameter("temptype");
        String sql = "";
        String strWhere = "";
        String value="";
        
        // Here the where fragment always begins with and, because it is appended after the fixed
        // org condition rather than directly after where.
        value=name;
	    // Name and type filters are split into two branches so the fragment has one leading and:
	    // with tempname ab and temptype x the first branch yields and name like '%ab%' and orgname
	    // like '%x%'.
	    if(value!=null&&!value.trim().equals(""))
        {
	    strWhere =(strWhere== null?"":strWhere) +" and name like '%"+value.replace("'", "''")+"%'";
	    value=window;
        if(value!=null&&!value.trim().equals(""))
        {
    	strWhere = (strWhere== null?"":strWhere + " and ") +" orgname like '%"+value.replace("'", "''")+"%'";
        }
        }
	    else
	    {
	    value=window;
        if(value!=null&&!value.trim().equals(""))
        {
    	// With only temptype given, its text is matched against the orgname column, so x yields
    	// and orgname like '%x%'.
    	strWhere = (strWhere== null?"":strWhere) +" and orgname like '%"+value.replace("'", "''")+"%'";
        }
	    }
	    if(strWhere!=null && !strWhere.trim().equals(""))
            {        	
        	
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org='"+orgId+"'" +strWhere ;
            }
            else
            {
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org='"+orgId+"'";
            }

            ListInfo listInfo = new ListInfo();
            DBUtil db = new DBUtil(); 
            try {
            // The paged select uses offset cast to int and maxPagesize; sortKey and desc are not
            // used.
            db.executeSelect(sql,(int)offset,maxPagesize);
              List list=new ArrayList();
              // When no row matches, the empty ListInfo is returned without data or total size.
              if(db.size()<=0){
       
                 return listInfo ;
              }
              for (int i = 0; i < db.size(); i++) {
                  PrintTemplateForm obj = new PrintTemplateForm();
                  obj.setId(db.getString(i,"id"));
                  obj.setName(db.getString(i,"name"));
                  obj.setOrgname(db.getString(i,"orgname"));
                  obj.setRemark(db.getString(i,"remark"));                  
                  obj.setActionname(db.getString(i,"actionname"));
                  obj.setType(db.getString(i,"type"));
                  list.add(obj);
              }
              listInfo.setDatas(list);
              listInfo.setTotalSize(db.getTotalSize());
              return listInfo;
            } catch (Exception e) {
              e.printStackTrace();
              System.out.print("异常:"+e);
              return listInfo;
            }
           }

    protected ListInfo getDataList(String sortKey, boolean desc) {
        // The unpaged variant reads the organisation from the orgId parameter instead of the
        // session, so callers must pass it in the request.
        String orgId = request.getParameter("orgId");   
        System.out.println(orgId);
        if (orgId != null) orgId = orgId.replace("'", "''");
        String orgName = request.getParameter("resName");
        System.out.println(orgName);
        String name = request.getParameter("tempname");
        String window = request.getParameter("temptype");
        String sql = "";
        String strWhere = "";
        String value="";
        
        value=name;
	    if(value!=null&&!value.trim().equals(""))
        {
	    strWhere =(strWhere== null?"":strWhere) +" and name like '%"+value.replace("'", "''")+"%'";
	    value=window;
        if(value!=null&&!value.trim().equals(""))
        {
    	strWhere = (strWhere== null?"":strWhere + " and ") +" orgname like '%"+value.replace("'", "''")+"%'";
        }
        }
	    else
	    {
	    value=window;
        if(value!=null&&!value.trim().equals(""))
        {
    	strWhere = (strWhere== null?"":strWhere) +" and orgname like '%"+value.replace("'", "''")+"%'";
        }
	    }
	    if(strWhere!=null && !strWhere.trim().equals(""))
            {        	
        	
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org='"+orgId+"'" +strWhere ;
            System.out.println(sql);
            }
            else
            {
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org='"+orgId+"'";
            }

            ListInfo listInfo = new ListInfo();
            DBUtil db = new DBUtil(); 
            try {
            // The full query runs without offset or page size, so every matching row becomes a
            // form.
            db.executeSelect(sql);
              List list=new ArrayList();
              if(db.size()<=0){
       
                 return listInfo ;
              }
              for (int i = 0; i < db.size(); i++) {
                  PrintTemplateForm obj = new PrintTemplateForm();
                  obj.setId(db.getString(i,"id"));
                  obj.setName(db.getString(i,"name"));
                  obj.setOrgname(db.getString(i,"orgname"));
                  obj.setRemark(db.getString(i,"remark"));                  
                  obj.setActionname(db.getString(i,"actionname"));
                  obj.setType(db.getString(i,"type"));
                  list.add(obj);
              }
              listInfo.setDatas(list);
              listInfo.setTotalSize(db.getTotalSize());
              return listInfo;
            } catch (Exception e) {
              e.printStackTrace();
              System.out.print("异常:"+e);
              return listInfo;
            }
           }
}
