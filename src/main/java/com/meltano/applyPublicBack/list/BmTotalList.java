/*
 * Counts applications per department by processing status, plus a grand total row, for a paging
 * tag. Both overloads read the same request parameters and role, build the same filter and union
 * query, and map each row into a TotalForm. The paged one asks DBUtil for one page and records the
 * total size; the unpaged one fetches every row and leaves the total size unset. Errors are
 * printed and an empty ListInfo is returned.
 */
package com.meltano.applyPublicBack.list;

import com.meltano.comm.common.form.TotalForm;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 电子申请按部门统计
 * 
 */
public class BmTotalList extends DataInfoImpl {

	// 转义单引号,防止SQL注入
	private static String escapeSql(String value) {
		// Doubles single quotes so the value stays inside its SQL literal; null stays null.
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		// Every condition starts with and because it is appended after the fixed join
		// a.depart_id=b.id, so an empty string adds no filter.
		String strwhere="";
		
		//接受参数
		
		String starttime=request.getParameter("starttime");
		String endtime=request.getParameter("endtime");
		String disposedept=request.getParameter("disposedept");
		String deptID = accessControl.getChargeOrgId();
		// There is no leader case here, unlike ApplyPublicList: every non-admin with a charge org
		// is limited to that org.
		String deptName = accessControl.isAdmin() ? "admin" : "";
		
		if(deptID != null && !deptID.equals("") && !"admin".equals(deptName))
		{
			strwhere+=" and b.orgid='"+escapeSql(deptID)+"'";
		}
		
		//检查开始时间
		if (starttime!=null&&!starttime.equals("")){
			strwhere+=" and  a.CRTIME>="+"to_date('"+escapeSql(starttime)+"','yyyy-mm-dd') ";
		}
		//检查结束时间
		if (endtime!=null&&!endtime.equals("")){
			// to_date(endtime)+1 is midnight of the following day, so the strict less-than still
			// counts records from any time on the end date.
			strwhere+=" and  a.CRTIME<"+"to_date('"+escapeSql(endtime)+"','yyyy-mm-dd')+1 ";
		}
		//检查提交部门
		if (disposedept!=null&&!disposedept.equals("")){
			strwhere+=" and  a.DEPART_ID="+"'"+escapeSql(disposedept)+"' ";
		}
		
		//声明SQL语句
		String sql="select * from("+
			"select sum(state_1) state_1,sum(state_2) state_2,sum(state_1+state_2) total,disposedep,seq from "+
			"(select case when a.flag=0  then 1 else 0 end state_1,"+
			"case when a.flag=1  then 1 else 0 end state_2,"+
			"b.disposedep,'0' seq from TD_COMM_APPLICATION a,td_comm_email_disposedep b "+
			"where a.depart_id=b.id "+strwhere+") "+
			"group by disposedep "+
			"union "+
			"select sum(state_1) state_1,sum(state_2) state_2,sum(state_1+state_2) total,disposedep,seq from "+
			"(select "+
			"case when a.flag=0  then 1 else 0 end state_1,"+
			"case when a.flag=1  then 1 else 0 end state_2,"+
			"'合计' disposedep,'1' seq "+
			"from TD_COMM_APPLICATION a,td_comm_email_disposedep b "+
			"where a.depart_id=b.id "+strwhere+") "+
			"order by total,seq"+
		")";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try 
		{
			// Only the requested page is fetched; getTotalSize() below gives the pager the full
			// row count.
			db.executeSelect(sql,(int)offset,maxPagesize);
			List list = new ArrayList();
			if(db.size()<=0)
			{
				return listInfo;
			}
			for(int i = 0;i<db.size();i++)
			{
				TotalForm obj = new TotalForm();
				// seq only drives ordering; TotalForm receives the three counts and the name.
				obj.setState_1(db.getInt(i,"state_1"));
				obj.setState_2(db.getInt(i,"state_2"));
				obj.setTotal(db.getInt(i,"total"));
				obj.setDepart_name(db.getString(i,"disposedep"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		// Reached only after an exception, so the caller gets an empty list instead of an error.
		return listInfo;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// Same parameters, filter and query as the paged overload, kept in step by hand, so a
		// change to one must be copied to the other.
		String strwhere="";
		
		//接受参数
		
		String starttime=request.getParameter("starttime");
		String endtime=request.getParameter("endtime");
		String disposedept=request.getParameter("disposedept");
		String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
		
		if(deptID != null && !deptID.equals("") && !"admin".equals(deptName))
		{
			strwhere+=" and b.orgid='"+escapeSql(deptID)+"'";
		}
		
		//检查开始时间
		if (starttime!=null&&!starttime.equals("")){
			strwhere+=" and  a.CRTIME>="+"to_date('"+escapeSql(starttime)+"','yyyy-mm-dd') ";
		}
		//检查结束时间
		if (endtime!=null&&!endtime.equals("")){
			strwhere+=" and  a.CRTIME<"+"to_date('"+escapeSql(endtime)+"','yyyy-mm-dd')+1 ";
		}
		//检查提交部门
		if (disposedept!=null&&!disposedept.equals("")){
			strwhere+=" and  a.depart_id="+"'"+escapeSql(disposedept)+"' ";
		}
		
		//声明SQL语句
		String sql="select * from("+
			"select sum(state_1) state_1,sum(state_2) state_2,sum(state_1+state_2) total,disposedep,seq from "+
			"(select case when a.flag=0  then 1 else 0 end state_1,"+
			"case when a.flag=1  then 1 else 0 end state_2,"+
			"b.disposedep,'0' seq from TD_COMM_APPLICATION a,td_comm_email_disposedep b "+
			"where a.depart_id=b.id "+strwhere+") "+
			"group by disposedep "+
			"union "+
			"select sum(state_1) state_1,sum(state_2) state_2,sum(state_1+state_2) total,disposedep,seq from "+
			"(select "+
			"case when a.flag=0  then 1 else 0 end state_1,"+
			"case when a.flag=1  then 1 else 0 end state_2,"+
			"'合计' disposedep,'1' seq "+
			"from TD_COMM_APPLICATION a,td_comm_email_disposedep b "+
			"where a.depart_id=b.id "+strwhere+") "+
			"order by total,seq"+
		")";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try 
		{
			// Fetches all rows, and no total size is set on the result.
			db.executeSelect(sql);
			List list = new ArrayList();
			if(db.size()<=0)
			{
				return listInfo;
			}
			for(int i = 0;i<db.size();i++)
			{
				TotalForm obj = new TotalForm();
				obj.setState_1(db.getInt(i,"state_1"));
				obj.setState_2(db.getInt(i,"state_2"));
				obj.setTotal(db.getInt(i,"total"));
				obj.setDepart_name(db.getString(i,"disposedep"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			return listInfo;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}

}
