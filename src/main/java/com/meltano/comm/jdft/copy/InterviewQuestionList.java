/*
 * Supplies the pager framework with the netizen questions of one interview, each joined with its
 * reply from cms_interviewdetail. Only the unpaged getDataList loads data; the paged one always
 * returns an empty ListInfo.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class InterviewQuestionList extends DataInfoImpl{
	  protected ListInfo getDataList(String sortKey, boolean desc, long offset,
		      int maxPagesize) {

		    
		   return new ListInfo();
		  }
	  
	
	

	/**
	 * sortKey and desc are ignored, so rows always come newest first by createtime. Because of the
	 * left outer join, a question with several detail rows appears once for each row.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {

		  ListInfo listInfo=new ListInfo();
		  DBUtil db = new DBUtil();
		  try {
		 
		   String sql="";
		   String strwhere="";
		   String livegcid = request.getParameter("livegcid");
		   if (livegcid!=null && !livegcid.equals("")){
			   // Parsing to int keeps only a number in the filter. A non-numeric livegcid throws,
			   // lands in the catch and yields the empty list. Without livegcid, the questions of
			   // every interview are listed.
			   strwhere=" and a.cms_interview_id="+Integer.parseInt(livegcid.trim());
		   }
		   
		   //网友提问列表加上审核人字段，审核状态字段
		   sql="select a.cms_questionid,a.speaker,a.speech,to_char(a.createtime,'yyyy-mm-dd') createtime,a.state,decode(a.state,0,'新稿','已审核') statename,b.replycontext,to_char(b.replytime,'yyyy-mm-dd') replytime,b.replyman,b.replystate from cms_intervew_answer a left outer join cms_interviewdetail b on a.CMS_QUESTIONID=b.cms_questionid where 1=1 "
			   +strwhere+" order by a.createtime desc";
		   db.executeSelect(sql);
		   List list=new ArrayList();
		   if(db.size()<=0){
		    return listInfo;
		   }
		   
		   for(int i = 0; i < db.size(); i++){
		  
		   InterviewQuestion obj=new InterviewQuestion();
		   obj.setCms_questionid(db.getInt(i,"cms_questionid"));
		   obj.setSpeaker(db.getString(i,"speaker"));
		   obj.setSpeech(db.getString(i,"speech"));
		   obj.setCreatetime(db.getString(i,"createtime"));
		   obj.setState(db.getInt(i,"state"));
		   obj.setReplycontex(db.getString(i,"replycontext"));
		   obj.setReplyman(db.getString(i,"replyman"));
		   obj.setReplytime(db.getString(i, "replytime"));
		   obj.setReplystate(db.getInt(i,"replystate"));
		   obj.setStatename(db.getString(i,"statename"));
		   
		 
		 
		    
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
