/*
 * Supplies the pager with guests from cms_guestinfo, newest first. The optional request parameters
 * starttime, endtime, name and depart each add one AND condition when they are non-empty. The
 * requested page is mapped into GuestInfo objects, and the ListInfo also carries the total row
 * count.
 */
package com.meltano.comm.jdft;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class GuestList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		// request is not declared in this class; it is inherited.
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String name = request.getParameter("name");
		String depart = request.getParameter("depart");
		
		String sql = "";
		String strwhere = "";
		// single quotes are doubled so request values stay inside the SQL literals
		if (starttime != null && !starttime.equals(""))
			strwhere = strwhere
					+ " and  createtime>to_date('"
					+ starttime.replace("'", "''")
					+ "','yyyy-mm-dd') ";
		// The +1 moves the bound to the next midnight, so rows from any time on the endtime day
		// are included. The starttime bound uses >, so a row at exactly that midnight is left out.
		if (endtime != null && !endtime.equals(""))
			strwhere = strwhere
					+ " and  createtime<=to_date('"
					+ endtime.replace("'", "''") + "','yyyy-mm-dd')+1 ";
		// name and depart match as substrings, with % on both sides of the like pattern.
		if (name != null && !name.equals(""))
			strwhere = strwhere
					+ " and  name like '%" + name.replace("'", "''") + "%' ";
		if (depart != null && !depart.equals(""))
			strwhere = strwhere
					+ " and  depart like '%" + depart.replace("'", "''") + "%' ";
			
		// 1=1 lets every optional filter begin with "and".
		sql = "select cms_guestinfo_id,post,name,personalinfo,interviewname,photopath,depart,to_char(createtime,'yyyy-mm-dd') createtime from cms_guestinfo a where 1=1 "
				+ strwhere + " order by a.createtime desc";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql, (int)offset, maxPagesize);
			List list = new ArrayList();
			// With no rows, neither datas nor the total size is set on the returned ListInfo.
			if(db.size() > 0) {
				for(int i = 0; i < db.size(); i ++) {
					GuestInfo obj = new GuestInfo();
					obj.setCms_guestinfo_id(db.getInt(i, "cms_guestinfo_id"));
					obj.setCreatetime(db.getString(i, "createtime"));
					obj.setPost(db.getString(i, "post"));
					obj.setName(db.getString(i, "name"));
					obj.setPersonalinfo(db.getString(i, "personalinfo"));
					obj.setPhotopath(db.getString(i, "photopath"));
					obj.setDepart(db.getString(i, "depart"));
					obj.setInterviewname(db.getString(i, "interviewname"));
					
					list.add(obj);
				}
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
			}
		}catch(Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
			// After printing, a failure is rethrown wrapped in a RuntimeException, whereas
			// InterviewList swallows its failures.
			throw new RuntimeException(e);
		}
		return listInfo;
	}

	/**
	 * The unpaged variant runs no query and returns an empty ListInfo.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return new ListInfo();
	}
	
}
