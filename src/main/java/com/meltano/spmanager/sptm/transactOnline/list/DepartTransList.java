/*
 * Lists forwarding records for the pager. Each td_sp_transactonline_info row is joined to its
 * td_sp_transactonline base row and selected either by baseinfo_id or by window_id1. For every row
 * a second prepared query looks up the organization names for window_id1 and window_id2. The
 * combined data, with flag and result labels, goes into a TransactOnlineBean. Query errors are
 * printed, and the ListInfo is returned without data.
 */
package com.meltano.spmanager.sptm.transactOnline.list;

import com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class DepartTransList extends DataInfoImpl {

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {

		String window_id = request.getParameter("windowId");
		String baseinfo_id = request.getParameter("baseinfo_id");
		// escape quotes for the SQL literals
		if (window_id != null)
			window_id = window_id.replace("'", "''");
		if (baseinfo_id != null)
			baseinfo_id = baseinfo_id.replace("'", "''");

		String sql = "";
		// Exactly one of the two parameters must be present. If both or neither are given, sql
		// stays empty and is passed to executeSelect unchanged, and any exception that raises ends
		// in the empty ListInfo below.
		if (window_id == null && baseinfo_id != null) {

			sql = "select a.id infoid,a.baseinfo_id,a.translation_time,a.window_id1,a.window_id2,a.content trcontent,b.* from td_sp_transactonline_info a,td_sp_transactonline b where a.baseinfo_id=b.id and a.baseinfo_id='"
					+ baseinfo_id + "'";
		} else if (baseinfo_id == null && window_id != null) {
			sql = "select a.id infoid,a.baseinfo_id,a.translation_time,a.window_id1,a.window_id2,a.content trcontent,b.* from td_sp_transactonline_info a,td_sp_transactonline b where a.baseinfo_id=b.id and a.window_id1='"
					+ window_id + "'";
		}
		System.out.println("............转发" + sql);
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql, (int) offset, maxPagesize);
			List list = new ArrayList();
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				TransactOnlineBean apf = new TransactOnlineBean();
				// The bean id holds the info row id, aliased as infoid, while the base record id
				// goes into itemid.
				apf.setId(db.getString(i, "infoid"));
				apf.setItemid(db.getString(i, "baseinfo_id"));
				apf.setFlownum(db.getString(i, "flownum"));
				apf.setContent(db.getString(i, "content"));
				apf.setUser_realname(db.getString(i, "user_realname"));
				apf.setWindow(db.getString(i, "window"));
				apf.setItemname(db.getString(i, "itemname"));
				apf.setApplytime(db.getString(i, "applytime"));
				apf.setTranslation_time(db.getString(i, "translation_time"));
				apf.setWindowid1(db.getString(i, "window_id1"));
				apf.setWindowid2(db.getString(i, "window_id2"));
				apf.setTrcontent(db.getString(i, "trcontent"));
				// The two scalar subqueries are cross-joined into one row holding both window
				// names. db2.size() is checked because no row comes back when either window has no
				// matching organization. When several rows come back, only row 0 is used.
				String org_sql = "select windowname1,windowname2 from (select t.name windowname1 from td_sp_organization t where t.window=?),"
						+ "(select t.name windowname2 from td_sp_organization t where t.window=?)";
				PreparedDBUtil db2 = new PreparedDBUtil();
				try {
					db2.preparedSelect(org_sql);
					db2.setString(1, apf.getWindowid1());
					db2.setString(2, apf.getWindowid2());
					db2.executePrepared();
					if (db2.size() > 0) {
						apf.setWindow1name(db2.getString(0, "windowname1"));
						apf.setWindow2name(db2.getString(0, "windowname2"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.out.print("异常:" + e);
				}
				if (db.getString(i, "flag").equals("0")) {
					apf.setFlag("未处理");
				} else {
					apf.setFlag("已处理");
				}
				// Codes outside 0 to 5 leave result unset by this method.
				switch (db.getShort(i, "result")) {
				case 0:
					apf.setResult("未处理");
					break;
				case 1:
					apf.setResult("预审通过");
					break;
				case 2:
					apf.setResult("预审驳回");
					break;
				case 3:
					apf.setResult("已办结");
					break;
				case 4:
					apf.setResult("申请驳回");
					break;
				case 5:
					apf.setResult("已审核");
					break;
				}

				apf.setAnswertime(db.getString(i, "answertime"));
				apf.setAccessoriesname(db.getString(i, "accessoriesname"));
				apf.setState(db.getString(i, "state"));
				list.add(apf);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}

		return listInfo;
	}
}
