/*
 * Lists questions, with any reply, for a page tag through DataInfoImpl. It reads the optional
 * livegcid request parameter from the inherited request and runs one left-joined query. Each row
 * becomes an InterviewQuestion.
 */
package com.meltano.comm.jdft;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class InterviewQuestionList extends DataInfoImpl {
	
	/**
	 * The paged variant always returns an empty ListInfo. Only the unpaged variant queries the
	 * database.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {	
		return new ListInfo();
		
	}
	protected ListInfo getDataList(String sortKey, boolean desc) {	

		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();

		try {
			
			//查询网友提问及其回复信息
			
			String sql = "";
			String strwhere = "";
			String livegcid = request.getParameter("livegcid");//查询条件
			boolean hasLivegcid = livegcid!=null&&!livegcid.equals("");
			// The filter clause and its binding at index 1 share hasLivegcid, so the placeholder
			// count always matches.
			if(hasLivegcid){
				strwhere = " and a.cms_interview_id=?";
			}
			// The left outer join keeps questions with no reply row. Rows are always newest first,
			// whatever sortKey and desc say.
			sql = "select a.cms_questionid,a.speaker,a.speech,to_char(a.createtime,'yyyy-mm-dd') createtime,a.state," +
					"decode(a.state,0,'新稿','已审核') statename," +
					"b.replycontext,to_char(b.replytime,'yyyy-mm-dd') replytime,b.replyman," +
					"b.replystate from cms_intervew_answer a left outer join cms_interviewdetail b " +
					"on a.CMS_QUESTIONID=b.cms_questionid where 1=1 "+strwhere+
					" order by a.createtime desc";
			db.preparedSelect(sql);
			if(hasLivegcid){
				db.setString(1, livegcid);
			}
			db.executePrepared();
			List list = new ArrayList();
			// With no rows, the ListInfo is returned without setDatas being called.
			if (db.size() <= 0) {
				return listInfo;
			} else {
				for (int i = 0; i < db.size(); i++) {
					InterviewQuestion obj = new InterviewQuestion();
					obj.setCms_questionid(db.getInt(i,"cms_questionid"));
					obj.setSpeaker(db.getString(i,"speaker"));
					obj.setSpeech(db.getString(i,"speech"));
					obj.setCreatetime(db.getString(i,"createtime"));
					obj.setState(db.getInt(i,"state"));
					obj.setReplycontex(db.getString(i,"replycontext"));
					obj.setReplyman(db.getString(i,"replyman"));
					obj.setReplytime(db.getString(i,"replytime"));
					obj.setReplystate(db.getInt(i,"replystate"));
					obj.setStatename(db.getString(i, "statename"));
					list.add(obj);
				}
			}
			listInfo.setDatas(list);
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
	}
	
}
