/*
 * Supplies one page of td_comm_tzzx records to a pager, joined with their handling department and
 * category, filtered by request parameters and scoped by the current user's role. The WHERE
 * fragment and its bind list grow together: each optional filter adds one placeholder and one
 * value, so the binding loop can fill them in order. Each row becomes an InfoForm whose time_out
 * flag is worked out in Java from its creation time and state.
 */
package com.meltano.comm.tzzx;

import com.meltano.comm.zfts.ZftsImp;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class BackInfoList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,
			   long offset, int maxPagesize) {
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String state = request.getParameter("state");
		String search_depart_id = request.getParameter("search_depart");
		String title = request.getParameter("title");
		String deptID = accessControl.getChargeOrgId();
		// Admin is tested first, so a user who is both admin and leader is treated as admin.
		String deptName = accessControl.isAdmin() ? "admin" : accessControl.isGrantedRole("部门领导") ? "leader" : "";
		String leader_user_id = accessControl.getUserID();
		String siteID = request.getParameter("siteID");
		String module_name = request.getParameter("module_name");
 		String sql = "";
		String strwhere = "";
		List params = new ArrayList();
		
		if(state != null && !state.equals("")){
			strwhere += " and  a.state=?";
			params.add(state);
		}
		// Scoping applies only when the user has a charge org: admins see all rows, leaders see
		// only rows assigned to their own user id, and everyone else sees only departments in
		// their org.
		if(deptID != null && !deptID.equals("")){
			if(!"admin".equals(deptName)){
				if("leader".equals(deptName)){ //领导
					strwhere += " and a.leader_user_id=?";
					params.add(leader_user_id);
				}else{
					strwhere += " and b.orgid=?";
					params.add(deptID);
				}
			}    		
		}
		if(siteID != null && !siteID.equals("")){
			strwhere += " and a.site_id=?";
			params.add(siteID);
		}	
    	if(module_name != null && !module_name.equals("")){
			strwhere += " and a.module_name=?";
			params.add(module_name);
		}
		// The start day is exclusive. The end bound to_date(?)+1 is the midnight after the end
		// day, and <= also admits a reply stamped exactly at that midnight.
		if(starttime != null && !starttime.equals("")){
			strwhere += " and  a.reply_time>to_date(?,'yyyy-mm-dd') ";
			params.add(starttime);
		}
		if(endtime != null && !endtime.equals("")){
			strwhere += " and  a.reply_time<=to_date(?,'yyyy-mm-dd')+1 ";
			params.add(endtime);
		}

		if(search_depart_id != null && !search_depart_id.equals("")){
			strwhere += " and  a.depart_id=? ";
			params.add(search_depart_id);
		}
		if(title != null && !title.equals("")){
			strwhere += " and  a.title like ? ";
			params.add("%" + title + "%");
		}
		ZftsImp imp = new ZftsImp();
		// Passes the negated month, day and hour values read for id 1 from ZftsImp. The resulting
		// string is compared with create_time below.
		String overdueLimit = FormatUtil.timeTranslate_1(-imp.getTime(1,"month"),-imp.getTime(1,"day"),-imp.getTime(1,"hour"));
		
		
		sql = "select a.id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss') create_time,a.title,a.ispublic,a.user_name,"+
        "to_char(a.reply_time,'yyyy-mm-dd hh24:mi:ss') reply_time,a.state,a.content,a.reply_content,"+
        "b.disposedep departName,a.leader_user_name,a.is_audit,c.class_name " +
        "from td_comm_tzzx a,td_comm_email_disposedep b,td_comm_tzzx_class c where "+
        "a.depart_id=b.id and a.info_type=c.id " + strwhere+" order by state,create_time";
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql, offset, maxPagesize);
			for (int p = 0; p < params.size(); p++) {
				// Values bind as strings at positions 1 to n, in the order their placeholders were
				// appended.
				db.setString(p + 1, (String) params.get(p));
			}
			db.executePrepared();
			List list = new ArrayList();
			// An empty page returns a ListInfo with no data and no total size set.
			if (db.size() <= 0)
				return listInfo;
			else {
				for (int i = 0; i < db.size(); i++) {
					InfoForm obj = new InfoForm();
					obj.setId(db.getInt(i, "id"));
					obj.setState(db.getInt(i, "state"));
					obj.setTitle(db.getString(i, "title"));
					obj.setCreate_time(db.getString(i, "create_time"));
					obj.setUser_name(db.getString(i, "user_name"));
					obj.setReply_time(db.getString(i, "reply_time"));
					obj.setIspublic(db.getInt(i,"ispublic"));
					obj.setDepart_name(db.getString(i,"departName"));
					obj.setLeader_user_name(db.getString(i,"leader_user_name"));
					String time = db.getString(i, "create_time");
					int state_flag = db.getInt(i,"state");
					obj.setTime_out(0);
					// This is a string comparison, so it follows time order only while
					// overdueLimit uses the same 'yyyy-mm-dd hh24:mi:ss' layout as create_time.
					// Rows in state 0 or 1 created before the limit get 1, state 2 then sets 2
					// regardless, and all other rows keep 0.
					if (time.compareTo(overdueLimit) < 0
							&& (state_flag==0||state_flag==1)) {
						obj.setTime_out(1);//超期未回复
					}
					if (state_flag==2) {//待审核
							obj.setTime_out(2);
					}
					obj.setClass_name(db.getString(i,"class_name"));
					obj.setIs_audit(db.getInt(i,"is_audit"));
					list.add(obj);
				}
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
				return listInfo;
			}

		} catch (Exception e) {
			// Any failure is printed and yields the empty ListInfo instead of an exception.
			e.printStackTrace();
			System.out.print("异常:" + e);
			return listInfo;
		}
	}

	/**
	 * This unpaged variant returns null, so only the paged method yields rows.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc){
		return null;
	}

}
