/*
 * Counts all rows of td_sp_transactonline and those whose state is '已办结', and returns both counts
 * as one BJTypeInfo inside a ListInfo. A database error is printed, and the ListInfo is returned
 * as filled so far.
 */
package com.meltano.zxsl;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 办件总量统计：全部受理数与已办结数
 */
public class BJTotal extends DataInfoImpl{
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int pagesize) {
		
		return null;
	}

	/**
	 * The sortKey and desc arguments are not used; the query below is fixed.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listinfo = new ListInfo();
		StringBuffer buffer = new StringBuffer();
		// Both subqueries aggregate without GROUP BY, so each yields one row and the comma join
		// yields one row. decode maps '已办结' to 1 and every other state to 0, so states (已办结,
		// other, 已办结) give state1=3 and state2=2.
		buffer.append("select state1,state2 from (select count(*) state1 from td_sp_transactonline),");
	    buffer.append("(select sum(state2) state2 from (select  decode(state,'已办结',1,0) state2  from td_sp_transactonline))");
	    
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
		}
		return listinfo;
	}
}
