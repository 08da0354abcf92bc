/*
 * Keeps the image-and-caption rows of cms_livegraphics2, each tied to an interview id, by
 * inserting, reading, updating, deleting and changing their state. Each method builds its own
 * PreparedDBUtil, runs one statement and drops it, so calls share no state and need no order. In
 * the insert, update and delete methods a SQLException is rethrown as a plain Exception, so a
 * normal return is always true. The read method instead catches any failure and hands back an
 * unfilled LiveGraphics. Create times pass as strings in 'yyyy-mm-dd hh24:mi:ss' form, turned into
 * dates by to_date on write and back by to_char on read.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class LiveGraphicsImp {
	public LiveGraphicsImp() {
	}

	/******************************************
	 * public methods
	 ******************************************/
	public boolean addlivegccontextinfo(LiveGraphics obj) throws Exception {

		// The string must match the to_date mask below exactly, four-digit year first and a
		// 24-hour clock, or the insert fails with a SQLException.
		String createtime = obj.getCreatetime();
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer
					.append("insert into cms_livegraphics2(cms_interview_id,description,photopath,createtime,createid,topic)");

			// The six placeholders follow the column list in order; the photo id and state are not
			// supplied by this insert.
			sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			// Parameter indexes start at 1 and must stay in step with the placeholder order above.
			conn.setInt(1, obj.getCms_interview_id());
			conn.setString(2, obj.getDescription());
			conn.setString(3, obj.getPhotopath());
			conn.setString(4, createtime);
			conn.setInt(5, obj.getCreateid());
			conn.setString(6, obj.getTopic());
			conn.executePrepared();

			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// Only the message text of the SQLException is carried into the new Exception.
			throw (new Exception("SQL异常:" + e.getMessage()));
		}
		return ret;
	}

	/**
	 * Looks up one image by its photo id; with no matching row or on any failure the result keeps
	 * int fields at 0 and strings at null.
	 */
	public LiveGraphics getlivegraphics(int graphicsid) {
		LiveGraphics obj = new LiveGraphics();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_interviewphoto_id, cms_interview_id,description,photopath,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime,createid,topic from cms_livegraphics2 where cms_interviewphoto_id ="
					+ graphicsid + "";
			System.out.println(sql);
			conn.executeSelect(sql);
			// Only the first returned row is read.
			if (conn.size() > 0) {
				obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
				obj.setCms_interviewphoto_id(conn
						.getInt(0, "cms_interviewphoto_id"));
				obj.setDescription(conn.getString(0, "description"));
				obj.setPhotopath(conn.getString(0, "photopath"));
				obj.setCreatetime(conn.getString(0, "createtime"));
				obj.setTopic(conn.getString(0, "topic"));
			}

		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return obj;
	}

	/**
	 * Rewrites every editable column of the row found by photo id, leaving the interview id
	 * unchanged.
	 */
	public boolean updatelivegraphics(LiveGraphics obj) throws Exception {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String createtime = obj.getCreatetime();

			sqlBuffer
					.append("update cms_livegraphics2 set description=?,photopath=?,createtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createid=?,state=0,topic=? where cms_interviewphoto_id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getDescription());
			conn.setString(2, obj.getPhotopath());
			conn.setString(3, createtime);
			conn.setInt(4, obj.getCreateid());
			conn.setString(5, obj.getTopic());
			conn.setInt(6, obj.getCms_interviewphoto_id());
			conn.executePrepared();

			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// This message drops the SQLException text, unlike the insert and delete methods.
			throw (new Exception("SQL异常:"));
		}
		return ret;
	}

	/**
	 * 删除图片及图片内容
	 */
	public boolean doDelete(int delID) throws Exception {
		// Removes a single image row by its photo id; if no row matches, it still returns true.
		boolean ret = false;

		try {
			StringBuffer sqlBuffer = new StringBuffer();

			sqlBuffer
					.append("delete from cms_livegraphics2 where cms_interviewphoto_id ="
							+ delID + "");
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

	/**
	 * 删除图解
	 */
	public boolean doDelGraphics(int interviewid) throws Exception {
		// Removes every image row of one interview; an interview with no rows still returns true.
		boolean flag = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();

			sqlBuffer
					.append("delete from cms_livegraphics2 where cms_interview_id ="
							+ interviewid + "");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			flag = true;
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
			throw (new Exception("SQL异常:" + e.getMessage()));
		}
		return flag;
	}

	public boolean updatestate(String photoidstr, int state) throws Exception {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// 逗号分隔的ID列表，每个ID作为参数绑定
			String[] ids = photoidstr == null ? new String[] { "" } : photoidstr.split(",");
			StringBuffer marks = new StringBuffer();
			// Builds one placeholder per id, so three ids give "?,?,?".
			for (int i = 0; i < ids.length; i++) {
				marks.append(i == 0 ? "?" : ",?");
			}
			sqlBuffer
					.append("update cms_livegraphics2 set state=? where cms_interviewphoto_id in("
							+ marks + ") ");
			conn.preparedUpdate(sqlBuffer.toString());
			// State takes placeholder 1, so the ids are bound from index 2 on; for three ids that
			// is 2, 3 and 4.
			conn.setInt(1, state);
			for (int i = 0; i < ids.length; i++) {
				// Trimming turns " 15" into "15" before it is bound.
				conn.setString(i + 2, ids[i].trim());
			}
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw (new Exception("SQL异常:"));
		}
		return ret;
	}
}
