/*
 * Creates, updates, deletes and reads guest-interview records in cms_interview and its linked
 * tables (guest relations, question details, video files, live graphics) through DBUtil and
 * PreparedDBUtil. Methods that change rows also write an operation log through SecurityDatabase's
 * LogManager, and name the affected records with getTitlesById. Comma-separated id strings pass
 * through safeIdList before they go into IN clauses. Free text placed directly in SQL text passes
 * through escapeSql. Most read methods catch exceptions, print them and return a default: an empty
 * object, 0, -1 or an empty list.
 */
package com.meltano.comm.jdft;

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

/**
 * Keeps no fields; every method builds its own DBUtil or PreparedDBUtil, so calls share only the
 * database rows.
 */
public class InterviewImp {
	
	//只接受由数字、逗号和空白组成的id串，其他内容按null处理
	private static String safeIdList(String idstr)
	{
		// The pattern also matches the empty string, and null skips the check, so both come back
		// unchanged; "12, 15" passes, while "12a" fails.
		if(idstr != null && !idstr.matches("[0-9,\\s]*"))
			return "null";
		return idstr;
	}
	
	//转义SQL字符串常量中的单引号
	private static String escapeSql(String value)
	{
		// Doubles each quote so the value stays inside one '...' literal, e.g. it's becomes it''s;
		// null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns 2 when getState finds a row whose current state forbids the target state, and 1
	 * after the update and log succeed; an SQLException is rethrown as a plain Exception, so
	 * callers see either 1, 2 or an exception.
	 */
	public int updatestateByID(String idstr, int state, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception
	{
		int ret = -1;
		// The check covers every listed id before anything is written, so one disallowed row
		// blocks the whole batch.
		if(getState(idstr, state))//---状态判断
		{
			return 2;
		}
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// Only the target state is bound; the filtered id list is spliced into the IN clause.
			sqlBuffer.append("update cms_interview set state=? where cms_interview_id in(" + safeIdList(idstr) + ") ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setInt(1, state);
			conn.executePrepared();
			
			String operContent = "";//操作内容
			String openModle = "嘉宾访谈";//模块名称
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			// Only targets 1 to 4 get a log text; any other state is still updated but logged with
			// empty content.
			if(state == 1)
				operContent = "审核嘉宾访谈信息: 信息标题为 " + getTitlesById(idstr);
			if(state == 2)
				operContent = "预告嘉宾访谈信息: 信息标题为 " + getTitlesById(idstr);
			if(state ==3)
				operContent = "直播嘉宾访谈信息: 信息标题为 " + getTitlesById(idstr);
			if(state == 4)
				operContent = "停止直播嘉宾访谈信息: 信息标题为 " + getTitlesById(idstr);
			// The logged user is written as account:userName, the same form used by every logging
			// method here.
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			ret = 1;
		} catch (SQLException e) {
			ret = 0;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}	
		return ret;
	}
	//---根据状态来判断相应的信息状态，对现有状态不允许转为目标状态的信息不予修改
	public boolean getState(String idstr, int states)
	{
		boolean flag = false;
		int state = -1;
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select state from cms_interview where cms_interview_id in("+safeIdList(idstr)+")";
			conn.executeSelect(sql);
			if(conn.size()>0){
				// Stops at the first row that breaks the rule, because one is enough to reject the
				// batch.
				for(int i=0;i<conn.size();i++){
				state = conn.getInt(i, "state");
				if(states == 1 && state!=0){
					flag = true; 
					break;
				}
				if(states == 2 && state!=1){
					flag = true; 
					break;
				}
				if(states == 3 && state!=1&&state!=2){
					flag = true; 
					break;
				}
				if(states == 4 && state!=3){
					flag = true; 
					break;
				}
				if(states == 5 && state!=0&&state!=4){
					flag = true; 
					break;
				}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}			
	  return flag;
	}
	//按问题状态统计访谈数，questionstate为3时统计state=4的访谈数
	public int getcounts(int questionstate) {
		int counts = 0;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select count(distinct cms_interview_id) counts from  cms_interviewdetail  where state=1 and replystate=1 and questionstate="+questionstate+"";
			if(questionstate==3)
			{
				sql = "select count(*) counts from cms_interview where state=4";
			}
			conn.executeSelect(sql);
			if (conn.size() > 0)
				counts = conn.getInt(0, "counts");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return counts;
	}
	//读取 预告条数
	public int getprepartcounts() {
		int counts = 0;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select count(cms_interview_id) counts from cms_interview where state=2";
			conn.executeSelect(sql);
			if (conn.size() > 0)
				counts = conn.getInt(0, "counts");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return counts;
	}
	//添加嘉宾直播信息：自动生成直播id后写入嘉宾直播信息
	public boolean addinfo(InterviewInfo obj, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception
	{
		String starttime = obj.getStarttime();
		String endtime = obj.getEndtime();
		// A null end time becomes an empty literal, so the SQL does not contain
		// to_date('null',...).
		if(endtime==null)
			endtime = "";
		String createdatetime = obj.getCreatedatetime();
		String createdateSql;
		// An empty or missing creation time uses the database clock, not the application server's.
		if(createdatetime==null||createdatetime.equals(""))//判断为空时，赋值为数据库服务的当前系统时间
			createdateSql = "sysdate";
		else
			createdateSql = "to_date('"+escapeSql(createdatetime)+"','yyyy-mm-dd hh24:mi:ss')";
		boolean ret = false;
		
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The key is fetched before the insert so it can be bound as parameter 10 and later
			// parsed into obj; a non-numeric key would make Integer.parseInt throw after the row
			// is already inserted.
			String id = conn.getNextStringPrimaryKey("cms_interview");
			sqlBuffer.append("insert into cms_interview(content,photocontent,topic,starttime,endtime,createdatetime,place,photopath,createdid,depart,siteid,module_name,CMS_INTERVIEW_ID)");
			// Start, end and creation times are inlined, so the remaining placeholders are
			// numbered 1 to 10 in the order content, photocontent, topic, place, photopath,
			// createdid, depart, siteid, module_name, key.
			sqlBuffer.append(" values(?,?,?,to_date('"+escapeSql(starttime)+"','yyyy-mm-dd hh24:mi:ss'),to_date('"+escapeSql(endtime)+"','yyyy-mm-dd hh24:mi:ss'),"+createdateSql+",?,?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setClob(1, obj.getContent(),"content");
			conn.setClob(2, obj.getPhotocontent(),"photocontent");
			conn.setString(3, obj.getTopic());
			conn.setString(4, obj.getPlace());
			conn.setString(5, obj.getPhotopath());
			conn.setInt(6, obj.getCreatedid());
			conn.setString(7, obj.getDepart());
			conn.setInt(8, obj.getSiteid());
			conn.setString(9, obj.getModule_name());
			conn.setString(10, id);
			conn.executePrepared();
			// Callers can read this id back, for example to pass it to addinterviewguest.
			obj.setCms_interview_id(Integer.parseInt(id));
			
			String operContent = "";//操作内容
			String openModle = "嘉宾访谈";//模块名称
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			// The log runs after the insert so that getTitlesById can find the new row's topic.
			operContent = "新增访谈信息: 信息标题为 " + this.getTitlesById(id);
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	//为嘉宾直播添加嘉宾关联信息
	public boolean addinterviewguest(int interviewid,List list) throws Exception
	{
		boolean ret = false;
		try {
			String sql = "";
			PreparedDBUtil conn = new PreparedDBUtil();
			// Orders count down from size+1, so guests "5","9","7" get order_no 4, 3 and 2.
			// getguest sorts by order_no desc, which gives back the list's own order. An empty
			// list inserts nothing and still returns true.
			int order = 0;
			order = list.size() + 1;
			for(int i=0;i<list.size();i++){
			// Every guest link gets its own generated relation key.
			String id = conn.getNextStringPrimaryKey("cms_interview_relation");//获取指定表主键ID
			sql = "insert into cms_interview_relation(cms_guestinfo_id,cms_interview_id,order_no,RELATIONID) values(?,?,?,?)";
			conn.preparedInsert(sql);
			conn.setInt(1, Integer.parseInt((String)list.get(i)));
			conn.setInt(2, interviewid);
			conn.setInt(3, order--);
			conn.setString(4, id);
			conn.executePrepared();
			System.out.println(sql);
			}
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}	
		ret = true;
		return ret;
	}	
	//查找访谈表当前的主键值
	public int getinterviewid(){
		int livegcid = 0;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select table_id_value from tableinfo where table_name='cms_interview'";
			System.out.println(sql);
			conn.executeSelect(sql);
			if (conn.size() > 0)
				livegcid = conn.getInt(0, "table_id_value");			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return livegcid;
	}
	//删除某条嘉宾直播信息及其视频、图文、直播内容记录和附件目录
	public boolean delinterview(int livegcid,String parentdir)
	{
		boolean ret = false;
		try {
			StringBuffer sqlBuffer1 = new StringBuffer();
			sqlBuffer1.append("delete from cms_videofile2 where cms_interview_id ="+livegcid+"");
			// One PreparedDBUtil is reused for all four deletes, each prepared and executed in
			// turn.
			PreparedDBUtil conn = new PreparedDBUtil();			
			conn.preparedDelete(sqlBuffer1.toString());
			conn.executePrepared();
			StringBuffer sqlBuffer2 = new StringBuffer();
			sqlBuffer2.append("delete from cms_livegraphics2 where cms_interview_id ="+livegcid+"");		
			conn.preparedDelete(sqlBuffer2.toString());
			conn.executePrepared();
			StringBuffer sqlBuffer3 = new StringBuffer();
			sqlBuffer3.append("delete from cms_interviewdetail where cms_interview_id ="+livegcid+"");	
			conn.preparedDelete(sqlBuffer3.toString());
			conn.executePrepared();
			StringBuffer sqlBuffer = new StringBuffer();
			
			sqlBuffer.append("delete from cms_interview where cms_interview_id ="+livegcid+"");
			
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			// parentdir is concatenated with no separator, so it must end with one.
			File deldir = new File(parentdir + String.valueOf(livegcid) + "file");
	    	if(deldir.exists()){
	    		FormatUtil.deleteFileOrDir(deldir);
	    	}
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}
	//得到嘉宾直播全部信息
	public InterviewInfo getinterviewinfobyid(int interviewid){
		InterviewInfo obj = new InterviewInfo();
		// isend here is 2 for state 4 or a past end time, 1 for a future start, and 3 while
		// running; e.g. state 3, started an hour ago, ending in an hour, gives 3.
		String sql = "select cms_interview_id,module_name,case when  state=4 then 2 when  starttime>sysdate then 1 " +
				" when  endtime<sysdate then 2" +
				" else 3 end isend,topic,nvl(photopath,'')photopath,nvl(place,'')place," +
				"nvl(to_char(starttime,'yyyy-mm-dd hh24:mi:ss'),'') starttime,nvl(photocontent,'')photocontent,nvl(to_char(endtime,'yyyy-mm-dd hh24:mi:ss'),'') endtime,nvl(depart,'') depart,siteid," +
				"nvl(b.user_realname,'') creator,createdid,nvl(content,'') content,nvl(to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss'),'') createdatetime,c.name sitename from cms_interview a left outer join td_sm_user b on a.CREATEDID=b.user_id left outer join td_cms_site c on a.SITEID=c.site_id where  cms_interview_id="+interviewid+"";
		System.out.println(sql);
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				obj.setCms_interview_id(db.getInt(0, "cms_interview_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setCreator(db.getString(0, "creator"));//创建人
				obj.setStarttime(db.getString(0, "starttime"));//开始时间
				obj.setEndtime(db.getString(0, "endtime"));//结束时间
				obj.setSiteid(db.getInt(0, "siteid"));//所属站点
				obj.setSitename(db.getString(0, "sitename"));//所属站点名
				obj.setDepart(db.getString(0, "depart"));//主持单位
				obj.setContent(db.getString(0, "content"));//活动简介
				obj.setPlace(db.getString(0, "place"));//活动地点
				obj.setPhotocontent(db.getString(0, "photocontent"));//描述
				obj.setPhotopath(db.getString(0, "photopath"));//展示图片
				obj.setCreatedatetime(db.getString(0, "createdatetime"));//发布时间
				obj.setIsend(db.getInt(0, "isend"));//判断直播进度
				obj.setModule_name(db.getString(0, "module_name"));//所属板块
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
	//获取正在直播一条访谈信息 嘉宾直播正播
	public InterviewInfo getplayinginterview(){
		InterviewInfo obj = new InterviewInfo();
		//只取一条最新的正在直播的访谈
		String sql = "select cms_interview_id,topic,photopath,photocontent,isend,starttime,content,depart from(select case when starttime>sysdate then 0 when endtime<sysdate then 2 else 1 end isend,cms_interview_id,topic,photocontent,photopath,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content,depart from cms_interview where state=3 order by createdatetime desc)a where rownum=1";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				obj.setCms_interview_id(db.getInt(0, "cms_interview_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setPhotopath(db.getString(0, "photopath"));
				obj.setIsend(db.getInt(0, "isend"));
				obj.setPhotocontent(db.getString(0, "photocontent"));
				obj.setContent(db.getString(0, "content"));
				obj.setDepart(db.getString(0, "depart"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return obj;
	}
	//获取指定版块正在直播的一条访谈
	public InterviewInfo getplayinginterview(String module_name){
		InterviewInfo obj = new InterviewInfo();
		//只取一条最新的正在直播的访谈
		String sql = "select cms_interview_id,topic,photopath,photocontent,isend,starttime,content,depart from(select case when starttime>sysdate then 0 when endtime<sysdate then 2 else 1 end isend,cms_interview_id,topic,photocontent,photopath,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content,depart from cms_interview where state=3 and module_name='" + escapeSql(module_name) + "' order by createdatetime desc)a where rownum=1";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				obj.setCms_interview_id(db.getInt(0, "cms_interview_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setPhotopath(db.getString(0, "photopath"));
				obj.setIsend(db.getInt(0, "isend"));
				obj.setPhotocontent(db.getString(0, "photocontent"));
				obj.setContent(db.getString(0, "content"));
				obj.setDepart(db.getString(0, "depart"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return obj;
	}
	
	/**
	 * 检索指定版块的最新访谈信息，排除state为0的访谈
	 * @param module_name 版块名称
	 * @return 访谈信息
	 */
	public InterviewInfo getlatestplayinterview(String module_name){
		InterviewInfo obj = new InterviewInfo();
		//只取一条最新的访谈
		String sql = "select cms_interview_id,topic,photopath,photocontent,isend,starttime,content,depart from(select case when starttime>sysdate then 0 when endtime<sysdate then 2 else 1 end isend,cms_interview_id,topic,photocontent,photopath,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content,depart from cms_interview where state<>0 and module_name='" + escapeSql(module_name) + "' order by createdatetime desc)a where rownum=1";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				obj.setCms_interview_id(db.getInt(0, "cms_interview_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setStarttime(db.getString(0, "starttime"));
				obj.setPhotopath(db.getString(0, "photopath"));
				obj.setIsend(db.getInt(0, "isend"));
				obj.setPhotocontent(db.getString(0, "photocontent"));
				obj.setContent(db.getString(0, "content"));
				obj.setDepart(db.getString(0, "depart"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return obj;
	}
	
	
	
	//获取最多三条嘉宾直播预告
	public List getplaylivegc(){
		String sql = "select * from (select a.cms_interview_id,a.topic,place,content,photopath,photocontent,"+
				"to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id " +
				"from cms_interview a left outer join cms_videofile2 b on a.cms_interview_id=b.cms_interview_id where a.state=2 order by a.createdatetime desc) where rownum<4";
		DBUtil db = new DBUtil();
		List list = new ArrayList();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
				InterviewInfo obj = new InterviewInfo();	
				obj.setCms_interview_id(db.getInt(i, "cms_interview_id"));
				obj.setTopic(db.getString(i, "topic"));
				obj.setContent(db.getString(i, "content"));
				obj.setPlace(db.getString(i, "place"));
				obj.setStarttime(db.getString(i, "starttime"));
				obj.setDepart(db.getString(i, "depart"));
				obj.setPhotocontent(db.getString(i, "photocontent"));
				obj.setPhotopath(db.getString(i, "photopath"));
				obj.setCms_videofile_id(db.getInt(i, "cms_videofile_id"));
				list.add(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return list;
	}	
	//获取最新一条state为4的访谈内容
	public InterviewInfo prepareinterview(){
		InterviewInfo obj = new InterviewInfo();
		String sql = "select cms_interview_id,topic,starttime,content from (select cms_interview_id,topic,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content from cms_interview  where state=4  order by createdatetime desc) where rownum=1";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				obj.setCms_interview_id(db.getInt(0, "cms_interview_id"));
				obj.setTopic(db.getString(0, "topic"));
				obj.setContent(db.getString(0, "content"));
				obj.setStarttime(db.getString(0, "starttime"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return obj;
	}
	//得到某条嘉宾直播的嘉宾列表
	public List getguest(int interviewid){
		List list = new ArrayList();
		String sql = "select a.CMS_GUESTINFO_ID,name,post from cms_interview_relation a left outer join cms_guestinfo b on a.CMS_GUESTINFO_ID=b.cms_guestinfo_id where a.cms_interview_id="+interviewid+" order by a.order_no desc";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
				GuestInfo obj = new GuestInfo();
				obj.setCms_guestinfo_id(db.getInt(i, "CMS_GUESTINFO_ID"));
				obj.setName(db.getString(i, "name"));
				obj.setPost(db.getString(i, "post"));
				list.add(obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return list;
	}
	//得到嘉宾直播点播视频
	public int getvideoid(int interviewid){
		int videoid = -1;
		String sql = "select cms_videofile_id from cms_videofile2 where cms_interview_id="+interviewid+" ";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0)
				videoid = db.getInt(0, "cms_videofile_id");
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return videoid;
	}
	//按问题状态取一条含已审核已回复问题的访谈id
	public int getanswerid(int questionstate){
		int id = 0;
		String sql = "select a.cms_interview_id from cms_interview a,(select distinct cms_interview_id from cms_interviewdetail where ";
			sql+= "state=1 and replystate=1 and questionstate="+questionstate+") b where a.CMS_INTERVIEW_ID=b.cms_interview_id and rownum=1";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0)
				id = db.getInt(0, "cms_interview_id");
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return id;
	}
	
	//始终返回0
	public int getansweredid(){
		return 0;
	}
	
	/**
	 * 是否存在往期回顾：该访谈下存在questionstate为4的已审核已回复问题
	 * @param cms_interviewid
	 * @return
	 */
	public boolean isanswerhistory(int cms_interviewid){
		
		int historycount = 0;
		String sql = "select count(*) counts from cms_interviewdetail where cms_interview_id=" + cms_interviewid + " and " +
					 "state=1 and replystate=1 and questionstate=4";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0)
				historycount = db.getInt(0,"counts");
		} catch (Exception e) {
			return false;
		}	
		
		if(historycount>0){
		
			return true;
		}else{
			return false;
		}
		
	}
	
	//修改嘉宾直播信息
	public boolean updateinfo(InterviewInfo obj, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception
	{
		String starttime = obj.getStarttime();
		String endtime = obj.getEndtime();
		String createdatetime = obj.getCreatedatetime();
		String createdateSql;
		if(createdatetime==null||createdatetime.equals(""))//判断为空时，赋值为数据库服务的当前系统时间
			createdateSql = "sysdate";
		else
			createdateSql = "to_date('"+escapeSql(createdatetime)+"','yyyy-mm-dd hh24:mi:ss')";
		boolean ret = false;
		
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update cms_interview set content=?,photocontent=?,topic=?,starttime=to_date('"+escapeSql(starttime)+"','yyyy-mm-dd hh24:mi:ss'),endtime=to_date('"+escapeSql(endtime)+"','yyyy-mm-dd hh24:mi:ss')," +
					"createdatetime="+createdateSql+",place=?,photopath=?,createdid=?,depart=?,siteid=?,module_name=?");
			sqlBuffer.append(" where cms_interview_id=?");
			System.out.println(sqlBuffer.toString());
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setClob(1, obj.getContent(),"content");
			conn.setClob(2, obj.getPhotocontent(),"photocontent");
			conn.setString(3, obj.getTopic());
			conn.setString(4, obj.getPlace());
			conn.setString(5, obj.getPhotopath());
			conn.setInt(6, obj.getCreatedid());
			conn.setString(7, obj.getDepart());
			conn.setInt(8, obj.getSiteid());
			conn.setString(9, obj.getModule_name());
			
			conn.setPrimaryKey(10, obj.getCms_interview_id(), "cms_interview_id");
			conn.executePrepared();
			
			String operContent = "";//操作内容
			String openModle = "嘉宾访谈";//模块名称
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			// The title is read after the update, so the log shows the new topic.
			operContent = "修改嘉宾访谈信息: 信息标题为 " + this.getTitlesById(new Integer(obj.getCms_interview_id()).toString());
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);

			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}				
		return ret;
	}
	
	//删除一条访谈信息，不删除其关联表中的数据
	public boolean delInterview(int interviewid, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception{
		
		boolean flag = false;
		String sql = "delete from cms_interview where cms_interview_id="+interviewid;
		DBUtil db = new DBUtil();
		try {
			String operContent = "";//操作内容
			// The title is read before the delete because afterwards getTitlesById would find no
			// row and log an empty title.
			operContent = "删除嘉宾访谈信息: 信息标题为 " + this.getTitlesById(new Integer(interviewid).toString());
			db.executeDelete(sql);
			String openModle = "嘉宾访谈";//模块名称
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}	 
	//根据访谈id删除访谈与嘉宾的关联
	public boolean delInterviewRalation(String delstr){
		boolean flag = false;
		boolean flag1 = false;
		String sql = "";
		sql = "select * from cms_interview_relation where cms_interview_id in("+safeIdList(delstr)+")";
		DBUtil db = new DBUtil();
		try{
			db.executeSelect(sql);
			if(db.size()>0)
				flag = true;
		}catch(SQLException e1){
			e1.printStackTrace();
		}
		// The delete runs only after the select has found rows.
		if(flag){
			sql = "delete from cms_interview_relation where cms_interview_id in("+safeIdList(delstr)+")";
			DBUtil dbUtil = new DBUtil();
			try {
				dbUtil.executeDelete(sql);
				flag1 = true;
			} catch (SQLException e) {
				e.printStackTrace();
			} 
		}
		
		return flag1 == flag ? true:false;
	}
	//得到后台嘉宾的总数
	public int getguestcounts(){
    	int counts = 0;
    	try{
    		PreparedDBUtil conn = new PreparedDBUtil();
    		String sql = "select count(cms_guestinfo_id) counts from cms_guestinfo";
    		conn.executeSelect(sql);
    		if(conn.size()>0)
    			counts = conn.getInt(0, "counts");
    	}catch(Exception e){
    		e.printStackTrace();
    	}	
    	return counts;
    }	
	/**根据访谈id删除对应的发言信息*/
	public boolean delSpeech(String delstr){
		boolean flag = false;
		boolean flag1 = false;
		String sql = "";
		//查找cms_interviewdetail中是否存在相关记录
		sql = "select * from cms_interviewdetail where cms_interview_id in("+safeIdList(delstr)+")";
		DBUtil db = new DBUtil();
		try{
			db.executeSelect(sql);
			if(db.size()>0)
				flag = true;
		}catch(SQLException e1){
			e1.printStackTrace();
		}
		//存在时才执行删除
		if(flag)
		{
			sql = "delete from cms_interviewdetail where cms_interview_id in("+safeIdList(delstr)+")";
			DBUtil dbUtil = new DBUtil();
			try {
				dbUtil.executeDelete(sql);
				flag1 = true;
			} catch (SQLException e) {
				e.printStackTrace();
			}  
		}
		
		return flag1 == flag ? true:false;
	}
	
	/**
	 * @param idstr：逗号分割的ID字符串信息
	 * @param state：要转发的目标领域
	 * @return： true or false
	 * @throws SPIException
	 * @throws ManagerException
	 */
	public boolean jbftToXnft(String idstr,int state, String account, String userName, String ipAddress) throws SPIException, ManagerException
	{
		boolean ret = false;
		String str = "";
		//state为5 转为效能访谈
		if(state==5)
			str = "效能访谈";
		//state为6 转为嘉宾访谈
		if(state==6)
			str = "嘉宾访谈";
		String sql = "update cms_interview set module_name='" + str + "' where cms_interview_id in(" + safeIdList(idstr)  + ")";
		DBUtil db = new DBUtil();
		try {
			db.executeUpdate(sql);
			ret = true;
			String operContent = "";//操作内容
			String openModle = "嘉宾访谈";//模块名称
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();

			// The log records the raw id string as passed in, not the filtered one.
			operContent = "转发嘉宾访谈为 " + str + ": " + "信息ID为 " + idstr;
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		} 
		return ret;
	}
	
	/**
	 * 根据id获取访谈标题
	 * @param id 逗号分割的ID字符串
	 * @return 标题，多个标题以 || 连接
	 */
	public String getTitlesById(String id){
		String ret = "";
		String 	sql = "select topic from cms_interview " +
						" where CMS_INTERVIEW_ID in (" + safeIdList(id) + ")";
		DBUtil db = new DBUtil();
		try{
			db.executeSelect(sql);
			if(db.size()>0)
			{
				for (int i = 0; i < db.size(); i++) {
					if(ret.equals(""))
						ret = db.getString(i, "topic");
					else
						ret += " || " + db.getString(i, "topic");
				}
			}
		}catch(SQLException e1){
			e1.printStackTrace();
		}
		return ret;
	}
	
}
