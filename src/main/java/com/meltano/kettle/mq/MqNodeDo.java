/*
 * Writes MQ node rows to the mq_node table through PreparedDBUtil on the kettle pool, and looks up
 * users in td_sm_user. Each method opens its own PreparedDBUtil and binds MqNode fields or ids as
 * parameters. Errors are not thrown; each is printed as a stack trace and turned into a failure
 * value. The two static user methods call the single-argument preparedSelect, so they do not name
 * the kettle pool.
 */
package com.meltano.kettle.mq;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

/**
 * MQ节点的数据库操作
 */
public class MqNodeDo
{
	
	public MqNodeDo()
	{
	}
	/**
	 * 增加数据库中的记录
	 * @param mn
	 * @return
	 */
	public int addNode(MqNode mn)
	{
		PreparedDBUtil dbutil = new PreparedDBUtil();
		// NODE_ID is filled from SEQ_MQ_NODE.NEXTVAL, so any id set on mn is ignored and the new
		// id is not returned to the caller.
		String insertsql="insert into  mq_node(NODE_NAME,SERVER,TARGET,USERNAME,PASSWORDS,REMARK,NODE_ID) values(?,?,?,?,?,?,SEQ_MQ_NODE.NEXTVAL)";
		try
		{
			dbutil.preparedInsert("kettle", insertsql);
			dbutil.setString(1, mn.getNODE_NAME());
			dbutil.setString(2, mn.getSERVER());
			dbutil.setString(3, mn.getTARGET());
			dbutil.setString(4, mn.getUSERNAME());
			dbutil.setString(5, mn.getPASSWORDS());
			dbutil.setString(6, mn.getREMARK());
			dbutil.executePrepared();
			// 1 means the insert ran; any exception, including one from a null mn, gives -1
			// instead.
			return 1;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return -1;
	}
	/**
	 * 跟新MQ节点
	 * @param mn
	 * @return
	 */
	 public boolean modifyNode(MqNode mn)
	 {
		 PreparedDBUtil dbutil = new PreparedDBUtil();
		 // Parameters 1 to 6 follow the column order and the seventh is NODE_ID; all six columns
		 // are rewritten from mn, and true is returned even when no row has that NODE_ID.
		 String updatesql="update MQ_NODE set NODE_NAME=?,SERVER=?,TARGET=?,USERNAME=?,PASSWORDS=?,REMARK=? where NODE_ID= ? ";
		 try
		 {
			dbutil.preparedUpdate("kettle",updatesql);
			dbutil.setString(1, mn.getNODE_NAME());
			dbutil.setString(2, mn.getSERVER());
			dbutil.setString(3, mn.getTARGET());
			dbutil.setString(4, mn.getUSERNAME());
			dbutil.setString(5, mn.getPASSWORDS());
			dbutil.setString(6, mn.getREMARK());
			dbutil.setString(7, mn.getNODE_ID());
			System.out.println(updatesql);
			dbutil.executePrepared();
			return true;
		 }
		 catch (Exception e)
		 {
			e.printStackTrace();
		 }
		 return false;
		 
	 }
	 /**
	  * 删除MQ
	  * @param id
	  * @return
	  */
	 public boolean deleteNode(String id)
	 {
		 StringBuffer sql = new StringBuffer("delete from MQ_NODE where NODE_ID in (");
		 try
		{
		 // id is a comma-separated list: "3, 7" builds in (?,?) and binds "3" and "7" after
		 // trimming; a null id throws inside the try, which yields false.
		 String[] ids = id.split(",");
		 for (int i = 0; i < ids.length; i++)
		 {
			 sql.append(i == 0 ? "?" : ",?");
		 }
		 sql.append(")");
		 System.out.println(sql.toString());
		 PreparedDBUtil db = new PreparedDBUtil();
		 db.preparedDelete("kettle", sql.toString());
		 for (int i = 0; i < ids.length; i++)
		 {
			 db.setString(i + 1, ids[i].trim());
		 }
		 db.executePrepared();
		 return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	 }
	/**
	 * 找到USER数据库的用户密码
	 * @param userName
	 * @return
	 */
	 public static String getUserPassword(String userName)
	 {
		 // An empty string is returned both when the user is not found and when the query fails;
		 // if several rows match, only the first row's USER_PASSWORD is used.
		 String password="";
		 PreparedDBUtil db = new PreparedDBUtil();
		 try
		 {
			 db.preparedSelect("select USER_PASSWORD from td_sm_user where user_name=?");
			 db.setString(1, userName);
			 db.executePrepared();
			 if(db.size()>0){
				 password = db.getString(0, 0);
			 }
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		 return password;
	 }
	 public static boolean isIncludeUser(String userName)
	 {
		 boolean state = false;
		 PreparedDBUtil db = new PreparedDBUtil();
		 try
		 {
			 db.preparedSelect("select count(1) from td_sm_user where user_name=?");
			 db.setString(1, userName);
			 db.executePrepared();
			 // count(1) always yields one row, so row 0 is read without a size check; false is
			 // also returned when the query fails.
			 if(db.getInt(0, 0)>0)
			 {
				 state = true;
			 }
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return state;
	 }
}
