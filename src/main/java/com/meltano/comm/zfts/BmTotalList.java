/*
 * Counts complaints per handling department, split by four state values, plus one grand-total row,
 * and returns the rows as TotalForm objects to the framework's pager tag. Both getDataList
 * overloads build the same filter from the request parameters and the current user's access
 * control, then run the same union query. The paged overload also reports the total row count to
 * the pager. The other returns every row.
 */
package com.meltano.comm.zfts;

import com.meltano.comm.common.form.TotalForm;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class BmTotalList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int maxPagesize){
		String strwhere="";
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String disposedept = request.getParameter("disposedept");//被投诉部门
		String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
		// deptName is "admin" only for administrators, so non-admin users who have a charge
		// organisation see only departments of that organisation. Admins, and users with no charge
		// organisation, see all departments.
		if(deptID!=null&&!deptID.equals("")&&!"admin".equals(deptName)){
			strwhere+=" and b.orgid='"+deptID.replace("'", "''")+"' ";
		}
		if(starttime!=null&&!starttime.equals("")){
			// Each value has its quotes doubled before it goes into the SQL literal, so O'Brien
			// becomes O''Brien. Dates are parsed with the yyyy-mm-dd mask.
			strwhere+=" and  a.createtime>=to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";
		}
		if(endtime!=null&&!endtime.equals("")){
			// The upper bound is the day after endtime, taken as exclusive, so complaints created
			// at any time on the end day itself are still counted.
			strwhere+=" and  a.createtime<to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";
		}
		if(disposedept!=null&&!disposedept.equals("")){
			strwhere+=" and  a.depart_id='"+disposedept.replace("'", "''")+"' ";
		}
		// The inner select turns each complaint into four 0/1 flags for state 0 to 3. For example,
		// states 0, 0 and 2 in one department give state_1=2, state_3=1 and total=3. The first
		// branch groups by department with seq '0'. The second branch labels every row with the
		// total label and seq '1' and has no GROUP BY, so it yields one row even when nothing
		// matches. Ordering by total then seq puts the total row after any department with an
		// equal count.
		String sql="select * from(select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,b.disposedep,'0' seq from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") group by disposedep" +
		                                                                                                                                                                                         " union select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,'合计' disposedep,'1' seq from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") order by total,seq)";
		ListInfo listInfo=new ListInfo();
		DBUtil db=new DBUtil();
		try {			
			// offset is cast to int for the paged select. maxPagesize limits how many rows come
			// back.
			db.executeSelect(sql, (int)offset,maxPagesize);
			List list=new ArrayList();
			TotalForm obj = null;
			// When the query returns no rows, neither the data list nor the total size is set on
			// the returned ListInfo.
			if(db.size()>0){
			
				for(int i=0;i<db.size();i++){
					obj = new TotalForm();
					obj.setState_1(db.getInt(i, "state_1"));
					obj.setState_2(db.getInt(i, "state_2"));
					obj.setState_3(db.getInt(i, "state_3"));
					obj.setState_4(db.getInt(i, "state_4"));
					obj.setTotal(db.getInt(i, "total"));
					obj.setDepart_name(db.getString(i, "disposedep"));
					
					
					list.add(obj);
				}
		 		listInfo.setDatas(list);	
		 		listInfo.setTotalSize(db.getTotalSize());
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
	}
	/**
	 * This unpaged variant fetches all rows and never sets a total size.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		String strwhere="";
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String disposedept = request.getParameter("disposedept");//被投诉部门
		String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
		if(deptID!=null&&!deptID.equals("")&&!"admin".equals(deptName)){
			strwhere+=" and b.orgid='"+deptID.replace("'", "''")+"' ";
		}
		if(starttime!=null&&!starttime.equals("")){
			strwhere+=" and  a.createtime>=to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";
		}
		if(endtime!=null&&!endtime.equals("")){
			strwhere+=" and  a.createtime<to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";
		}
		if(disposedept!=null&&!disposedept.equals("")){
			strwhere+=" and  a.depart_id='"+disposedept.replace("'", "''")+"' ";
		}
		String sql="select * from(select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,b.disposedep,'0' seq from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") group by disposedep" +
		                                                                                                                                                                                         " union select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,'合计' disposedep,'1' seq from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") order by total,seq)";
		ListInfo listInfo=new ListInfo();
		DBUtil db=new DBUtil();
		try {			
			db.executeSelect(sql);
			List list=new ArrayList();
			TotalForm obj = null; 
			if(db.size()>0){
			
				for(int i=0;i<db.size();i++){
					obj = new TotalForm();
					obj.setState_1(db.getInt(i, "state_1"));
					obj.setState_2(db.getInt(i, "state_2"));
					obj.setState_3(db.getInt(i, "state_3"));
					obj.setState_4(db.getInt(i, "state_4"));
					obj.setTotal(db.getInt(i, "total"));
					obj.setDepart_name(db.getString(i, "disposedep"));
					
					
					list.add(obj);
				}
		 		listInfo.setDatas(list);	
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
	}

}
