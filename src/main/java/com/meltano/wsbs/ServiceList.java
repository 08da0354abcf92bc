/*
 * Pages through the top-level catalogs (layer '1') ordered by their sequence as an integer,
 * turning each into a CataLogInfo with id, name, display name and parent id; the unpaged hook
 * returns null.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/* 一级分类列表*/
public class ServiceList extends DataInfoImpl {
	
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int maxPagesize)
	{
		String sql = 
		       "select a.id,a.name,a.display_name,a.parent_id,a.layer from td_sp_catalog a where a.layer='1' order by cast(SEQUENCE as int)";
	    ListInfo listInfo = new ListInfo();
	    DBUtil db = new DBUtil();   
	    List list = null;
	    CataLogInfo catalogInfo = null; 
		try{
			// Errors are printed and swallowed, so a failed query yields a ListInfo with no data
			// instead of an exception; url and issp are not read for these rows.
			db.executeSelect(sql,(int)offset,maxPagesize);
			list = new ArrayList();
			if(db.size() > 0)
			{
				for(int i = 0 ;i<db.size();i++){
				    catalogInfo = new CataLogInfo();
			    	catalogInfo.setId(db.getInt(i,"id"));
			    	catalogInfo.setName(db.getString(i,"name"));
			    	catalogInfo.setDisplayname(db.getString(i, "display_name"));
			    	catalogInfo.setParentid(db.getInt(i, "parent_id"));
				    list.add(catalogInfo);
				}
			}
            listInfo.setDatas(list);
            listInfo.setTotalSize(db.getTotalSize());
		}catch( Exception e ){
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}
		return listInfo;
	}

	protected ListInfo getDataList(String sortKey, boolean desc)
	{
		return null;
	}

}
