/*
 * Reads the child rows of td_sp_catalog whose parent_id is '43' and maps each row into a
 * CataLogInfo, returning them in a ListInfo for DataInfoImpl. The overload that takes offset and
 * page size asks DBUtil for one page. The overload without them loads every matching row, ordered
 * numerically by sequence. Neither overload uses sortKey or desc. Failures are rethrown by the
 * paged overload but only printed by the other.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class TZCatalogList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String sql = "select id,name,display_name,parent_id,url,issp from td_sp_catalog where parent_id='43'";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			// The long offset is narrowed to int because this executeSelect overload takes an int
			// start row.
			db.executeSelect(sql,(int)offset,maxPagesize);
			List list = new ArrayList();
			CataLogInfo catalogInfo = null;
			if (db.size() > 0)
				for (int i = 0; i < db.size(); ++i) {
					catalogInfo = new CataLogInfo();
					catalogInfo.setId(db.getInt(i, "id"));
					catalogInfo.setName(db.getString(i, "name"));
					catalogInfo.setDisplayname((db.getString(i, "display_name")));
					catalogInfo.setParentid(db.getInt(i, "parent_id"));
					catalogInfo.setUrl(db.getString(i, "url"));
					catalogInfo.setIssp(db.getString(i, "issp"));
					list.add(catalogInfo);
				}
			listInfo.setDatas(list);
			// The total comes from DBUtil's getTotalSize, not from the length of the list just
			// built.
			listInfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
			// The failure is wrapped in an unchecked exception, so callers of the paged overload
			// see it instead of an empty page.
			throw new RuntimeException(e);
		}
		return listInfo;
	}
	
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// Casting sequence to int sorts numerically, so "10" comes after "9" rather than before
		// "2" as text would.
		String sql = "select id,name,display_name,parent_id,url,issp from td_sp_catalog " +
				"where parent_id='43'order by cast(sequence as int)";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			List list = new ArrayList();
			CataLogInfo catalogInfo = null;
			if (db.size() > 0)
				for (int i = 0; i < db.size(); ++i) {
					catalogInfo = new CataLogInfo();
					catalogInfo.setId(db.getInt(i, "id"));
					catalogInfo.setName(db.getString(i, "name"));
					catalogInfo.setDisplayname((db.getString(i, "display_name")));
					catalogInfo.setParentid(db.getInt(i, "parent_id"));
					catalogInfo.setUrl(db.getString(i, "url"));
					catalogInfo.setIssp(db.getString(i, "issp"));
					list.add(catalogInfo);
				}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
		} catch (Exception e) {
			e.printStackTrace();
			// The error is printed and swallowed, so the caller gets a ListInfo on which setDatas
			// and setTotalSize were never called.
			System.out.print("异常--:" + e);
		}
		return listInfo;
	}

}
