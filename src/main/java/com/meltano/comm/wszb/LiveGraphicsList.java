/*
 * Lists the photo entries of cms_livegraphics for a pager tag, optionally filtered by the livegcid
 * request parameter and sorted newest first. Each row becomes a LiveGraphics with a state label.
 * Only the two-argument getDataList queries; the paged variant returns an empty ListInfo, and no
 * total size is set.
 */
package com.meltano.comm.wszb;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveGraphicsList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
                                   int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		return listInfo;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			String sql = "";
			String strwhere = "";
			String livegcid=request.getParameter("livegcid");
			System.out.println("livegcid jis:"+livegcid);
			if( livegcid!= null && !livegcid.equals("")) {
				// request value goes into a quoted literal with single quotes doubled
				strwhere = " and cms_livegc_id='" + livegcid.replace("'", "''") + "'";
			  }
			// decode shows state 0 as 新稿 and every other value, including null, as 已审核.
			sql = "select cms_livegraphics_id,cms_livegc_id,photopath,description,createtime,decode(state,0,'新稿','已审核') statename,state from cms_livegraphics where 1=1 "
					+  strwhere + " order by createtime desc";
	
		// The whole matching set is loaded with no paging.
		db.executeSelect(sql);
		List list = new ArrayList();
		if (db.size() <= 0)
			return listInfo;
		for (int i = 0; i < db.size(); i++) {
			LiveGraphics obj = new LiveGraphics();
			obj.setCms_livegc_id(db.getInt(i, "cms_livegc_id"));
			obj.setCms_livegraphics_id(db.getInt(i, "cms_livegraphics_id"));
			obj.setPhotopath(db.getString(i, "photopath"));
		    obj.setDescription(db.getString(i, "description"));
		    obj.setCreatetime(db.getString(i, "createtime"));
		    obj.setState(db.getInt(i, "state"));
		    obj.setStatename(db.getString(i, "statename"));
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
}
