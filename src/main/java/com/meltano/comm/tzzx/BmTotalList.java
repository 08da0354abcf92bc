/*
 * Builds per-department counts of td_comm_tzzx records in states 0 to 3, plus a summary row
 * labelled '合计', for a pager. Both methods assemble the same filter fragment and bind list from
 * request parameters and the user's charge org. They then splice the fragment into both subqueries
 * of one UNION, so every value is bound twice. Each result row maps to a TotalForm; the paged
 * method also records the total size, and the unpaged one does not.
 */
package com.meltano.comm.tzzx;

import com.meltano.comm.common.form.TotalForm;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class BmTotalList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,
			   long offset, int maxPagesize) {
		// Every optional filter appends one placeholder and one bind value, keeping the two in
		// step.
		String strwhere = "";
		List params = new ArrayList();
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String disposedept = request.getParameter("disposedept");
		String siteID = request.getParameter("siteID");
		String deptID = accessControl.getChargeOrgId();
		// Only administrators escape the org restriction; there is no separate leader case here.
		String deptName = accessControl.isAdmin() ? "admin" : "";
    	String module_name = request.getParameter("module_name");
        if(deptID != null && !deptID.equals("")){
			if(!"admin".equals(deptName)){
				strwhere += " and b.orgid=?";
				params.add(deptID);
			}    		
		}
    	if(module_name != null && !module_name.equals("")){
			strwhere += " and a.module_name=?";
			params.add(module_name);
		}
		// The creation-date range includes the start day from its midnight. The end day is
		// included up to to_date(?)+1, the midnight that follows it, exclusive.
		if(starttime != null && !starttime.equals("")){
			strwhere += " and  a.create_time>=to_date(?,'yyyy-mm-dd') ";
			params.add(starttime);
		}
		if(endtime != null && !endtime.equals("")){
			strwhere += " and  a.create_time<to_date(?,'yyyy-mm-dd')+1 ";
			params.add(endtime);
		}

		if(disposedept != null && !disposedept.equals("")){
			strwhere += " and  a.depart_id=? ";
			params.add(disposedept);
		}
		
		if(siteID != null && !siteID.equals("")){
			strwhere += " and a.site_id=?";
			params.add(siteID);
		}
				
		// Each CASE turns one state into a 0/1 column, so the sums count rows per state: state 0
		// feeds state_1 and state 3 feeds state_4, while a row in any other state adds to no
		// column and no total. The first branch groups by department name. The second branch has
		// no GROUP BY, so it always returns exactly one row, with null sums when nothing matches.
		// Ordering by total puts the summary last, because its total is at least any department's,
		// and seq '1' breaks a tie; for example, departments with 2 and 5 give rows 2, 5, then 7.
		String sql = "select * from("+
		"select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,"+ 
		"sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,"+
		"case when a.state=1  then 1 else 0 end state_2,"+
		"case when a.state=2  then 1 else 0 end state_3,"+
		"case when a.state=3  then 1 else 0 end state_4,"+
		"b.disposedep,'0' seq from td_comm_tzzx a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") group by disposedep"+
		" union select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4," +
		"sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select "+
		"case when a.state=0  then 1 else 0 end state_1,"+ 
		"case when a.state=1  then 1 else 0 end state_2," + 
		"case when a.state=2  then 1 else 0 end state_3," +
		"case when a.state=3  then 1 else 0 end state_4," +
		"'合计' disposedep,'1' seq from td_comm_tzzx a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+")" +
		" order by total,seq)";		
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql, offset, maxPagesize);
			int index = 1;
			// The fragment appears twice in the SQL, so the list is bound twice with a running
			// index. With two filters, positions 1 and 2 serve the department branch and positions
			// 3 and 4 serve the summary branch.
			for (int n = 0; n < 2; n++) {
				for (int p = 0; p < params.size(); p++) {
					db.setString(index++, (String) params.get(p));
				}
			}
			db.executePrepared();
			List list = new ArrayList();
			// An empty result returns a ListInfo with no data set.
			if (db.size() <= 0)
				return listInfo;
			else {
				for (int i = 0; i < db.size(); i++) {
					TotalForm obj = new TotalForm();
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
				return listInfo;
			}

		} catch (Exception e) {
			// Errors are printed and turn into an empty ListInfo.
			e.printStackTrace();
			System.out.print("异常:" + e);
			return listInfo;
		}
	}

	/**
	 * Uses the same filters and SQL as the paged method, but runs without offset or page size and
	 * leaves the total size unset.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc){
		String strwhere = "";
		List params = new ArrayList();
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String disposedept = request.getParameter("disposedept");
		String siteID = request.getParameter("siteID");
		String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
    	String module_name = request.getParameter("module_name");
        if(deptID != null && !deptID.equals("")){
			if(!"admin".equals(deptName)){
				strwhere += " and b.orgid=?";
				params.add(deptID);
			}    		
		}
    	if(module_name != null && !module_name.equals("")){
			strwhere += " and a.module_name=?";
			params.add(module_name);
		}
		if(starttime != null && !starttime.equals("")){
			strwhere += " and  a.create_time>=to_date(?,'yyyy-mm-dd') ";
			params.add(starttime);
		}
		if(endtime != null && !endtime.equals("")){
			strwhere += " and  a.create_time<to_date(?,'yyyy-mm-dd')+1 ";
			params.add(endtime);
		}

		if(disposedept != null && !disposedept.equals("")){
			strwhere += " and  a.depart_id=? ";
			params.add(disposedept);
		}
		
		if(siteID != null && !siteID.equals("")){
			strwhere += " and a.site_id=?";
			params.add(siteID);
		}
				
		String sql = "select * from("+
		"select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,"+ 
		"sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select case when a.state=0  then 1 else 0 end state_1,"+
		"case when a.state=1  then 1 else 0 end state_2,"+
		"case when a.state=2  then 1 else 0 end state_3,"+
		"case when a.state=3  then 1 else 0 end state_4,"+
		"b.disposedep,'0' seq from td_comm_tzzx a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+") group by disposedep"+
		" union select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4," +
		"sum(state_1+state_2+state_3+state_4) total,disposedep,seq from (select "+
		"case when a.state=0  then 1 else 0 end state_1,"+ 
		"case when a.state=1  then 1 else 0 end state_2," + 
		"case when a.state=2  then 1 else 0 end state_3," +
		"case when a.state=3  then 1 else 0 end state_4," +
		"'合计' disposedep,'1' seq from td_comm_tzzx a,td_comm_email_disposedep b where a.depart_id=b.id "+strwhere+")" +
		" order by total,seq)";	
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			int index = 1;
			// Binds twice for the two copies of the filter, as in the paged method.
			for (int n = 0; n < 2; n++) {
				for (int p = 0; p < params.size(); p++) {
					db.setString(index++, (String) params.get(p));
				}
			}
			db.executePrepared();
			List list = new ArrayList();
			if (db.size() <= 0)
				return listInfo;
			else {
				for (int i = 0; i < db.size(); i++) {
					TotalForm obj = new TotalForm();
					obj.setState_1(db.getInt(i, "state_1"));
					obj.setState_2(db.getInt(i, "state_2"));
					obj.setState_3(db.getInt(i, "state_3"));
					obj.setState_4(db.getInt(i, "state_4"));
					obj.setTotal(db.getInt(i, "total"));
					obj.setDepart_name(db.getString(i, "disposedep"));
					list.add(obj);
				}
				listInfo.setDatas(list);
				return listInfo;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			return listInfo;
		}
	}
}
