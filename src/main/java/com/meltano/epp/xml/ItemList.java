/*
 * Pages the items of one menu for a list page. It picks the menu file of the current subsystem and
 * filters its items by menu id and by the id, name and use queries from the request. pagerList
 * then cuts the result to the requested page.
 */
package com.meltano.epp.xml;

import com.meltano.epp.menuconfigure.ParseXmlAddDS;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.util.List;

import org.frameworkset.spi.BaseSPIManager;

public class ItemList   extends DataInfoImpl{

    /**
     * 功能:查询符合条件的记录列表，支持分页
     * @param offset  起始记录的偏移量
     * @param maxPagesize 每页多少行数据
     * @return 返回查询结果和导航信息
     */
    protected ListInfo getDataList(String sortKey, boolean desc,long offset,int maxPagesize)
    {
    	  String moduleId = request.getParameter("moduleId");
          if(moduleId == null ) moduleId = "";
          
          // The subsystem_id session attribute must be set. The subsystem module uses module.xml,
          // and any other id such as hr uses module-hr.xml, under the menu.folder property.
          String currentSystemID = session.getAttribute("subsystem_id").toString();
          String menufile="module.xml";
          if(!currentSystemID.equals("module")){
              menufile="module-"+currentSystemID+".xml";
          }
          ListInfo listInfo = new ListInfo(); 
          try{
        	  ParseXmlAddDS px = new ParseXmlAddDS(BaseSPIManager.getProperty("menu.folder")+menufile);
              String idQuery = StringUtil.replaceNull(request.getParameter("idQuery"));
              String nameQuery = StringUtil.replaceNull(request.getParameter("nameQuery"));
              String isUsedQuery = StringUtil.replaceNull(request.getParameter("isUsedQuery"));

              List item = px.getItemListByMenuId(moduleId,idQuery,nameQuery,isUsedQuery);
			  listInfo = pagerList(item,(int)offset,maxPagesize);
        
          }catch(Exception e){
              e.printStackTrace();
          }
		  return listInfo;
    }
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
         return null;
    }

}
