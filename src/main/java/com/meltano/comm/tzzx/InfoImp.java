/*
 * Reads and writes letter rows in td_comm_tzzx and the related department, transfer and user
 * tables, using a new PreparedDBUtil for each statement. Operations on several letters take a
 * comma-separated id string and split it. They build an IN list with one "?" per id through
 * placeholders, then bind the trimmed ids through bindIds starting at the next free parameter
 * index. Write methods that take module and account arguments fetch the letter titles with
 * getTitlesById, run the statement, and only then write a log entry through the LogManager
 * obtained from SecurityDatabase. Every read method swallows SQLException and returns an empty
 * string or a default form, while the write methods either rethrow or return false.
 */
package com.meltano.comm.tzzx;

import com.meltano.cms.mailmanager.EMailImpl;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * <p>Title:信件接口实现 </p>
 */
public class InfoImp {

	//根据用户名取相应用户密码
	public String getUserPassword(String user_name)
	{
		// Stays empty when no user row matches and also when the query fails, so callers cannot
		// tell the two apart; if several rows share the name, only the first is read.
		String pwd="";
		String sql="select user_password from td_sm_user where user_name=?";
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1,user_name);
			db.executePrepared();
			if(db.size()>0) {
				pwd=db.getString(0,"user_password");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return pwd;
	}

	//生成与编号个数相同的参数占位符
	private static String placeholders(String[] ids)
	{
		// Builds the parameter list for an IN clause: three ids give "?,?,?", and a single id
		// gives "?".
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<ids.length;i++)
		{
			if(i>0) sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	//从指定位置开始依次绑定编号参数
	private static void bindIds(PreparedDBUtil conn,int start,String[] ids) throws SQLException
	{
		// Parameter indices are 1-based, and start is the index of the first id, so callers pass
		// one past the parameters bound before the IN list. Trimming lets input such as "1, 2"
		// bind "1" and "2".
		for(int i=0;i<ids.length;i++)
		{
			conn.setString(start+i,ids[i].trim());
		}
	}

	/**
	 * 部门转发
	 * @param idStr
	 * @param depart_id
	 * @param module_name
	 * @param account
	 * @param userName
	 * @param ipAddress
	 * @return
	 * @throws SPIException
	 * @throws ManagerException 
	 */
	public boolean transmitDepart(String idStr,String depart_id,String module_name,String account,String userName,String ipAddress) throws SPIException, ManagerException
	{
		// Stays false only when the update throws SQLException; an exception from addTransmitInfo
		// aborts the method instead.
		boolean ret=false;
		String[] array=idStr.split(",");
		for(int i=0;i<array.length;i++)
		{
			// A transfer row is written for each id before the update below, because
			// getDepartIdByInfoId must still read the letter's old department; after the update it
			// would return the new one. addTransmitInfo throws on failure, leaving the rows
			// already inserted for earlier ids in place.
			this.addTransmitInfo(array[i],this.getDepartIdByInfoId(array[i]),depart_id);//转发同时将转发记录加入到数据库
		}
		 String operContent="";
		  String openModle = module_name;
		  String description="";
		  String selectSql = "";
		  LogManager logManager = SecurityDatabase.getLogManager();
		  selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		  PreparedDBUtil db1 = new PreparedDBUtil();
		  try {
			db1.preparedSelect(selectSql);
			db1.setString(1, depart_id);
			db1.executePrepared();
			// If the target id has no row in TD_COMM_EMAIL_DISPOSEDEP, operContent stays empty but
			// the update and the log still run.
			if(db1.size()>0)
			{
			  operContent = "部门转发: " + "标题为 " + this.getTitlesById(idStr) + " 的信件转发到部门 " + db1.getString(0, "DISPOSEDEP");
			}
		  } catch (SQLException e1) {
			 e1.printStackTrace();
		  }	
		// The new department is parameter 1, so the ids are bound from index 2 onward.
		String sql="update td_comm_tzzx set depart_id=? where id in ("+placeholders(array)+")";
		System.out.println(sql);
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1,depart_id);
			bindIds(db,2,array);
			db.executePrepared();
				// ret and the log entry are reached whenever executePrepared returns without
				// SQLException, even if no row matched the ids.
				ret=true;
				logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);	
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 领导转发
	 * @param idStr
	 * @param user_id
	 * @param user_realname
	 * @param moduel_name
	 * @param account
	 * @param userName
	 * @param ipAddress
	 * @return
	 * @throws SPIException
	 * @throws ManagerException 
	 */
	public boolean transmitLeader(String idStr,int user_id,String user_realname,String moduel_name,String account,String userName,String ipAddress) throws SPIException, ManagerException
	{
		// Unlike transmitDepart, this writes no transfer record; it only stores the leader id and
		// name on each letter.
		boolean ret=false;
		String[] array=idStr.split(",");
		 String operContent="";
		  String openModle = moduel_name;
		  String description="";
		  LogManager logManager = SecurityDatabase.getLogManager();	
		 operContent = "领导转发: " + "标题为 " + this.getTitlesById(idStr) + " 的信件转发到领导 " + user_realname;
		String sql="update td_comm_tzzx set leader_user_id=?,leader_user_name=? where id in ("+placeholders(array)+")";
		System.out.println(sql);
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setInt(1,user_id);
			db.setString(2,user_realname);
			// Parameters 1 and 2 hold the leader id and name, so the ids start at index 3.
			bindIds(db,3,array);
			db.executePrepared();
				ret=true;
				logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 信件发布
	 * @param ids
	 * @param audit 1 发布  0 取消发表
	 * @param module_name
	 * @param account
	 * @param userName
	 * @param ipAddress
	 * @return
	 * @throws SPIException
	 * @throws ManagerException
	 * @throws Exception 
	 */
	public boolean doAudit(String ids,int audit,String module_name,
			  String account, String userName,
			  String ipAddress) throws SPIException, ManagerException, Exception
	{			
		boolean ret=false;
		try
		{
			  String operContent="";
			  String openModle = module_name;
			  String description="";
			  LogManager logManager = SecurityDatabase.getLogManager();			  
			  // Only 0 and 1 produce log text. Any other audit value is still written to is_audit,
			  // with an empty log message.
			  if(audit == 0)
			  {
				  operContent="取消发布: 标题为 " + this.getTitlesById(ids) + " 的信件被取消发布 ";
			  }
			  if(audit == 1)
			  {
				  operContent="发布信件: 标题为 " + this.getTitlesById(ids) + " 的信件被发布 ";
			  }
			   StringBuffer sqlBuffer=new StringBuffer();
			   String[] idArray=ids.split(",");
			   // audit is an int, so concatenating it inserts only digits; the ids are still bound
			   // as parameters.
			   sqlBuffer.append("update  td_comm_tzzx set is_audit="+audit+" where id in ("+placeholders(idArray)+")");
			 
			  PreparedDBUtil conn = new PreparedDBUtil();
			  conn.preparedUpdate(sqlBuffer.toString());
			  bindIds(conn,1,idArray);
			  conn.executePrepared();
			  ret=true;
			  logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		}
		 catch (SQLException e) {
			ret=false;
			e.printStackTrace();
			// A SQL failure reaches the caller as an Exception carrying the driver message rather
			// than as a false result, and nothing is logged.
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 按id取信件内容
	 * @param id
	 * @return
	 */
	public InfoForm getInfoById(int id)
	{
		// The inner join on info_type means a letter whose type has no row in td_comm_tzzx_class
		// returns a form with only default values. Times come back as text in 'yyyy-mm-dd
		// hh24:mi:ss' form, and the int id is concatenated as digits.
		InfoForm info=new InfoForm();
		String sql="select a.id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss') create_time,a.title,a.ispublic,a.depart_id,a.file_name,a.file_path," +
		"a.user_name,a.user_tel,a.user_idcard,a.user_email,a.info_type,to_char(a.reply_time,'yyyy-mm-dd hh24:mi:ss') reply_time,a.state," +
		"a.user_ip,a.user_address,a.content,a.reply_content,a.is_audit,a.user_sex,a.user_age,a.user_work_address," +
		"a.user_postcode,a.personorunit,a.unit,a.ismessage,a.zx_depart_id,b.class_name from td_comm_tzzx a,td_comm_tzzx_class b where a.info_type=b.id and a.id="+id;
		System.out.println(sql);
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.executePrepared();
			if(db.size()>0)
			{
				// Only the first result row is copied into the form.
				int i=0;
				info.setId(db.getInt(i,"id"));
				info.setUser_name(db.getString(i,"user_name"));
				info.setState(db.getInt(i,"state"));
				info.setTitle(db.getString(i,"title"));
				info.setCreate_time(db.getString(i,"create_time"));
				info.setReply_time(db.getString(i,"reply_time"));
				info.setDepart_id(db.getString(i,"depart_id"));
				info.setContent(db.getString(i,"content"));
				info.setInfo_type(db.getInt(i,"info_type"));
				info.setReply_content(db.getString(i,"reply_content"));
				info.setFile_name(db.getString(i,"file_name"));
				info.setFile_path(db.getString(i,"file_path"));
				info.setUser_address(db.getString(i,"user_address"));
				info.setUser_email(db.getString(i,"user_email"));
				info.setUser_idcard(db.getString(i,"user_idcard"));
				info.setUser_ip(db.getString(i,"user_ip"));
				info.setUser_tel(db.getString(i,"user_tel"));
				info.setIspublic(db.getInt(i,"ispublic"));
				info.setUser_sex(db.getString(i,"user_sex"));
				info.setUser_age(db.getString(i,"user_age"));
				info.setUser_work_address(db.getString(i,"user_work_address"));
				info.setUser_postcode(db.getString(i,"user_postcode"));					
				info.setPersonorunit(db.getString(i,"personorunit"));
				info.setUnit(db.getString(i,"unit"));
				info.setIsmessage(db.getString(i,"ismessage"));
				info.setZx_depart_id(db.getString(i,"zx_depart_id"));
				info.setClass_name(db.getString(i,"class_name"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * 按信件部门编号取得相应部门邮箱
	 * @param depart_id
	 * @return
	 */
	public String getEmailByDepartId(String depart_id)
	{
		// The value is read by column index 0, which is the single selected departemail column.
		String str="";
		String sql="select departemail from td_comm_email_disposedep where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1,depart_id);
			conn.executePrepared();
			if(conn.size()>0)
				str=conn.getString(0,0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	* 信件回复
	* @param form 回复信件内容 
	* @throws Exception
	* @return boolean
	*/
	public boolean updateInfoByID(InfoForm form,String module_name,
			  String account, String userName,
			  String ipAddress) throws SPIException, ManagerException, Exception{
		boolean ret=false;
		  String operContent="";
		  String openModle = module_name;
		  String description="";
		  LogManager logManager = SecurityDatabase.getLogManager();
		  // Titles are read before the update so the log message names the letter being replied
		  // to.
		  operContent="回复信件: " + "标题为 " + this.getTitlesById(new Integer(form.getId()).toString())+ " 的信件被回复 ";
		try{
			StringBuffer sqlBuffer=new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// reply_time is filled by the database clock (sysdate), not taken from the form.
			sqlBuffer.append("update td_comm_tzzx set content=?,reply_content=?,ispublic=?,state=?,reply_user_id=?,ismessage=?,is_audit=?,");
			sqlBuffer.append("reply_time=sysdate where id=? ");		
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setClob(1,form.getContent(),"content");
			conn.setClob(2,form.getReply_content(),"reply_content");
			conn.setInt(3,form.getIspublic());
			conn.setInt(4,form.getState());
			conn.setInt(5,form.getReply_user_id());
			conn.setString(6,form.getIsmessage());
			// is_audit is reset to "0", the value doAudit uses for unpublished, so a replied
			// letter must be published again.
			conn.setString(7, "0");
			// The form's id is bound as the key in the WHERE clause, parameter 8.
			conn.setPrimaryKey(8, form.getId(),"id");				
			conn.executePrepared();	
			ret=true;
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		}
		catch (SQLException e) {
			ret=false;
			e.printStackTrace();
			// Unlike the other write methods, this message carries no SQL detail; only the printed
			// stack trace shows the cause.
			throw new Exception("SQL异常:");
		}		
		return ret;	
	}
	
	/**
	* 发送回复信件
	* @param form
	* @return boolean
	*/
	public boolean sendEmail(InfoForm form)
	{
		// Copies the reply fields out of the form and passes them to sendSimpleEmail in this
		// order. getAllInfoById fills depart_name, and getEmailByDepartId returns a department
		// address that can fill depart_email.
		boolean flag=false;
		EMailImpl emailimp=new EMailImpl();
			String reply_content=form.getReply_content();
			String title=form.getTitle();
			String departemail=form.getDepart_email();
			String user_email=form.getUser_email();
			String user_name=form.getUser_name();
			String reply_depart=form.getDepart_name();
			try {
				emailimp.sendSimpleEmail(user_email,user_name,title,reply_content,departemail,reply_depart);
				flag=true;
			} catch (Exception e) {				
				e.printStackTrace();
				// Any exception from sending, not only SQL errors, is printed and turned into
				// false.
				flag=false;
			}			
		return flag;
	}	
	
	/**
	 * 按id取信件文件名
	 * @param id
	 * @return
	 */
	public String getFileNameById(int id)
	{			
		String fileName="";
		// The int id is concatenated as digits; an unknown id leaves the result empty.
		String sql="select file_name from td_comm_tzzx where id="+id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.executePrepared();
			if(conn.size()>0) fileName=conn.getString(0,"file_name");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return fileName;
	}	
	
	/**
	 * 信件删除
	 * @param ids  信件编号数组 可为多个 
	 * @param module_name
	 * @param account 删除者账号
	 * @param userName 删除者用户名
	 * @param ipAddress 删除者登陆IP
	 * @return 删除是否成功
	 * @throws SPIException
	 * @throws ManagerException
	 * @throws Exception 
	 */
	public boolean doDelete(String ids,
			  String module_name,
			  String account, String userName,
			  String ipAddress) throws SPIException, ManagerException, Exception{
		  // Returns true or throws; a failure of the letter delete or of the transfer cleanup both
		  // surface as Exception.
		  boolean ret=false;
		  try{
			  String operContent="";
			  String openModle = module_name;
			  String description="";
			  LogManager logManager = SecurityDatabase.getLogManager();
			  // Titles must be read before the delete, because afterwards the rows are gone and
			  // the log message would hold no titles.
			  operContent="删除操作: " + "标题为 " + this.getTitlesById(ids)+ " 的信件被删除 ";
			 StringBuffer sqlBuffer=new StringBuffer();
			 String[] idArray=ids.split(",");
			 sqlBuffer.append("delete from td_comm_tzzx where id in (" + placeholders(idArray) + ")");
			 PreparedDBUtil conn = new PreparedDBUtil();
			 conn.preparedDelete(sqlBuffer.toString());
			 bindIds(conn,1,idArray);
			 conn.executePrepared();
			 // Transfer records are removed after the letters themselves.
			 if(!this.deleteTransmitInfo(ids)){//删除同时删除转发记录
				// Reached when deleteTransmitInfo caught a SQLException and returned false. The
				// letter delete has already executed by then, and no log entry is written.
				throw new Exception("SQL异常:删除转发记录失败");
			 }
			 ret=true;
			 logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		  } catch (SQLException e) {
			ret=false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		  }
		  return ret;
	}
	
	/**
	 * 按id取信件内容
	 * @param id
	 * @return
	 */
	public InfoForm getAllInfoById(int id) {
		// The inner join requires a matching row in TD_COMM_EMAIL_DISPOSEDEP for depart_id;
		// otherwise a default form is returned. Unlike getInfoById, this also reads site_id,
		// sender_id and the department name, but not the class name or the later personal fields.
		InfoForm info=new InfoForm();
		String sql="select a.id,to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss') create_time,a.title,a.ispublic,a.depart_id,a.file_name,a.file_path," +
		"a.user_name,a.user_tel,a.user_idcard,a.user_email,a.info_type,to_char(a.reply_time,'yyyy-mm-dd hh24:mi:ss') reply_time,a.state," +
		"a.user_ip,a.user_address,a.site_id,a.sender_id,a.content,a.reply_content,a.is_audit,b.DISPOSEDEP from td_comm_tzzx a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id and a.id="+id;
		System.out.println(sql);
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.executePrepared();
			if(db.size()>0)
			{
				int i=0;
				info.setId(db.getInt(i,"id"));
				info.setUser_name(db.getString(i,"user_name"));
				info.setState(db.getInt(i,"state"));
				info.setTitle(db.getString(i,"title"));
				info.setCreate_time(db.getString(i,"create_time"));
				info.setReply_time(db.getString(i,"reply_time"));
				info.setDepart_id(db.getString(i,"depart_id"));
				info.setContent(db.getString(i,"content"));
				info.setInfo_type(db.getInt(i,"info_type"));
				info.setReply_content(db.getString(i,"reply_content"));
				info.setFile_name(db.getString(i,"file_name"));
				info.setFile_path(db.getString(i,"file_path"));
				info.setUser_address(db.getString(i,"user_address"));
				info.setUser_email(db.getString(i,"user_email"));
				info.setUser_idcard(db.getString(i,"user_idcard"));
				info.setUser_ip(db.getString(i,"user_ip"));
				info.setUser_tel(db.getString(i,"user_tel"));
				info.setIspublic(db.getInt(i,"ispublic"));
				info.setDepart_name(db.getString(i,"DISPOSEDEP"));
				info.setSiteID(db.getInt(i, "site_id"));
				info.setSender_id(db.getInt(i, "sender_id"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return info;
	}	
	
	/**
	* 增加信件
	* @param form 提交信件 
	* @throws Exception
	* @return boolean
	*/	
	public boolean addInfo(InfoForm form) throws Exception
	{
		String topic=form.getTitle();
		int type=form.getInfo_type();
		String address=form.getUser_address();
		String eamilIp=form.getUser_ip();
		String user_realname=form.getUser_name();
		String content=form.getContent();
		String disposedept=form.getDepart_id();
		String user_hometel=form.getUser_tel();
		String user_idcard=form.getUser_idcard();
		String user_email=form.getUser_email();
		int senderid=form.getSender_id();
		int ispublic=form.getIspublic();
		String filename=form.getFile_name();
		int siteID=form.getSiteID();
		boolean ret=false;
		try
		{
			StringBuffer sqlBuffer=new StringBuffer();
			    PreparedDBUtil conn = new PreparedDBUtil();
			    // The key is drawn from the framework's generator for td_comm_tzzx before the
			    // insert and is bound last, as parameter 24.
			    String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_tzzx");
			sqlBuffer.append("insert into td_comm_tzzx(sender_id,user_address,create_time,title,info_type,user_name,content,depart_id,user_tel,user_idcard,user_email,user_ip,ispublic,file_name,site_id,module_name,user_sex,user_age,user_postcode,user_work_address,personorunit,unit,ismessage,zx_depart_id,id)");
			// create_time is filled by sysdate inside VALUES, so 25 listed columns take 24
			// placeholders.
			sqlBuffer.append(" values(?,?,sysdate,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setInt(1,senderid);
			conn.setString(2,address);
			conn.setString(3,topic);
			conn.setInt(4,type);
			conn.setString(5,user_realname);
			conn.setClob(6,content,"content");
			conn.setString(7,disposedept);
			conn.setString(8,user_hometel);
			conn.setString(9,user_idcard);
			conn.setString(10,user_email);
			conn.setString(11,eamilIp);
			conn.setInt(12,ispublic);
			conn.setString(13,filename);
			conn.setInt(14,siteID);
			conn.setString(15, form.getModule_name());
			conn.setString(15, form.getModule_name());
			// Parameters 16 to 23 follow the column list order: sex, age, postcode, work address,
			// personorunit, unit, ismessage and zx_depart_id.
			conn.setString(16, form.getUser_sex());
			conn.setString(17, form.getUser_age());
			conn.setString(18, form.getUser_postcode());
			conn.setString(19, form.getUser_work_address());
			conn.setString(20, form.getPersonorunit());
			conn.setString(21, form.getUnit());
			conn.setString(22, form.getIsmessage());
			conn.setString(23, form.getZx_depart_id());
			conn.setString(24, id);
			conn.executePrepared();
			ret=true;
		}
		 catch (SQLException e) {
			ret=false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	* 更新信件
	*/	
	public boolean updateInfo(InfoForm form) throws Exception
	{
		// Only the fifteen columns in the SET list change; create_time, the reply fields and the
		// personal fields added by addInfo (sex, age and the rest) keep their stored values.
		String topic=form.getTitle();
		int type=form.getInfo_type();
		String address=form.getUser_address();
		String eamilIp=form.getUser_ip();
		String user_realname=form.getUser_name();
		String content=form.getContent();
		String disposedept=form.getDepart_id();
		String user_hometel=form.getUser_tel();
		String user_idcard=form.getUser_idcard();
		String user_email=form.getUser_email();
		int senderid=form.getSender_id();
		int ispublic=form.getIspublic();
		String filename=form.getFile_name();
		int siteID=form.getSiteID();
		boolean ret=false;
		try
		{
			StringBuffer sqlBuffer=new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update td_comm_tzzx set sender_id=?,user_address=?,title=?,info_type=?,user_name=?,content=?,depart_id=?,user_tel=?,user_idcard=?,user_email=?,user_ip=?,ispublic=?,file_name=?,site_id=?,module_name=?");
			sqlBuffer.append(" where id=?");
			System.out.println(sqlBuffer.toString());
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1,senderid);			
			conn.setString(2,address);
			conn.setString(3,topic);
			conn.setInt(4,type);
			conn.setString(5,user_realname);
			conn.setClob(6,content,"content");
			conn.setString(7,disposedept);
			conn.setString(8,user_hometel);
			conn.setString(9,user_idcard);
			conn.setString(10,user_email);
			conn.setString(11,eamilIp);
			conn.setInt(12,ispublic);
			conn.setString(13,filename);
			conn.setInt(14,siteID);
			conn.setString(15, form.getModule_name());
			// The form's id is bound as the WHERE key at index 16, after the fifteen SET
			// parameters.
			conn.setPrimaryKey(16, form.getId(),"id");
			conn.executePrepared();
			ret=true;
		}
		 catch (SQLException e) {
			ret=false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 取得信件标题
	 * @param id 信件id
	 * @return 信件标题
	 */
	public String getTitlesById(String id)
	{
		// Joins every matching title with " || ", so rows titled "A" and "B" give "A || B". Ids
		// with no row are skipped, and when nothing matches or the query fails the result is "".
		// The SQL has no ORDER BY, so title order is whatever the database returns.
		String ret="";
		String[] idArray=id.split(",");
		String sql="select title from td_comm_tzzx  where id in ("+placeholders(idArray)+")";
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			bindIds(db,1,idArray);
			db.executePrepared();
			if(db.size()>0)
			{
				for(int i=0;i<db.size();i++)
				{
					if(ret.equals("")) ret=db.getString(i,"title");
					else ret+=" || "+db.getString(i,"title");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	//记录一条信件转发记录
	public void addTransmitInfo(String info_id,String from_depart_id,String to_depart_id) {
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// The transfer table has its own key sequence. The long ID is concatenated into the
			// SQL as digits, while the other values are bound.
			long ID=PreparedDBUtil.getNextPrimaryKey("TD_COMM_tzzx_TRANSMIT_INFO");
			String sql="insert into TD_COMM_TZZX_TRANSMIT_INFO(info_id,FROM_DEPART_ID,TO_DEPART_ID,time,ID) values(?,?,?,sysdate,"+ID+")";
			conn.preparedInsert(sql);
			conn.setString(1,info_id.trim());
			conn.setString(2,from_depart_id);
			conn.setString(3,to_depart_id);
			conn.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
			// Wrapping in RuntimeException stops the loop in transmitDepart at the failing id,
			// before the department update runs.
			throw new RuntimeException("SQL异常:" + e.getMessage(), e);
		}
	}
	
	/**
	 * 通过部门id获取部门名称
	 * @param depart_id
	 * @return
	 */
	public String getDepartNameByDepartId(String depart_id)
	{
		// Returns the DISPOSEDEP name by column index 0, or "" when the id is unknown.
		String ret="";
		String sql="select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1,depart_id);
			conn.executePrepared();
			if(conn.size()>0)
				ret=conn.getString(0,0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 通过信件id获取部门id
	 * @param info_id
	 * @return
	 */
	public String getDepartIdByInfoId(String info_id)
	{
		// Returns "" when the letter does not exist, and that empty value is then stored as
		// FROM_DEPART_ID by transmitDepart.
		String ret="";
		String sql="select depart_id from td_comm_tzzx where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1,info_id.trim());
			conn.executePrepared();
			if(conn.size()>0)
				ret=conn.getString(0,0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 删除某一信件关于转发的记录
	 * @param info_id
	 * @return
	 */
	public boolean deleteTransmitInfo(String info_id)
	{
		// Returns true even when no transfer rows matched; false means the delete threw
		// SQLException.
		boolean ret=false;
		String[] idArray=info_id.split(",");
		String sql="delete from TD_COMM_TZZX_TRANSMIT_INFO where info_id in("+placeholders(idArray)+")";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedDelete(sql);
			bindIds(conn,1,idArray);
			conn.executePrepared();
			ret=true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 通过部门id取得部门所有人员手机号
	 * @param depart_id
	 * @return
	 */
	public String getTelByDepartId(String depart_id)
	{
		String ret="";
		// Walks from the department's orgid through td_sm_orguser to each member user and reads
		// their mobile number.
		String sql="select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_COMM_EMAIL_DISPOSEDEP c where a.user_id=b.user_id and b.org_id=c.orgid and c.id=?";
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1,depart_id.trim());
			db.executePrepared();
			if(db.size()>0)
			{
				// Numbers are joined with commas, so two users give "n1,n2"; no members, or a
				// failed query, gives "".
				for(int i=0;i<db.size();i++)
					if(ret.equals("")) ret=db.getString(i,"USER_MOBILETEL1");
					else ret+=","+db.getString(i,"USER_MOBILETEL1");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
}
