/*
 * Paged data source that counts letters by handling department. For each department it sums the
 * letters in the two open states ('未处理' unhandled and '处理中' in progress), and it adds one
 * grand-total row. Filters come from request parameters and from the user's organisation; they are
 * joined into one WHERE suffix that both halves of a UNION reuse. Each result row becomes a
 * CountObj in the returned ListInfo.
 */
package com.meltano.comm.email.tag;

import com.meltano.comm.email.CountObj;
import com.meltano.comm.userQuery.dao.UserQueryDao;
import com.meltano.comm.zfts.ZftsImp;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能説明：统计信访处理情况
 */
public class EmailTotal extends DataInfoImpl {

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		StringBuffer sqlBuffer = new StringBuffer();

		String strwhere = "";
		// 开始时间
		String starttime = request.getParameter("starttime");
		// 结束时间
		String endtime = request.getParameter("endtime");
		// 处理单位
		String disposedept = request.getParameter("disposedept");
		// 过期状态
		String stateStr = request.getParameter("stateStr");
		// 站点ID
		String siteID = request.getParameter("siteID");
		// 单位ID
		String deptID = accessControl.isAdmin() ? "" : accessControl.getChargeOrgId();
		// 单位名称
		String deptName = UserQueryDao.getdepartByID(deptID);
		if (deptID != null && !deptID.equals("") && !"信息办".equals(deptName) ) {
			strwhere += " and b.orgid='" + escapeSql(deptID) + "'";
		}
		if (starttime != null && !starttime.equals("")) 
			strwhere +=" and  TIME>to_date('" + escapeSql(starttime) + "','yyyy-mm-dd') ";
		// The +1 moves the bound to midnight after the end date, so letters from the whole end day
		// are counted. The start bound is strict, so letters stamped exactly at midnight of the
		// start date are left out.
		if (endtime != null && !endtime.equals(""))
			strwhere += " and  TIME<=to_date('" + escapeSql(endtime) + "','yyyy-mm-dd')+1 ";
		if (disposedept!=null && !disposedept.equals(""))
			strwhere += " and  disposedept='" + escapeSql(disposedept) + "' ";
		if (siteID != null && !siteID.equals("")) {
			strwhere += " and siteid='" + escapeSql(siteID) + "'";
		}

		// 过期判断的时间界限
		ZftsImp imp = new ZftsImp();
		// The cut-off time is built by FormatUtil.timeTranslate_1 from the negated month, day and
		// hour values of ZftsImp.getTime. Its text is parsed with the format 'yyyy-mm-dd
		// hh24:mi:ss'.
		String overdueLimit = FormatUtil.timeTranslate_1(-imp.getTime(1, "month"),
				-imp.getTime(1, "day"), -imp.getTime(1, "hour"));

		// stateStr -- 0=未过期, 其它=已过期, 空=全部
		if (stateStr != null && !stateStr.equals("")) {
			// "0" keeps letters sent at or after the cut-off (not overdue). Any other non-empty
			// value keeps older ones (overdue).
			if (stateStr.equals("0")) {
				strwhere += " and time>=to_date('" + overdueLimit
						+ "','yyyy-mm-dd hh24:mi:ss')";
			} else {
				strwhere += " and time<to_date('" + overdueLimit
						+ "','yyyy-mm-dd hh24:mi:ss')";
			}
		}
		

		// Each inner select turns a row's state into 0/1 flags. The first half groups these by
		// department with seq '0', and the second collapses all rows into one '合计' (total) row
		// with seq '1'. For example, 2 unhandled and 1 in-progress letters give state1=2, state2=1
		// and total=3. Letters in any other state add 0 to every count.
		String sql = "select * from(" 
			       + "select sum(state1) state1,sum(state2) state2,sum(state1+state2) total,disposedep,seq from "
			       + "(select case when state='未处理'  then 1 else 0 end state1,"
			       + "case when state='处理中'  then 1 else 0 end state2,"
			       + "b.disposedep,'0' seq from td_comm_email a,td_comm_email_disposedep b where a.disposedept=b.id "
			       + strwhere + ") group by disposedep" 
			       + " union "
			       + "select sum(state1) state1,sum(state2) state2,sum(state1+state2) total,disposedep,seq from (select "
				   + "case when state='未处理'  then 1 else 0 end state1,"
				   + "case when state='处理中'  then 1 else 0 end state2,"
				   + "'合计' disposedep,'1' seq"
				   + " from td_comm_email a,td_comm_email_disposedep b where a.disposedept=b.id "
				   + strwhere + ") order by total,seq)";

		
		sqlBuffer.append(sql);
		System.out.print(sqlBuffer);		
		ListInfo listInfo = new ListInfo();// 存放记录的容器

		DBUtil db = new DBUtil();
		try {
			// Offset and page size go to DBUtil, which fetches only that page. getTotalSize
			// supplies the count for the pager.
			db.executeSelect(sqlBuffer.toString(), (int) offset, maxPagesize);
			
			List list = new ArrayList();
			// When there are no rows or the query throws, the returned ListInfo has no data and no
			// total size set.
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++)
				{
					CountObj obj = new CountObj();
					obj.setState1(db.getInt(i, "state1"));
					obj.setState2(db.getInt(i, "state2"));
					obj.setTotal(db.getInt(i, "total"));
					obj.setDepartName(db.getString(i, "disposedep"));
					list.add(obj);
				}
				
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());

			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}

		return listInfo;
	}

	/**
	 * The unpaged variant always returns an empty ListInfo.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();// 存放记录的容器
		return listInfo;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
