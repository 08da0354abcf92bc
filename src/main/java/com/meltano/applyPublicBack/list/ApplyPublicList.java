/*
 * Builds one page of the application list for a paging tag. getDataList reads filter parameters
 * from the request and the caller's role from accessControl, both inherited from DataInfoImpl. It
 * joins them into a where clause over the application table joined to the department table and
 * runs a paged select. Each row is mapped into an ApplyPublicBean, with status codes turned into
 * Chinese text. Only the paged overload does this; the other returns null.
 */
package com.meltano.applyPublicBack.list;

import com.meltano.applyPublicBack.bean.ApplyPublicBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 电子申请信息列表
 * 
 */

public class ApplyPublicList extends DataInfoImpl {

	// 转义单引号,防止SQL注入
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, e.g. O'Neil
		// becomes O''Neil; null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}

	/** 
	 * Generate list.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		// 获取程序传递参数
		String crttime = request.getParameter("crttime");
		String answertime = request.getParameter("answertime");
		String state = request.getParameter("state");
		String deptment = request.getParameter("department");
		String topic = request.getParameter("content");
		String deptID = accessControl.getChargeOrgId();
		// The role collapses to three values, checked in order: admin wins over 部门领导, so an admin
		// who also holds the leader role counts as admin, and anyone else gets an empty string.
		String deptName = accessControl.isAdmin() ? "admin" : accessControl.isGrantedRole("部门领导") ? "leader" : "";
		String leader_user_id = accessControl.getUserID();
		System.out.println("zhangsan" + deptName);

		// 声明查询语句
		String sql = "";
		// 声明条件语句
		String strWhere = "";
		// 声明值变量
		String value = "";

		// 检查申请时间
		value = crttime;
		// Blank or whitespace-only parameters add no condition; each present filter is joined to
		// earlier ones with and, so the first carries no leading and.
		if (value != null && !value.trim().equals("")) {
			strWhere += (strWhere.equals("") ? "" : " and ")
					+ " trunc(a.crtime) = to_date('" + escapeSql(crttime) + "','yyyy-mm-dd')";
		}
		value = answertime;
		if (value != null && !value.trim().equals("")) {
			strWhere += (strWhere.equals("") ? "" : " and ")
					+ " trunc(a.answertime) = to_date('" + escapeSql(answertime)
					+ "','yyyy-mm-dd')";
		}

		// 检查处理状态
		value = state;
		if (value != null && !value.trim().equals("")) {
			strWhere += (strWhere.equals("") ? "" : " and ") + " a.flag = '"
					+ escapeSql(state) + "'";
		}
		// 检查回复部门
		value = deptment;
		if (value != null && !value.trim().equals("")) {
			strWhere += (strWhere.equals("") ? "" : " and ")
					+ " a.depart_id = '" + escapeSql(deptment) + "'";
		}
		// 检查主题词
		value = topic;
		if (value != null && !value.trim().equals("")) {
			// Matches the keyword anywhere in the content.
			strWhere += (strWhere.equals("") ? "" : " and ")
					+ " a.content like '%" + escapeSql(topic) + "%'";
		}
		// 角色控制
		if(deptID != null && !deptID.equals("") && !"admin".equals(deptName))
		{
			// Scoping applies only to non-admins who have a charge org: leaders see rows assigned
			// to their own user id, everyone else sees rows of their org, and admins or users
			// without a charge org get no scope.
			if("leader".equals(deptName))
			{
				strWhere += (strWhere.equals("") ? "" : " and ")
				+ " a.leader_user_id='"+escapeSql(leader_user_id)+"'";	
			}
			else
			{
				strWhere += (strWhere.equals("") ? "" : " and ")
				+ " b.orgid='"+escapeSql(deptID)+"'";
			}
		}

		// 拼装sql查询语句
		if (strWhere.equals("")) {
			// a.depart_id=b.id is always present as the join, so filters go after an and; rows
			// come newest mainid first, with flag breaking ties so 0 sorts before 1.
			sql = "select a.*,b.DISPOSEDEP from td_comm_application a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id order by mainid desc,flag asc";
		} else {
			sql = "select a.*,b.DISPOSEDEP from td_comm_application a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id and "
					+ strWhere + " order by mainid desc,flag asc";
		}
		System.out.println("'''" + sql);

		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			// DBUtil returns only the requested page; db.size() counts that page, and
			// getTotalSize() counts matches across all pages for the pager.
			db.executeSelect(sql, (int) offset, maxPagesize);
			List list = new ArrayList();
			// An empty page returns a ListInfo with no data and no total set.
			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				ApplyPublicBean apf = new ApplyPublicBean();
				apf.setMainid(db.getString(i, "mainid"));
				apf.setAppnum(db.getString(i, "appnum"));
				apf.setFlownum(db.getString(i, "flownum"));
				apf.setContent(db.getString(i, "content"));
				apf.setOrgnum(db.getString(i, "depart_id"));
				apf.setCrttime(db.getString(i, "crtime"));

				// 将数字状态转换为文字
				if (db.getString(i, "flag").equals("0")) {
					apf.setFlag("未处理");
				} else {
					apf.setFlag("已处理");
				}

				// 将数字状态转换为文字
				if (db.getString(i, "result").equals("0")) {
					apf.setResult("新提交");
				} else if (db.getString(i, "result").equals("1")) {
					apf.setResult("申请通过");
				} else if (db.getString(i, "result").equals("2")) {
					apf.setResult("申请驳回");
				} else if (db.getString(i, "result").equals("3")) {
					apf.setResult("暂不处理");
				}
				apf.setTypecode(db.getString(i, "type"));
				apf.setAnswertime(db.getString(i, "answertime"));
				apf.setApplypeoplename(db.getString(i, "user_name"));
				apf.setOrgname(db.getString(i, "disposedep"));
				apf.setLeader_user_name(db.getString(i, "leader_user_name"));
				apf.setIsaudit(db.getString(i, "isaudit"));
				list.add(apf);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// Failures are printed and rethrown unchecked, whereas BmTotalList and ReplyDeptList
			// return an empty list.
			throw new RuntimeException(e);
		}
	}



	/* (non-Javadoc)
	 * @see com.frameworkset.common.tag.pager.DataInfoImpl#getDataList(java.lang.String, boolean)
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}
