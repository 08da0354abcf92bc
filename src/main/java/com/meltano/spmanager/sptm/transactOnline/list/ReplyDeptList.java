/*
 * Serves department rows from td_comm_application_deptment as emaildepart objects in two modes.
 * The paged form filters by optional disposedep and departleader text from the request, shows
 * usestate as a label and reports the total count. The unpaged form returns only the id and
 * disposedep of rows whose usestate is 0.
 */
package com.meltano.spmanager.sptm.transactOnline.list;

import com.meltano.comm.email.emaildepart;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ReplyDeptList extends DataInfoImpl {
	/**
	 * 分页显示
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset, int pagesize) {

		String sql = "";
		String strwhere = "";
		String disposedep = this.request.getParameter("disposedep");
		String departleader = this.request.getParameter("departleader");
		// Each non-empty parameter adds a LIKE condition with its single quotes doubled. If both
		// are given, both must match; if neither is, only the 1=1 base condition remains.
		if (disposedep != null && !disposedep.equals("")) {
			strwhere += " and disposedep like '%" + disposedep.replace("'", "''") + "%'";
		}
		if (departleader != null && !departleader.equals("")) {
			strwhere += " and departleader like '%" + departleader.replace("'", "''") + "%'";
		}
		// decode turns usestate 0 into the first label and every other value, null included, into
		// the second.
		sql = "select id,disposedep,departemail,departleader,departtel,address,decode(usestate,0,'启用','停用') usestate from td_comm_application_deptment where 1=1 "
				+ strwhere + " order by id desc";
		System.out.print(sql);
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql, (int) offset, pagesize);
			List list = new ArrayList();
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				emaildepart obj = new emaildepart();
				obj.setId(db.getString(i, "id"));
				obj.setDisposedep(db.getString(i, "disposedep"));
				obj.setDepartemail(db.getString(i, "departemail"));
				obj.setDepartleader(db.getString(i, "DEPARTLEADER"));
				obj.setDeparttel(db.getString(i, "DEPARTTEL"));
				obj.setAddress(db.getString(i, "address"));
				obj.setUsestate(db.getString(i, "usestate"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * 不分页显示
	 */
	protected ListInfo getDataList(String aOrderField, boolean aOrderFlag) {

		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			String sql = "";

			sql = "select id,disposedep from td_comm_application_deptment where usestate=0 order by id desc";
			db.executeSelect(sql);
			List list = new ArrayList();
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				emaildepart obj = new emaildepart();
				obj.setId(db.getString(i, "id"));
				obj.setDisposedep(db.getString(i, "disposedep"));
				list.add(obj);
			}
			// No total size is set, since this form reads every matching row at once.
			listInfo.setDatas(list);
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}

		return listInfo;
	}

}
