/*
 * Gives a pager tag one page of law records, filtered by the LawName and orgId request parameters.
 * The session's orgId is used when the parameter is missing or empty. It builds a WHERE clause
 * from those values, runs the paged query through DBUtil, and cuts name and description to 15
 * characters for display. Only the paged overload does any work.
 */
package com.meltano.spmanager.sptm.law;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 法律法规数据展现通过自定义标签的方式来做
 *
 */
public class LawRuleList extends DataInfoImpl {
	
	protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize) {			
		String name  = request.getParameter("LawName") ;
		// defaultString turns a missing parameter into "", so both missing and empty fall back to
		// the session value.
		String orgId = StringUtils.defaultString(request.getParameter("orgId"));
		System.out.println("laworg----"+orgId);
		if("".equals(orgId)){
            orgId = (String)session.getAttribute("orgId");
		}	
		// 转义单引号，防止SQL注入
		name = StringUtils.replace(name, "'", "''");
		orgId = StringUtils.replace(orgId, "'", "''");
		
		String sql="";
		String strWhere = "";	
		String value = "";
		
		value = name;
		// With a name and an org the clause is "name like '%x%' and org = 'y'"; a name alone gives
		// only the like; an org alone gives only the equality.
		if(value != null && !value.trim().equals("") ){
			strWhere = (strWhere == null?"":strWhere) + " name like '%" + value+"%'";
		
			value = orgId;
			if(value != null && !value.trim().equals("") ){
				strWhere = (strWhere== null?"":strWhere + " and ") +  " org = '" + value+"'";
			}
	    }else{
	    		value = orgId;
				if(value != null && !value.trim().equals("")){
					strWhere = (strWhere == null?"":strWhere) + " org ='" + value +"'";
				}	    		
	    	}

		// Reached when the org is null or blank and there is no name filter. A non-null blank org
		// is still compared literally; only null lists every record.
		if(strWhere==null || strWhere.trim().equals("")){	
			if(orgId != null){
				// Rows are ordered numerically by sequence, so 10 follows 9.
				sql="select id,name,description,orgname from td_sp_law_rule where org='"+orgId+"' order by cast(sequence as int)";
			}else{
				sql="select id,name,description,orgname from td_sp_law_rule order by cast(sequence as int) ";
			}
		}else{
			sql="select id,name,description,orgname from td_sp_law_rule where "+strWhere+" order by cast(sequence as int)";					
		}
		
		ListInfo listInfo = new ListInfo();
		
		DBUtil db = new DBUtil();
		try {
			// The offset is narrowed to int for the paged select.
			db.executeSelect(sql,(int)offset,maxPagesize);
			List list = new ArrayList();
			if (db.size()>0){				 
				for(int i=0; i<db.size(); i++){
					Law law = new Law();
					law.setId(db.getString(i,"id"));
					String db_name = db.getString(i,"name");
					// Names longer than 15 characters are cut, e.g. a 20-character name keeps its
					// first 15.
					if(db_name != null && db_name.length()>15){
						db_name = db_name.substring(0,15);
					}
			    	law.setName(db_name);
			    	String db_description = db.getString(i,"description");
			    	if(db_description != null && db_description.length()>15){
			    		db_description = db_description.substring(0,15);
					}
					law.setDescription(db_description);
					law.setOrgname(db.getString(i, "orgname"));
					list.add(law);
				}
				// Data and total size are set only when the page has rows; otherwise an empty
				// ListInfo is returned.
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
			}
			return  listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// On failure the ListInfo is returned as built so far, without data.
			return listInfo;
		}
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}
	

}
