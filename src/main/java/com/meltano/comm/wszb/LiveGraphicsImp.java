/*
 * Writes and reads rows of cms_livegraphics, the photo entries of a live broadcast, and logs each
 * add, update, delete and state change through LogManager. Each mutating method runs one
 * PreparedDBUtil statement and then builds its log text from getTitlesById, which joins the stored
 * photo paths. toIdList turns a comma-separated id string into a list of parsed numbers before it
 * goes into IN clauses. Mutating methods rethrow SQLException as a plain Exception, while the read
 * methods print errors and return blank or partial results.
 */
package com.meltano.comm.wszb;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class LiveGraphicsImp {
	
	public boolean addlivegccontextinfo(LiveGraphics obj,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception {
		
		String createtime=obj.getCreatetime();
		
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The generated key is bound as CMS_LIVEGRAPHICS_ID and reused for the log lookup
			// below.
			String id=PreparedDBUtil.getNextStringPrimaryKey("cms_livegraphics");
			sqlBuffer.append("insert into cms_livegraphics(cms_livegc_id,description,photopath,createtime,createid,CMS_LIVEGRAPHICS_ID)");
			sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?)");
           
			           System.out.println(sqlBuffer.toString());
          	            conn.preparedInsert(sqlBuffer.toString());
          	            conn.setInt(1, obj.getCms_livegc_id());
          	            conn.setString(2, obj.getDescription());
          	            conn.setString(3, obj.getPhotopath());
          	            // createtime must be yyyy-mm-dd hh24:mi:ss text, the mask given to
          	            // to_date.
          	            conn.setString(4, createtime);
          	            conn.setInt(5,obj.getCreateid());
          	            conn.setString(6, id);
          	            conn.executePrepared();
          	            
          	          String operContent = "";
						String openModle = "网上直播";
						String description = "";

						LogManager logManager = SecurityDatabase.getLogManager();
						// The lookup runs after the insert so the new row's photopath is found.
						operContent = "新增图片直播信息: " + "图片名称为 "
								+ this.getTitlesById(id);
						logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
								description);
          	            
          	            ret = true;
          	            return ret;
             
	
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:" + e.getMessage());
		}
	
}
	
	
	/**
	 * Returns an object with default fields (0 and null) when no row matches or the query fails.
	 * graphicsid is an int, so only a number reaches the SQL text.
	 */
	public LiveGraphics getlivegraphics(int graphicsid)
	{
	 LiveGraphics obj=new LiveGraphics();	
		try {
	        PreparedDBUtil conn = new PreparedDBUtil();
	        String sql = "select cms_livegraphics_id, cms_livegc_id,description,photopath,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,createid from cms_livegraphics where cms_livegraphics_id ="+graphicsid+"";
	        System.out.println(sql);
	        conn.executeSelect(sql);
	        if (conn.size() > 0) {
	        	obj.setCms_livegc_id(conn.getInt(0,"cms_livegc_id"));
	        	obj.setCms_livegraphics_id(conn.getInt(0,"cms_livegraphics_id"));
	        	obj.setDescription(conn.getString(0, "description"));
	        	obj.setPhotopath(conn.getString(0, "photopath"));
	        	obj.setCreatetime(conn.getString(0,"createtime"));
	        	obj.setCreateid(conn.getInt(0,"createid"));
	
	            }
	        }catch(Exception e)
	    {
	        System.out.print("查询失败!" + e);
	   }

	return obj;
}




/**
 * Besides copying the object's fields, this resets state to 0, which LiveGraphicsList labels 新稿
 * while every other value shows as 已审核.
 */
public boolean updatelivegraphics(LiveGraphics obj,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception {
	
	
	boolean ret = false;
	try {
		StringBuffer sqlBuffer = new StringBuffer();
		PreparedDBUtil conn = new PreparedDBUtil();
		String createtime=obj.getCreatetime();
		System.out.println("id:"+obj.getCms_livegraphics_id());
		sqlBuffer.append("update cms_livegraphics set description=?,photopath=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createid=?,state=0 where cms_livegraphics_id=? ");
		
		conn.preparedUpdate(sqlBuffer.toString());
		conn.setString(1, obj.getDescription());
		conn.setString(2, obj.getPhotopath());
		conn.setString(3, createtime);
		conn.setInt(4,obj.getCreateid());
		conn.setInt(5, obj.getCms_livegraphics_id());
		conn.executePrepared();
		
		String operContent = "";
		String openModle = "网上直播";
		String description = "";

		LogManager logManager = SecurityDatabase.getLogManager();
		// The title is read after the update, so the log shows the new photopath.
		operContent = "修改图片直播信息: " + "图片名称为 "
				+ this.getTitlesById(new Integer(obj.getCms_livegraphics_id())
						.toString());
		logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
				description);
		ret = true;
		return ret;

	} catch (SQLException e) {
		ret = false;
		e.printStackTrace();
		// The rethrown message carries no SQLException detail; only the printed stack trace has
		// the cause.
		throw new Exception("SQL异常:" );
	}
}



public boolean doDelete(int delID,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception
{
	boolean ret = false;
	try
	{
		String operContent = "";
		String openModle = "网上直播";
		String description = "";

		LogManager logManager = SecurityDatabase.getLogManager();
		// The title must be read before the delete, since the row is gone afterwards.
		operContent = "删除图片直播信息: " + "图片名称为 "
				+ getTitlesById(new Integer(delID).toString());

		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("delete from cms_livegraphics where cms_livegraphics_id =" + delID
				+ "");

		PreparedDBUtil conn = new PreparedDBUtil();
		conn.preparedDelete(sqlBuffer.toString());
		conn.executePrepared();
		logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
				description);
		ret = true;
		return ret;
	}catch(SQLException e)
	{
		ret = false;
		e.printStackTrace();
		throw new Exception("SQL异常:" + e.getMessage());
	}
}


/**
 * graphicsidstr is a comma-separated id list; for example "3, 5,,7" becomes IN(3,5,7). A
 * non-numeric entry throws NumberFormatException before any update runs.
 */
public boolean updategraphicsstateByID(String graphicsidstr,int state,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception {
	
	
	boolean ret = false;
	try {
		StringBuffer sqlBuffer = new StringBuffer();
		PreparedDBUtil conn = new PreparedDBUtil();
	
		sqlBuffer.append("update cms_livegraphics set state=? where cms_livegraphics_id in("+toIdList(graphicsidstr)+") ");
		
		conn.preparedUpdate(sqlBuffer.toString());
		conn.setInt(1, state);
		conn.executePrepared();
		
		String operContent = "";
		String openModle = "网上直播";
		String description = "";

		LogManager logManager = SecurityDatabase.getLogManager();
		operContent = "审核图片直播信息: " + "图片名称为 "
				+ this.getTitlesById(graphicsidstr);
		logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
				description);
		ret = true;
		return ret;

	} catch (SQLException e) {
		ret = false;
		e.printStackTrace();
		throw new Exception("SQL异常:" );
	}
}

/**
 * Joins the photopath of each matching row with " || ", giving for example "a.jpg || b.jpg". It
 * returns "" when nothing matches or when the SQL or number parsing fails. Row order is whatever
 * the database returns.
 */
public String getTitlesById(String id)
{

	String ret="";
	DBUtil db = new DBUtil();
	
	try {
		String sql="select photopath from cms_livegraphics  where cms_livegraphics_id in ("+toIdList(id)+")";
		db.executeSelect(sql);
		if(db.size()>0)
		{
			for(int i=0;i<db.size();i++)
			{
				if(ret.equals(""))
				{
				ret=db.getString(i, "photopath");
				}
				else
				{
					ret=ret+" || " +db.getString(i, "photopath");
				}
			}
			
		}
	} catch (SQLException e) {
		e.printStackTrace();
	} catch (NumberFormatException e) {
		e.printStackTrace();
	}
	
	return ret;
	
	
}

/**
 * Trims each comma-separated piece, skips empty ones and re-renders each through Long.parseLong,
 * so only digits and an optional sign reach the SQL. " 4,,09 " yields "4,9". A null input throws
 * NullPointerException.
 */
private static String toIdList(String ids) {
	StringBuffer buf = new StringBuffer();
	String[] parts = ids.split(",");
	for (int i = 0; i < parts.length; i++) {
		String part = parts[i].trim();
		if (part.equals("")) {
			continue;
		}
		if (buf.length() > 0) {
			buf.append(",");
		}
		buf.append(Long.parseLong(part));
	}
	return buf.toString();
}

	
}
