/*
 * Supplies the pager framework with the live-broadcast entries of one interview, read straight
 * from cms_interviewdetail with reply columns and the review label. Only the unpaged getDataList
 * queries; the paged variant always returns an empty ListInfo.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveContextList extends DataInfoImpl{
	  protected ListInfo getDataList(String sortKey, boolean desc, long offset,
		      int maxPagesize) {

		    
		   return new ListInfo();
		  }
	  
	
	

	/**
	 * sortKey and desc are ignored, so entries come newest first with full yyyy-mm-dd hh24:mi:ss
	 * times, unlike the date-only question list. Any exception, including a non-numeric livegcid,
	 * is printed and an empty ListInfo is returned.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {

		  ListInfo listInfo=new ListInfo();
		  DBUtil db = new DBUtil();
		  try {
		 
		   String sql="";
		   String strwhere="";
		   String livegcid = request.getParameter("livegcid");
		   if (livegcid!=null && !livegcid.equals("")){
			   strwhere=" and cms_interview_id="+Integer.parseInt(livegcid.trim());
		   }
		   
		   
		   // The decode maps state 0 to the new-draft label and every other value to the reviewed
		   // one. speechsign, questionstate and cms_questionid are read as well, so the page gets
		   // the fields that addquestinfo sets on published questions.
		   sql="select cms_interviewdetail_id,speaker,cms_questionid,speech,speechsign,questionstate,replystate,to_char(createtime,'yyyy-mm-dd hh24:mi:ss')createtime,decode(state,0,'新稿','已审核') statename,state,replyman,replycontext,to_char(replytime,'yyyy-mm-dd hh24:mi:ss') replytime from cms_interviewdetail where 1=1 "
			   +strwhere+" order by createtime desc";
		   db.executeSelect(sql);
		   List list=new ArrayList();
		   if(db.size()<=0){
		    return listInfo;
		   }
		   
		   for(int i = 0; i < db.size(); i++){
		  
		   LiveContextInfo obj=new LiveContextInfo();
		   obj.setCms_interviewdetail_id(db.getInt(i,"cms_interviewdetail_id"));
		   obj.setSpeaker(db.getString(i,"speaker"));
		   obj.setSpeech(db.getString(i,"speech"));
		   obj.setSpeechsign(db.getInt(i,"speechsign"));
		   obj.setCreatetime(db.getString(i,"createtime"));
		   obj.setState(db.getInt(i,"state"));
		   obj.setQuestionstate(db.getInt(i,"questionstate"));
		   obj.setReplystate(db.getInt(i,"replystate"));
		   obj.setStatename(db.getString(i,"statename"));
		   obj.setReplyman(db.getString(i,"replyman"));
		   obj.setReplycontext(db.getString(i,"replycontext"));
		   obj.setReplytime(db.getString(i,"replytime"));
		   obj.setCms_questionid(db.getInt(i, "cms_questionid"));
		   
		 
		    
		   list.add(obj);
		  }
		  listInfo.setDatas(list);
		  return listInfo;
		  } catch (Exception e) {
		   e.printStackTrace();
		   System.out.print("异常:" + e);
		   return listInfo;
		  }

	 }

}
