/*
 * Reads and writes rows of cms_interviewdetail, the entries of an interview's text live feed,
 * creating a new PreparedDBUtil in each method. The add, edit, delete and review methods also
 * write an audit line through the LogManager, using getTitlesById to put the affected speech text
 * into the message. Question entries have their own insert, reply and reply-clearing updates.
 * Deleting an entry that is linked to a question first resets that question's state through
 * InterviewQuestionImp. IN clauses are built only from toIdList output, and single ids are bound
 * as parameters or concatenated as ints.
 */
package com.meltano.comm.jdft;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.spi.SPIException;

/**
 * 嘉宾访谈直播实体操作接口的实现
 */
public class LiveContextImp{
	
	public LiveContextImp(){
	}
	
	/**********************文字直播信息************************/
	
	
	/** 
	 * 新增文字直播信息
	 * @param obj
	 * @return
	 */
	public boolean addlivegccontextinfo(LiveContextInfo obj,String account,String userName,String ipAddress)throws SPIException, ManagerException, Exception{
		String createtime=obj.getCreatetime();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The key is taken from the framework's key generator for cms_interviewdetail before
			// the insert, so the same value can be bound as CMS_INTERVIEWDETAIL_ID and reused
			// afterwards to look up the speech text for the log.
			String id=conn.getNextStringPrimaryKey("cms_interviewdetail");
			sqlBuffer.append("insert into cms_interviewdetail(cms_interview_id,speaker,speech,createtime,createid,CMS_INTERVIEWDETAIL_ID)");
			// createtime must be text in yyyy-mm-dd hh24:mi:ss form, because the database converts
			// it with to_date.
			sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());	
			conn.setInt(1,obj.getCms_interview_id());
			conn.setString(2,obj.getSpeaker());
			conn.setString(3,obj.getSpeech());
			conn.setString(4,createtime);
			conn.setInt(5, obj.getCreateid());
			conn.setString(6,id);
			// The insert runs before any logging, so a failed insert writes no audit line. The
			// catch below rethrows the SQLException as a plain Exception carrying its message, so
			// the method never actually returns false.
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			com.meltano.sysmgrcore.manager.LogManager logManager = com.meltano.sysmgrcore.manager.SecurityDatabase
					.getLogManager();
			operContent = operContent + "新增文字直播信息: "+"信息内容为 "
					+getTitlesById(new Integer(id).toString());
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 *提问消息插入互动交流表
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public boolean addquestinfo(LiveContextInfo obj)throws Exception{
		String createtime=obj.getCreatetime();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("insert into cms_interviewdetail(cms_interview_id,speaker,speech,createtime,createid,cms_questionid,speechsign,questionstate)");
			// speechsign is fixed at 2 for question entries, and cms_questionid links the entry
			// back to its question record.
			sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,2,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());	
			conn.setInt(1,obj.getCms_interview_id());
			conn.setString(2,obj.getSpeaker());
			conn.setString(3,obj.getSpeech());
			conn.setString(4,createtime);
			conn.setInt(5, obj.getCreateid());
			conn.setInt(6, obj.getCms_questionid());
			conn.setInt(7,obj.getQuestionstate());
			conn.executePrepared();
			ret = true;	
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 根据文字直播ID取得文字直播信息
	 * @param id
	 * @return
	 */
	public LiveContextInfo getlivegccontextinfobyid(int id) {
		// This blank object, not null, is returned when no row matches or the query throws.
		// Callers then see default field values, such as a question id of 0, which doDelete treats
		// as "no linked question". Only the first row is read.
		LiveContextInfo obj = new LiveContextInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select cms_interviewdetail_id,speaker,speech,cms_questionid,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,to_char(replytime,'yyyy-mm-dd hh24:mi:ss') replytime,replyman,replycontext from cms_interviewdetail where cms_interviewdetail_id ="+id+"";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				obj.setCms_interviewdetail_id(conn.getInt(0, "cms_interviewdetail_id"));
				obj.setSpeaker(conn.getString(0, "speaker"));
				obj.setSpeech(conn.getString(0, "speech"));
				obj.setCreatetime(conn.getString(0, "createtime"));
				obj.setCms_questionid(conn.getInt(0, "cms_questionid"));
				obj.setReplycontext(conn.getString(0, "replycontext"));
				obj.setReplyman(conn.getString(0, "replyman"));
				obj.setReplytime(conn.getString(0, "replytime"));
			}
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return obj;
	}
	
	/**
	 * 更新文字直播信息
	 * @param obj
	 * @return
	 */
	public boolean updatecontextinfobyid(LiveContextInfo obj,String account,String userName,String ipAddress)throws SPIException, ManagerException, Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String createtime=obj.getCreatetime();
			System.out.println("id:"+String.valueOf(obj.getCreateid()));
			// Setting state back to 0 returns an edited entry to unreviewed; the listing shows it
			// as 新稿 until changedcontextstate sets it to 1. createid is overwritten with the id
			// passed in obj.
			sqlBuffer.append("update cms_interviewdetail set speaker=?,speech=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createid=?,state=0 where cms_interviewdetail_id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getSpeaker());
			conn.setString(2, obj.getSpeech());
			conn.setString(3, createtime);
			conn.setInt(4, obj.getCreateid());
			conn.setInt(5, obj.getCms_interviewdetail_id());
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			com.meltano.sysmgrcore.manager.LogManager logManager = com.meltano.sysmgrcore.manager.SecurityDatabase
					.getLogManager();
			operContent = operContent + "修改文字直播信息: "+"信息内容为 "
					+getTitlesById(new Integer(obj.getCms_interviewdetail_id()).toString());
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			
			ret = true;	
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// Unlike the insert methods, the SQL error message is not carried into the new
			// Exception.
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	
	/**
	 * 回复问题
	 * @param obj
	 * @return
	 */
	public boolean replyquestion(LiveContextInfo obj)throws Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String replytime=obj.getReplytime();
			System.out.println("id:"+String.valueOf(obj.getCreateid()));
			// Marks the question answered with replystate=1 and, like an edit, puts state back to
			// 0 (unreviewed).
			sqlBuffer.append("update cms_interviewdetail set replyman=?,replycontext=?,replytime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),state=0,replystate=1 where cms_interviewdetail_id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getReplyman());
			conn.setString(2, obj.getReplycontext());
			conn.setString(3, replytime);
			conn.setInt(4, obj.getCms_interviewdetail_id());
			conn.executePrepared();
			ret = true;	
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	/**
	 * 删除问题回复
	 * @param delid
	 * @param questionid
	 * @return
	 */
	public boolean delquestion(int delid,int questionid)throws Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// Clears the reply fields and sets replystate back to 0, leaving the question text in
			// the row. delid is an int, so concatenation can only add a number.
			sqlBuffer.append("update cms_interviewdetail set replyman=null,replycontext=null,replytime=null,state=0,replystate=0 where cms_interviewdetail_id="+ delid + " ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;	
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	
	/**
	 * 删除文字直播信息
	 * @param delID
	 * @return
	 */
	public boolean doDelete(String delID,String account,String userName,String ipAddress)throws SPIException, ManagerException, Exception{
		boolean ret = false;
		int cms_questionid=0;
		InterviewQuestionImp questionimp=new InterviewQuestionImp();
		try {
			String delIDstr[]=new String[1];
			// An empty delID skips every delete but still writes the log entry. Each item is
			// parsed with Integer.parseInt, so a non-numeric item throws NumberFormatException.
			// That exception is not caught here and stops the loop, leaving earlier ids already
			// deleted.
			if(delID.length()>0){
				delIDstr=delID.split(",");
				if(delIDstr.length>0){
					for(int i=0;i<delIDstr.length;i++){
						// The entry is read before it is deleted so that its question link is
						// still available. A question id above 0 means the entry came from a
						// question, and that question's state is set to 0.
						LiveContextInfo obj=getlivegccontextinfobyid(Integer.parseInt(delIDstr[i]));
						cms_questionid=obj.getCms_questionid();
						if(cms_questionid>0){
							questionimp.changedstate(String.valueOf(cms_questionid),0);
						}
						dellivecontext(Integer.parseInt(delIDstr[i]));
					}
				}
			}
			
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			com.meltano.sysmgrcore.manager.LogManager logManager = com.meltano.sysmgrcore.manager.SecurityDatabase
					.getLogManager();
			operContent = operContent + "删除文字直播信息: "+"信息内容为 "
					+getTitlesById(delID);
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			// The SQLException is rethrown unchanged. Exceptions of other types from the callees
			// also propagate, because the method declares Exception.
			throw e;
		}
		return ret;
	}
	

	/**
	 * 删除文字直播信息主题
	 * @param delid
	 * @return
	 */
	public boolean dellivecontext(int delid)throws Exception{
		boolean ret=false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("delete from cms_interviewdetail where cms_interviewdetail_id ="+delid+"");
			System.out.println(sqlBuffer.toString());
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret=false;
			// The original SQL error is replaced by a fixed message.
			throw new Exception("删除主题异常!");
		}
		return ret;
	}
	
	
	/**
	 * 审核
	 * @param idstr
	 * @return
	 */
	public boolean changedcontextstate(String idstr,String account,String userName,String ipAddress)throws SPIException, ManagerException, Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// For example, idstr "12, 7,x" becomes "12,7". If no id survives, the clause becomes
			// in(null), which updates no rows, but the log line is still written.
			sqlBuffer.append("update cms_interviewdetail set state=1 where cms_interviewdetail_id in("+ toIdList(idstr) + ") ");
			conn.preparedUpdate(sqlBuffer.toString());
			System.out.println(sqlBuffer.toString());
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			com.meltano.sysmgrcore.manager.LogManager logManager = com.meltano.sysmgrcore.manager.SecurityDatabase
					.getLogManager();
			operContent = operContent + "审核文字直播信息: "+"信息内容为 "
					+getTitlesById(idstr);
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
			
			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	
	/**
	 * 根据直播ID取得直播嘉宾
	 * @param interviewid
	 * @return
	 */
	public List getguest(int interviewid) {
		List list=new ArrayList();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// Each list item is the interviewname string, highest order_no first. Errors are only
			// printed, which leaves an empty or partial list.
			String sql="select b.name,interviewname from cms_interview_relation a left outer join cms_guestinfo b on a.cms_guestinfo_id=b.cms_guestinfo_id where a.cms_interview_id="+interviewid+" order by order_no desc ";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				for(int i=0;i<conn.size();i++){
					list.add(conn.getString(i,"interviewname"));
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 根据直播ID取得直播嘉宾ID
	 * @param interviewid
	 * @return
	 */
	public List getguestid(int interviewid) {
		List list=new ArrayList();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// Ids are returned as strings in the order the database yields them; errors give an
			// empty or partial list.
			String sql="select cms_guestinfo_id from cms_interview_relation where cms_interview_id="+interviewid+" ";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				for(int i=0;i<conn.size();i++){
					list.add(conn.getString(i,"cms_guestinfo_id"));
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取文字直播标题
	 * @param id
	 * @return
	 */
	public String  getTitlesById(String id){
		String ret="";
		String sql = "select SPEECH from cms_interviewdetail  where CMS_INTERVIEWDETAIL_ID in ("
			+ toIdList(id) + ")";
		System.out.println(sql);
		com.frameworkset.common.poolman.DBUtil db = new com.frameworkset.common.poolman.DBUtil();
        try {
			db.executeSelect(sql);
			
			if(db.size() > 0){
				// Speeches are joined with " || ", so rows "A" and "B" give "A || B". No match, or
				// an SQL error, yields "".
				for(int i = 0;i < db.size();i ++){
					if(ret.equals("")){
						ret = db.getString(i,"SPEECH");
					}else{
						ret = ret +" || "+ db.getString(i,"SPEECH");
					}
				}
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 只保留逗号分隔列表中的整数ID, 避免拼入SQL的内容被篡改; 没有有效ID时返回null
	 * @param ids
	 * @return
	 */
	private String toIdList(String ids){
		StringBuffer buffer = new StringBuffer();
		if(ids != null){
			String[] parts = ids.split(",");
			for(int i = 0;i < parts.length;i ++){
				try {
					// Items are trimmed before parsing. Non-digits, empty items such as those from
					// ",,", and values outside int range throw NumberFormatException and are
					// dropped.
					int value = Integer.parseInt(parts[i].trim());
					if(buffer.length() > 0){
						buffer.append(",");
					}
					buffer.append(value);
				} catch (NumberFormatException e) {
					// 跳过非数字项
				}
			}
		}
		// Returns the literal text null rather than a Java null, so an IN (...) clause stays valid
		// SQL and matches no rows.
		return buffer.length() > 0 ? buffer.toString() : "null";
	}
}
