/*
 * Stores and manages public-information applications in td_comm_application. storeApplyInfo
 * inserts a row under a generated, date-prefixed flow number, and the other methods forward,
 * audit, answer, delete or load rows by mainid. Each changing method builds log text from row
 * content through getTitleById, getTitlesById or getContentsById, and writes it through the
 * LogManager after its statement executes. Id lists arrive as comma-separated strings, and each id
 * is bound as its own parameter. The read helpers print SQL errors and return empty results, while
 * most writers rethrow failures.
 */
package com.meltano.applyPublic.dao;

import com.meltano.applyPublic.form.ApplyPublicForm;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class ApplyPublicDao
{

    /**
     * 获得会员帐号
     */
    public static String getAccountNo()
    {
        // ret stays empty when the query fails or returns no row, and the caller then uses that
        // empty flow number as is.
        String ret = "" ;
        try
        {
            PreparedDBUtil conn = new PreparedDBUtil();
            // The result is the date as YYMMDD followed by the sequence value left-padded to 7
            // digits, e.g. 081023 and 42 give "0810230000042".
            String sql =
                "select to_char(sysdate,'YYMMDD') today,lpad(SEQ_TD_COMM_APPLICATION.nextval,7,'0') file_no from dual";
            conn.executeSelect(sql);
            if (conn.size() > 0)
                ret =
                    conn.getString(0, "today") + conn.getString(0, "file_no");
        }
        catch (Exception e)
        {
            System.out.print("会员帐号序号生成失败!" + e);
            e.printStackTrace();
        }
        return ret;
    }
    public String storeApplyInfo(ApplyPublicForm form)
        throws ApplyPublicException, SQLException
    {
        String flownum = this.getAccountNo();
        StringBuffer sqlBuffer = new StringBuffer();
        PreparedDBUtil conn = new PreparedDBUtil();
        // This generated key goes into mainid, the column every other method selects, updates and
        // deletes by; flownum is a separate number returned to the caller.
        String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_application");
        sqlBuffer.append("insert into td_comm_application(appnum,FLOWNUM,USER_NAME,TYPE,USER_WORK_ADDRESS,USER_ID_NAME,");
        sqlBuffer.append("USER_ID_CODE,USER_ADDRESS,USER_POSTALCODE,USER_PHONE,USER_FAX,USER_EMAIL,CRTIME,PURPOSE,depart_id,");
        // The statement lists 23 columns but binds 21 parameters: flag and result are fixed at
        // '0', so a new row reads as a new application in getinfoByMainID. CRTIME must be a
        // "yyyy-mm-dd hh24:mi:ss" string.
        sqlBuffer.append("CONTENT,flag,result,getinfo,setinfo,infoindex,isaudit,mainid) values(?,?,?,?,?,?,?,?,?,?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,?,'0','0',?,?,?,?,?)");
        try
        {
            conn.preparedInsert(sqlBuffer.toString());
            conn.setString(1, flownum);
            conn.setString(2, flownum);
            conn.setString(3, form.getUser_name());
            conn.setString(4, form.getTypecode());
            conn.setString(5, form.getWorkingunit());
            conn.setString(6, form.getCertificate());
            conn.setString(7, form.getCertificatenum());
            conn.setString(8, form.getAddress());
            conn.setString(9, form.getPostalcode());
            conn.setString(10, form.getPersontelephone());
            conn.setString(11, form.getFax());
            conn.setString(12, form.getEmail());
            conn.setString(13, form.getCrttime());
            conn.setString(14, form.getPurpose());
            conn.setString(15, form.getOrgnum());
            conn.setClob(16,form.getContent(),"content");
            conn.setString(17, form.getGetInfo());
            conn.setString(18, form.getSetInfo());
            conn.setString(19, form.getInfoindex());
            // isaudit starts at "0"; doAudit later overwrites it with the given audit value.
            conn.setString(20, "0");
            conn.setString(21, id);
            conn.executePrepared();
        }
        catch (SQLException e)
        {
            // A failed insert returns "" instead of throwing, so callers must check for an empty
            // flow number.
            flownum = "";
            e.printStackTrace();
        }
        return flownum;
    }
    /**
     * Forwards the listed applications to department depId. The where clause has one " mainid=?"
     * per id, joined by "or", e.g. "a,b" gives " mainid=? or mainid=?", with depId bound at 1 and
     * the ids at 2 and 3. The log text joins each row's full content with " || ".
     */
    public boolean updateApp(String idStr,String depId,String account,String userName, String ipAddress) throws   SPIException, ManagerException, ApplyPublicException{
		boolean ret = false;
		String strWhere="";
		 String log_content="";
		 String[] array=idStr.split(",");
		 for (int i=0;i<array.length;i++){
			 if (strWhere.equals("")) {
				 strWhere=" mainid=?";
				 log_content=getTitleById(array[i]);
			 }
			 else {
				 strWhere+=" or mainid=?";
				 log_content+=" || "+getTitleById(array[i]);
			 }
		 }
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(selectSql);
			db1.setString(1,depId);
			db1.executePrepared();
			if (db1.size() > 0) {
				operContent = "部门转发: 内容为 "+log_content+" 的信息转发到部门 "+db1.getString(0,"DISPOSEDEP");
			}
		} catch (SQLException e1) {
			// A failed department lookup only prints; operContent stays empty and the update still
			// runs.
			e1.printStackTrace();
		}
		String updateSql ="update td_comm_application set depart_id =? where "+strWhere;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedUpdate(updateSql);
			conn.setString(1,depId);
			for (int i=0;i<array.length;i++) {
				conn.setString(i+2,array[i]);
			}
			conn.executePrepared();
			ret = true;
			// Logging is inside the try, so a logging failure also surfaces as
			// ApplyPublicException even though the update has already executed.
			logManager.log(account + ":" + userName, operContent,
					openModle, ipAddress, description);
		}
		catch(Exception ex){
			System.out.println("转发申请信息失败！原因如下：");
			ex.printStackTrace();
			throw new ApplyPublicException(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Sets isaudit to audit for every listed mainid; ids are trimmed here, unlike in updateApp and
	 * transmit. Log text is built only for audit 0 or 1, so any other value is logged with empty
	 * content. SQL errors are rethrown as a plain Exception.
	 */
	public boolean doAudit(String ids,int audit,String account,String userName, String ipAddress) throws SPIException, ManagerException, Exception {
	    boolean ret = false;
	    try
	    {
			String operContent = "";
			String openModle = "申请公开";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			if (audit==0) {
				operContent = "取消发布: 内容为 "+getContentsById(ids)+" 的申请公开信息被取消发布 ";
			}
			if (audit==1) {
				operContent = "发布申请信息公开: 内容为 "+getContentsById(ids)+" 的申请公开信息被发布 ";
			}
	        StringBuffer sqlBuffer = new StringBuffer();
	        String[] idArray = ids.split(",");
	        // audit is an int, so concatenating it into the statement adds only digits; the ids
	        // still go through placeholders.
	        sqlBuffer.append("update td_comm_application set isaudit="+audit+" where mainid in ("+placeholders(idArray.length)+")");
	        PreparedDBUtil conn = new PreparedDBUtil();
	        conn.preparedUpdate(sqlBuffer.toString());
	        for (int i=0;i<idArray.length;i++) {
	        	conn.setString(i+1,idArray[i].trim());
	        }
	        conn.executePrepared();
	        ret = true;
			logManager.log(account + ":" + userName, operContent,
					openModle, ipAddress, description);
	    }
	    catch(SQLException e)
	    {
	        ret = false;
	        e.printStackTrace();
	        throw new Exception("SQL异常:"+e.getMessage());
	    }
	    return ret;
	}
	 /**
	  * Joins at most the first 10 characters of each matching row's content with " || ", in the
	  * order the database returns rows, e.g. "Road repair request" and "Tax" give "Road repai ||
	  * Tax". Returns "" on no rows or an SQL error.
	  */
	 private String getContentsById(String ids) {
			String ret="";
			String[] idArray=ids.split(",");
			String sql="select content from td_comm_application  where mainid in ("+placeholders(idArray.length)+")";
			PreparedDBUtil db=new PreparedDBUtil();
			try {
				db.preparedSelect(sql);
				for (int i=0;i<idArray.length;i++) {
					db.setString(i+1,idArray[i].trim());
				}
				db.executePrepared();
				if (db.size()>0) {
					for (int i=0;i<db.size();i++) {
						String str="";
						if (db.getString(i,"content").length()>10) str=db.getString(i,"content").substring(0,10);
						else str=db.getString(i,"content");
						if (ret.equals("")) ret=str;
						else ret+=" || "+str;
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return ret;
	 }
	/**
	 * user_id must be "id;name", e.g. "u01;Name": the id is stored in leader_user_id and used to
	 * look up the real name for the log, and the name is stored in leader_user_name. Application
	 * ids bind from position 3, after the two leader values.
	 */
	public boolean transmit(String idStr,String  user_id ,String account,String userName,String ipAddress) throws    ApplyPublicException, SPIException {
		boolean ret = false;
		String strWhere="";
		 String log_content="";
		 String[] array=idStr.split(",");
		 for (int i=0;i<array.length;i++){
			 if (strWhere.equals("")) {
				 strWhere=" mainid=?";
				 log_content=getTitleById(array[i]);
			 }
			 else {
				 strWhere+=" or mainid=?";
				 log_content+=" || "+getTitleById(array[i]);
			 }
		 }
		 String[] leader=user_id.split(";");
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		String selectSql = "select USER_REALNAME from td_sm_user where user_id=?";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(selectSql);
			db1.setString(1,leader[0]);
			db1.executePrepared();
			if (db1.size() > 0) {
				operContent = "部门转发: 内容为 "+log_content+" 的信息转发到领导 "+db1.getString(0,"user_realname");
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		String updateSql ="update td_comm_application set leader_user_id =?,leader_user_name=? where "+strWhere;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedUpdate(updateSql);
			conn.setString(1,leader[0]);
			conn.setString(2,leader[1]);
			for (int i=0;i<array.length;i++) {
				conn.setString(i+3,array[i]);
			}
			conn.executePrepared();
			logManager.log(account + ":" + userName, operContent,
					openModle, ipAddress, description);
			ret = true;
		}
		catch(Exception ex){
			System.out.println("转发申请信息失败！原因如下：");
			ex.printStackTrace();
			throw new ApplyPublicException(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Answers one application: stores the answer as a CLOB, sets the department, result and index,
	 * stamps answertime with the database clock, sets flag to 1 and resets isaudit to "0". The
	 * title for the log is read before the update runs.
	 */
	public void answerApply(String mainId, String depId, String answercontent,
			String answerresult,String infoindex,String account,String userName,String ipAddress) throws   SPIException, ManagerException, Exception, ApplyPublicException {
		String updateSql ="update td_comm_application set answercontent=?,depart_id=?,result=?,answertime=sysdate,flag=1,infoindex=?,isaudit=? where mainid=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		operContent = "回复信息: 内容为 "+getTitleById(mainId)+" 的信息被回复 ";
		try{
			conn.preparedUpdate(updateSql);
			conn.setClob(1,answercontent,"answercontent");
			conn.setString(2,depId);
			conn.setString(3,answerresult);
			conn.setString(4,infoindex);
			conn.setString(5,"0");
			conn.setPrimaryKey(6,mainId,"mainid");
			conn.executePrepared();
			logManager.log(account + ":" + userName, operContent,
					openModle, ipAddress, description);
		}catch(Exception ex){
			System.out.println("转发申请信息失败！原因如下：");
			ex.printStackTrace();
			throw new ApplyPublicException(ex.getMessage());
		}
		
	}

	public void updateApplyInfo(ApplyPublicForm form, String typecode) throws ApplyPublicException {
	}
	 /**
	  * Titles are collected before the delete, because the rows no longer exist afterwards to
	  * describe in the log.
	  */
	 public boolean doDelete(String ids,String account,String userName, String ipAddress) throws SPIException, ManagerException, Exception {
	        boolean ret = false;
		        String operContent = "";
			String openModle = "申请公开";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "删除信息: 内容为："+getTitlesById(ids)+" 的信息被删除 ";
			try {
		        StringBuffer sqlBuffer = new StringBuffer();
		        String[] idArray = ids.split(",");
		        sqlBuffer.append("delete from td_comm_application where mainid in ("+placeholders(idArray.length)+")");
		        PreparedDBUtil conn = new PreparedDBUtil();
		        conn.preparedDelete(sqlBuffer.toString());
		        for (int i=0;i<idArray.length;i++) {
		        	conn.setString(i+1,idArray[i].trim());
		        }
		        conn.executePrepared();
		        ret = true;
				logManager.log(account + ":" + userName, operContent,
						openModle, ipAddress, description);
			}
			catch(SQLException e)
			{
				ret = false;
				e.printStackTrace();
				throw new Exception("SQL异常:"+e.getMessage());
			}
	        return ret;
	 }
	 /**
	  * The inner join on depart_id means a row whose department has no match in
	  * TD_COMM_EMAIL_DISPOSEDEP yields the same empty form as a missing mainid or an SQL error.
	  */
	 public ApplyPublicForm getinfoByMainID(String mainId) {
			ApplyPublicForm form=new ApplyPublicForm();
			String sql="select a.*,b.disposedep from td_comm_application a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id and mainid =?";
			PreparedDBUtil db=new PreparedDBUtil();
			try {
				db.preparedSelect(sql);
				db.setString(1,mainId);
				db.executePrepared();
				if (db.size()>0) {
					form.setFlownum(db.getString(0,"flownum"));
					form.setUser_name(db.getString(0,"USER_NAME"));
					form.setTypecode(db.getString(0,"type"));
					form.setWorkingunit(db.getString(0,"USER_WORK_ADDRESS"));
					form.setCertificate(db.getString(0,"USER_ID_NAME"));
					form.setCertificatenum(db.getString(0,"USER_ID_CODE"));
					form.setAddress(db.getString(0,"USER_ADDRESS"));
					form.setPostalcode(db.getString(0,"USER_POSTALCODE"));
					form.setPersontelephone(db.getString(0,"USER_PHONE"));
					form.setFax(db.getString(0,"USER_FAX"));
					form.setEmail(db.getString(0,"USER_EMAIL"));
					form.setCrttime(db.getString(0,"CRTIME"));
					form.setPurpose(db.getString(0,"PURPOSE"));
					form.setContent(db.getString(0,"content"));
					form.setAnswercontent(db.getString(0,"ANSWERCONTENT"));
					form.setFlag(db.getString(0,"flag"));
					form.setIs_audit(db.getString(0,"isaudit"));
					form.setOrgnum(db.getString(0,"depart_id"));
					form.setName(db.getString(0,"disposedep"));
					form.setInfoindex(db.getString(0,"infoindex"));
					// Each digit in the stored list is replaced by its label, so a value such as
					// "1,3" keeps its separators with labels in place of the digits.
					form.setSetInfo(db.getString(0,"setinfo").replaceAll("1","纸面").replaceAll("2","电子邮件").replaceAll("3","光盘").replaceAll("4","磁盘"));
					form.setGetInfo(db.getString(0,"getinfo").replaceAll("1","普通邮寄").replaceAll("2","特快专递").replaceAll("3","电子邮件").replaceAll("4","传真").replaceAll("5","自行领取、当场总计、抄录"));
					// Result codes 0 to 3 map to display labels; any other value leaves result
					// unset on the form.
					if (db.getString(0,"result").equals("0"))
						form.setResult("新申请");
					else if (db.getString(0,"result").equals("1"))
						form.setResult("申请通过");
					else if (db.getString(0,"result").equals("2"))
						form.setResult("申请驳回");
					else if (db.getString(0,"result").equals("3"))
						form.setResult("暂不处理");
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
	      return form;
		}

	/**
	 * Returns the full content of one row as its title for log text, or "" when no row matches or
	 * the query fails.
	 */
	public String getTitleById(String id) {
		String ret="";
		String sql="select content from td_comm_application where  mainid =?";
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1,id);
			db.executePrepared();
			if (db.size()>0) {
				ret=db.getString(0,"content");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Like getContentsById, but joins each matching row's full, untruncated content with " || ".
	 */
	public String getTitlesById(String id) {
		String ret="";
		String[] idArray=id.split(",");
		String sql="select content from td_comm_application where  mainid in ("+placeholders(idArray.length)+")";
		PreparedDBUtil db=new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			for (int i=0;i<idArray.length;i++) {
				db.setString(i+1,idArray[i].trim());
			}
			db.executePrepared();
			if (db.size()>0) {
				for (int i=0;i<db.size();i++) {
					if (ret.equals("")) ret=db.getString(i,"content");
					else ret+=" || "+db.getString(i,"content");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Builds a comma-separated list of count question marks, e.g. 3 gives "?,?,?". Callers pass
	 * split lengths, which are always at least 1, so the in-list is never empty.
	 */
	private static String placeholders(int count) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) buf.append(',');
			buf.append('?');
		}
		return buf.toString();
	}
}
