/*
 * Supplies the catalog children of parent_id '4' to a DataInfoImpl pager. Each row becomes a
 * CataLogInfo carrying six columns, and the rows are collected into a ListInfo together with the
 * total row count.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

//parent_id为4的栏目列表
public class SNCatalogList extends DataInfoImpl {
	
	/**
	 * Fetches one page selected by offset and maxPagesize, with no sort order; any exception is
	 * printed and rethrown as a RuntimeException.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int maxPagesize)	{
		String sql = 
		       "select id,name,display_name,parent_id,url,issp from td_sp_catalog where parent_id='4'";
	    ListInfo listInfo = new ListInfo();
	    DBUtil db = new DBUtil();   
	    List list = null;
	    CataLogInfo catalogInfo = null; 
		try{
			db.executeSelect(sql,(int)offset,maxPagesize);
			// The list is created before the size check, so zero rows give an empty list along
			// with the helper's total.
			list = new ArrayList();
			if(db.size() > 0)
			{
				for(int i = 0 ;i<db.size();i++){
				    catalogInfo = new CataLogInfo();
			    	catalogInfo.setId(db.getInt(i,"id"));
			    	catalogInfo.setName(db.getString(i,"name"));
			    	catalogInfo.setDisplayname(db.getString(i, "display_name"));
			    	catalogInfo.setParentid(db.getInt(i, "parent_id"));
			    	catalogInfo.setUrl(db.getString(i, "url"));
			    	catalogInfo.setIssp(db.getString(i, "issp"));
				    list.add(catalogInfo);
				}
			}
            listInfo.setDatas(list);
            listInfo.setTotalSize(db.getTotalSize());
		}catch( Exception e ){
			e.printStackTrace();
			System.out.print("异常--:" + e);
			throw new RuntimeException(e);
		}
		return listInfo;
	}

	/**
	 * Loads every child row sorted by sequence converted to int, so "10" follows "9"; an exception
	 * is printed and swallowed, which can leave the ListInfo without its list.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc){
		String sql = "select id,name,display_name,parent_id,url,issp from td_sp_catalog where parent_id='4'order by cast(sequence as int)";
		 ListInfo listInfo = new ListInfo();
		 DBUtil db = new DBUtil();
	     List list = null;
	     CataLogInfo catalogInfo = null;
			try{
				db.executeSelect(sql);
				list = new ArrayList();
				if(db.size() > 0){
				for(int i = 0 ;i<db.size();i++){
				    catalogInfo = new CataLogInfo();
			    	catalogInfo.setId(db.getInt(i,"id"));
			    	catalogInfo.setName(db.getString(i,"name"));
			    	catalogInfo.setDisplayname(db.getString(i, "display_name"));
			    	catalogInfo.setParentid(db.getInt(i, "parent_id"));
			    	catalogInfo.setUrl(db.getString(i, "url"));
			    	catalogInfo.setIssp(db.getString(i, "issp"));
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
}
