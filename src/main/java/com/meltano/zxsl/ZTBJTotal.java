/*
 * Reports yesterday's figures by the database clock: rows applied yesterday and '已办结' rows
 * answered yesterday, returned as one BJTypeInfo in a ListInfo, with failures rethrown as a
 * RuntimeException.
 */
package com.meltano.zxsl;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 昨日办件统计：昨日受理数与昨日办结数
 */
public class ZTBJTotal extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,long offset, int pagesize) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listinfo = new ListInfo();
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("select state1,state2 from ( select count(*) state1 from td_sp_transactonline t ");
		// Oracle date arithmetic makes sysdate-1 exactly one day earlier. Comparing the
		// 'yyyy-mm-dd' text then matches the whole previous calendar day, whatever the hour of the
		// query.
		buffer
				.append("where to_char(t.applytime,'yyyy-mm-dd')=to_char(sysdate-1,'yyyy-mm-dd') ),");
		buffer
				.append("(select sum(state2) state2 from (select decode(state,'已办结',1,0) state2 from td_sp_transactonline t ");
		// The completed half uses answertime, so 5 rows answered yesterday, 2 of them '已办结', give
		// state2=2 even when none were applied yesterday and state1=0.
		buffer
				.append("where to_char(t.answertime,'yyyy-mm-dd')=to_char(sysdate-1,'yyyy-mm-dd')))");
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
			// On failure the error is passed on to the caller.
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
		return listinfo;
	}
}
