/*
 * Manages member accounts kept in td_sm_user, with each account's security question and answer
 * kept in td_sm_user_addons: registration, administrative creation, profile updates, lookup,
 * stopping and starting, deletion, and password recovery and change. Every method opens its own
 * PreparedDBUtil, so calls share no state and can run in any order. Creation first asks
 * memberAccountCheck about the user name and inserts only when the name is absent, then writes the
 * user row followed by an addons row under the same user_id. Passwords pass through
 * EncrpyPwd.encodePassword before each write or comparison, and SQLException failures (any
 * exception in getAccountNo) are rethrown as memberManagerException.
 */
package com.meltano.comm.memberManager;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.security.authentication.EncrpyPwd;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/******************************************
用户管理具体实现
对用户的申请、增加、删除、修改等操作
对用户修改密码、取回密码等操作
******************************************/

public class memberImpl {
	
 public memberImpl() {
 }
 
//获取新的用户序号
 public int getAccountNo() throws memberManagerException{
 	int ret=0;
 	try{
 	  PreparedDBUtil conn = new PreparedDBUtil();
 	  String sql="select seq_user.nextval no from dual";
 	  conn.executeSelect(sql);
 	  if(conn.size()>0){
 	   ret= conn.getInt(0,"no");	
	  } 	  
 	}catch(Exception e){
 	   throw new memberManagerException("用户帐号序号生成失败!"+e);
 	}
 	return ret ;
 }
 
//用户注册申请
 public String memberApply(Member member) throws memberManagerException {
  String ret="";
  try {
  	if(this.memberAccountCheck(member.getUser_name())==2){
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("insert into td_sm_user(");
      sqlBuffer.append("USER_SN,USER_PASSWORD,USER_NAME,USER_REALNAME,USER_ADDRESS,USER_WORKTEL,");
      sqlBuffer.append("USER_POSTALCODE,USER_EMAIL,USER_REGDATE,user_type,USER_ISVALID,user_idcard,user_id");
      // user_type is fixed to '1' and USER_ISVALID to 2, the value memberStart also writes and
      // memberStop replaces with 3; the 11 placeholders are bound in order by the setters below.
      sqlBuffer.append(") values(?,?,?,?,?,?,?,?,?,'1',2,?,?)");
      PreparedDBUtil conn = new PreparedDBUtil();
      String id = PreparedDBUtil.getNextStringPrimaryKey("TD_SM_USER");
      conn.preparedInsert(sqlBuffer.toString());
      // USER_SN is always the constant 100 on this path, not a value taken from the member.
      conn.setInt(1, 100);
      conn.setString(2,EncrpyPwd.encodePassword(member.getUser_password()));
      conn.setString(3,member.getUser_name());
      conn.setString(4,member.getUser_realname());
      conn.setString(5,member.getUser_address());
      conn.setString(6,member.getUser_worktel());
      conn.setString(7,member.getUser_postalcode());
      conn.setString(8,member.getUser_email());
      conn.setTimestamp(9,new Timestamp(new java.util.Date().getTime()));
      conn.setString(10,member.getUser_idcard());
      // The same id is bound again as user_id of the addons row, which is the key GetMemberInfo
      // and pwdGetBack use to join the two tables.
      conn.setString(11,id);
      conn.executePrepared(); 
      StringBuffer sqlBuffer1 = new StringBuffer();
      
      sqlBuffer1.append("insert into td_sm_user_addons(");
      sqlBuffer1.append("user_id,question,answer");
      sqlBuffer1.append(") values(?,?,?)");
      // The connection object is reused for the second statement after the first has executed;
      // question and answer are stored exactly as given, and pwdGetBack later matches them by
      // plain equality.
      conn.preparedInsert(sqlBuffer1.toString());
      conn.setString(1,id);
      conn.setString(2,member.getQuestion());	
      conn.setString(3,member.getAnswer());
      conn.executePrepared();	
	  ret = member.getUser_name();
	   
	} else {
	  ret= "user is Exist!";
	}	
	return ret;

	} catch(SQLException e) {
	  ret = "error";
	  e.printStackTrace();
	  throw new memberManagerException("SQL异常,无法注册用户.异常信息为:"+e.getMessage());
	}
 }
 
 
//新增用户
 public String memberAdd(Member member) throws memberManagerException {
  String ret="";
  try {
   if(this.memberAccountCheck(member.getUser_name())==2){
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("insert into td_sm_user(");
      sqlBuffer.append("user_id,USER_NAME,USER_REALNAME,USER_PASSWORD,USER_SN,USER_PINYIN,USER_SEX,USER_HOMETEL,USER_WORKTEL,");
      sqlBuffer.append("USER_MOBILETEL1,USER_FAX,USER_OICQ,USER_EMAIL,USER_ADDRESS,USER_POSTALCODE,USER_IDCARD,");
      sqlBuffer.append("USER_REGDATE,user_type,USER_ISVALID");
      // 17 placeholders plus the two literals; parameter 17 is the registration time, taken from
      // the clock at the moment of the insert.
      sqlBuffer.append(") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'1',2)");
      PreparedDBUtil conn = new PreparedDBUtil();
      int userid = getAccountNo();
      conn.preparedInsert(sqlBuffer.toString());
      conn.setInt(1, userid);
      conn.setString(2,member.getUser_name());
      conn.setString(3,member.getUser_realname());
      conn.setString(4,EncrpyPwd.encodePassword(member.getUser_password()));
      conn.setInt(5,member.getUser_sn());
      conn.setString(6,member.getUser_pinyin());
      conn.setString(7,member.getUser_sex());
      conn.setString(8,member.getUser_hometel());
      conn.setString(9,member.getUser_worktel());
      conn.setString(10,member.getUser_mobiletel1());
      conn.setString(11,member.getUser_fax());
      conn.setString(12,member.getUser_oicq());
      conn.setString(13,member.getUser_email());
      conn.setString(14,member.getUser_address());
      conn.setString(15,member.getUser_postalcode());
      conn.setString(16,member.getUser_idcard());
      conn.setTimestamp(17,new Timestamp(new java.util.Date().getTime()));
      conn.executePrepared(); 
      StringBuffer sqlBuffer1 = new StringBuffer();
      
      sqlBuffer1.append("insert into td_sm_user_addons(");
      sqlBuffer1.append("user_id,question,answer");
      sqlBuffer1.append(") values(?,?,?)");
      conn.preparedInsert(sqlBuffer1.toString());
      // The int user id is bound with setLong for the addons row; its value equals the int written
      // into td_sm_user above.
      conn.setLong(1, userid);
      conn.setString(2,member.getQuestion());	
      conn.setString(3,member.getAnswer());
      
      conn.executePrepared();			
	  ret = member.getUser_name();
	} else {
	  ret= "user is Exist!";
	}	
	return ret;

	} catch(SQLException e) {
	  ret = "error";
	  e.printStackTrace();
	  throw new memberManagerException("SQL异常,无法新增用户.异常信息为:"+e.getMessage());
	}
 }
 
//用户信息维护
 public boolean memberUpdate(Member member) throws memberManagerException {
  boolean ret = false;
  try {
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("update td_sm_user set ");
      sqlBuffer.append("USER_REALNAME=?,USER_PASSWORD=?,USER_SN=?,USER_PINYIN=?,USER_SEX=?,USER_HOMETEL=?,USER_WORKTEL=?,");
      sqlBuffer.append("USER_MOBILETEL1=?,USER_FAX=?,USER_OICQ=?,USER_EMAIL=?,USER_ADDRESS=?,USER_POSTALCODE=?,USER_IDCARD=?");
      // The id is appended as a number into the SQL text, so an id that matches no row updates
      // nothing and raises no error.
      sqlBuffer.append(" where user_id="+member.getUser_id());
      PreparedDBUtil conn = new PreparedDBUtil();
      conn.preparedUpdate(sqlBuffer.toString());
     
      conn.setString(1,member.getUser_realname());
      conn.setString(2,EncrpyPwd.encodePassword(member.getUser_password()));
      conn.setInt(3,member.getUser_sn());
      conn.setString(4,member.getUser_pinyin());
      conn.setString(5,member.getUser_sex());
      conn.setString(6,member.getUser_hometel());
      conn.setString(7,member.getUser_worktel());
      conn.setString(8,member.getUser_mobiletel1());
      conn.setString(9,member.getUser_fax());
      conn.setString(10,member.getUser_oicq());
      conn.setString(11,member.getUser_email());
      conn.setString(12,member.getUser_address());
      conn.setString(13,member.getUser_postalcode());
      conn.setString(14,member.getUser_idcard());      
      conn.executePrepared(); 
      
      PreparedDBUtil db = new PreparedDBUtil();
      //判断是否是新记录 如果不是，处理否
      db.executeSelect("select * from td_sm_user_addons where user_id="+member.getUser_id()+"");
      // Upserts the addons row: update when one exists, insert otherwise, so an account without a
      // question and answer gains one on its first update.
      if(db.size()>0){
	      StringBuffer sqlBuffer1 = new StringBuffer();      
	      sqlBuffer1.append("update td_sm_user_addons set question=?,answer=? where user_id="+member.getUser_id());
	      conn.preparedUpdate(sqlBuffer1.toString());
	      conn.setString(1,member.getQuestion());	
	      conn.setString(2,member.getAnswer());
	      conn.executePrepared();    
      }else{
	      //处理新记录
	      StringBuffer sqlBuffer1 = new StringBuffer();	     
	      sqlBuffer1.append("insert into td_sm_user_addons(user_id,question,answer) values(?,?,?)");	      
	      // preparedUpdate is used to carry the insert statement here as well.
	      conn.preparedUpdate(sqlBuffer1.toString());
	      conn.setInt(1,member.getUser_id());
	      conn.setString(2,member.getQuestion());	
	      conn.setString(3,member.getAnswer());
	      conn.executePrepared();    
      }      
      
 
		} catch(SQLException e) {
		  ret = false;
		  e.printStackTrace();
		  throw new memberManagerException("SQL异常,无法新增用户.异常信息为:"+e.getMessage());
		}
		ret = true;
		return ret;
 }
 //用户信息维护
 public boolean memberUpdateFore(Member member) throws memberManagerException {
    boolean ret = false;
    try {
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("update td_sm_user set ");
      sqlBuffer.append("USER_REALNAME=?,USER_SN=?,USER_PINYIN=?,USER_SEX=?,USER_HOMETEL=?,USER_WORKTEL=?,");
      sqlBuffer.append("USER_MOBILETEL1=?,USER_FAX=?,USER_OICQ=?,USER_EMAIL=?,USER_ADDRESS=?,USER_POSTALCODE=?,USER_IDCARD=?");
      sqlBuffer.append(" where user_id="+member.getUser_id());
      PreparedDBUtil conn = new PreparedDBUtil();
      conn.preparedUpdate(sqlBuffer.toString());
     
      conn.setString(1,member.getUser_realname());      
      conn.setInt(2,member.getUser_sn());
      conn.setString(3,member.getUser_pinyin());
      conn.setString(4,member.getUser_sex());
      conn.setString(5,member.getUser_hometel());
      conn.setString(6,member.getUser_worktel());
      conn.setString(7,member.getUser_mobiletel1());
      conn.setString(8,member.getUser_fax());
      conn.setString(9,member.getUser_oicq());
      conn.setString(10,member.getUser_email());
      conn.setString(11,member.getUser_address());
      conn.setString(12,member.getUser_postalcode());
      conn.setString(13,member.getUser_idcard());      
      conn.executePrepared(); 
      
      PreparedDBUtil db = new PreparedDBUtil();
      //判断是否是新记录 如果不是，处理否
      db.executeSelect("select * from td_sm_user_addons where user_id="+member.getUser_id()+"");
      if(db.size()>0){
              StringBuffer sqlBuffer1 = new StringBuffer();      
              sqlBuffer1.append("update td_sm_user_addons set question=?,answer=? where user_id="+member.getUser_id());
              conn.preparedUpdate(sqlBuffer1.toString());
              conn.setString(1,member.getQuestion());	
              conn.setString(2,member.getAnswer());
              conn.executePrepared();    
      }else{
              //处理新记录
              StringBuffer sqlBuffer1 = new StringBuffer();	     
              sqlBuffer1.append("insert into td_sm_user_addons(user_id,question,answer) values(?,?,?)");	      
              conn.preparedUpdate(sqlBuffer1.toString());
              conn.setInt(1,member.getUser_id());
              conn.setString(2,member.getQuestion());	
              conn.setString(3,member.getAnswer());
              conn.executePrepared();    
      }      
      
 
      } catch(SQLException e) {
        ret = false;
        e.printStackTrace();
        throw new memberManagerException("SQL异常,无法新增用户.异常信息为:"+e.getMessage());
      }
      ret = true;
      return ret;
 }
//获取用户信息
 public Member GetMemberInfo(int userid) throws memberManagerException {
	  boolean ret = false;
		try {
      String sql="";
			PreparedDBUtil db = new PreparedDBUtil();
      db.executeSelect("select * from td_sm_user_addons where user_id="+userid+"");
      if(db.size()>0){
        ret=true;
      }else{
        ret=false;
      } 
      
      if(ret==true){
        sql="select a.user_id,a.USER_NAME,a.USER_REALNAME,a.USER_PASSWORD,a.USER_SN,a.USER_PINYIN,a.USER_SEX,a.USER_HOMETEL,a.USER_WORKTEL,a.USER_MOBILETEL1,a.USER_FAX,a.USER_OICQ,a.USER_EMAIL,a.USER_ADDRESS,a.USER_POSTALCODE,a.USER_IDCARD,a.USER_REGDATE,a.user_type,a.USER_ISVALID,b.question,b.answer from td_sm_user a,td_sm_user_addons b where a.user_id=b.user_id and a.user_id="+userid;
      }else{
        sql="select user_id,USER_NAME,USER_REALNAME,USER_PASSWORD,USER_SN,USER_PINYIN,USER_SEX,USER_HOMETEL,USER_WORKTEL,USER_MOBILETEL1,USER_FAX,USER_OICQ,USER_EMAIL,USER_ADDRESS,USER_POSTALCODE,USER_IDCARD,USER_REGDATE,user_type,USER_ISVALID from td_sm_user where user_id="+userid;
      } 
      PreparedDBUtil conn = new PreparedDBUtil();
      conn.executeSelect(sql);
			if(conn.size()<=0) {
				return null;
			} 
      Member obj = new Member();
      obj.setUser_id(conn.getInt(0,"user_id"));
      obj.setUser_name(conn.getString(0,"user_name"));
      obj.setUser_realname(conn.getString(0,"USER_REALNAME")); 
      // The password comes back as stored, that is, in the form encodePassword produced when it
      // was written.
      obj.setUser_password( conn.getString(0,"USER_PASSWORD"));
      obj.setUser_sn(conn.getInt(0,"USER_SN"));
      obj.setUser_pinyin(conn.getString(0,"USER_PINYIN"));
      obj.setUser_sex(conn.getString(0,"USER_SEX"));
      obj.setUser_hometel(conn.getString(0,"USER_HOMETEL"));
      obj.setUser_worktel(conn.getString(0,"USER_WORKTEL"));
      obj.setUser_mobiletel1(conn.getString(0,"USER_MOBILETEL1"));
      obj.setUser_fax(conn.getString(0,"USER_FAX"));
      obj.setUser_oicq(conn.getString(0,"USER_OICQ"));
      obj.setUser_email(conn.getString(0,"USER_EMAIL"));
      obj.setUser_address(conn.getString(0,"USER_ADDRESS"));
      obj.setUser_postalcode(conn.getString(0,"USER_POSTALCODE"));
      obj.setUser_idcard(conn.getString(0,"USER_IDCARD"));
      // USER_REGDATE is read as text rather than as a timestamp.
      obj.setUser_regdate(conn.getString(0,"USER_REGDATE"));
      obj.setUser_isvalid(conn.getInt(0,"USER_ISVALID"));
      if(ret){
        obj.setQuestion(conn.getString(0,"question"));
        obj.setAnswer(conn.getString(0,"answer"));
      }
			return obj;
		} catch(SQLException e) {
			e.printStackTrace();
			throw new memberManagerException("取用户信息异常.信息为:"+e.getMessage());
		}
 }

 
//用户停用
 public String memberStop(String userid) throws memberManagerException {
	  String ret="";
		try {
        StringBuffer sqlBuffer = new StringBuffer();
	      sqlBuffer.append("update td_sm_user set user_isvalid=3 where USER_ID=?");
	      PreparedDBUtil conn = new PreparedDBUtil();			     
	      conn.preparedUpdate(sqlBuffer.toString());
	      conn.setString(1,userid);
	      conn.executePrepared();	     
		} catch(SQLException e) {
		  ret = "error";
		  e.printStackTrace();
		  throw new memberManagerException("用户停用异常,信息为:"+e.getMessage());
		}
		return ret;
 }
 
//用户启用
 public String memberStart(String userid) throws memberManagerException {
	  String ret="";
	try {
      StringBuffer sqlBuffer = new StringBuffer();
      sqlBuffer.append("update td_sm_user set user_isvalid=2 where USER_ID=?");
      PreparedDBUtil conn = new PreparedDBUtil();			     
      conn.preparedUpdate(sqlBuffer.toString());
      conn.setString(1,userid);
      conn.executePrepared(); 
		} catch(SQLException e) {
		  ret = "error";
		  e.printStackTrace();
		  throw new memberManagerException("用户停用异常,信息为:"+e.getMessage());
		}
		return ret;
 }
 
 
//用户删除
 public String memberDel(String userid) throws memberManagerException {
	  String ret="";
		try {
      PreparedDBUtil conn = new PreparedDBUtil();	
			conn.preparedDelete("delete from td_sm_user_addons where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
      conn.preparedDelete("delete from td_sm_userrole where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
			conn.preparedDelete("delete from td_sm_usergroup where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
      conn.preparedDelete("delete from td_sm_userjoborg where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
      conn.preparedDelete("delete from td_sm_userjoborg_history where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
      conn.preparedDelete("delete from td_sm_user where USER_ID=?");
      conn.setString(1,userid);
      conn.executePrepared();
		} catch(SQLException e) {
		  ret = "error";
		  e.printStackTrace();
		  throw new memberManagerException("用户停用异常,信息为:"+e.getMessage());
		}
 return ret;
 }
 
//检查 该用户帐号是否存在 如存在返回1,不存在返回2
 public int memberAccountCheck(String useraccount) throws memberManagerException{
	 int ret=0;
 	try {
	    PreparedDBUtil conn = new PreparedDBUtil();
	    conn.preparedSelect("select * from td_sm_user where user_name=?");
	    conn.setString(1,useraccount);
	    conn.executePrepared();	  
      if(conn.size()>0){ 
	      ret=1;
      }else {
	      ret=2; 
      }
		} catch(SQLException e) {
		  ret = 0;
		  e.printStackTrace();
		  throw new memberManagerException("SQL异常,帐号检查出错,异常信息为:"+e.getMessage());
		}
		return ret;
 }

 //用户密码提示验证比较并重设为新的随机密码
 public String pwdGetBack(String account , String question , String answer) throws memberManagerException{
	
		PreparedDBUtil conn ;
		String sql ;
		String ret = "";
	try {
	      conn = new PreparedDBUtil();
        PreparedDBUtil pd = new PreparedDBUtil();        
        pd.preparedSelect("select * from td_sm_user where USER_NAME=? ");
        pd.setString(1,account);
        pd.executePrepared();	
        if(pd.size()==0){
	        ret = "您输入的帐号不对或者没有这个帐号！请检查";
        }else{
        	sql = "select * from td_sm_user a,td_sm_user_addons b where b.question=? and b.answer=? and a.user_id=b.user_id and a.USER_NAME=? ";
	
	      conn.preparedSelect(sql);
	      conn.setString(1,question);
	      conn.setString(2,answer);
	      conn.setString(3,account);
	      conn.executePrepared();
	      if(conn.size()>0){
		      // 31 characters: lowercase letters without i, l and o, plus digits 2 to 9; eight
		      // draws from SecureRandom give 31^8, about 8.5 × 10^11, possible passwords.
		      String chars = "abcdefghjkmnpqrstuvwxyz23456789";
		      SecureRandom random = new SecureRandom();
		      StringBuffer newpwd = new StringBuffer();
		      for(int i=0;i<8;i++)
			      newpwd.append(chars.charAt(random.nextInt(chars.length())));
		      // Reuses pd, whose select has already executed, and updates by USER_NAME, so every
		      // row carrying that name receives the new password.
		      pd.preparedUpdate("update td_sm_user set USER_PASSWORD=? where USER_NAME=?");
		      pd.setString(1,EncrpyPwd.encodePassword(newpwd.toString()));
		      pd.setString(2,account);
		      pd.executePrepared();
		      ret="您的新密码是:"+newpwd;
	      }else{
		      ret = "您输入的密码提示问题或者答案不对！请检查";
        }
	    }
	} catch(SQLException e) {
	  ret = "系统异常,执行密码取回出错！";
	  e.printStackTrace();
	  throw new memberManagerException("SQL异常,密码取回出错,异常信息为:"+e.getMessage());
	}
	
	return ret;
 }
 
 //用户密码修改
 public String pwdChange(String account , String oldpwd , String newpwd) throws memberManagerException{
	
	  PreparedDBUtil conn ;
	  String sql ;
	  String ret = "";
	try {
	  conn = new PreparedDBUtil();
      PreparedDBUtil pd = new PreparedDBUtil();
       
     pd.preparedSelect("select * from td_sm_user where USER_id=? and USER_PASSWORD=?");
     pd.setString(1,account);
     pd.setString(2,EncrpyPwd.encodePassword(oldpwd));
     pd.executePrepared();
     if(pd.size()==0){
	   ret = "error oldpassword";
	 }else{
       sql = "update td_sm_user set USER_PASSWORD=? where USER_id=?";
	   conn.preparedUpdate(sql);
	   conn.setString(1,EncrpyPwd.encodePassword(newpwd));
	   conn.setString(2,account);
	   conn.executePrepared();
	   ret = "success";
	  }
	} catch(SQLException e) {
	  ret = "fail";
	  e.printStackTrace();
	  throw new memberManagerException("SQL异常,密码修改出错,异常信息为:"+e.getMessage());
	}
	return ret;
 }
 	  
}
