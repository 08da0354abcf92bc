/*
 * Reports this year's figures by the database clock: rows applied this year and '已办结' rows
 * answered this year, returned as one BJTypeInfo in a ListInfo. A failure reaches the caller as a
 * RuntimeException.
 */
package com.meltano.zxsl;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本年办件统计：本年受理数与本年办结数
 */
public class DYBJTotal extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int pagesize) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listinfo = new ListInfo();
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("select state1,state2 from ( select count(*) state1 from td_sp_transactonline t ");
		// Only the 'yyyy' text is compared, so any applytime in the current calendar year counts
		// and a null applytime never does.
		buffer
				.append("where  to_char(t.applytime,'yyyy')=to_char(sysdate,'yyyy')),");
		buffer
				.append("(select sum(state2) state2 from (select decode(state,'已办结',1,0) state2 from td_sp_transactonline t ");
		// state2 filters on answertime, so a case applied last year and answered this year counts
		// as completed here but is missing from state1.
		buffer
				.append("where  to_char(t.answertime,'yyyy')=to_char(sysdate,'yyyy')))");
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
			// On failure the error is logged and passed on to the caller.
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
		return listinfo;
	}
}
