/*
 * Fills the paged list tag with image rows from cms_livegraphics2, newest first, limited to one
 * interview when the request carries a livegcid parameter. The paged variant returns an empty
 * ListInfo, so only the sortless variant yields data. Each row becomes a LiveGraphics that carries
 * both the numeric state and a label decoded in SQL.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播图解列表控制器扩展类
 */
public class LiveGraphicsList extends DataInfoImpl {
	/**
	 * 分页查询未实现，返回空列表
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		return new ListInfo();
	}

	/**
	 * 查询图解列表，可按请求参数 livegcid 过滤
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			String sql = "";
			String strwhere = "";
			String livegcid = request.getParameter("livegcid");
			System.out.println("livegcid jis:" + livegcid);
			// Long.parseLong lets only a number into the clause; a non-numeric value throws, is
			// caught below, and an empty ListInfo is returned.
			if (livegcid != null && !livegcid.equals("")) {// 来自直播图解，查询出该直播图解的图解列表
				strwhere = " and cms_interview_id=" + Long.parseLong(livegcid.trim());
			}
			// The "where 1=1" lets the optional " and ..." clause be appended unchanged; decode
			// labels state 0 as '新稿' and any other value as '已审核'.
			sql = "select cms_interviewphoto_id,cms_interview_id,photopath,description,createtime,decode(state,0,'新稿','已审核') statename,state from cms_livegraphics2 where 1=1 "
					+ strwhere + " order by createtime desc";

			db.executeSelect(sql);
			List list = new ArrayList();
			// With no rows the datas of listInfo are never set.
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					LiveGraphics obj = new LiveGraphics();
					obj.setCms_interview_id(db.getInt(i, "cms_interview_id"));
					obj.setCms_interviewphoto_id(db.getInt(i,
							"cms_interviewphoto_id"));
					obj.setPhotopath(db.getString(i, "photopath"));
					obj.setDescription(db.getString(i, "description"));
					obj.setCreatetime(db.getString(i, "createtime"));
					obj.setState(db.getInt(i, "state"));
					obj.setStatename(db.getString(i, "statename"));
					list.add(obj);

				}
				listInfo.setDatas(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}

}
