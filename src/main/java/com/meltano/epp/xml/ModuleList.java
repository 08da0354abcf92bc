/*
 * Pages every menu of the current subsystem's menu file, filtered by the id, name, use state and
 * description sent with the request. It chooses the file the same way as ItemList.
 */
package com.meltano.epp.xml;

import com.meltano.epp.menuconfigure.ParseXmlAddDS;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.util.List;

import org.frameworkset.spi.BaseSPIManager;

public class ModuleList   extends DataInfoImpl{

    /**
     * 功能:查询符合条件的记录列表，支持分页
     * @param offset  起始记录的偏移量
     * @param maxPagesize 每页多少行数据
     * @return 返回查询结果和导航信息
     */
    protected ListInfo getDataList(String sortKey, boolean desc,long offset,int maxPagesize)
    {
          
          ListInfo listInfo = new ListInfo(); 
          try{

              // Unlike in ItemList, the session lookup sits inside the try, so a missing
              // subsystem_id ends in the rethrown exception below.
              String currentSystemID = session.getAttribute("subsystem_id").toString();
              String menufile="module.xml";
              if(!currentSystemID.equals("module")){
                  menufile="module-"+currentSystemID+".xml";
              }
          	  ParseXmlAddDS px = new ParseXmlAddDS(BaseSPIManager.getProperty("menu.folder")+menufile);
              String idQuery = StringUtil.replaceNull(request.getParameter("idQuery"));
              String nameQuery = StringUtil.replaceNull(request.getParameter("nameQuery"));
              String usedQuery = StringUtil.replaceNull(request.getParameter("usedQuery"));
              String descriptionQuery = StringUtil.replaceNull(request.getParameter("descriptionQuery"));

              List module = px.getAllMenuList(idQuery,nameQuery,usedQuery,descriptionQuery);
			  // pagerList cuts the filtered list with offset, cast to int, and maxPagesize.
			  listInfo = pagerList(module,(int)offset,maxPagesize);
        
          }catch(Exception e){
              e.printStackTrace();
              // Failures are printed and then rethrown wrapped in a RuntimeException, so the
              // caller gets the error and not an empty list.
              throw new RuntimeException(e);
          }
		  return listInfo;
    }
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
         return null;
    }
}
