/*
 * Supplies one page of interviews to the pager framework through DataInfoImpl. It filters by the
 * optional request parameters starttime, endtime, state and topic, and maps each row to an
 * InterviewInfo that carries a readable state label.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class InterviewList extends DataInfoImpl {

	/**
	 * The request comes from DataInfoImpl. Both time filters compare against the starttime column:
	 * the lower bound excludes its own value and the upper bound includes it, and both must match
	 * yyyy-mm-dd hh24:mi:ss.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String starttime =request.getParameter("starttime");
		String endtime =request.getParameter("endtime");
		String state =request.getParameter("state");
		String topic =request.getParameter("topic");
		String sql="";
		String strwhere="";
		// 请求参数中的单引号转义，防止拼接SQL时被注入
		if(starttime!=null&&!starttime.equals("")){
			strwhere+=" and  starttime>to_date('"+starttime.replace("'","''")+"','yyyy-mm-dd hh24:mi:ss') ";
		}
		if(endtime!=null&&!endtime.equals("")){
			strwhere+=" and  starttime<=to_date('"+endtime.replace("'","''")+"','yyyy-mm-dd hh24:mi:ss') ";
		}
		if(state!=null&&!state.equals("")){
			strwhere+=" and  state='"+state.replace("'","''")+"' ";
		}
		// The topic is wrapped in % for a substring match, so it's becomes '%it''s%'.
		if(topic!=null&&!topic.equals("")){
			strwhere+=" and  topic like '%"+topic.replace("'","''")+"%' ";
		}
		// decode maps the states to labels: 0 new draft, 1 reviewed, 2 in preview, 3 live, 4
		// recorded. Rows are ordered by createdatetime descending.
		sql = "select cms_interview_id,topic,to_char(starttime,'yyyy-mm-dd hh24:mi:ss') starttime,decode(state,0,'新稿',1,'已审核',2,'预告中',3,'直播中',4,'已实录') statename,state,depart,siteid,b.user_realname creator,createdid,content,to_char(createdatetime,'yyyy-mm-dd') createdatetime,c.name sitename from cms_interview a left outer join td_sm_user b on a.CREATEDID=b.user_id left outer join td_cms_site c on a.SITEID=c.site_id where 1=1 "+strwhere+" order by a.createdatetime desc";
		ListInfo listInfo=new ListInfo();
		DBUtil db=new DBUtil();
		try{
			// Fetches only the rows from offset for maxPagesize, while getTotalSize gives the
			// pager the full count.
			db.executeSelect(sql,(int)offset,maxPagesize);
			List list=new ArrayList();
			
			// An empty page returns a ListInfo with no data list and no total set.
			if(db==null||db.size()<=0){
				return listInfo;
			}
			for(int i=0;i<db.size();i++){
				InterviewInfo obj=new InterviewInfo();
				obj.setCms_interview_id(db.getInt(i,"cms_interview_id"));
				obj.setState(db.getInt(i,"state"));
				obj.setTopic(db.getString(i,"topic"));
				obj.setCreator(db.getString(i,"creator"));
				obj.setStarttime(db.getString(i,"starttime"));
				obj.setStatename(db.getString(i,"statename"));
				obj.setSiteid(db.getInt(i,"siteid"));
				obj.setSitename(db.getString(i,"sitename"));
				obj.setDepart(db.getString(i,"depart"));
				obj.setContent(db.getString(i,"content"));
				obj.setCreatedatetime(db.getString(i,"createdatetime"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
		}catch(Exception e){
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
	}

	/**
	 * The unpaged variant returns an empty ListInfo.
	 */
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return new ListInfo();
	}
}
