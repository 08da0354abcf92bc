/*
 * Supplies the pager with interviews, newest created first, with each creator's real name and site
 * name taken from left outer joins. The optional request parameters starttime, endtime, state and
 * topic narrow the rows. The requested page is mapped into InterviewInfo objects, and the ListInfo
 * also carries the total count.
 */
package com.meltano.comm.jdft;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class InterviewList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String state = request.getParameter("state");
		String topic = request.getParameter("topic");
		
		String sql = "";
		String strwhere = "";
		// request values go into quoted SQL literals with single quotes doubled
		if (starttime != null && !starttime.equals(""))
			strwhere = strwhere
					+ " and  starttime>to_date('"
					+ starttime.replace("'", "''")
					+ "','yyyy-mm-dd hh24:mi:ss') ";
		// Both bounds apply to the interview's starttime and need a full yyyy-mm-dd hh24:mi:ss
		// value. The lower bound is exclusive, the upper bound inclusive, and unlike GuestList no
		// day is added.
		if (endtime != null && !endtime.equals(""))
			strwhere = strwhere
					+ " and  starttime<=to_date('"
					+ endtime.replace("'", "''") + "','yyyy-mm-dd hh24:mi:ss') ";
		// state is compared as a quoted literal against the same numeric codes that the decode
		// below labels.
		if (state != null && !state.equals(""))
			strwhere = strwhere
					+ " and  state='" + state.replace("'", "''") + "' ";
		if (topic != null && !topic.equals(""))
			strwhere = strwhere + " and  topic like '%" + topic.replace("'", "''") + "%' ";
			
		// The outer joins keep interviews even when no user or site row matches.
		sql = "select cms_interview_id,topic,module_name,to_char(starttime,'yyyy-mm-dd hh24:mi:ss') starttime,decode(state,0,'新稿',1,'已审核',2,'预告中',3,'直播中',4,'已实录') statename,state,depart,siteid,b.user_realname creator,createdid,content,to_char(createdatetime,'yyyy-mm-dd') createdatetime,c.name sitename from cms_interview a left outer join td_sm_user b on a.CREATEDID=b.user_id left outer join td_cms_site c on a.SITEID=c.site_id where 1=1 "
				+ strwhere + " order by a.createdatetime desc";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql, (int)offset, maxPagesize);
			List list = new ArrayList();
			// With no rows, neither datas nor the total size is set on the returned ListInfo.
			if(db.size() > 0) {
				for(int i = 0; i < db.size(); i ++) {
					InterviewInfo obj = new InterviewInfo();
					obj.setCms_interview_id(db.getInt(i, "cms_interview_id"));
					obj.setState(db.getInt(i, "state"));
					obj.setTopic(db.getString(i, "topic"));
					obj.setCreator(db.getString(i, "creator"));
					obj.setStarttime(db.getString(i, "starttime"));
					obj.setStatename(db.getString(i, "statename"));
					obj.setSiteid(db.getInt(i, "siteid"));
					obj.setSitename(db.getString(i, "sitename"));
					obj.setDepart(db.getString(i, "depart"));
					obj.setContent(db.getString(i, "content"));
					obj.setCreatedatetime(db.getString(i, "createdatetime"));
					obj.setModule_name(db.getString(i, "module_name"));
					
					list.add(obj);
				}
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
			}
		}catch(Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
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
