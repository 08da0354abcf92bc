/*
 * Supplies rows of the print template table to the pager tag through DataInfoImpl's two
 * getDataList hooks. The paged variant filters on the tempname parameter and returns id, name, org
 * name, remark, action name and type for one page. The unpaged variant reads the name and window
 * parameters and fills fewer fields. Both build SQL by concatenation, turn each result row into a
 * PrintTemplateForm, and return an empty ListInfo when nothing matches or the query throws.
 */
package com.meltano.spmanager.sptm.printtemplate;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PrintTemplateList extends DataInfoImpl {
    private Logger logger = Logger.getLogger(PrintTemplateList.class);
    
    /**
     * sortKey and desc are ignored, and offset is cast to int before being passed with maxPagesize
     * to the paged select.
     */
    protected ListInfo getDataList(String sortKey, boolean desc,long offset, int maxPagesize) {
        String name = request.getParameter("tempname");      
        
        String sql = "";
        String strWhere = null;
        String value="";
        
        value=name;
	    // A blank or whitespace-only tempname adds no filter; otherwise the name must contain the
	    // text, for example tempname ab gives name like '%ab%', with any quotes doubled.
	    if(value!=null&&!value.trim().equals(""))
	    {
	    	strWhere = (strWhere== null?"":strWhere + " and ") +" name like '%"+value.replace("'", "''")+"%'";
	    } 
        if(strWhere!=null && !strWhere.trim().equals(""))
            {        	
        	
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate where " +strWhere ;
            // The finished statement is logged at error level in both branches.
            logger.error("(strWhere!=null)的sql为:------"+sql);
            }
            else
            {
            sql="select id,name,orgname,remark,actionname,type from td_sp_printtemplate ";
            logger.error("(strWhere==null)的sql为:------"+sql);
            }

            ListInfo listInfo = new ListInfo();
            DBUtil db = new DBUtil(); 
            try {
            db.executeSelect(sql,(int)offset,maxPagesize);
              List list=new ArrayList();
              // With no rows, the ListInfo is returned without data or total size set.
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
              // The total size is taken from DBUtil rather than from the length of the built list.
              listInfo.setTotalSize(db.getTotalSize());
              return listInfo;
            } catch (Exception e) {
              e.printStackTrace();
              System.out.print("异常:"+e);
              return listInfo;
            }
           }

    /**
     * This variant runs without paging and reads the name and window parameters, which differ from
     * the paged variant's tempname.
     */
    protected ListInfo getDataList(String sortKey, boolean desc) {
        String name = request.getParameter("name");
        String window = request.getParameter("window");
        String sql = "";
        String strWhere = "";
        String value="";
        
        value=name;
	    if(value!=null&&!value.trim().equals(""))
	    {
	    	strWhere = (strWhere== null?"":strWhere + " and ") +" a.name like '%"+value.replace("'", "''")+"%'";
	    } 
	    value=window;
	    if(value!=null&&!value.trim().equals(""))
	    {
	    	strWhere = (strWhere== null?"":strWhere + " and ") +" a.window like '%"+value.replace("'", "''")+"%'";
	    }
	    if(strWhere!=null && !strWhere.trim().equals(""))
            {        	
        	
            sql="select name,orgname,remark,actionname from td_sp_printtemplate where " +strWhere ;
            }
            else
            {
            sql="select name,orgname,remark,actionname from td_sp_printtemplate ";
            }
            ListInfo listInfo = new ListInfo();
            DBUtil db = new DBUtil(); 
            try {
              db.executeSelect(sql);
              List list=new ArrayList();
              if(db.size()<=0){       
                 return listInfo ;
              }
              // Only name, orgname, remark and actionname are filled, so id and type stay unset on
              // these forms.
              for (int i = 0; i < db.size(); i++) {
                  PrintTemplateForm obj = new PrintTemplateForm();
                  obj.setName(db.getString(i,"name"));
                  obj.setOrgname(db.getString(i,"orgname"));
                  obj.setRemark(db.getString(i,"remark"));                  
                  obj.setActionname(db.getString(i,"actionname"));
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
