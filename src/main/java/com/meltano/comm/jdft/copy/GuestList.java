/*
 * Supplies one page of guests to the pager framework's DataInfoImpl. The query is filtered by the
 * request parameters starttime, endtime, name and depart. Matching cms_guestinfo rows become
 * GuestInfo objects, newest first. sortKey and desc are ignored.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

/**
 * <p>Description: 在线访谈的嘉宾</p>
 */
public class GuestList extends DataInfoImpl{

	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {
	 String starttime = request.getParameter("starttime");
	 String endtime = request.getParameter("endtime");
	 String name = request.getParameter("name");
	 String depart = request.getParameter("depart");
	 
	 String sql = "";
	
	 String strwhere="";
	 
	 // The start bound is exclusive, while adding 1 to the end date makes the whole end day count.
	 // Each filter is added only when its parameter is non-empty.
	 if(starttime!=null&&!starttime.equals(""))		 
		 strwhere+=" and  createtime>to_date('"+escapeSql(starttime)+"','yyyy-mm-dd') ";	
	 if(endtime!=null&&!endtime.equals(""))		 
		 strwhere+=" and  createtime<=to_date('"+escapeSql(endtime)+"','yyyy-mm-dd')+1 ";	
	 if(name!=null&&!name.equals(""))		 
		 strwhere+=" and  name like '%"+escapeSql(name)+"%' ";	
	 if(depart!=null&&!depart.equals(""))		 
		 strwhere+=" and  depart like '%"+escapeSql(depart)+"%' ";	

	 sql = "select cms_guestinfo_id,post,name,personalinfo,interviewname,photopath,depart,to_char(createtime,'yyyy-mm-dd') createtime from cms_guestinfo a where 1=1 "+strwhere+" order by a.createtime desc";
		
		ListInfo  listInfo=new ListInfo();
		com.frameworkset.common.poolman.DBUtil db = new com.frameworkset.common.poolman.DBUtil();
		try {
			// DBUtil fetches only the rows from offset up to maxPagesize, and getTotalSize gives
			// the full match count for the pager.
			db.executeSelect(sql,(int)offset,maxPagesize);		
			java.util.List list=new java.util.ArrayList();

			// An empty page, like a failed query, returns a ListInfo with no data and no total
			// set.
			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
			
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
			listInfo.setTotalSize (db.getTotalSize());
		}catch(Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;		
		
    }

	/**
	 * The unpaged variant always returns an empty ListInfo.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return new ListInfo();
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}

}
