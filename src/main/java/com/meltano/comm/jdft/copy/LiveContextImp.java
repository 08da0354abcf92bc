/*
 * Manages live-broadcast entries in cms_interviewdetail: plain speeches, questions published from
 * cms_intervew_answer, and replies to them. Rows from addquestinfo carry cms_questionid, which
 * links back to the source question. doDelete uses that link to reset the question's state through
 * InterviewQuestionImp.changedstate before it removes the entry. Edits and replies set an entry's
 * state to 0, and changedcontextstate raises it to 1. Each method opens its own PreparedDBUtil.
 * Lookups swallow errors and return defaults, while writes rethrow SQL failures as Exception.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveContextImp {
	
	/**网络直接内容管理（添加发言）
	 * 传入参数：#cms_interviewdetail.cms_interview_id ;speaker。speech；createtime;createid
	 * 新稿状态*/
	
	public boolean addlivegccontextinfo(LiveContextInfo obj) throws Exception {
		
		
		 // Unlike addquestinfo, it sets no cms_questionid, speechsign or questionstate. createtime
		 // must be yyyy-mm-dd hh24:mi:ss text for to_date.
		 String createtime=obj.getCreatetime();
		 boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   sqlBuffer.append("insert into cms_interviewdetail(cms_interview_id,speaker,speech,createtime,createid)");

		   sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?)");

		   System.out.println(sqlBuffer.toString());

		   conn.preparedInsert(sqlBuffer.toString());


		   conn.setInt(1, obj.getCms_interview_id());

		   conn.setString(2, obj.getSpeaker());

		   conn.setString(3, obj.getSpeech());
		   conn.setString(4, createtime);
		   conn.setInt(5, obj.getCreateid());
		 
		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   
		   e.printStackTrace();
		   throw new Exception("SQL异常:" + e.getMessage());

		  }

		  return ret;
	}
	
	
	/**_网络直播发布网友提问
	 * 传入参数：#cms_interviewdetail.cms_interview_id ;speaker。speech；createtime;createid;cms_questionid;questionstate
	 * 新稿状态*/
	
	public boolean addquestinfo(LiveContextInfo obj) throws Exception {
		
		
		 String createtime=obj.getCreatetime();
		 boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   sqlBuffer.append("insert into cms_interviewdetail(cms_interview_id,speaker,speech,createtime,createid,cms_questionid,speechsign,questionstate)");

		   // speechsign is fixed at 2 for every question published here, while questionstate comes
		   // from the caller. InterviewQuestionImp.reply passes the same state it then writes back
		   // to the source question.
		   sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,2,?)");

		   System.out.println(sqlBuffer.toString());

		   conn.preparedInsert(sqlBuffer.toString());


		   conn.setInt(1, obj.getCms_interview_id());

		   conn.setString(2, obj.getSpeaker());

		   conn.setString(3, obj.getSpeech());
		   conn.setString(4, createtime);
		   conn.setInt(5, obj.getCreateid());
		   conn.setInt(6, obj.getCms_questionid());
		   
		   conn.setInt(7, obj.getQuestionstate());
		   
		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   e.printStackTrace();
		   throw new Exception("SQL异常:" + e.getMessage());

		  }

		  return ret;
	}
	
	/**
	 * Returns a default object, with cms_questionid 0, when the row is missing or the query fails.
	 * doDelete checks for that 0 to skip the question reset.
	 */
	public LiveContextInfo getlivegccontextinfobyid(int id) {
		 
	    	
		LiveContextInfo  obj=new LiveContextInfo();
	        try {
	            PreparedDBUtil conn = new PreparedDBUtil();
	            //增加网友提问标记
	            String sql ="select cms_interviewdetail_id,speaker,speech,cms_questionid,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,to_char(replytime,'yyyy-mm-dd hh24:mi:ss') replytime,replyman,replycontext from cms_interviewdetail where cms_interviewdetail_id ="+id+"";
	            conn.executeSelect(sql);
	            if (conn.size() > 0) {

	            	obj.setCms_interviewdetail_id(conn.getInt(0,"cms_interviewdetail_id"));
	            	obj.setSpeaker(conn.getString(0,"speaker"));
	            	obj.setSpeech(conn.getString(0,"speech"));
	            	obj.setCreatetime(conn.getString(0,"createtime"));
	            	obj.setCms_questionid(conn.getInt(0,"cms_questionid"));
	            	obj.setReplycontext(conn.getString(0,"replycontext"));
	            	obj.setReplyman(conn.getString(0,"replyman"));
	            	obj.setReplytime(conn.getString(0,"replytime"));
	            	   
	            }

	        } catch (Exception e) {
	            System.out.print("查询失败!" + e);

	        }

	        return obj;
	    }
	
	
	/**修改网络现场直播
	 * 传入参数：#cms_interviewdetail.cms_interviewdetail_id ;speaker。speech；createtime;createid
	 * 新稿状态*/
	
	public boolean updatecontextinfobyid(LiveContextInfo obj) throws Exception {
		  
		  boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   String createtime=obj.getCreatetime();
		   System.out.println("id:"+String.valueOf(obj.getCreateid()));
		   // Editing an entry sends it back to state 0, so it needs review again through
		   // changedcontextstate.
		   sqlBuffer.append("update cms_interviewdetail set speaker=?,speech=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createid=?,state=0 where cms_interviewdetail_id=? ");

		   conn.preparedUpdate(sqlBuffer.toString());

		   conn.setString(1, obj.getSpeaker());

		   conn.setString(2, obj.getSpeech());
		   
		   conn.setString(3, createtime);
		   
		   conn.setInt(4, obj.getCreateid());
		   
		   conn.setInt(5, obj.getCms_interviewdetail_id());
		   

		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   e.printStackTrace();
		   throw new Exception("SQL异常:");

		  }

		  return ret;
	}
	
	
	/**_网络现场直播：回复网友提问
	 * 传入参数：#cms_interviewdetail.cms_interviewdetail_id;replyman，replycontext;replytime
	 * 新稿状态
	 * 增加回复状态为1*/
	
	public boolean replyquestion(LiveContextInfo obj) throws Exception {
		  
		  boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   String replytime=obj.getReplytime();
		   System.out.println("id:"+String.valueOf(obj.getCreateid()));
		   // Records the reply, sets replystate to 1 and sends the entry back to state 0.
		   // replytime must be yyyy-mm-dd hh24:mi:ss text.
		   sqlBuffer.append("update cms_interviewdetail set replyman=?,replycontext=?,replytime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),state=0,replystate=1 where cms_interviewdetail_id=? ");

		   conn.preparedUpdate(sqlBuffer.toString());

		   conn.setString(1, obj.getReplyman());

		   conn.setString(2, obj.getReplycontext());
		   
		   conn.setString(3, replytime);
		   
		   conn.setInt(4, obj.getCms_interviewdetail_id());
		   
		   

		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   e.printStackTrace();
		   throw new Exception("SQL异常:");

		  }

		  return ret;
	}
	
	/**删除网友提问回复内容
	 * 将新稿与已审核状态全部设置成新稿状态
	 * 回复状态全部设置成新稿状态
	 * */
	
	public boolean delquestion(int delid,int questionid) throws Exception {
		  
		  boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();

		   // Undoes replyquestion on one entry by nulling the reply fields and setting state and
		   // replystate back to 0. The entry itself stays.
		   sqlBuffer.append("update cms_interviewdetail set replyman=null,replycontext=null,replytime=null,state=0,replystate=0 where cms_interviewdetail_id="+delid+" ");

		   conn.preparedUpdate(sqlBuffer.toString());

		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   e.printStackTrace();
		   throw new Exception("SQL异常:");

		  }

		  return ret;
	}
	
	
	
	/**
	 * For each id, in order, it loads the entry, resets the source question to state 0 if the
	 * entry came from a question, and then deletes the entry. An empty delID returns true with
	 * nothing done. An exception stops the loop after the earlier ids are already handled.
	 */
	public boolean doDelete(String delID) throws Exception {
		  boolean ret = false;
		  int cms_questionid=0;
		  InterviewQuestionImp questionimp=new InterviewQuestionImp();
		  try {
		   String []delIDstr=new String[1];
		   if(delID.length()>0){
			   delIDstr=delID.split(",");
			   if(delIDstr.length>0){
				   for (int i = 0; i < delIDstr.length; i++) {
					LiveContextInfo obj=new LiveContextInfo();
					// Each part must parse as an int. A non-numeric part throws
					// NumberFormatException, which the SQLException catch does not take, so it
					// propagates directly.
					obj=getlivegccontextinfobyid(Integer.parseInt(delIDstr[i]));
					cms_questionid=obj.getCms_questionid();
					if(cms_questionid>0){
						
						// Putting the question back to state 0 lets InterviewQuestionImp.doDelete
						// remove it again and lets reply publish it anew.
						questionimp.changedstate(String.valueOf(cms_questionid),0);
					}
					dellivecontext(Integer.parseInt(delIDstr[i]));
				   }

			   }
		   }
		  } catch (java.sql.SQLException e) {
		   
		   ret = false;
		   throw e;
		  }

		  ret = true;

		  return ret;
	}
	
	
	
	
	
	/**删除网络现场直播内容*/
	
	public boolean dellivecontext(int delid) throws Exception{
		 boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   // delid is an int, so only a number reaches the statement.
		   sqlBuffer.append("delete from cms_interviewdetail where cms_interviewdetail_id ="
		     + delid + "");
		   System.out.println(sqlBuffer.toString());
		   PreparedDBUtil conn = new PreparedDBUtil();
		   conn.preparedDelete(sqlBuffer.toString());

		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		  
		   throw new Exception("删除主题异常!");

		  }

		  return ret;
	}
	
	
	/**
	 * Marks all listed entries as reviewed at once; for example, "4,9" gives set state=1 where
	 * cms_interviewdetail_id in(4,9). A non-numeric part throws NumberFormatException before any
	 * SQL runs.
	 */
	public boolean changedcontextstate(String idstr)throws Exception{
		boolean ret = false;
		  try {
		   // only numeric ids may go into the IN list
		   String[] ids=idstr.split(",");
		   for(int i=0;i<ids.length;i++){
			   Integer.parseInt(ids[i].trim());
		   }
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   sqlBuffer.append("update cms_interviewdetail set state=1 where cms_interviewdetail_id in("+idstr+") ");
		   
		   conn.preparedUpdate(sqlBuffer.toString());
		   System.out.println(sqlBuffer.toString());
		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		   e.printStackTrace();
		   throw new Exception("SQL异常:");

		  }

		  return ret;
	}
	public List getguest(int interviewid){
		// Collects the interviewname of each guest relation for the interview, highest order_no
		// first. On an error it prints the trace and returns the list as it stands.
		List list=new ArrayList();
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
	        String sql ="select b.name,interviewname from cms_interview_relation a left outer join cms_guestinfo b on a.cms_guestinfo_id=b.cms_guestinfo_id where cms_interview_id="+interviewid+" order by order_no desc ";
	        conn.executeSelect(sql);
	        if (conn.size() > 0) {
	        	for(int i=0;i<conn.size();i++)
	        	list.add(conn.getString(i,"interviewname"));
	      
	        } 
	        
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	/**取得嘉宾ID
	 * 根据主题取出嘉宾ID
	 * parameter is interviewid
	 * */
	public List getguestid(int interviewid){
		// Guest ids come back as strings in the order the query returns them, which has no ORDER
		// BY. Errors leave an empty or partial list.
		List list=new ArrayList();
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
	        String sql ="select cms_guestinfo_id from cms_interview_relation where cms_interview_id="+interviewid+" ";
	        conn.executeSelect(sql);
	        if (conn.size() > 0) {
	        	for(int i=0;i<conn.size();i++)
	        	list.add(conn.getString(i,"cms_guestinfo_id"));
	      
	        } 
	        
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
}
