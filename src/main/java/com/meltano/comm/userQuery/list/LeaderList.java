/*
 * Lists one page of td_comm_userquery rows for a single unit, leaving out every user id that
 * td_sm_organization_leader already records for that same org_id. The paged getDataList takes the
 * unit from the request or the session and adds optional name and policyface substring filters. It
 * builds the SQL by concatenation, doubling single quotes in values, and runs it through DBUtil
 * with the pager's offset and page size. Each row becomes a UserQueryBean, and the beans go into a
 * ListInfo together with the total row count; the unpaged overload returns null.
 */
package com.meltano.comm.userQuery.list;

import com.meltano.comm.userQuery.bean.UserQueryBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LeaderList extends DataInfoImpl  {
	

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String nameQuery = request.getParameter("nameQuery");
		String mianmaoQuery = request.getParameter("mianmaoQuery");
		String sql = "";
		String strWhere = "";
		String value = "";
		
		String org_id =  StringUtils.defaultString( request.getParameter("orgId"));
		// defaultString turns a missing orgId into "", and "".split(";") still yields one element,
		// so array[0] always exists; for "12;34" only "12" is used.
		String[] array = org_id.split(";");
        org_id = array[0];
		
		// An empty orgId falls back to the org_id held in the session, so the list defaults to the
		// caller's own unit.
		if(org_id.equals("")){			
			org_id = (String)session.getAttribute("org_id");
		} 
		// escape single quotes before building SQL literals
		org_id = StringUtils.replace(org_id, "'", "''");
		
		value = nameQuery;
		// Each filter is joined with " and " only when strWhere already holds a condition, so both
		// filters give "name like '%a%' and policyface like '%b%'". A whitespace-only value is
		// skipped, but a non-blank value is used untrimmed.
		if(value!=null&&!value.trim().equals(""))	
			strWhere = (strWhere.equals("")?"":(strWhere+" and "))+" name like '%"+StringUtils.replace(value, "'", "''")+"%'";		
		
		value = mianmaoQuery;
		if(value!=null&&!value.trim().equals(""))	
			strWhere = (strWhere.equals("")?"":(strWhere+" and "))+" policyface like '%"+StringUtils.replace(mianmaoQuery, "'", "''")+"%'";		
		
		
		// Both branches apply the same unit and leader-exclusion conditions. to_number makes xuhao
		// sort numerically, so "9" comes before "10".
		if(strWhere.equals(""))	
			sql = "select * from td_comm_userquery where unit='"+org_id+"' and id not in(select user_id from td_sm_organization_leader where org_id='"+org_id+"') order by unit desc,to_number(xuhao) asc";
		else sql = "select * from td_comm_userquery where "+strWhere+" and unit='"+org_id+"' and id not in(select user_id from td_sm_organization_leader where org_id='"+org_id+"')  order by unit desc,to_number(xuhao) asc";
		
		System.out.println(sql);
		ListInfo listInfo = new ListInfo();
		
		DBUtil db = new DBUtil();
		try{
			// The offset from the pager is cast to int, and DBUtil returns only that page;
			// db.size() counts the rows of this page, not the whole result.
			db.executeSelect(sql,(int)offset,maxPagesize);	
			List list = new ArrayList();	
			if(db.size() <= 0)
			{
				// An empty page returns a ListInfo with no datas and no total size set.
				return listInfo;
			}			
			for(int i = 0; i < db.size(); i++)
			{
				UserQueryBean userQueryBean = new UserQueryBean();
				userQueryBean.setId(db.getString(i,"id"));
				userQueryBean.setName(db.getString(i,"name"));	
				userQueryBean.setBirthday(db.getString(i,"birthday"));	
				userQueryBean.setUnit(db.getString(i,"unit"));
				userQueryBean.setTrust(db.getString(i,"trust"));
				userQueryBean.setDuty(db.getString(i,"duty"));
				userQueryBean.setSex(db.getString(i,"sex"));
				userQueryBean.setWorkingtelephone(db.getString(i,"workingtelephone"));
				userQueryBean.setDegree(db.getString(i,"degree"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				userQueryBean.setSecondorg(db.getString(i,"secondorg"));
				userQueryBean.setSecondorgname(db.getString(i,"secondorgname"));
				userQueryBean.setIsfuzhren(db.getString(i,"isfuzhren"));
				userQueryBean.setUnitname(db.getString(i,"unitname"));
				userQueryBean.setXuhao(db.getString(i,"xuhao"));
				list.add(userQueryBean);
			}
			listInfo.setDatas(list);
			
			// getTotalSize supplies the count of all matching rows, which the pager uses to
			// compute the number of pages.
			listInfo.setTotalSize(db.getTotalSize());
			
		
		}catch (Exception ex)

		{

			// Errors are only printed, and listInfo is still returned, so a failed query shows as
			// an empty list.
			ex.printStackTrace();
			System.out.print("异常:"+ex);

		}
		return listInfo;
		
		
	}
	
	
	/**
	 * The unpaged variant returns null.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}
	
}
