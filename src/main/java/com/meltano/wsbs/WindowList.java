/*
 * Loads every row of td_sp_organization, ordered numerically by sequence, into WindowInfo objects
 * holding window, org_id, name and name_jc, and returns them in a ListInfo for DataInfoImpl. The
 * paged overload passes the offset and page size to DBUtil. The unpaged overload runs the same
 * query without limits. Neither overload uses sortKey or desc. Both rethrow any failure as a
 * RuntimeException.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class WindowList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String sql = "select * from td_sp_organization " +
				"order by cast(sequence as int)";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			// The long offset is narrowed to int for DBUtil's paged select.
			db.executeSelect(sql,(int)offset,maxPagesize);
			List list = new ArrayList();
			WindowInfo windowInfo = null;
			if (db.size() > 0)
				for (int i = 0; i < db.size(); ++i) {
					windowInfo = new WindowInfo();
					// Only these four columns are copied, although the query selects every column.
					windowInfo.setWindow(db.getString(i, "window"));
					windowInfo.setOrg_id(db.getString(i, "org_id"));
					windowInfo.setName(db.getString(i, "name"));
					windowInfo.setName_jc(db.getString(i, "name_jc"));
					list.add(windowInfo);
				}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
			throw new RuntimeException(e);
		}
		return listInfo;
	}
	
	protected ListInfo getDataList(String sortKey, boolean desc) {
		String sql = "select * from td_sp_organization " +
				"order by cast(sequence as int)";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			List list = new ArrayList();
			WindowInfo windowInfo = null;
			if (db.size() > 0)
				for (int i = 0; i < db.size(); ++i) {
					windowInfo = new WindowInfo();
					windowInfo.setWindow(db.getString(i, "window"));
					windowInfo.setOrg_id(db.getString(i, "org_id"));
					windowInfo.setName(db.getString(i, "name"));
					windowInfo.setName_jc(db.getString(i, "name_jc"));
					list.add(windowInfo);
				}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
			// The unpaged load also fails loudly rather than returning an empty list.
			throw new RuntimeException(e);
		}
		return listInfo;
	}

}
