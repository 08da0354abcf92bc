/*
 * Supplies a pager data source that counts td_comm_table records per department by state (0 to 3),
 * plus one totals row. One UNION query builds both parts. The literal seq '0' on department rows
 * and '1' on the total row puts the total last; department rows are then sorted by reply ratio and
 * by total, descending. Each row becomes a TotalInfo with a formatted percentage.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class EmailTotalList extends DataInfoImpl {
	public EmailTotalList() {

	}

	/**
	 * Returns null; only the unpaged overload below builds data.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		return null;
	}

	/**
	 * per is state_3 divided by the sum of states 0 to 2, and is 0 when that sum is 0. It is used
	 * only for ordering; the displayed percentage is computed again in Java.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// 按照部门状态分类汇总
		String sql = "select * from("
				+ "select sum(state_1) state_1,"
				+ "sum(state_2) state_2,"
				+ "sum(state_3) state_3,"
				+ "sum(state_4) state_4,"
				+ "sum(state_1+state_2+state_3+state_4) total,"
				+ "case when sum(state_1 + state_2 + state_3) = 0 then 0 else sum(state_3)/sum(state_1+state_2+state_3) end as per,"
				+ "disposedep,"
				+ "seq "
				+ "from ("
				+ "select case when a.state=0  then 1 else 0 end state_1,"
				+ "case when a.state=1  then 1 else 0 end state_2,"
				+ "case when a.state=2  then 1 else 0 end state_3,"
				+ "case when a.state=3  then 1 else 0 end state_4,b.disposedep,'0' seq "
				+ "from td_comm_table a,td_comm_email_disposedep b where a.depart_id=b.id "
				+ ") group by disposedep"
				+ " union "
				+ "select sum(state_1) state_1,"
				+ "sum(state_2) state_2,"
				+ "sum(state_3) state_3,"
				+ "sum(state_4) state_4,"
				+ "sum(state_1+state_2+state_3+state_4) total,"
				+ "0 as per,"
				+ "disposedep,"
				+ "seq "
				+ "from ("
				+ "select case when a.state=0  then 1 else 0 end state_1,"
				+ "case when a.state=1  then 1 else 0 end state_2,"
				+ "case when a.state=2  then 1 else 0 end state_3,"
				+ "case when a.state=3  then 1 else 0 end state_4,'合计' disposedep,'1' seq "
				+ "from td_comm_table a,td_comm_email_disposedep b where a.depart_id=b.id"
				+ ")" + " order by seq ,per desc,total desc)";

		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			List list = new ArrayList();
			// An empty result returns a ListInfo with no data list set.
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				TotalInfo obj = new TotalInfo();

				int status_1 = db.getInt(i, "state_1");
				int status_2 = db.getInt(i, "state_2");
				int status_3 = db.getInt(i, "state_3");
				int status_4 = db.getInt(i, "state_4");
				int total = db.getInt(i, "total");
				String percent = "无";

				// The ratio leaves out state 3 and shows "无" when states 0 to 2 are all zero. For
				// example, 3 in state 2 out of 4 in states 0 to 2 gives 0.75.
				int numStatus = status_1 + status_2 + status_3;
				if (numStatus > 0) {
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

	/**
	 * Uses the default locale's percent format with at least two decimals, so 1/3 gives 33.33% in
	 * an English locale.
	 */
	private String percent(double numerator, double denominator) {

		double ratio = numerator / denominator;

		NumberFormat nf = NumberFormat.getPercentInstance();

		nf.setMinimumFractionDigits(2);

		return nf.format(ratio);

	}
}
