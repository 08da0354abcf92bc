/*
 * Pages through td_sp_guide for the list tag. It filters with a name like match, a description
 * like match, or both joined with and. When both filters are blank it uses an exact id match on
 * baseinfoid instead. Page bounds come from offset and maxPagesize through preparedSelect, and the
 * database total size is copied into ListInfo only when rows were found.
 */
package com.meltano.spmanager.sptm.workguide;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class WorkGuideList extends DataInfoImpl {

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// Returns null; only the paged overload supplies rows.
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String name = request.getParameter("guideName");
		// serviceDep filters on description even though it is held in a variable named
		// serialnumber.
		String serialnumber = request.getParameter("serviceDep");
        String baseinfoid=request.getParameter("baseinfoid");
		String sql = "";
		String strWhere = "";
		String str = "";
		// values bound to the ? placeholders, in order
		List params = new ArrayList();
		str = name;
		if (str != null && !str.trim().equals("")) {
			strWhere = (strWhere == null ? "" : strWhere) + " name like ?";
			params.add("%" + str + "%");
			str = serialnumber;
			if (str != null && !str.trim().equals("")) {
				strWhere = (strWhere == null ? "" : strWhere + " and ")
						+ " description like ?";
				params.add("%" + str + "%");
			}
		} else {
			str = serialnumber;
			if (str != null && !str.trim().equals("")) {
				strWhere = (strWhere == null ? "" : strWhere)
						+ " description like ?";
				// Example: with only serviceDep=abc, the clause is description like ? bound to
				// %abc%.
				params.add("%" + str + "%");
			}
		}
		if (strWhere != null && !strWhere.trim().equals("")) {
			sql = "select id,name,serialnumber,context,org,orgname,description from td_sp_guide where "
					+ strWhere;
		} else {
			sql = "select id,name,serialnumber,context,org,orgname,description from td_sp_guide where id=?";
			// baseinfoid may be null when absent; it is bound as the only id placeholder.
			params.add(baseinfoid);
		}
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql, offset, maxPagesize);
			for (int i = 0; i < params.size(); i++) {
				// Placeholders are numbered from 1 in the order their values were added to params.
				db.setString(i + 1, (String) params.get(i));
			}
			db.executePrepared();
			List list = new ArrayList();
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					GuideBean guide = new GuideBean();
					guide.setId(db.getString(i, "id"));
					guide.setName(db.getString(i, "name"));
					guide.setSerialnumber(db.getString(i, "serialnumber"));
					guide.setContent(db.getString(i, "context"));
					guide.setOrgname(db.getString(i, "orgname"));
					guide.setDescription(db.getString(i, "description"));
					list.add(guide);
				}
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
				return listInfo;
			} else {
				return listInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			return listInfo;
		}
	}
}
