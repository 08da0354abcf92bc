/*
 * Reports this month's figures by the database clock: rows applied this month and '已办结' rows
 * answered this month, returned as one BJTypeInfo in a ListInfo. Errors are printed and rethrown
 * as a RuntimeException.
 */
package com.meltano.zxsl;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本月办件统计：本月受理数与本月办结数
 */
public class DMBJTotal extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int pagesize) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listinfo = new ListInfo();
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("select state1,state2 from ( select count(*) state1 from td_sp_transactonline t ");
		// The 'yyyy-mm' text includes the year, so only the current month of the current year
		// matches, and a null applytime never matches.
		buffer
				.append("where  to_char(t.applytime,'yyyy-mm')=to_char(sysdate,'yyyy-mm')),");
		buffer
				.append("(select sum(state2) state2 from (select decode(state,'已办结',1,0) state2 from td_sp_transactonline t ");
		// The completed count filters on answertime, not applytime, so a case applied last month
		// and finished this month adds 1 to state2 only.
		buffer
				.append("where  to_char(t.answertime,'yyyy-mm')=to_char(sysdate,'yyyy-mm')))");
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(buffer.toString());
			List list = new ArrayList();
			if(db.size() > 0) {
			  BJTypeInfo bj = new BJTypeInfo();
			  bj.setShoujian(db.getInt(0, "state1"));
			  bj.setBanjian(db.getInt(0, "state2"));
			  list.add(bj);
			}
			listinfo.setDatas(list);
			listinfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
		return listinfo;
	}
}
