/*
 * Searches all of td_comm_userquery, with optional name and unit substring filters, and returns
 * one page of UserQueryBeans plus the total count in a ListInfo. The filters are concatenated into
 * SQL with single quotes doubled. Unlike the unit-scoped lists, it applies no unit restriction and
 * no ordering, and it rethrows failures as RuntimeException. The unpaged overload returns null.
 */
package com.meltano.comm.userQuery.list;

import com.meltano.comm.userQuery.bean.UserQueryBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserQueryTotalList extends DataInfoImpl  {
	

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String nameQuery = request.getParameter("nameQuery");
		String unitQuery = request.getParameter("unitQuery");
		request.getParameter("unit");		
		String sql = "";
		String strWhere = "";
		String value = "";
		value = nameQuery;
		// single quotes are escaped before building SQL literals
		if(value!=null&&!value.trim().equals(""))	
			strWhere = (strWhere.equals("")?"":(strWhere+" and "))+" name like '%"+StringUtils.replace(value, "'", "''")+"%'";		
		
		
		value = unitQuery;
		// unit is matched with like, so "ab" finds any unit containing that text; blank input adds
		// no condition.
		if(value!=null&&!value.trim().equals(""))	
			strWhere = (strWhere.equals("")?"":(strWhere+" and "))+" unit like '%"+StringUtils.replace(unitQuery, "'", "''")+"%'";		
		
		
		// With no filters the whole table is paged. No order by is given, so the order of rows
		// across pages is whatever the database returns.
		if(strWhere.equals(""))	
			sql = "select * from td_comm_userquery";
		else sql = "select * from td_comm_userquery where "+strWhere;
		
		System.out.println(sql);
		ListInfo listInfo = new ListInfo();
		
		DBUtil db = new DBUtil();
		try{
			// One page is fetched from offset (cast to int), with maxPagesize rows at most.
			db.executeSelect(sql,(int)offset,maxPagesize);	
			List list = new ArrayList();	
			if(db.size() <= 0)
			{
				// An empty result returns a ListInfo without datas or total size.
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
				// Unlike the other lists, xuhao is not copied into the bean here.
				userQueryBean.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				userQueryBean.setSecondorg(db.getString(i,"secondorg"));
				userQueryBean.setSecondorgname(db.getString(i,"secondorgname"));
				userQueryBean.setIsfuzhren(db.getString(i,"isfuzhren"));
				userQueryBean.setUnitname(db.getString(i,"unitname"));
				list.add(userQueryBean);
			}
			listInfo.setDatas(list);
			// The total size is the full match count, used by the pager for page navigation.
			listInfo.setTotalSize(db.getTotalSize());
		}catch (Exception ex)

		{

			ex.printStackTrace();
			System.out.print("异常:"+ex);
			// Wrapping the exception in a RuntimeException passes the failure to the caller
			// instead of showing an empty list.
			throw new RuntimeException(ex);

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
