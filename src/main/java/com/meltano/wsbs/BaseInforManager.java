/*
 * Reads and writes consultation records in td_sp_consultation, and looks up catalog display names
 * and department mobile numbers. Each method creates its own DB helper, binds parameters or builds
 * the SQL, runs one statement and reads the result. Most failures are printed and turned into
 * false, 0 or an empty string rather than thrown.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

/*咨询受理信息管理*/
public class BaseInforManager {
	
	//获取最大的TopicID,没有记录时返回1
	public int getMaxID(){
		String sql = "select max(TopicID) from td_sp_consultation";		   
	    int id = 0;
	    DBUtil dbUtil = new DBUtil();
		try{
			dbUtil.executeSelect(sql);
			// A zero maximum is mapped to 1, and any other maximum is returned unchanged, e.g. 57
			// stays 57; it is the current maximum, not the next free id.
			if(dbUtil.getInt(0,0)==0){
                id = 1;
			}
			else{
				id = dbUtil.getInt(0,0);
			}
		}catch( Exception e ){
		    e.printStackTrace();
			System.out.print("异常:" + e);
		}
		// After an exception id is still 0, which differs from the 1 returned for a zero maximum.
		return id;
	}
	
    //更新咨询受理信息
	public boolean updateBaseinfor(BaseInfo base){
		boolean flag = false;		 
		// submitdate is reset to the database clock on every update, and sex and ismessage are
		// left untouched; the twelve placeholders are bound in the order below, with topicid last
		// as the key.
		String sql = "update td_sp_consultation set depid=?,classid=?,type=?,title=?,"
			+"name=?,email=?,tel=?,submitdate=sysdate,content=?,isopen=?,baseinfoid=?,userid=? where topicid=?";
		PreparedDBUtil pre = new PreparedDBUtil();
		System.out.println(sql);
		try{
			pre.preparedUpdate(sql);
			pre.setString(1, base.getDepID());
			pre.setInt(2, base.getClassID());
			pre.setInt(3, base.getType());
			pre.setString(4,base.getTitle());
			pre.setString(5, base.getName());
			pre.setString(6, base.getEmail());
			pre.setString(7, base.getTel());
			pre.setString(8, base.getContent());
			pre.setInt(9,base.getIsOpen());
			pre.setString(10, base.getBaseinfoid());
			pre.setString(11, base.getUserid());
			pre.setInt(12,base.getTopicID());
			pre.executePrepared();
			// Set once executePrepared returns without throwing; no row count is checked, so an
			// unmatched topicid still yields true.
			flag = true;			
			System.out.println(flag);
		}catch( Exception e ){
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flag;
	}
	
	/**
	 * 按topicid列表删除咨询记录
	 * @param sids
	 * @return
	 */
	public boolean delConsulation(String sids) {
	boolean ret = false;
	// One placeholder per comma-separated id: "3, 5" gives "in(?,?)" bound to "3" and "5" after
	// trimming, and an empty string still yields one placeholder bound to "".
	String[] ids = sids.split(",");
	StringBuffer marks = new StringBuffer();
	for(int i = 0; i < ids.length; i++){
		marks.append(i == 0 ? "?" : ",?");
	}
	String sql = "delete from td_sp_consultation where topicid in("+marks+")";
	PreparedDBUtil db = new PreparedDBUtil();
	try{
		db.preparedDelete(sql);
		for(int i = 0; i < ids.length; i++){
			db.setString(i + 1, ids[i].trim());
		}
		db.executePrepared();
		ret = true;
	}catch(SQLException e){
		e.printStackTrace();
	}
	// False only when a SQLException was caught.
	return ret;
}

	 
	//插入受理信息
	public boolean insertBaseInfor(BaseInfo base ) throws SQLException {
	   boolean flage = false;
	   String sql = "insert into td_sp_consultation(DepID,ClassID,Type,Title,Name,Sex,EMail,Tel,SubmitDate,Content,IsOpen,baseinfoid,userid,ismessage,topicid)values(?,?,?,?,?,?,?,?,sysdate,?,?,?,?,?,?)";
	   PreparedDBUtil pre = new PreparedDBUtil();	
	   // The key is fetched outside the try, so anything it throws reaches the caller instead of
	   // becoming false.
	   String id = PreparedDBUtil.getNextStringPrimaryKey("td_sp_consultation");
	   try{		      
	      pre.preparedInsert(sql);
	      pre.setString(1, base.getDepID());
	      pre.setInt(2, base.getClassID());
	      pre.setInt(3,base.getType());
	      pre.setString(4,base.getTitle());
	      pre.setString(5,base.getName());
	      pre.setInt(6, base.getSex());
	      pre.setString(7,base.getEmail());
	      pre.setString(8, base.getTel());
	      // Content is bound as a CLOB for column content, while updateBaseinfor binds it as a
	      // plain string.
	      pre.setClob(9,base.getContent(),"content");	 
	      pre.setInt(10,base.getIsOpen());
	      pre.setString(11, base.getBaseinfoid());
	      pre.setString(12, base.getUserid());
	      pre.setString(13, base.getIsmessage());
	      pre.setString(14, id);	      
	      pre.executePrepared();
	      flage = true;	   
	   }catch( Exception e ){
		    e.printStackTrace();
			System.out.print("异常:" + e);
	   }
	   return flage;
	   
	}

	
	//通过id取栏目名称
	public String getCatalogNameById(int id){
		String ret = "";
		// id is an int, so concatenating it only adds digits to the SQL; "" is returned when no
		// row matches or the query fails.
		String sql = "select display_name from td_sp_catalog where id="+id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try{
			conn.preparedSelect(sql);
			conn.executePrepared();
			if(conn.size()>0){
				ret = conn.getString(0, "display_name");
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 根据受理部门取该部门用户的手机号，多个以逗号分隔
	 * @param depart_id
	 * @return
	 */
	public String getTelByDepartId(String depart_id) {
	   String ret = "";
	   String sql = "select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_SP_ORGANIZATION c where a.user_id=b.user_id and b.org_id=c.org_id and c.window=?";
	   System.out.println(sql);
	   PreparedDBUtil db = new PreparedDBUtil();
	   try{
		   db.preparedSelect(sql);
		   db.setString(1, depart_id);
		   db.executePrepared();
		   // Joins every user's number with commas, e.g. rows "a" and "b" give "a,b"; the first
		   // value starts the string without a leading comma.
		   if(db.size()>0){
			   for(int i = 0 ; i<db.size();i++){
				   if(ret.equals("")){
					   ret = db.getString(i, "USER_MOBILETEL1");
				   }else{
					   ret += ","+db.getString(i, "USER_MOBILETEL1");
				   }
			   }
		   }
	   }catch(SQLException e){
		   e.printStackTrace();
	   }
	   return ret;
	}
}
