/*
 * Runs the stored operations on cms_intervew_answer: insert, update, delete by question or
 * interview id, state change and lookup. The public id-list methods take comma-separated question
 * ids. doDelete and reply walk that list one id at a time, calling getquestioninfo, then
 * deletequestion or changedstate. The batch methods build an IN clause of one "?" per id through
 * splitIds and placeholders. updatequestion, doDelete and reply write an operation log entry only
 * after their database work has completed without an exception.
 */
package com.meltano.comm.jdft;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class InterviewQuestionImp {
	/**
	 * 增加网友提问信息
	 * @param obj
	 */
	public boolean addquestinfo(InterviewQuestion obj) throws Exception{
		// Returns true or throws. The false assignment in the catch never reaches the return.
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The new key is bound as a string into CMS_QUESTIONID. createtime and state are not
			// in the column list, so this insert leaves them to the table.
			String id = PreparedDBUtil.getNextStringPrimaryKey("cms_intervew_answer");
			sqlBuffer
				.append("insert into cms_intervew_answer(cms_interview_id,speaker,speech,CMS_QUESTIONID)");
			sqlBuffer
				.append(" values(?,?,?,?)");
			conn.preparedInsert(sqlBuffer.toString());
			conn.setInt(1, obj.getCms_interview_id());
			conn.setString(2, obj.getSpeaker());
			conn.setString(3, obj.getSpeech());
			conn.setString(4, id);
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
	 * 更新网友提问
	 * @param obj 网友提问
	 * @param account 客户账号
	 * @param userName 客户名称
	 * @param ipAddress ip地址
	 * @return
	 * @throws SPIException
	 * @throws ManagerException
	 * @throws Exception
	 */
	public boolean updatequestion(InterviewQuestion obj,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception{
		// createtime must match yyyy-mm-dd hh24:mi:ss for to_date, which is the form
		// getquestioninfo returns. The statement also resets state to 0.
		String createtime = obj.getCreatetime();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer
				.append("update cms_intervew_answer set speaker=?,speech=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),state=0 where cms_questionid=?");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getSpeaker());
			conn.setString(2, obj.getSpeech());
			conn.setString(3, createtime);
			conn.setInt(4, obj.getCms_questionid());
			conn.executePrepared();
			
//			日志
			String operContent = "";
    		String openModle = "嘉宾访谈";
    		String description = "";
    		LogManager logManager = SecurityDatabase.getLogManager();
    		operContent = "回复网友提问: 信息id为 " + obj.getCms_questionid();
    		logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			ret = true;
		} catch (SQLException e) {
			ret = false;
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 根据ids字符串，执行删除网友提问信息
	 * @param delID
	 * @param account 客户账号
	 * @param userName 客户名称
	 * @param ipAddress ip地址
	 * @return
	 * @throws SPIException
	 * @throws ManagerException
	 * @throws Exception
	 */
	public boolean doDelete(String delID,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception
	{
		boolean ret = false;
		String[] delstr = new String[1];
		try {
			// Titles are read before the loop because the rows are gone after deletion.
			String titles = this.getTitlesById(delID);
			if (delID.length() > 0) { 
				// Each piece goes to Integer.parseInt untrimmed, so "3, 5" throws on " 5", unlike
				// the trimming batch methods.
				delstr = delID.split(",");
				for (int i = 0; i < delstr.length; i++) {
					InterviewQuestion obj = new InterviewQuestion();
					obj = getquestioninfo(Integer.parseInt(delstr[i]));
					// An id with no row yields an empty object whose state is 0. The check passes
					// and the delete removes nothing. Each delete runs on its own, so ids earlier
					// in the list are already removed when a later one fails this check.
					int state = obj.getState();
					if(state>0)
						throw new Exception("只能在新稿状态才能删除!");
					
					deletequestion(Integer.parseInt(delstr[i]));
				}
			}
			
//			日志
			String operContent = "";
    		String openModle = "嘉宾访谈";
    		String description = "";
    		LogManager logManager = SecurityDatabase.getLogManager();
    		operContent = "删除网友提问: 信息标题为 " + titles;
    		logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
			ret = true;
		} catch (Exception e) {
			ret = false;
			throw e;
		}		
		return ret;
	}
	/**
	 * 根据问题id条件删除网友提问信息
	 * @param delID
	 * @return
	 * @throws Exception
	 */
	public boolean deletequestion(int delID) throws Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
			.append("delete from cms_intervew_answer where cms_questionid ="+delID+"");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			throw new Exception("删除网友提问异常!");
			
		}
		return ret;
	}
	/**
	 * 根据嘉宾访谈id删除网友提问
	 * @param delstr
	 * @return
	 * @throws Exception
	 */
	public boolean delQuestionAll(String delstr)throws Exception{
		boolean ret = false;
		try {
			// Example: "12,15" gives in(?,?) with "12" and "15" bound as strings. This removes
			// every question of both interviews.
			String[] ids = splitIds(delstr);
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
			.append("delete from cms_intervew_answer where cms_interview_id in("+placeholders(ids.length)+")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			for (int i = 0; i < ids.length; i++) {
				conn.setString(i + 1, ids[i]);
			}
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			throw new Exception("删除网友提问异常!");
		}
		return ret;
	}
	/**
	 * 更新网友提问状态，当提问回复时同时更新提问状态信息
	 * @param idstr
	 * @param state
	 * @return
	 * @throws Exception
	 */
	public boolean changedstate(String idstr,int state) throws Exception{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// Called by reply with a single id, or with a list such as "7,9".
			String[] ids = splitIds(idstr);
			sqlBuffer
				.append("update cms_intervew_answer set state=? where cms_questionid in("+placeholders(ids.length)+") ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, state);
			for (int i = 0; i < ids.length; i++) {
				// Ids start at index 2 because index 1 is the new state. For "7,9", 7 binds at 2
				// and 9 at 3.
				conn.setString(i + 2, ids[i]);
			}
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			throw new Exception("更新网友问题失败!");
		}
		return ret;
	}
	/**
	 * 根据问题id条件，查询网友提问表，返回InterviewQuestion对象
	 * @param id
	 * @return
	 */
	public InterviewQuestion getquestioninfo(int id){
		// When no row matches, this fresh object is returned with zero ids, zero state and null
		// text. Any failure is rethrown unchecked.
		InterviewQuestion obj = new InterviewQuestion();
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_questionid,speaker,state,speech,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,cms_interview_id from cms_intervew_answer where cms_questionid ="+id+"";
			conn.executeSelect(sql);
			if(conn.size()>0){
				obj.setCms_questionid(conn.getInt(0,"cms_questionid"));
				obj.setSpeaker(conn.getString(0,"speaker"));
				obj.setSpeech(conn.getString(0,"speech"));
				obj.setCreatetime(conn.getString(0,"createtime"));
				obj.setCms_interview_id(conn.getInt(0,"cms_interview_id"));
				obj.setState(conn.getInt(0,"state"));
			}
		}catch (Exception e){
			System.out.print("查询失败!"+e);
			throw new RuntimeException("查询失败!" + e.getMessage(), e);
		}	
		return obj;
	}
	/**
	 * 网友提问回复，写入直播内容并更新提问状态
	 * @param idstr
	 * @param state
	 * @param createid
	 * @param account 客户账号
	 * @param userName 客户名称
	 * @param ipAddress ip地址
	 * @return
	 * @throws SPIException
	 * @throws ManagerException
	 * @throws Exception
	 */
	public boolean reply(String idstr,int state,int createid,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception{
		String[] questionidstr = new String[1];
		LiveContextImp liveimp = new LiveContextImp();
		try {
			if (idstr.length() > 0) { 
				questionidstr = idstr.split(",");
				for (int i = 0; i < questionidstr.length; i++) {
					InterviewQuestion obj = new InterviewQuestion();
					LiveContextInfo livecontext = new LiveContextInfo();
					int questionid = Integer.parseInt(questionidstr[i]);
					obj = getquestioninfo(questionid);
					livecontext.setCms_interview_id(obj.getCms_interview_id());
					livecontext.setCreatetime(obj.getCreatetime());
					livecontext.setSpeaker(obj.getSpeaker());
					livecontext.setSpeech(obj.getSpeech());
					livecontext.setCreateid(createid);
					livecontext.setCms_questionid(obj.getCms_questionid());
					livecontext.setQuestionstate(state);
					// Adding the live entry comes before the state change, so a failed add leaves
					// that question's state untouched.
					liveimp.addquestinfo(livecontext);
					this.changedstate(questionidstr[i],state);
					
				}

			}
			
//			日志
			String operContent = "";
    		String openModle = "嘉宾访谈";
    		String description = "";
    		LogManager logManager = SecurityDatabase.getLogManager();
    		// Titles are read after the loop. This works because reply updates the rows but does
    		// not delete them.
    		operContent = "审核网友提问: 信息标题为 " + this.getTitlesById(idstr);
    		logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
		} catch (Exception e) {
			throw e;
		}
		return true;
	}
	
	 /**
     * 根据信息id，返回信息标题，标题间||分隔
     * @param id
     * @return
     */
    public String getTitlesById(String id) {
    	// Speeches are joined with " || " in database order, since the query has no ORDER BY. On a
    	// SQLException the error is printed and an empty string comes back, not an exception.
    	String ret = "";
		String[] ids = splitIds(id);
		String sql = "select SPEECH from cms_intervew_answer  where cms_questionid in (" + placeholders(ids.length) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for (int i = 0; i < ids.length; i++) {
				db.setString(i + 1, ids[i]);
			}
			db.executePrepared();
			if(db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i,"SPEECH");
					} else {
						ret += " || " + db.getString(i,"SPEECH");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
    }

    /**
     * Trims each comma-separated piece, so " 4, 5" yields "4" and "5". String.split drops trailing
     * empty pieces, so "4,5," also yields two.
     */
    private static String[] splitIds(String ids) {
    	String[] parts = ids.split(",");
    	for (int i = 0; i < parts.length; i++) {
    		parts[i] = parts[i].trim();
    	}
    	return parts;
    }

    /**
     * Returns one "?" per id joined by commas, for example 3 gives "?,?,?". It must be called with
     * the same array length that is later bound.
     */
    private static String placeholders(int count) {
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < count; i++) {
    		if (i > 0) {
    			sb.append(",");
    		}
    		sb.append("?");
    	}
    	return sb.toString();
    }
}
