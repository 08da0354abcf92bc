/*
 * Pages through td_sp_attachment, filtering only by the query_id and query_name request
 * parameters. It applies no organisation filter and no ORDER BY, and prints the built SQL to
 * standard output. Each row becomes an AttachmentForm collected into the returned ListInfo.
 */
package com.meltano.spmanager.sptm.attachmentTemplate;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class TotalAttachmentList extends DataInfoImpl 
{
	    protected com.frameworkset.util.ListInfo getDataList(
						String sortKey, boolean desc, long offset,int maxPagesize) 
	    { 	    	
			String query_id = request.getParameter("query_id");
			String query_name = request.getParameter("query_name");
		
			String sql = "";
			String strWhere = "";
			String value = "";
			value = query_id;
			if((value!=null)&&(!value.trim().equals("")))
			{
				// strWhere is never null, so " and " joins the two terms only when query_id is
				// present. With just query_name "b", the clause is " name like '%b%'".
				strWhere = (strWhere==null?"":strWhere)+
										" sequence like '%"+escapeSql(value)+"%'";
				value = query_name;	
				if((value!=null)&&(!value.trim().equals("")))
				{
					strWhere = (strWhere==null?"":(strWhere+" and "))+
											" name like '%"+escapeSql(value)+"%'";
				}
			}
			else
			{
				value = query_name;
				if((value!=null)&&(!value.trim().equals("")))
				{
					strWhere = (strWhere==null?"":strWhere)+
											" name like '%"+escapeSql(value)+"%'";
				}
			}
			
			// Without an ORDER BY, the row order across pages is left to the database.
			if((strWhere != null)&&(!strWhere.trim().equals("")))
				sql = "select id,name,sequence,orgname,type,transact,quantity from "+
					  "td_sp_attachment "+
  	  			  	  "where "+strWhere;
			else
			{			
			  sql = "select id,name,sequence,orgname,type,transact,quantity from "+
			  		"td_sp_attachment" ;
			}
			
			System.out.println("***********"+sql+"*************");
			com.frameworkset.util.ListInfo listInfo = new com.frameworkset.util.ListInfo();						
			DBUtil db = new DBUtil();
			try
			{
				db.executeSelect(sql,(int)offset,maxPagesize);	
				List list = new ArrayList();
				// An empty result returns a ListInfo with no data or total size set.
				if(db.size()<=0)
					return listInfo;
				for(int i=0;i<db.size();i++)
				{					
					AttachmentForm form = new AttachmentForm(); 
					form.setId(db.getInt(i,"id")); 
					form.setName(db.getString(i,"name"));
					form.setSequence(db.getString(i,"sequence"));
					form.setOrgName(db.getString(i,"orgname"));
					form.setType(db.getString(i,"type"));
					form.setTransact(db.getString(i,"transact"));
					form.setQuantity(db.getString(i,"quantity"));
					list.add(form);
				}
				listInfo.setDatas(list); 
				listInfo.setTotalSize(db.getTotalSize());				
			}
			catch(Exception e)
			{ 
				e.printStackTrace();
				System.out.print("异常:"+e);
				// The error is printed and rethrown unchecked, so the page request fails instead
				// of showing an empty list.
				throw new RuntimeException(e);
			}			
			return listInfo;
				
	    }

	    // 转义单引号，防止查询条件拼入SQL时被注入
	    private static String escapeSql(String value)
	    {
	    	// Doubling single quotes turns it's into it''s, keeping a search term inside its
	    	// quoted LIKE pattern.
	    	return value.replace("'", "''");
	    }
	
	protected com.frameworkset.util.ListInfo getDataList(String sortKey,boolean desc)
	{
		//不分页的查询未实现
		return null;
	}
}
