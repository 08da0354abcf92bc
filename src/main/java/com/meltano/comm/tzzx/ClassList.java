/*
 * Supplies one page of class records to a pager tag: optional className and state request filters
 * narrow a join of classes with their departments, ordered by seq, and each row becomes a
 * ClassForm.
 */
package com.meltano.comm.tzzx;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassList extends DataInfoImpl {
	/**
	 * 获取对应数据库表中的数据信息
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		String strwhere = "";
		String className = request.getParameter("className");
		String state = request.getParameter("state");
		boolean hasClassName = className != null && !className.equals("");
		if(hasClassName){
			// 按名称模糊查询
			strwhere = " and a.class_name like ?";
		}
		// The state filter is parsed as an integer before it is added to the SQL, so a non-numeric
		// value throws NumberFormatException here, outside the try block.
		if(state != null && !state.equals("")){
			strwhere += " and a.state = "+Integer.parseInt(state);
		}
		
		String sql = "select a.id,a.class_name,a.state,a.depart_id,b.DISPOSEDEP,a.url from td_comm_tzzx_class a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id ";
		
		
		sql=sql+strwhere+" order by a.seq asc";
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql, (int) offset, maxPagesize);
			// The like pattern is bound only when that clause was added, since it is then the sole
			// placeholder; className "abc" binds "%abc%".
			if (hasClassName) {
				db.setString(1, "%" + className + "%");
			}
			db.executePrepared();

			List list = new ArrayList();
			ClassForm info = null;
			// With no rows, the returned ListInfo has neither data nor total size set.
			if (db.size() <= 0)
				return listInfo;

			for (int i = 0; i < db.size(); i++) {
				info = new ClassForm();

				info.setClassId(db.getInt(i, "id"));
				info.setClassName(db.getString(i, "class_name"));
				info.setState(db.getInt(i, "state"));
				info.setDepart_id(db.getString(i, "depart_id")); 
				info.setDepart_name(db.getString(i, "DISPOSEDEP")); 
				info.setUrl(db.getString(i, "URL")); 

				list.add(info);
			}

			listInfo.setDatas(list);
			// The total comes from the paged query, so the pager counts every matching row, not
			// just this page.
			listInfo.setTotalSize(db.getTotalSize());

			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
			throw new RuntimeException(e);
		}
	}

	protected ListInfo getDataList(String sortkey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		return listInfo;
	}
}
