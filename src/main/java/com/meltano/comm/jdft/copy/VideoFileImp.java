/*
 * Stores and reads the video rows of cms_videofile2, linked to interviews by cms_interview_id.
 * Each method makes its own PreparedDBUtil and runs one statement, so there is no shared state or
 * call order. Insert, update and delete rethrow a SQLException as a plain Exception and otherwise
 * return true. The two lookups differ only in the key they filter on, and both swallow any failure
 * and return an unfilled VideoFile. Dates travel as 'yyyy-mm-dd hh24:mi:ss' strings, converted
 * with to_date on write and to_char on read, so a value read back can be written again unchanged.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class VideoFileImp {
	public VideoFileImp() {
	}

	/******************************************
	 * public methods
	 ******************************************/
	public boolean addvideofile(VideoFile obj) throws Exception {

		// Must match the to_date mask in the values clause, or the insert fails with a
		// SQLException.
		String createtime = obj.getCreatedatetime();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer
					.append("insert into cms_videofile2(cms_interview_id,topic,introduction,createdatetime,filepath,editid,videosource,videotype)");

			sqlBuffer
					.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,?,?)");
			conn.preparedInsert(sqlBuffer.toString());
			// Indexes start at 1 and must match the column order above.
			conn.setInt(1, obj.getCms_interview_id());
			conn.setString(2, obj.getTopic());
			conn.setString(3, obj.getIntroduction());
			conn.setString(4, createtime);
			conn.setString(5, obj.getFilepath());
			conn.setInt(6, obj.getEditid());
			conn.setString(7, obj.getVideosource());
			conn.setInt(8, obj.getVideotype());
			conn.executePrepared();

			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw (new Exception("SQL异常:" + e.getMessage()));
		}
		return ret;
	}

	/**
	 * Finds the video of one interview; if several rows match, only the first returned row is
	 * used, and with no order by, which one that is rests with the database.
	 */
	public VideoFile getvideofile(int cms_interview_id) {
		VideoFile obj = new VideoFile();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_videofile_id,nvl(topic,'') topic,nvl(introduction,'')introduction,nvl(filepath,'') filepath,nvl(videosource,'') videosource,editid,to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,cms_interview_id,videotype from cms_videofile2 where cms_interview_id="
					+ cms_interview_id + "";
			System.out.println(sql);
			conn.executeSelect(sql);
			// With no row, or when the query throws, the result keeps ids at 0 and strings at
			// null.
			if (conn.size() > 0) {
				obj.setEditid(conn.getInt(0, "editid"));
				obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
				obj.setTopic(conn.getString(0, "topic"));
				obj.setCms_videofile_id(conn.getInt(0, "cms_videofile_id"));
				obj.setIntroduction(conn.getString(0, "introduction"));
				obj.setFilepath(conn.getString(0, "filepath"));
				obj.setVideosource(conn.getString(0, "videosource"));
				obj.setCreatedatetime(conn.getString(0, "createdatetime"));
				obj.setVideotype(conn.getInt(0, "videotype"));
			}

		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return obj;
	}
	/**
	 * Same columns and mapping as getvideofile, but matched on the video file id rather than the
	 * interview id.
	 */
	public VideoFile getvideofilebyvideid(int videofile_id) {
		VideoFile obj = new VideoFile();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_videofile_id,nvl(topic,'') topic,nvl(introduction,'')introduction,nvl(filepath,'') filepath,nvl(videosource,'') videosource,editid,to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,cms_interview_id,videotype from cms_videofile2 where cms_videofile_id="
					+ videofile_id + "";
			System.out.println(sql);
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				obj.setEditid(conn.getInt(0, "editid"));
				obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
				obj.setTopic(conn.getString(0, "topic"));
				obj.setCms_videofile_id(conn.getInt(0, "cms_videofile_id"));
				obj.setIntroduction(conn.getString(0, "introduction"));
				obj.setFilepath(conn.getString(0, "filepath"));
				obj.setVideosource(conn.getString(0, "videosource"));
				obj.setCreatedatetime(conn.getString(0, "createdatetime"));
				obj.setVideotype(conn.getInt(0, "videotype"));
			}

		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return obj;
	}

	/**
	 * Rewrites every column, the interview id included, of the row whose video file id is set on
	 * obj, so a video can be moved to another interview.
	 */
	public boolean updatevideofile(VideoFile obj) throws Exception {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String createtime = obj.getCreatedatetime();

			sqlBuffer
					.append("update cms_videofile2 set cms_interview_id=?,topic=?,introduction=?,filepath=?,videosource=?,editid=?,videotype=?,createdatetime=to_date(?,'yyyy-mm-dd hh24:mi:ss') where cms_videofile_id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, obj.getCms_interview_id());
			conn.setString(2, obj.getTopic());
			conn.setString(3, obj.getIntroduction());
			conn.setString(4, obj.getFilepath());
			conn.setString(5, obj.getVideosource());
			conn.setInt(6, obj.getEditid());
			conn.setInt(7, obj.getVideotype());
			conn.setString(8, createtime);
			conn.setInt(9, obj.getCms_videofile_id());
			conn.executePrepared();

			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// This message carries no SQLException text, unlike the insert and delete.
			throw (new Exception("SQL异常:"));
		}
		return ret;
	}

	/**
	 * 按访谈ID删除视频文件
	 */
	public boolean doDelete(int cms_interview_id) throws Exception {
		boolean ret = false;

		try {
			StringBuffer sqlBuffer = new StringBuffer();

			sqlBuffer
					.append("delete from cms_videofile2 where cms_interview_id ="
							+ cms_interview_id + "");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw (new Exception("SQL异常:" + e.getMessage()));
		}
		return ret;
	}

}
