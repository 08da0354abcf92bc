/*
 * Builds and runs the SQL for online applications stored in td_sp_transactonline. insert creates a
 * row in state "0". updateOfFront resubmits content and attachments. updateOfBack records the
 * answer and sets the state to "1". updateAccessoriesName rewrites the semicolon-separated
 * attachment list. Every write opens its own PreparedDBUtil and turns any failure into a
 * TransactOnlineException. getAccountNo and getTelByDepartId are read-only lookups that return ""
 * when there is no result or the query fails.
 */
package com.meltano.wsbs.transactOnline;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DAO {
	
	public DAO() {};
	
	/**
	 * 会员流水号序号生成
	 */
	public static String getAccountNo(){
		String ret = "";
		 try{
			
			 PreparedDBUtil conn = new PreparedDBUtil();
			 // The number is six date digits followed by the sequence value left-padded to seven
			 // digits. For example, nextval 42 gives the date digits plus "0000042", 13 characters
			 // in all.
			 String sql = "select to_char(sysdate,'YYMMDD') today,lpad(seq_applypublic_sequence.nextval,7,'0') file_no from dual";
			 conn.executeSelect(sql);
			 if (conn.size() > 0){
				 ret = conn.getString(0, "today")+conn.getString(0, "file_no");
			 }

		 }catch(Exception e){
			 System.out.print("会员帐号序号生成失败!"+e);
			 e.printStackTrace();
		 }
		 return ret;
	}
	/**
	 * 办事大厅网上申请提交。
	 * @param form
	 */
	public void insert(Form form) throws TransactOnlineException{
		 try{
			 PreparedDBUtil conn = new PreparedDBUtil();
			 // The row id comes from the framework's key generator for this table, not from the
			 // form's id.
			 String id= PreparedDBUtil.getNextStringPrimaryKey("td_sp_transactonline");
			 StringBuffer sqlBuffer = new StringBuffer();
			 sqlBuffer.append("insert into td_sp_transactonline(appnum,itemid,itemname,content,window");
			 sqlBuffer.append(",user_name,applytime,flag,result,accessoriesname,flownum,user_realname,email,tel,ismessage,user_idcard,id)");
			 // applytime takes the database's sysdate, so 17 columns need only 16 placeholders.
			 sqlBuffer.append(" values(?,?,?,?,?,?,sysdate,?,?,?,?,?,?,?,?,?,?)");
			 System.out.println(sqlBuffer.toString());
			 conn.preparedInsert(sqlBuffer.toString()); 
			 // The form's flownum fills both the appnum column (1) and the flownum column (10).
			 conn.setString(1, form.getFlownum());
			 conn.setString(2, form.getItemid());
			 conn.setString(3, form.getItemname());
			 conn.setClob(4, form.getContent(), "content");
			 conn.setString(5, form.getWindow());
			 conn.setString(6, form.getUser_name());
			 // flag and result both start as "0"; updateOfBack later sets flag to "1".
			 conn.setString(7, "0");
			 conn.setString(8, "0");
			 conn.setString(9, form.getAccessoriesname());
			 conn.setString(10, form.getFlownum());
			 conn.setString(11, form.getUser_realname());
			 conn.setString(12, form.getEmail());
			 conn.setString(13, form.getTel());
			 conn.setString(14, form.getIsmessage());
			 conn.setString(15, form.getUser_idcard());
			 conn.setString(16, id);
			 conn.executePrepared(); 
		 }catch(Exception e){
			e.printStackTrace();
			// Only the message of the original exception is kept in the thrown exception.
			throw new TransactOnlineException("申请异常,信息为:"+e.getMessage());
		 }
	}
	/**
	 * 从附件名列表中去掉指定附件名（"name;"）后更新申请的附件名。
	 * @param id
	 * @param name
	 * @param filenameStirng
	 */
	public void updateAccessoriesName(String id,String name,String filenameStirng) throws TransactOnlineException{
		 try{
			 PreparedDBUtil conn = new PreparedDBUtil();
			 StringBuffer sqlBuffer = new StringBuffer();
			 sqlBuffer.append("update td_sp_transactonline set accessoriesname = ? where id =?");
			 // Every whole entry "name;" is removed. For example, "a.doc;b.doc;" with name
			 // "b.doc" becomes "a.doc;". A null list or name ends up as TransactOnlineException.
			 name = name+";";	
			 // Pattern.quote makes characters such as '.' match literally. The lookbehind matches
			 // only at the start or after ';', so removing "b.doc" leaves "ab.doc;" intact.
			 String file = filenameStirng.replaceAll("(?<=^|;)" + Pattern.quote(name), "");			 
			 // preparedInsert is also used to prepare this UPDATE statement.
			 conn.preparedInsert(sqlBuffer.toString()); 
			 conn.setString(1, file);
			 conn.setString(2, id);
			 conn.executePrepared(); 
		 }catch(Exception e){
			e.printStackTrace();
			throw new TransactOnlineException("申请异常,信息为:"+e.getMessage());
		 }
	}
	
	/**
	 * 办事大厅网上申请修改（待补正）。
	 * @param form
	 */
	public void updateOfFront(Form form) throws TransactOnlineException{
		 try{
			 PreparedDBUtil conn = new PreparedDBUtil();
			 StringBuffer sqlBuffer = new StringBuffer();
			 sqlBuffer.append("update td_sp_transactonline set content=?,window=?,");
			 // A resubmission resets applytime to the database time and leaves flag unchanged.
			 sqlBuffer.append("applytime=sysdate,accessoriesname=? where id =?");
			 System.out.println(sqlBuffer.toString());
			 conn.preparedInsert(sqlBuffer.toString()); 
			 conn.setString(1, form.getContent());
			 conn.setString(2, form.getWindow());
			 conn.setString(3, form.getAccessoriesname());
			 conn.setString(4, form.getId());
			 conn.executePrepared(); 
		 }catch(Exception e){
			e.printStackTrace();
			throw new TransactOnlineException("申请异常,信息为:"+e.getMessage());
		 }
	}
	/**
	 * 办事大厅网上申请修改（验证完毕）。
	 * @param form
	 */
	public void updateOfBack(Form form) throws TransactOnlineException{
		 Date now = new Date(); 
		 SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		 // answertime is stored as a yyyy-MM-dd string from the application server's clock, unlike
		 // applytime, which uses database sysdate.
		 String date = f.format(now);
		 try{
			 PreparedDBUtil conn = new PreparedDBUtil();
			 StringBuffer sqlBuffer = new StringBuffer();
			 sqlBuffer.append("update td_sp_transactonline set answercontent=?,result=?");
			 sqlBuffer.append(",answertime=?,flag=? where id = ?");
			 System.out.println(sqlBuffer.toString());
			 conn.preparedInsert(sqlBuffer.toString()); 
			 conn.setString(1, form.getAnswercontent());
			 conn.setString(2, form.getResult());
			 conn.setString(3, date);
			 conn.setString(4, "1");//修改状态    0-待补正    1-已处理完毕
			 conn.setString(5, form.getId());
			 conn.executePrepared(); 
		 }catch(Exception e){
			e.printStackTrace();
			throw new TransactOnlineException("申请异常,信息为:"+e.getMessage());
		 }
	}
	
	
	//根据部门ID，获得部门的手机号码
	public String getTelByDepartId(String depart_id){
		String ret = "";
		// The parameter is matched against the organization's window column, not its org_id,
		// through the user-to-org join table.
		String sql = "select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_SP_ORGANIZATION c where a.user_id=b.user_id and b.org_id=c.org_id and c.window=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try{
			db.preparedSelect(sql);
			db.setString(1, depart_id);
			db.executePrepared();
			if (db.size() > 0){
				// Mobile numbers are joined with commas; two users with numbers A and B give
				// "A,B".
				for (int i =0;i<db.size();i++){
					if (ret.equals("")){
						ret = db.getString(i, "USER_MOBILETEL1");
					}else{
						ret = ret +","+ db.getString(i, "USER_MOBILETEL1");
					}
				}
			}
			
		}catch (SQLException e){
			e.printStackTrace();
		}
		return ret;
	}

}
