/*
 * Writes and reads cms_videofile rows for the videos attached to a live broadcast, logging each
 * add, update and delete through LogManager. Reads, deletes and title lookups mostly key on
 * cms_livegc_id, the parent broadcast id. So getvideofile returns one video of a broadcast and
 * doDelete removes all of them, while only getvideofilebyvideid and updatevideofile select by
 * cms_videofile_id. Log text comes from getTitlesById, which joins the topics of every video under
 * a broadcast. Mutating methods rethrow SQLException as a plain Exception, and the read methods
 * print errors and return a blank VideoFile.
 */
package com.meltano.comm.wszb;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class VideoFileImp {
	public boolean addvideofile(VideoFile obj,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception {
	        
		String createtime=obj.getCreatedatetime();
		
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The generated string key is bound as CMS_VIDEOFILE_ID, the ninth parameter.
			String id=PreparedDBUtil.getNextStringPrimaryKey("cms_videofile");
			sqlBuffer.append("insert into cms_videofile(cms_livegc_id,topic,introduction,createdatetime,filepath,editid,videosource,videotype,CMS_VIDEOFILE_ID)");
			sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,?,?,?)");
          	            conn.preparedInsert(sqlBuffer.toString());
          	            conn.setInt(1, obj.getCms_livegc_id());
          	            conn.setString(2, obj.getTopic());
          	            conn.setString(3, obj.getIntroduction());
          	            // createtime must be yyyy-mm-dd hh24:mi:ss text, the to_date mask.
          	            conn.setString(4, createtime);
          	            conn.setString(5, obj.getFilepath());
          	            conn.setInt(6, obj.getEditid());
          	            conn.setString(7, obj.getVideosource());
          	            conn.setInt(8,obj.getVideotype());
          	            conn.setString(9, id);
          	            conn.executePrepared();
          	            String operContent = "";
						String openModle = "网上直播";
						String description = "";

						LogManager logManager = SecurityDatabase.getLogManager();
						// The lookup runs after the insert and keys on the broadcast id, so the
						// log lists the topics of every video of that broadcast, the new one
						// included.
						operContent = "新增视频信息: " + "标题为 " + this.getTitlesById(String.valueOf(obj.getCms_livegc_id()));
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
	 * Selects by broadcast id and reads only row 0. The query has no ORDER BY, so when a broadcast
	 * has several videos it does not fix which one is returned. With no row or on failure, the
	 * object keeps its defaults.
	 */
	public VideoFile getvideofile(int livegc_id)
	{
	 VideoFile obj=new VideoFile();	
		try {
	        PreparedDBUtil conn = new PreparedDBUtil();
	        String sql = "select cms_videofile_id,nvl(topic,'') topic,videotype,nvl(introduction,'')introduction,nvl(filepath,'') filepath,nvl(videosource,'') videosource,editid,to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,cms_livegc_id from cms_videofile where cms_livegc_id="+livegc_id+"";
	        System.out.println(sql);
	        conn.executeSelect(sql);
	        if (conn.size() > 0) {
	        	obj.setCms_livegc_id(conn.getInt(0, "cms_livegc_id"));
	        	obj.setTopic(conn.getString(0, "topic"));
	        	obj.setCms_videofile_id(conn.getInt(0,"cms_videofile_id"));
	        	obj.setIntroduction(conn.getString(0,"introduction"));
	        	obj.setFilepath(conn.getString(0, "filepath"));
	        	obj.setVideosource(conn.getString(0,"videosource"));
	        	obj.setCreatedatetime(conn.getString(0,"createdatetime"));
	        	obj.setEditid(conn.getInt(0,"editid"));
	        	obj.setVideotype(conn.getInt(0,"videotype"));
	
	            }
	        }catch(Exception e)
	    {
	        System.out.print("查询失败!" + e);
	   }

	return obj;
}

	/**
	 * The inner join with cms_livegc drops a video whose parent broadcast row is missing, leaving
	 * a blank object. That joined row supplies depart and starttime.
	 */
	public VideoFile getvideofilebyvideid(int videofile_id)
	{
		VideoFile obj=new VideoFile();	
			try {
		        PreparedDBUtil conn = new PreparedDBUtil();
		        String sql = "select a.cms_videofile_id,nvl(b.depart,'') depart,a.videotype,to_char(b.starttime,'yyyy-mm-dd hh24:mi:ss') starttime,nvl(a.topic,'') topic,nvl(a.introduction,'') introduction,nvl(a.filepath,'') filepath,nvl(a.videosource,'') videosource,a.editid,to_char(a.createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,a.cms_livegc_id from cms_videofile a,cms_livegc b where a.cms_videofile_id="+videofile_id+" and a.cms_livegc_id=b.cms_livegc_id";
		        System.out.println(sql);
		        conn.executeSelect(sql);
		        if (conn.size() > 0) {
		        	obj.setCms_livegc_id(conn.getInt(0, "cms_livegc_id"));
		        	obj.setTopic(conn.getString(0, "topic"));
		        	obj.setCms_videofile_id(conn.getInt(0,"cms_videofile_id"));
		        	obj.setIntroduction(conn.getString(0,"introduction"));
		        	obj.setFilepath(conn.getString(0, "filepath"));
		        	obj.setVideosource(conn.getString(0,"videosource"));
		        	obj.setCreatedatetime(conn.getString(0,"createdatetime"));
		        	obj.setEditid(conn.getInt(0,"editid"));
		        	obj.setDepart(conn.getString(0,"depart"));
		        	obj.setStarttime(conn.getString(0,"starttime"));
		        	obj.setVideotype(conn.getInt(0,"videotype"));
		
		            }
		        }catch(Exception e)
		    {
		        System.out.print("查询失败!" + e);
		   }

		return obj;
	}
	
	/**
	 * The update also rewrites cms_livegc_id, so a video can move to another broadcast. The log
	 * then lists the topics under the new broadcast id.
	 */
	public boolean updatevideofile(VideoFile obj,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception {
		
		
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String createtime=obj.getCreatedatetime();
			sqlBuffer.append("update cms_videofile set cms_livegc_id=?,topic=?,introduction=?,filepath=?,videosource=?,editid=?,createdatetime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),videotype=? where cms_videofile_id=? ");
			
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, obj.getCms_livegc_id());
			conn.setString(2, obj.getTopic());
			conn.setString(3, obj.getIntroduction());
			conn.setString(4, obj.getFilepath());
			conn.setString(5, obj.getVideosource());
			conn.setInt(6,obj.getEditid());
			conn.setString(7, createtime);
			conn.setInt(8, obj.getVideotype());
			conn.setInt(9,obj.getCms_videofile_id());
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "修改视频信息: " + "标题为 "
					+ this.getTitlesById(new Integer(obj.getCms_livegc_id())
							.toString());
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress,
					description);
			ret = true;
			return ret;

		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// The rethrown message drops the SQLException detail; the cause appears only in the
			// printed stack trace.
			throw new Exception("SQL异常:" );
		}
	}

	

	/**
	 * The argument is a broadcast id, so this deletes every video of that broadcast, not one
	 * video.
	 */
	public boolean doDelete(int livegcid,String account,String userName,String ipAddress)throws SPIException,ManagerException,Exception
	{
		boolean ret = false;
		try
		{
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			// Topics are collected before the delete, since the rows are gone afterwards.
			operContent = "删除视频信息: " + "标题为 "
					+ getTitlesById(new Integer(livegcid).toString());

			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("delete from cms_videofile where cms_livegc_id =" + livegcid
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
	 * Joins the topic of every video whose broadcast id is listed, with " || " between them, for
	 * example "Opening || Q&A". It returns "" when nothing matches or when the SQL or number
	 * parsing fails.
	 */
	public String getTitlesById(String id)
	{

		String ret="";
		DBUtil db = new DBUtil();
		
		try {
			String sql="select topic from cms_videofile  where cms_livegc_id in ("+toIdList(id)+")";
			db.executeSelect(sql);
			if(db.size()>0)
			{
				for(int i=0;i<db.size();i++)
				{
					if(ret.equals(""))
					{
					ret=db.getString(i, "topic");
					}
					else
					{
						ret=ret+" || " +db.getString(i, "topic");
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
	 * Same parsing as LiveGraphicsImp's helper: " 12, ,3" becomes "12,3", and a non-numeric piece
	 * throws NumberFormatException, which getTitlesById catches.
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
