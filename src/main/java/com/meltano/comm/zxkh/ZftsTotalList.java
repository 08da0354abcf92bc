/*
 * Builds a status summary of td_comm_zfts rows for each department, plus one grand-total row. The
 * SQL turns each row's state 0 to 3 into four 0/1 flags and sums them per department, then again
 * over all rows under a total label. A seq of '0' or '1' puts the departments first, sorted by
 * reply ratio descending, and the total row last. Java then formats the ratio of state 2 to states
 * 0 through 2 as a two-decimal percent, or a fixed placeholder when that count is zero. Only the
 * unpaged variant returns data.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ZftsTotalList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		// Only rows whose depart_id matches a td_comm_email_disposedep id are counted. For
		// example, a department with states 0,1,2,2,3 gets state_1=1, state_2=1, state_3=2,
		// state_4=1, total=4 and pre=0.5. The pre column serves only for ordering; the displayed
		// ratio is recomputed in Java.
		String sql = "select * from("
				+ "select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3) total, case when sum(state_1+state_2+state_3) = 0 then 0 else sum(state_3)/sum(state_1+state_2+state_3) end as pre ,disposedep,seq"
				+ " from (select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,"
				+ "case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,"
				+ "b.disposedep,'0' seq from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id "
				+ ")" + " group by disposedep " + "union "
				+ "select sum(state_1) state_1,sum(state_2) state_2,sum(state_3) state_3,sum(state_4) state_4,sum(state_1+state_2+state_3) total,"
				+ "case when sum(state_1+state_2+state_3) = 0 then 0 else sum(state_3)/sum(state_1+state_2+state_3) end as pre ,disposedep,seq from "
				+ "(select case when a.state=0  then 1 else 0 end state_1,case when a.state=1  then 1 else 0 end state_2,"
				+ "case when a.state=2  then 1 else 0 end state_3,case when a.state=3  then 1 else 0 end state_4,"
				+ "'合计' disposedep,'1' seq "
				+ "from td_comm_zfts a,td_comm_email_disposedep b where a.depart_id=b.id) "

				+ "order by seq,pre desc)";

		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			List list = new ArrayList();
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				TotalInfo obj = new TotalInfo();
				int status_1 = db.getInt(i, "state_1");
				int status_2 = db.getInt(i, "state_2");
				int status_3 = db.getInt(i, "state_3");
				int status_4 = db.getInt(i, "state_4");
				int total = db.getInt(i, "total");

				// numStatus equals the query's total and leaves out state_4, so a department with
				// only state 3 rows keeps the placeholder.
				int numStatus = status_1 + status_2 + status_3;
				String percent = "无";
				if (numStatus > 0) {
					// For example, status_3=2 and numStatus=4 give 50.00%.
					percent = percent(status_3, numStatus);
				}

				obj.setStatus_1(status_1);
				obj.setStatus_2(status_2);
				obj.setStatus_3(status_3);
				obj.setStatus_4(status_4);
				obj.setTotal(total);

				obj.setReplyPercent(percent);
				obj.setDeptName(db.getString(i, "disposedep"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}

	// 求两个数之间的百分比，如：15/25 = 60.00%
	private String percent(double numerator, double denominator) {
		double percent = numerator / denominator;

		NumberFormat nf = NumberFormat.getPercentInstance();
		// 百分比保留两位小数
		nf.setMinimumFractionDigits(2);

		return nf.format(percent);
	}

}
