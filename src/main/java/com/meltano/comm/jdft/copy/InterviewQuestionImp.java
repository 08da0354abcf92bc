/*
 * Reads and writes netizen questions in cms_intervew_answer and publishes them to the
 * live-broadcast table. Each method opens its own PreparedDBUtil, so calls share no connection.
 * doDelete and reply first load each row through getquestioninfo. doDelete then deletes only rows
 * in state 0, while reply copies each row into cms_interviewdetail through
 * LiveContextImp.addquestinfo and writes the state back with changedstate.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.PreparedDBUtil;

public class InterviewQuestionImp {
	/**
	 * Sets only the interview id, speaker and speech. A SQLException is printed and rethrown as a
	 * plain Exception that carries its message.
	 */
	public boolean addquestinfo(InterviewQuestion obj) throws Exception {
		
		
		 boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   sqlBuffer.append("insert into cms_intervew_answer(cms_interview_id,speaker,speech)");

		   sqlBuffer.append(" values(?,?,?)");


		   conn.preparedInsert(sqlBuffer.toString());


		   conn.setInt(1, obj.getCms_interview_id());

		   conn.setString(2, obj.getSpeaker());

		   conn.setString(3, obj.getSpeech());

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
	
	/**修改网友留言*/
	public boolean updatequestion(InterviewQuestion obj) throws Exception {
		  String createtime=obj.getCreatetime();
		  boolean ret = false;
		  try {
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   // createtime must be text in the yyyy-mm-dd hh24:mi:ss form or to_date fails, and every
		   // edit puts state back to 0.
		   sqlBuffer.append("update cms_intervew_answer set speaker=?,speech=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),state=0 where cms_questionid=?");

		   conn.preparedUpdate(sqlBuffer.toString());

		   conn.setString(1, obj.getSpeaker());

		   conn.setString(2, obj.getSpeech());

		   conn.setString(3, createtime);

		   conn.setInt(4, obj.getCms_questionid());

		   conn.executePrepared();

		   ret = true;

		  } 
		  catch (java.sql.SQLException e) {
		  
		   ret = false;
		  
		   throw new Exception("SQL异常:" + e.getMessage());

		  }

		  return ret;
	}
	
	/**删除网友提问*/
	public boolean doDelete(String delID) throws Exception {
		  // Ids are handled in list order. A state above 0 throws and stops the loop, but the ids
		  // before it are already deleted. An empty delID returns true, and any failure, including
		  // a non-numeric id, is rethrown unchanged.
		  boolean ret = false;
		 //比较问题状态，只有新稿状态下才能删除
		  int state=0;
		  String []delstr=new String[1];
		  
		  try {
		   
				  if(delID.length()>0){
					  delstr=delID.split(",");
					  for(int i=0;i<delstr.length;i++){
						  InterviewQuestion obj=new InterviewQuestion();
						  // A missing row comes back as a default object whose state is 0.
						  obj=getquestioninfo(Integer.parseInt(delstr[i]));
						  state=obj.getState();
						  if(state>0){
							  throw new Exception("只能在新稿状态才能删除!");
						  }
						  deletequestion(Integer.parseInt(delstr[i]));
					  }
				  }
		  	
		  } 
		  catch (Exception e) {
		  
		   ret = false;
		 
		   throw e;
		  }

		  ret = true;

		  return ret;
	}
	
	public boolean deletequestion(int delID) throws Exception{
		 boolean ret = false;
		  try {
			   StringBuffer sqlBuffer = new StringBuffer();
			   sqlBuffer.append("delete from cms_intervew_answer where cms_questionid ="
			     + delID + "");

			   PreparedDBUtil conn = new PreparedDBUtil();
			   conn.preparedDelete(sqlBuffer.toString());
			   conn.executePrepared();
			   ret = true;
		  } 
		  catch (java.sql.SQLException e) {
			 
			   ret = false;
			
			   throw new Exception("删除网友提问异常!");

		  }

		  return ret;
	}
	
	/**
	 * Deletes by cms_interview_id, so the ids here are interview ids and every question of each
	 * listed interview is removed.
	 */
	public boolean delQuestionAll(String delstr)throws Exception{
		 boolean ret = false;
		  try {
			   // only numeric ids may go into the IN list
			   String[] ids=delstr.split(",");
			   for(int i=0;i<ids.length;i++){
				   // A non-numeric or empty part, such as the one an empty delstr splits into,
				   // throws NumberFormatException, which the SQLException catch lets through.
				   Integer.parseInt(ids[i].trim());
			   }
			   StringBuffer sqlBuffer = new StringBuffer();
			   sqlBuffer.append("delete from cms_intervew_answer where cms_interview_id in("
			     + delstr + ")");

			   PreparedDBUtil conn = new PreparedDBUtil();
			   conn.preparedDelete(sqlBuffer.toString());
			   conn.executePrepared();
			   ret = true;
		  } 
		  catch (java.sql.SQLException e) {
			 
			   ret = false;
			
			   throw new Exception("删除网友提问异常!");

		  }

		  return ret;

	}
	
	/**
	 * Sets one state on all listed question ids in a single statement; for example, idstr "3,7"
	 * with state 1 gives set state=1 where cms_questionid in(3,7).
	 */
	public boolean changedstate(String idstr,int state)throws Exception{
		boolean ret = false;
		  try {
		   // only numeric ids may go into the IN list
		   String[] ids=idstr.split(",");
		   for(int i=0;i<ids.length;i++){
			   Integer.parseInt(ids[i].trim());
		   }
		   StringBuffer sqlBuffer = new StringBuffer();
		   PreparedDBUtil conn = new PreparedDBUtil();
		   sqlBuffer.append("update cms_intervew_answer set state="+state+" where cms_questionid in("+idstr+") ");
		   
		   
		   conn.preparedUpdate(sqlBuffer.toString());
		   conn.executePrepared();

		   ret = true;

		  } catch (java.sql.SQLException e) {
		
		   ret = false;

		   throw new Exception("更新网友问题失败!");

		  }

		  return ret;
	}
	
    /**
     * Reads only the first matching row. No row, or any exception, gives an object with default
     * fields, state 0 included.
     */
    public InterviewQuestion getquestioninfo(int id) {
       
    	
    	InterviewQuestion  obj=new InterviewQuestion();
        try {
            PreparedDBUtil conn = new PreparedDBUtil();
            String sql ="select cms_questionid,speaker,state,speech,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,cms_interview_id from cms_intervew_answer where cms_questionid ="+id+"";
            conn.executeSelect(sql);
            if (conn.size() > 0) {

            	obj.setCms_questionid(conn.getInt(0,"cms_questionid"));
            	obj.setSpeaker(conn.getString(0,"speaker"));
            	obj.setSpeech(conn.getString(0,"speech"));
            	obj.setCreatetime(conn.getString(0,"createtime"));
            	obj.setCms_interview_id(conn.getInt(0,"cms_interview_id"));
            	obj.setState(conn.getInt(0,"state"));
            	   
            }

        } catch (Exception e) {
            System.out.print("查询失败!" + e);

        }

        return obj;
    }
    
    /**
     * For each id the insert into cms_interviewdetail comes before the state update, so a failed
     * insert leaves that question's state as it was, while earlier ids are already done. The new
     * row gets the question's fields plus createid, and state becomes its questionstate.
     */
    public boolean reply(String idstr,int state,int createid)throws Exception{
    	String []questionidstr=new String[1];
    	LiveContextImp liveimp=new LiveContextImp();
    	try{
    		if(idstr.length()>0){
    			questionidstr=idstr.split(",");
    			for(int i=0;i<questionidstr.length;i++){
    				InterviewQuestion obj=new InterviewQuestion();
    				LiveContextInfo livecontext=new LiveContextInfo();
    				int questionid=Integer.parseInt(questionidstr[i]);
    				obj=getquestioninfo(questionid);
    				livecontext.setCms_interview_id(obj.getCms_interview_id());
    				livecontext.setCreatetime(obj.getCreatetime());
    				livecontext.setSpeaker(obj.getSpeaker());
    				livecontext.setSpeech(obj.getSpeech());
    				livecontext.setCreateid(createid);
    				livecontext.setCms_questionid(obj.getCms_questionid());
    				livecontext.setQuestionstate(state);
    				
    				liveimp.addquestinfo(livecontext);
    				changedstate(questionidstr[i],state);
    				
    				
    			}
    		}
    	
    		return true;
    	}
    	catch(Exception e){
    			throw e;
    	}
    }
}
