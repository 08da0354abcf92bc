/*
 * Stores and changes complaint records in td_comm_zfts: adding, editing, replying, deleting,
 * publishing, moving cases to a department or a leader, and reading details, department names and
 * phone numbers. Bulk methods take a comma-separated id string, build one placeholder per id and
 * bind the trimmed ids after any leading value. Most changing methods first read the titles
 * through getTitlesById to build log text, then run the statement, and write the operation log
 * only after it executes. No state is kept in fields, since each method opens its own
 * PreparedDBUtil. On SQL errors most methods print the trace and return false or an empty value,
 * while doDelete, updateZftsInfoByID and doAudit throw Exception and addTransmitInfo throws
 * RuntimeException.
 */
package com.meltano.comm.zfts;

import com.meltano.cms.mailmanager.EMailImpl;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**投诉的逻辑类*/
public class ZftsImp {
	/**转发部门*/
	public boolean transmitZfts(String idStr,String disposedept,String account,String userName,String ipAddress) throws SPIException,ManagerException{
		boolean ret = false;
		String strWhere = "";
		// The parts are not trimmed here, but they are trimmed at binding and inside
		// addTransmitInfo. The loop adds one "id=?" per part, so "5, 7" gives " id=? or id=?".
		String[] array = idStr.split(",");
		
		for(int i = 0 ; i < array.length ; i++){
			if(strWhere.equals("")){
				strWhere = " id=?";
			}else{
				strWhere = strWhere + " or id=?";
			}
			// The transfer record is written before the update below, so getDepartIdByInfoId still
			// returns the old department as the source. If the update ran first, the new
			// department would be saved as both source and target. A failure here throws
			// RuntimeException and the update never runs, but records already written for earlier
			// ids stay in place.
			addTransmitInfo(array[i],getDepartIdByInfoId(array[i]),disposedept);
		}
		String operContent="";
		String openModle="执法投诉";
		String description="";
		LogManager logManager = SecurityDatabase.getLogManager();
		//记操作日志
			String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
			// This lookup only builds the log text. If the department row is missing or the query
			// fails, operContent stays empty and the log entry is still written later.
			PreparedDBUtil db1 = new PreparedDBUtil();
			try {
				db1.preparedSelect(selectSql);
				db1.setString(1,disposedept);
				db1.executePrepared();
				if(db1.size()>0){
					operContent="部门转发: 标题为 " + this.getTitlesById(idStr) + " 的投诉转发到部门 " + db1.getString(0,"DISPOSEDEP");
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			
		//更新的sql语句
		String sql = "update td_comm_zfts set depart_id=? where 1=1 and (" + strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			// Parameter 1 is the new department and the ids start at 2, so "5, 7" binds 2="5" and
			// 3="7".
			db.setString(1,disposedept);
			for(int i = 0 ; i < array.length ; i++){
				db.setString(i + 2,array[i].trim());
			}
			db.executePrepared();
			// ret becomes true only when executePrepared did not throw, and the log is written
			// only in that case.
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**转发领导*/
	public boolean transmitLeader(String idStr,String user_id,String account,String userName,String ipAddress) throws SPIException,ManagerException{
		boolean ret = false;
		String strWhere = "";
		String[] array = idStr.split(",");
		for(int i = 0 ; i < array.length ; i++){
			if(strWhere.equals("")){
				strWhere = " id=?";
			}else{
				strWhere = strWhere + " or id=?";
			}
		}
		// user_id is split on ";". Part 0 is the value stored in the user_id column and part 1 is
		// used only in the log text. An input without ";" makes the log line throw
		// ArrayIndexOutOfBoundsException before any update runs.
		String[] array1 = user_id.split(";");
		String operContent="";
		String openModle="执法投诉";
		String description="";
		LogManager logManager = SecurityDatabase.getLogManager();
		//记操作日志
			operContent="领导转发: 标题为 " + this.getTitlesById(idStr) + " 的投诉转发到领导 " + array1[1];
			
		//更新的sql语句
		String sql = "update td_comm_zfts set user_id=? where 1=1 and (" + strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			// Same binding layout as transmitZfts: the leader id goes in slot 1 and the trimmed
			// complaint ids follow from slot 2.
			db.setString(1,array1[0]);
			for(int i = 0 ; i < array.length ; i++){
				db.setString(i + 2,array[i].trim());
			}
			db.executePrepared();
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**修改类别*/
	public boolean editClass(String idStr,String class_id,String account,String userName,String ipAddress) throws SPIException,ManagerException{
		boolean ret = false;
		String strWhere = "";
		// Same id and placeholder pattern as transmitLeader. Only class_id changes, and the log
		// text does not include the new class.
		String[] array = idStr.split(",");
		for(int i = 0 ; i < array.length ; i++){
			if(strWhere.equals("")){
				strWhere = " id=?";
			}else{
				strWhere = strWhere + " or id=?";
			}
		}
		String operContent="";
		String openModle="执法投诉";
		String description="";
		LogManager logManager = SecurityDatabase.getLogManager();
		//记操作日志
			operContent="修改类别: 标题为 " + this.getTitlesById(idStr) + " 的投诉被修改";
			
		//更新的sql语句
		String sql = "update td_comm_zfts set class_id=? where 1=1 and (" + strWhere + ")";
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1,class_id);
			for(int i = 0 ; i < array.length ; i++){
				db.setString(i + 2,array[i].trim());
			}
			db.executePrepared();
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**根据id，获取投诉的详细信息*/
	public ZftsForm getZftsInfoById(int id){
		// An empty ZftsForm is returned when no row matches. Because the query inner-joins the
		// class and department tables, this also happens when class_id or depart_id has no
		// matching row.
		ZftsForm info = new ZftsForm();
		//取得sql语句
		
		String sql = "select a.id,a.class_id,a.user_name,a.user_sex,a.user_tel,a.user_email,a." +  
			"user_idcard,a.user_address,a.title,a.content,a.depart_id," +
			 "to_char(a.createtime,'yyyy-mm-dd hh24:mi:ss') crtime," +
			 "to_char(a.answertime,'yyyy-mm-dd hh24:mi:ss') answertime," +
			 "a.isshow,a.state," +
			 "a.answercontent,a.filename,a.user_age,a.user_work_address,a.user_postcode,a.personorunit,a.unit,a.ismessage," +
			 "b.DEPARTEMAIL,c.class_name,b.DISPOSEDEP from td_comm_zfts a,TD_COMM_EMAIL_DISPOSEDEP b,td_comm_zfts_class c " +
			 "where a.id=" + id +" and a.class_id=c.id"+" and a.depart_id=b.id";
		System.out.println(sql);
		//实例化database
		PreparedDBUtil db = new PreparedDBUtil();
		//游标指针
		int i = 0;
		try {
			db.preparedSelect(sql);
			db.executePrepared();
			// Only row 0 is read. The two dates come back as text formatted yyyy-mm-dd hh24:mi:ss
			// by to_char, not as date values.
			if(db.size()>0){
				info.setId(db.getInt(i,"id"));
				info.setClass_id(db.getInt(i,"class_id"));
				info.setUser_name(db.getString(i,"user_name"));
				info.setUser_sex(db.getString(i,"user_sex"));
				info.setUser_tel(db.getString(i,"user_tel"));
				info.setUser_email(db.getString(i,"user_email"));
				info.setTitle(db.getString(i,"title"));
				info.setContent(db.getString(i,"content"));
				info.setDepartName(db.getString(i,"DISPOSEDEP"));
				info.setDepart_id(db.getString(i,"depart_id"));
				info.setCreatetime(db.getString(i,"crtime"));
				info.setAnswertime(db.getString(i,"answertime"));
				info.setIsshow(db.getInt(i,"isshow"));
				info.setState(db.getInt(i,"state"));
				info.setAnswerContent(db.getString(i,"answercontent"));
				info.setFileName(db.getString(i,"filename"));
				info.setDepart_email(db.getString(i,"DEPARTEMAIL"));
				info.setClass_name(db.getString(i,"class_name"));
				info.setUser_idcard(db.getString(i, "user_idcard"));
				info.setUser_address(db.getString(i, "user_address"));
				info.setUser_age(db.getString(i,"user_age"));
				info.setUser_work_address(db.getString(i,"user_work_address"));
				info.setUser_postcode(db.getString(i,"user_postcode"));
				info.setPersonorunit(db.getString(i,"personorunit"));
				info.setUnit(db.getString(i,"unit"));
				info.setIsmessage(db.getString(i,"ismessage"));
			}
		} catch (SQLException e) {

			e.printStackTrace();
		}
		return info;
	}
	
	/**根据id，取得文件名字*/
	public String getFileNameById(int id){
		// Stays "" when no complaint has this id or the query fails.
		String fileName = "";
		String sql = "select filename from td_comm_zfts where id=" + id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.executePrepared();
			if(conn.size()>0){
				fileName = conn.getString(0,"filename");
			}
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return fileName;
	}
	
	/**根据ID删除投诉*/
	public boolean doDelete(String zftsID,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception{
		boolean ret = false;
		try {
			String operContent="";
			String openModle="执法投诉";
			String description="";
			// The titles are read before the delete because the rows, and their titles, are gone
			// after it.
			LogManager logManager = SecurityDatabase.getLogManager();
			//记操作日志
				operContent="删除投诉: 标题为 " + this.getTitlesById(zftsID) + " 的投诉被删除 " ;
			//定义删除语句
			StringBuffer sqlBuffer = new StringBuffer();
			// For example "5, 7" becomes {"5","7"} and the statement reads "in (?,?)", with the
			// ids bound from slot 1.
			String[] ids = splitIds(zftsID);
			sqlBuffer.append("delete from td_comm_zfts where id in (" + placeholders(ids.length) + ")");
			//实例化数据库对象
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			for(int i = 0 ; i < ids.length ; i++){
				conn.setString(i + 1,ids[i]);
			}
			conn.executePrepared();
			// The transfer records are removed after the complaints themselves. If this step
			// fails, the Exception is thrown after the complaint rows have already been deleted,
			// and no log entry is written.
			if(!deleteTransmitInfo(zftsID)){
				throw new Exception("SQL异常:删除转发记录失败");
			}
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// The SQLException is rethrown as a plain Exception carrying its message, and the
			// operation log is skipped.
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}
	
	/**用户发送email*/
	public boolean sendEmail(ZftsForm form){
		boolean flag = false;
		//得到smtp服务器
		EMailImpl emailimp = new EMailImpl();
		//email地址
		String user_email = form.getUser_email();
		//用户姓名
		String user_realname = form.getUser_name();
		//投诉主题
		String title = form.getTitle();
		//投诉回复的信件
		String answerContent = form.getAnswerContent();
		//处理部门的邮箱名字
		String depart_email = form.getDepart_email();
		//回复人
		String replyman = form.getUserName();
		try {
			// Uses the complainant's address as the recipient and the department mailbox as the
			// sender. Any exception becomes a false result instead of being thrown.
			emailimp.sendSimpleEmail(user_email,user_realname,title,answerContent,depart_email,replyman);
			//email发送成功
			flag = true;
		} catch (Exception e) {
			//记录日志
			e.printStackTrace();
			//邮件发送失败
			flag = false;
		}
		return flag;
	}
	
	/**根据id更新投诉*/
	public boolean updateZftsInfoByID(ZftsForm form,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception{
		boolean ret = false;
		String operContent="";
		String openModle="执法投诉";
		String description="";
		// The int id is turned into a string so it can go through the same title lookup that the
		// bulk methods use.
		LogManager logManager = SecurityDatabase.getLogManager();
		//记操作日志
			operContent="回复投诉: 标题为 " + this.getTitlesById(new Integer(form.getId()).toString()) + " 的投诉被回复 " ;
		try {
			//定义更新语句
			StringBuffer sqlBuffer = new StringBuffer();
			//实例化数据库
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update td_comm_zfts set answercontent=?,isshow=?,state=?,user_id=?,ismessage=?,ispublic=?,");
			sqlBuffer.append("answertime=sysdate where id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setClob(1,form.getAnswerContent(),"answercontent");
			conn.setInt(2,form.getIsshow());
			conn.setInt(3,form.getState());
			conn.setInt(4,form.getUser_id());
			conn.setString(5,form.getIsmessage());
            //回复时，设为未公开
			conn.setString(6,"0");
			// The id is bound through setPrimaryKey in slot 7 and answertime is set to sysdate.
			// Slot 6 forces ispublic to "0", so a replied complaint has to be published again
			// through doAudit.
			conn.setPrimaryKey(7,form.getId(),"id");
			conn.executePrepared();
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// This Exception carries no detail from the SQLException, which is visible only in the
			// printed trace.
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	/**根据ID，以及name取值*/
	public int getTime(int id,String name){
		int ret = 0;
		// The name value becomes the selected column, so it must be a column of td_comm_time. The
		// result is read by column index 0 of the first row and is 0 when no row matches or the
		// query fails.
		String sql = "select " + name + " from td_comm_time where id=" + id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.executePrepared();
			if(conn.size()>0){
				ret = conn.getInt(0,0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**修改ispublic的值 为公开和取消公开
	 * 采用数据库连接池不加入事务
	 */
	public boolean doAudit(String ids,int audit,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception{
		boolean ret = false;
		try {
			String operContent="";
			String openModle="执法投诉";
			String description="";
			LogManager logManager = SecurityDatabase.getLogManager();
			//记操作日志
			if(audit==0){
				operContent="取消发布: 标题为 " + this.getTitlesById(ids) + " 的信息被取消发布 " ;
			}
			if(audit==1){
				operContent="发布信件: 标题为 " + this.getTitlesById(ids) + " 的信息被发布 " ;
			}
			//update语句
			StringBuffer sqlBuffer = new StringBuffer();
			String[] idArray = splitIds(ids);
			// The audit number is placed directly into the SQL, while the ids are bound as
			// parameters from slot 1.
			sqlBuffer.append("update  td_comm_zfts set ispublic=" + audit + " where id in (" + placeholders(idArray.length) + ")");
			//实例化数据库
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			for(int i = 0 ; i < idArray.length ; i++){
				conn.setString(i + 1,idArray[i]);
			}
			conn.executePrepared();
			ret = true;
			//记操作日志
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
		return ret;
	}
	
	/**新增投诉*/
	public boolean addZfts(ZftsForm form) throws SQLException{
		boolean ret = false;
		//定义插入语句
		StringBuffer sqlBuffer = new StringBuffer();
		//实例化数据库
		PreparedDBUtil conn = new PreparedDBUtil();
		// The key is taken before the statement is built and is bound in the last slot, 21.
		String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_zfts");
		sqlBuffer.append("insert into td_comm_zfts(class_id,user_name,user_sex,user_tel,user_email,title," +
				"content,depart_id,isshow,filename,user_account_id,user_address,user_ip," +
				"user_idcard,createtime,user_age,user_work_address,user_postcode,personorunit,unit,ismessage,id)");
		// createtime takes sysdate without a placeholder, so 22 columns match 21 placeholders.
		// Every column after user_idcard therefore binds one slot lower than its column position,
		// for example user_age at 15.
		sqlBuffer.append(" values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate,?,?,?,?,?,?,?)");
		try{
			conn.preparedInsert(sqlBuffer.toString());
			conn.setInt(1,form.getClass_id());
			conn.setString(2,form.getUser_name());
			conn.setString(3,form.getUser_sex());
			conn.setString(4,form.getUser_tel());
			conn.setString(5,form.getUser_email());
			conn.setString(6,form.getTitle());
			conn.setClob(7,form.getContent(),"content");
			conn.setString(8,form.getDepart_id());
			conn.setInt(9,form.getIsshow());
			conn.setString(10,form.getFileName());
			conn.setInt(11,form.getUser_account_id());
			conn.setString(12,form.getUser_address());
			conn.setString(13,form.getUser_ip());
			conn.setString(14,form.getUser_idcard());
			conn.setString(15,form.getUser_age());
			conn.setString(16,form.getUser_work_address());
			conn.setString(17,form.getUser_postcode());
			conn.setString(18,form.getPersonorunit());
			conn.setString(19,form.getUnit());
			conn.setString(20,form.getIsmessage());
			conn.setString(21,id);
			conn.executePrepared();
			ret = true;
		}catch (SQLException e) {
			// SQL failures inside the try are printed and turned into a false result rather than
			// thrown.
			e.printStackTrace();
		}
		return ret;
	}
	
	/**修改投诉*/
	public boolean updateZfts(ZftsForm form){
		boolean ret = false;
		//定义更新语句
		StringBuffer sqlBuffer = new StringBuffer();
		//实例化数据库
		PreparedDBUtil conn = new PreparedDBUtil();
		// All complainant-entered fields are rewritten from the form. The answer, state, ispublic
		// and createtime columns are left unchanged.
		sqlBuffer.append("update td_comm_zfts set class_id=?,user_name=?,user_sex=?,user_tel=?,user_email=?,title=?,content=?,depart_id=?,isshow=?,filename=?," +
				"user_account_id=?,user_address=?,user_ip=?,user_idcard=?,user_age=?,user_work_address=?,user_postcode=?,personorunit=?,unit=?,ismessage=?");
		sqlBuffer.append(" where id=?");
		try{
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1,form.getClass_id());
			conn.setString(2,form.getUser_name());
			conn.setString(3,form.getUser_sex());
			conn.setString(4,form.getUser_tel());
			conn.setString(5,form.getUser_email());
			conn.setString(6,form.getTitle());
			conn.setClob(7,form.getContent(),"content");
			conn.setString(8,form.getDepart_id());
			conn.setInt(9,form.getIsshow());
			conn.setString(10,form.getFileName());
			conn.setInt(11,form.getUser_account_id());
			conn.setString(12,form.getUser_address());
			conn.setString(13,form.getUser_ip());
			conn.setString(14,form.getUser_idcard());
			conn.setString(15,form.getUser_age());
			conn.setString(16,form.getUser_work_address());
			conn.setString(17,form.getUser_postcode());
			conn.setString(18,form.getPersonorunit());
			conn.setString(19,form.getUnit());
			conn.setString(20,form.getIsmessage());
			// The id from the form goes into slot 21 through setPrimaryKey and limits the update
			// to that one row.
			conn.setPrimaryKey(21,form.getId(),"id");
			conn.executePrepared();
			ret = true;
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**根据id获取投诉的titles*/
	public String getTitlesById(String id){
		String ret = "";
		// The ids are trimmed and bound one per placeholder, so "5, 7" gives "in (?,?)".
		String[] ids = splitIds(id);
		String sql = "select title from td_comm_zfts  where id in (" + placeholders(ids.length) + ")";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for(int j = 0 ; j < ids.length ; j++){
				db.setString(j + 1,ids[j]);
			}
			db.executePrepared();
			if(db.size()>0){
				// Titles are joined with " || " in the order the query returns them; with no ORDER
				// BY, that order need not follow the input. Ids with no row are skipped, and the
				// result is "" when nothing matches or the query fails.
				for(int i = 0 ; i < db.size() ; i++){
				if(ret.equals("")){
					ret = db.getString(i,"title");
				}else{
					ret = ret + " || " + db.getString(i,"title");
				}
			}
		}
	}catch (SQLException e) {
		e.printStackTrace();
	}
		return ret;
	}
	
	/**
	 * 增加转发记录
	 * @param info_id
	 * @param from_depart_id
	 * @param to_depart_id
	 */
	public void addTransmitInfo(String info_id,String from_depart_id,String to_depart_id){
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			// The new key is placed directly into the SQL text, and time is set by the database
			// clock.
			long ID = PreparedDBUtil.getNextPrimaryKey("TD_COMM_ZFTS_TRANSMIT_INFO");
			String sql = "insert into TD_COMM_ZFTS_TRANSMIT_INFO" +
			"(info_id,FROM_DEPART_ID,TO_DEPART_ID,time,ID) values(" +
			"?,?,?,sysdate,"+ID+")";
			conn.preparedInsert(sql);
			// Trimming here allows callers to pass raw split parts such as " 7".
			conn.setString(1,info_id == null ? null : info_id.trim());
			conn.setString(2,from_depart_id);
			conn.setString(3,to_depart_id);
			conn.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown unchecked so that transmitZfts stops before its update.
			throw new RuntimeException("SQL异常:" + e.getMessage(), e);
		}
	}
	
	/**
	 * 通过投诉ID删除对应的投诉转发记录
	 * @param info_id
	 * @return
	 */
	public boolean deleteTransmitInfo(String info_id){
		boolean ret = false;
		String[] ids = splitIds(info_id);
		String sql = "delete from TD_COMM_ZFTS_TRANSMIT_INFO where info_id in(" + placeholders(ids.length) + ")";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedDelete(sql);
			for(int i = 0 ; i < ids.length ; i++){
				conn.setString(i + 1,ids[i]);
			}
			conn.executePrepared();
			// true means only that the statement ran, even if no records matched. A false result
			// from a SQLException makes doDelete throw.
			ret = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 根据投诉ID获取该信息事项相对应的责任部门ID
	 * @param info_id
	 * @return
	 */
	public String getDepartIdByInfoId(String info_id){
		String ret = "";
		String sql = "select depart_id from td_comm_zfts where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1,info_id == null ? null : info_id.trim());
			conn.executePrepared();
			// The value is read by column index 0. The result is "" when no complaint has this id.
			if(conn.size() > 0){
				ret = conn.getString(0,0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 通过部门ID得到部门名称
	 * @param depart_id
	 * @return
	 */
	public String getDepartNameByDepartId(String depart_id){
		String ret = "";
		String sql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1,depart_id);
			conn.executePrepared();
			if(conn.size() > 0){
				// Returns the department name, or "" when no row has this id or the query fails.
				ret = conn.getString(0,0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 通过部门ID获取部门所有人的电话
	 * @param depart_id
	 * @return
	 */
	public String getTelByDepartId(String depart_id){
		String ret = "";
		// The join links users through their organization membership to the department's orgid, so
		// it finds every member of the organization mapped to this department.
		String sql = "select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_COMM_EMAIL_DISPOSEDEP c where a.user_id=b.user_id and b.org_id=c.orgid and c.id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1,depart_id == null ? null : depart_id.trim());
			db.executePrepared();
			if(db.size() > 0){
				// Mobile numbers are joined with commas, for example "a,b". The result is "" when
				// the department has no members.
				for(int i = 0 ; i < db.size() ; i++){
					if(ret.equals("")){
						ret = db.getString(i,"USER_MOBILETEL1");
					}else{
						ret = ret + "," + db.getString(i,"USER_MOBILETEL1");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**拆分以逗号分隔的id列表*/
	private static String[] splitIds(String ids){
		// Each part is trimmed, so "5, 7" gives {"5","7"}. String.split drops trailing empty
		// parts, so "5,7," also gives two ids, while "" gives a single empty id.
		String[] array = ids.split(",");
		for(int i = 0 ; i < array.length ; i++){
			array[i] = array[i].trim();
		}
		return array;
	}
	
	/**生成指定个数的占位符*/
	private static String placeholders(int count){
		StringBuffer buffer = new StringBuffer();
		// A comma goes before every "?" except the first, so 3 gives "?,?,?" and 0 gives "".
		for(int i = 0 ; i < count ; i++){
			if(i > 0){
				buffer.append(",");
			}
			buffer.append("?");
		}
		return buffer.toString();
	}
}
