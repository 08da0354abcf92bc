/*
 * Stores and reads live-broadcast records in cms_livegc through the frameworkset pool utilities,
 * and writes an operation log entry after each insert, update, state change or delete.
 * Comma-separated id strings are rebuilt by toIdList, and date strings are quoted by
 * escapeSqlLiteral, before either goes into SQL text. The remaining columns are bound as
 * parameters, and getTitlesById then puts the affected topics into the log line. State changes
 * pass through getState first, which refuses any move that a row's current state does not allow.
 * Read methods fill LiveGcInfo objects and return an empty object or list when nothing matches or
 * the query fails.
 */
package com.meltano.comm.wszb;

import com.meltano.eg.util.FormatUtil;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.spi.SPIException;

public class LiveGcImp {

	/**
	 * Returns 2 without touching the database when getState reports that some row cannot take the
	 * requested state, and 1 after the update and the log succeed; a SQLException becomes a plain
	 * Exception. The id string is a comma list such as "5,7". A non-numeric part makes toIdList
	 * throw NumberFormatException, which escapes because only SQLException is caught.
	 */
	public int updatelivegcstateByID(String livegcidstr, int state,
			String account, String userName, String ipAddress)
			throws SPIException, ManagerException,Exception {
		int ret = 0;
		if(this.getState(livegcidstr, state))
			return 2;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update cms_livegc set state=? where cms_livegc_id in("+toIdList(livegcidstr)+") ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, state);
			conn.executePrepared();
			
			
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			// Only states 1 to 4 get a log text, so state 5 passes getState's check but logs an
			// empty operation text. Titles are read after the update, from the rows just changed.
			if(state==1)
				operContent = "审核直播信息: 主题为 "+this.getTitlesById(livegcidstr);
			if(state==2)
				operContent = "预告直播信息: 主题为 "+this.getTitlesById(livegcidstr);
			if(state==3)
				operContent = "直播直播信息: 主题为 "+this.getTitlesById(livegcidstr);
			if(state==4)
				operContent = "停止直播直播信息: 主题为 "+this.getTitlesById(livegcidstr);
			logManager.log(account+":"+userName, operContent, openModle,
					ipAddress, description);
			ret = 1;

		} catch (SQLException e) {
			ret = 0;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		} 
		return ret;
	}

	//判断状态是否正确转换
	public boolean getState(String livegcidstr,int states)
	{
		// Returns true, meaning the change is refused, as soon as any row's current state is not a
		// legal source for the target: 1 needs 0, 2 needs 1, 3 needs 1 or 2, 4 needs 3, 5 needs 0
		// or 4. Any other target, no matching rows, or an exception all give false, which lets the
		// update go ahead. Example: ids "5,7" with target 4 and current states 3 and 2 stops at
		// the second row and returns true.
		boolean flag=false;
		int state=-1;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select state from cms_livegc where cms_livegc_id in("+toIdList(livegcidstr)+")";
			conn.executeSelect(sql);
			if(conn.size()>0)
			{
				for(int i=0;i<conn.size();i++)
				{
					state=conn.getInt(i, "state");
					if(states==1&&state!=0) //保存的直播变为通过
					{
						flag=true; return flag;
					}
					if(states==2&&state!=1) //通过的直播变预告
					{
						flag=true; return flag;
					}
					if(states==3&&state!=1&&state!=2) //通过的和预告的变直播
					{
						flag=true; return flag;
					}
					if(states==4&&state!=3) //直播的变停止直播
					{
						flag=true; return flag;
					}
					if(states==5&&state!=0&&state!=4) //保存和停止直播的变重播
					{
						flag=true; return flag;
					}
				}
				return flag;
			}
			else
				return flag;
		} catch (Exception e) {
			e.printStackTrace();
			return flag;
		}
	}

	// 将逗号分隔的ID串解析为数字列表
	private static String toIdList(String ids) {
		// Each comma part is trimmed and parsed as a long, so only digits reach the SQL text; "
		// 12, 15" becomes "12,15". An empty or non-numeric part throws NumberFormatException, and
		// a null argument throws NullPointerException at split.
		String[] parts = ids.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(Long.parseLong(parts[i].trim()));
		}
		return buf.toString();
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSqlLiteral(String value) {
		// Doubling each single quote keeps the value inside the quoted literal it is placed in, so
		// O'Neil becomes O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Inserts one row under a new string key from getNextStringPrimaryKey, stores that key back
	 * into obj as an int, logs the new topic and returns true; a SQLException is rethrown as
	 * Exception with its message. Integer.parseInt throws NumberFormatException if the generated
	 * key is not a decimal int.
	 */
	public boolean addlivegcmaininfo(LiveGcInfo obj, String account,
			String userName, String ipAddress) throws SPIException, ManagerException,Exception {
		String starttime = obj.getStarttime();
		String endtime = obj.getEndtime();
		String createdatetime=obj.getCreatedatetime();
		// A null or empty creation time becomes the unquoted sysdate keyword, so the database
		// stamps the current time; any other value must be text in the form yyyy-mm-dd hh24:mi:ss
		// for to_date.
		if(createdatetime==null||createdatetime.equals(""))
			createdatetime="sysdate";
		String createdatetimeSql = "sysdate".equals(createdatetime) ? "sysdate"
				: "to_date('" + escapeSqlLiteral(createdatetime) + "','yyyy-mm-dd hh24:mi:ss')";

		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String id1=PreparedDBUtil.getNextStringPrimaryKey("cms_livegc");
			sqlBuffer.append("insert into cms_livegc(content,photocontent,topic,starttime,endtime,createdatetime,liveplace,photopath,createdid,depart,siteid,CMS_LIVEGC_ID)");

			// The three date columns are inlined, so the nine placeholders run content,
			// photocontent, topic, liveplace, photopath, createdid, depart, siteid, CMS_LIVEGC_ID,
			// and the setters below must follow that order.
			sqlBuffer.append(" values(?,?,?,to_date('" + escapeSqlLiteral(starttime)
					+ "','yyyy-mm-dd hh24:mi:ss'),to_date('" + escapeSqlLiteral(endtime)
					+ "','yyyy-mm-dd hh24:mi:ss')," + createdatetimeSql
					+ ",?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());

			conn.preparedInsert(sqlBuffer.toString());

			conn.setClob(1, obj.getContent(), "content");
			conn.setClob(2, obj.getPhonecontent(), "photocontent");
			conn.setString(3, obj.getTopic());
			conn.setString(4, obj.getLiveplace());
			conn.setString(5, obj.getPhonepath());
			conn.setInt(6, obj.getCreatedid());
			conn.setString(7, obj.getDepart());
			conn.setInt(8, obj.getSiteid());
			conn.setString(9,id1);
			conn.executePrepared();
			obj.setCms_livegc_id(Integer.parseInt(id1));
			
			
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			// The title is read back by the new key, so this lookup must come after
			// executePrepared.
			operContent = "新增直播信息: 主题为 "+this.getTitlesById(id1);
			logManager.log(account+":"+userName, operContent, openModle,
					ipAddress, description);
			ret = true;

		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}

	/**
	 * Reads the stored table_id_value for cms_livegc from tableinfo, or returns 0 when that row is
	 * absent or the query fails.
	 */
	public int getlivegcid() {
		int livegcid = 0;

		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select table_id_value from tableinfo where table_name='cms_livegc'";
			System.out.println(sql);
			conn.executeSelect(sql);
			if (conn.size() > 0)
				livegcid = conn.getInt(0, "table_id_value");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return livegcid;

	}

	/**
	 * Deletes a record together with its video file, graphics and context rows, removes its file
	 * directory, logs and returns true. A SQLException gives false and skips the log.
	 */
	public boolean dellivegc(int livegcid, String parentdir, String account,
			String userName, String ipAddress) throws SPIException,
			ManagerException {
		boolean ret = false;

		try {
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			// The topic is fetched before any delete because the row it comes from is removed
			// below.
			operContent = "删除直播信息: 主题为 "+this.getTitlesById(new Integer(livegcid).toString());
			StringBuffer sqlBuffer1 = new StringBuffer();
			// Rows in the three dependent tables go first and the cms_livegc row last, so no
			// dependent row is left holding the id of a main row already removed.
			sqlBuffer1.append("delete from cms_videofile where cms_livegc_id ="
					+ livegcid + "");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer1.toString());
			conn.executePrepared();

			StringBuffer sqlBuffer2 = new StringBuffer();
			sqlBuffer2.append("delete from cms_livegraphics where cms_livegc_id ="
					+ livegcid + "");
			conn.preparedDelete(sqlBuffer2.toString());
			conn.executePrepared();

			StringBuffer sqlBuffer3 = new StringBuffer();
			sqlBuffer3.append("delete from cms_livecontext where cms_livegc_id ="
					+ livegcid + "");
			conn.preparedDelete(sqlBuffer3.toString());
			conn.executePrepared();

			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("delete from cms_livegc where cms_livegc_id ="
					+ livegcid + "");
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();

			// The directory name is parentdir followed by the id and "file", so parentdir needs
			// its trailing separator: "/data/live/" with id 12 gives "/data/live/12file".
			File deldir = new File(parentdir + String.valueOf(livegcid)
					+ "file");

			if (deldir.exists()) {
				FormatUtil.deleteFileOrDir(deldir);
			}
			logManager.log(account+":"+userName, operContent, openModle,
					ipAddress, description);
			ret = true;

		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads one record, taking the creator name and site name from left joins on the user and site
	 * tables, so a missing user or site still returns the record; dates come back as yyyy-mm-dd
	 * hh24:mi:ss text. An unknown id or a query error returns a fresh LiveGcInfo with id 0.
	 */
	public LiveGcInfo getlivegcinfobyid(int livegcid) {
		LiveGcInfo obj = new LiveGcInfo();

		String sql = "select cms_livegc_id,topic,nvl(photopath,'')photopath,nvl(liveplace,'')liveplace,nvl(to_char(starttime,'yyyy-mm-dd hh24:mi:ss'),'') starttime,nvl(photocontent,'')photocontent,nvl(to_char(endtime,'yyyy-mm-dd hh24:mi:ss'),'') endtime,nvl(depart,'') depart,siteid,nvl(b.user_realname,'') creator,createdid,nvl(content,'') content,nvl(to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss'),'') createdatetime,c.name sitename from cms_liveGC a left outer join td_sm_user b on a.CREATEDID=b.user_id left outer join td_cms_site c on a.SITEID=c.site_id where  cms_livegc_id=" + livegcid + "";

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				obj.setCms_livegc_id(db.getInt(0, "cms_livegc_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setCreator(db.getString(0, "creator"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setEndtime(db.getString(0, "endtime"));
				obj.setSiteid(db.getInt(0, "siteid"));
				obj.setSitedisplyname(db.getString(0, "sitename"));
				obj.setDepart(db.getString(0, "depart"));
				obj.setContent(db.getString(0, "content"));
				obj.setLiveplace(db.getString(0, "liveplace"));
				obj.setPhonecontent(db.getString(0, "photocontent"));
				obj.setPhonepath(db.getString(0, "photopath"));
				obj.setCreatedatetime(db.getString(0, "createdatetime"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * Returns the newest state-3 record by createdatetime, with its start time cut to minutes. The
	 * left join on cms_videofile gives one row per video file, and rownum=1, applied after the
	 * inner ordering, keeps just one of them. With no match or on error the result is an empty
	 * LiveGcInfo.
	 */
	public LiveGcInfo getplayinglivegc() {
		LiveGcInfo obj = new LiveGcInfo();

		String sql = "select * from(select a.cms_livegc_id,a.topic,liveplace,content,photopath,photocontent,to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id from cms_liveGC a left outer join cms_videofile b on a.cms_livegc_id=b.cms_livegc_id where a.state=3 order by a.createdatetime desc)where rownum=1";

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				obj.setCms_livegc_id(db.getInt(0, "cms_livegc_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setContent(db.getString(0, "content"));
				obj.setLiveplace(db.getString(0, "liveplace"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setDepart(db.getString(0, "depart"));
				obj.setPhonecontent(db.getString(0, "photocontent"));
				obj.setPhonepath(db.getString(0, "photopath"));
				obj.setCms_videofile_id(db.getInt(0,"cms_videofile_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
	
	
	/**
	 * Uses the same columns and selection as getplayinglivegc, but takes the newest record in any
	 * state other than 0.
	 */
	public LiveGcInfo getlatestplaylivegc() {
		LiveGcInfo obj = new LiveGcInfo();

		String sql = "select * from(select a.cms_livegc_id,a.topic,liveplace,content,photopath,photocontent,to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id from cms_liveGC a left outer join cms_videofile b on a.cms_livegc_id=b.cms_livegc_id where a.state<>0 order by a.createdatetime desc)where rownum=1";

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				obj.setCms_livegc_id(db.getInt(0, "cms_livegc_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setContent(db.getString(0, "content"));
				obj.setLiveplace(db.getString(0, "liveplace"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setDepart(db.getString(0, "depart"));
				obj.setPhonecontent(db.getString(0, "photocontent"));
				obj.setPhonepath(db.getString(0, "photopath"));
				obj.setCms_videofile_id(db.getInt(0,"cms_videofile_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
	
	
	/**
	 * Works like getplayinglivegc, but a record in state 4 also qualifies, so the newest record in
	 * state 3 or 4 is returned.
	 */
	public LiveGcInfo getplayinglivegc1() {
		LiveGcInfo obj = new LiveGcInfo();

		String sql = "select * from(select a.cms_livegc_id,a.topic,liveplace,content,photopath,photocontent,to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id from cms_liveGC a left outer join cms_videofile b on a.cms_livegc_id=b.cms_livegc_id where a.state=3 or a.state=4 order by a.createdatetime desc)where rownum=1";

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				obj.setCms_livegc_id(db.getInt(0, "cms_livegc_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setContent(db.getString(0, "content"));
				obj.setLiveplace(db.getString(0, "liveplace"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setDepart(db.getString(0, "depart"));
				obj.setPhonecontent(db.getString(0, "photocontent"));
				obj.setPhonepath(db.getString(0, "photopath"));
				obj.setCms_videofile_id(db.getInt(0,"cms_videofile_id"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}
	

	public List getplaylivegc() {
		// The three newest preview (state 2) rows by createdatetime.
		String sql = "select * from (select a.cms_livegc_id,a.topic,liveplace,content,photopath,photocontent,to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id from cms_liveGC a left outer join cms_videofile b on a.cms_livegc_id=b.cms_livegc_id where a.state=2 order by a.createdatetime desc) where rownum<4";

		// Each joined row becomes its own LiveGcInfo, so a record with several video files can
		// fill more than one of the three slots. No rows or an error give an empty list.
		DBUtil db = new DBUtil();
		List list = new ArrayList();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					LiveGcInfo obj = new LiveGcInfo();
					obj.setCms_livegc_id(db.getInt(i, "cms_livegc_id"));
					obj.setTopic(db.getString(i, "topic"));
					obj.setContent(db.getString(i, "content"));
					obj.setLiveplace(db.getString(i, "liveplace"));
					obj.setStarttime(db.getString(i, "starttime"));
					obj.setDepart(db.getString(i, "depart"));
					obj.setPhonecontent(db.getString(i, "photocontent"));
					obj.setPhonepath(db.getString(i, "photopath"));
					obj.setCms_videofile_id(db.getInt(i,"cms_videofile_id"));
					list.add(obj);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Rewrites every editable column of the row whose id is obj's cms_livegc_id, logs the topic
	 * and returns true; a SQLException is rethrown as Exception. An empty creation time resets
	 * createdatetime to sysdate, which moves the record to the front of the newest-first reads
	 * above.
	 */
	public boolean updatelivegcmaininfo(LiveGcInfo obj, String account,
			String userName, String ipAddress) throws SPIException, ManagerException, Exception {
		String starttime = obj.getStarttime();
		String endtime = obj.getEndtime();
		String createdatetime=obj.getCreatedatetime();
		if(createdatetime==null||createdatetime.equals(""))
			createdatetime="sysdate";
		String createdatetimeSql = "sysdate".equals(createdatetime) ? "sysdate"
				: "to_date('" + escapeSqlLiteral(createdatetime) + "','yyyy-mm-dd hh24:mi:ss')";

		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer.append("update cms_livegc set content=?,photocontent=?,topic=?,starttime=to_date('"
							+ escapeSqlLiteral(starttime)
							+ "','yyyy-mm-dd hh24:mi:ss'),endtime=to_date('"
							+ escapeSqlLiteral(endtime)
							+ "','yyyy-mm-dd hh24:mi:ss'),createdatetime="
							+ createdatetimeSql
							+ ",liveplace=?,photopath=?,createdid=?,depart=?,siteid=?");
			sqlBuffer.append(" where cms_livegc_id=?");
			System.out.println(sqlBuffer.toString());

			conn.preparedUpdate(sqlBuffer.toString());

			conn.setClob(1, obj.getContent(), "content");
			conn.setClob(2, obj.getPhonecontent(), "photocontent");
			conn.setString(3, obj.getTopic());
			conn.setString(4, obj.getLiveplace());
			conn.setString(5, obj.getPhonepath());
			conn.setInt(6, obj.getCreatedid());
			conn.setString(7, obj.getDepart());
			conn.setInt(8, obj.getSiteid());

			// Placeholder 9 is the where-clause id. Placeholders 1 to 8 follow the set list,
			// skipping the three inlined dates.
			conn.setPrimaryKey(9, obj.getCms_livegc_id(), "cms_livegc_id");

			conn.executePrepared();
			
			
			String operContent = "";
			String openModle = "网上直播";
			String description = "";

			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "修改直播信息: 主题为 "+this.getTitlesById(new Integer(obj.getCms_livegc_id()).toString());
			logManager.log(account+":"+userName, operContent, openModle,
					ipAddress, description);
			ret = true;

		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Joins the topics of every id in a comma list with " || ", so topics A and B give "A || B".
	 * Returns an empty string when none match or the query fails, while a bad id throws from
	 * toIdList because that call sits outside the try.
	 */
	public String getTitlesById(String id)
	{
		String ret="";
		String sql="select topic from cms_livegc  where cms_livegc_id in ("+toIdList(id)+")";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0)
			{
				for(int i=0;i<db.size();i++)
				{
					if(ret.equals(""))
						ret=db.getString(i,"topic");
					else
						ret=ret+" || "+db.getString(i,"topic");
				}
			}
				
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
