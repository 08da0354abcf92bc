/*
 * Supplies paged and unpaged lists of print templates for one organisation to the pager tag
 * framework, turning each td_sp_printtemplate row into a PrintTemplateForm. The paged variant
 * takes the organisation from the session attribute spxmOrgId and shows only rows whose rawversion
 * is '0', the value ContactTemplateDAO writes when a binding is removed. The unpaged variant takes
 * the organisation from the orgId request parameter, ignores rawversion and can narrow the rows by
 * name and orgname. Both print and swallow database errors and return whatever ListInfo they hold,
 * so a failure looks like an empty list.
 */
package com.meltano.spmanager.sptm.spxm.contactTemplate;

import com.meltano.spmanager.sptm.printtemplate.PrintTemplateForm;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class BandPrintTemplateList extends DataInfoImpl {

	
	/**
	 * Paged query: offset and maxPagesize are passed to preparedSelect to fetch one page, while
	 * getTotalSize supplies the full row count the pager needs for its page links.
	 */
	@Override
	protected ListInfo getDataList(String sortKey,boolean desc,long offset,int maxPagesize) {
		//获取前一页传过来的机构ID
		String orgId = (String)session.getAttribute("spxmOrgId");
		System.out.println(orgId);
		String sql = "select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org=? and rawversion = '0'";
		ListInfo listInfo = new ListInfo();
		
		PreparedDBUtil db = new PreparedDBUtil();
		
		try {
			db.preparedSelect(sql, offset, maxPagesize);
			db.setString(1, orgId);
			db.executePrepared();
			
			List list = new ArrayList();
			
			// On zero rows the ListInfo goes back with neither datas nor totalSize set.
			if(db.size() <= 0 ){
				return listInfo;
			}
			for(int i = 0 ; i< db.size(); i++){
				PrintTemplateForm obj = new PrintTemplateForm();
				obj.setId(db.getString(i,"id"));
				obj.setName(db.getString(i, "name"));
				obj.setOrgname(db.getString(i, "orgname"));
				obj.setRemark(db.getString(i, "remark"));
				obj.setActionname(db.getString(i, "actionname"));
				obj.setType(db.getString(i, "type"));
				
				list.add(obj);
			}
			
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			
		}catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		
		return listInfo;
	}

	/**
	 * Unpaged query built from request parameters: tempname filters the name column and temptype
	 * filters the orgname column, each as a substring match wrapped in % signs, and a blank or
	 * missing value adds no condition.
	 */
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		String orgId = request.getParameter("orgId");
		System.out.println(orgId);
		String orgName = request.getParameter("resName");
		System.out.println(orgName);
		String name = request.getParameter("tempname");
		String window = request.getParameter("temptype");
		
		String sql = "";
		String strWhere="";
		String fieldValue="";
		// 查询条件的参数值，按占位符顺序排列
		List params = new ArrayList();
		fieldValue=name;		//从第一页请求过来时调用request.getParameter();		   
		// Worked example: with tempname=abc and temptype=x, strWhere becomes " and name like ? and
		// orgname like ?" and params holds %abc% then %x%; with only temptype=x it is " and
		// orgname like ?". strWhere starts as an empty string, so the null checks never change it.
		if(fieldValue!=null && !fieldValue.trim().equals("")){   			    	
			strWhere=(strWhere==null?"":(strWhere))+" and name like ?";   	
			params.add("%"+fieldValue+"%");
			fieldValue=window;				    	
			if(fieldValue!=null && !fieldValue.trim().equals("")){   				    		
					strWhere=(strWhere==null?"":(strWhere+" and "))+" orgname like ?";   	
					params.add("%"+fieldValue+"%");
			} 		    
		}else{   				    	
			fieldValue=window;   				    	
			if(fieldValue!=null && !fieldValue.trim().equals("")){   						    		
				strWhere=(strWhere==null?"":(strWhere))+" and orgname like ?";  
				params.add("%"+fieldValue+"%");
			}				    
		}   				
		if(strWhere==null || strWhere.trim().equals("")){
			sql = "select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org=?";
		}else{	
			sql = "select id,name,orgname,remark,actionname,type from td_sp_printtemplate where org=?"+strWhere;
			System.out.println(sql);
		}
		ListInfo listInfo = new ListInfo();
		
		PreparedDBUtil db = new PreparedDBUtil();
		
		try {
			db.preparedSelect(sql);
			db.setString(1, orgId);
			// Placeholder 1 always takes the org id, so the filter values are bound from index 2
			// in the order they were appended to params.
			for(int i = 0; i < params.size(); i++){
				db.setString(i + 2, (String)params.get(i));
			}
			db.executePrepared();
			
			List list = new ArrayList();
			
			if(db.size() <= 0 ){
				return listInfo;
			}
			for(int i = 0 ; i< db.size(); i++){
				PrintTemplateForm obj = new PrintTemplateForm();
				obj.setId(db.getString(i,"id"));
				obj.setName(db.getString(i, "name"));
				obj.setOrgname(db.getString(i, "orgname"));
				obj.setRemark(db.getString(i, "remark"));
				obj.setActionname(db.getString(i, "actionname"));
				obj.setType(db.getString(i, "type"));
				
				list.add(obj);
			}
			
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			
		}catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		
		return listInfo;
	}

}
