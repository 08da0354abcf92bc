/*
 * Feeds a pager tag through DataInfoImpl with a paged letter list and a department list. The paged
 * getDataList reads filter values from the request and adds one SQL condition and one bound string
 * for each non-empty filter. It then narrows rows by the current user's role from accessControl
 * and maps each row to emailInfo with an overdue flag. The two-argument overload lists all
 * departments from td_comm_email_disposedep without paging.
 */
package com.meltano.comm.email;

import com.meltano.comm.zfts.ZftsImp;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class emailInfoList extends DataInfoImpl{
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		// Missing or empty parameters are skipped; each used one appends its clause and its value
		// to params in the same order, so the markers line up with the bind positions.
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String state = request.getParameter("state");

		String disposedept = request.getParameter("disposedept");
		String topic = request.getParameter("topic");
		String deptID = accessControl.getChargeOrgId();
		// An administrator resolves to "admin" even if they also hold the leader role.
		String deptName = accessControl.isAdmin() ? "admin" : accessControl.isGrantedRole("部门领导") ? "leader" : "";
		String user_id = accessControl.getUserID();
		String sql = "";
		String strwhere = "";
		List params = new ArrayList();

		if (starttime != null && !starttime.equals("")) {
			strwhere += " and  a.REVERTTIME>to_date(?,'yyyy-mm-dd') ";
			params.add(starttime);
		}
		if (endtime != null && !endtime.equals("")) {
			// Adding 1 to the date moves the bound to the next midnight, so replies made at any
			// time on the end day still match.
			strwhere += " and  a.REVERTTIME<=to_date(?,'yyyy-mm-dd')+1 ";
			params.add(endtime);
		}
		if (state != null && !state.equals("")) {
			strwhere += " and  a.state=? ";
			params.add(state);
		}
		if (disposedept != null && !disposedept.equals("")) {
			strwhere += " and  a.disposedept=? ";
			params.add(disposedept);
		}
		if (topic != null && !topic.equals("")) {
			// The % signs are concatenated in the database, so the topic matches anywhere in the
			// title while still being bound.
			strwhere += " and  a.topic like '%' || ? || '%' ";
			params.add(topic);
		}
        
		// Role narrowing applies only when the user has a charge org id; without one, no role
		// condition is added.
		if(deptID !=null
				&& !deptID.equals("")){
			//如果用户是系统管理员，不加限制
			if("admin".equals(deptName)){
			}else{
				if("leader".equals(deptName)){//判断用户是不是领导，若是仅显示他自己
					strwhere += " and a.user_id=?";
					params.add(user_id);
				}else{
			    //如果用户是非系统管理员
				strwhere += " and b.orgid=?";
				params.add(deptID);
				}
			}	
		}
		/**
		 * 计算过期信件：未处理和处理中信件早于期限时过期
		 */	
		ZftsImp imp=new ZftsImp();
		// overdueLimit is built by FormatUtil.timeTranslate_1 from the negated month, day and hour
		// values returned by ZftsImp.getTime.
		String overdueLimit=FormatUtil.timeTranslate_1(-(imp.getTime(1, "month")),-(imp.getTime(1, "day")),-(imp.getTime(1, "hour")));

		 // Inner joins on department and sender leave out letters that lack either; rows are
		 // sorted by reply time descending, then by state.
		 sql = "select a.id id,a.user_realname,a.emailip ip,a.leader_user_name,c.user_name,"
				+ "a.state,a.topic,to_char(time,'yyyy-mm-dd hh24:mi:ss') time,to_char(reverttime,'yyyy-mm-dd') reverttime,a.ispublic,"
				+ "b.disposedep disposedepName,a.isaudit "
				+ " from td_comm_email a,td_comm_email_disposedep b,td_sm_user c "
				+ "where a.disposedept=b.id and a.senderid=to_char(c.user_id) "
				+ strwhere + " order by REVERTTIME desc,state";

		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			// Only the page given by offset and maxPagesize is fetched; getTotalSize then supplies
			// the full count for the pager.
			db.preparedSelect(sql, offset, maxPagesize);
			for (int p = 0; p < params.size(); p++) {
				db.setString(p + 1, (String) params.get(p));
			}
			db.executePrepared();
			List list = new ArrayList();
			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				emailInfo obj = new emailInfo();
				obj.setId(db.getString(i, "id"));
				obj.setState(db.getString(i, "state"));
				obj.setTopic(db.getString(i, "topic"));
				obj.setTime(db.getString(i, "time"));
				obj.setUser_name(db.getString(i, "user_name"));
				obj.setReverttime(db.getString(i, "reverttime"));
				obj.setIspublic(db.getString(i, "ispublic"));
				obj.setIp(db.getString(i, "ip"));
				obj.setDisposedepName(db.getString(i, "disposedepName"));
				obj.setUser_realname(db.getString(i, "user_realname"));
				// 领导
				obj.setLeader_user_name(db.getString(i, "leader_user_name"));
				// 如果早于期限,则超过处理期限。
				String time = db.getString(i, "time");
				// A null time or state throws inside this loop, and the catch below then returns a
				// ListInfo whose data was never set.
				String state1 = db.getString(i, "state");
				obj.setTime_out("0");
				// This compares the two values as strings, so it orders by time only when
				// overdueLimit uses the same format as the time column.
				if (time.compareTo(overdueLimit) < 0) {
					if (state1.equals("未处理") || state1.equals("处理中")) {
						obj.setTime_out("1");
					}
				}
				// time_out is 0 when on time, 1 when overdue while still unhandled or in progress,
				// and 2 for any handled letter regardless of age.
				if (state1.equals("已处理")) {
					obj.setTime_out("2");
				}
				obj.setIsaudit(db.getInt(i, "isaudit"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			String sql = "";
			// Returns every department, highest id first, as emaildepart beans with only id and
			// name filled; there is no paging or filtering.
			sql = "select id,disposedep from td_comm_email_disposedep order by id desc";
			db.executeSelect(sql);
			List list = new ArrayList();
			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				emaildepart obj = new emaildepart();
				obj.setId(db.getString(i, "id"));
				obj.setDisposedep(db.getString(i, "disposedep"));
				list.add(obj);
			}
			listInfo.setDatas(list);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}

	


}
