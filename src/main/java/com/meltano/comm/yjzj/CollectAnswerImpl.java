/*
 * Manages opinion-collection topics in td_cms_collect_title, together with their IP range rows in
 * td_cms_collect_ipctrl2 and, on deletion, their time-control and answer rows. Create and modify
 * write the title row through a prepared statement first, then write one IP row per IpCtrl in the
 * topic's list. The batch operations take a comma-separated id string and normalise it with
 * toIdList. Each then runs a select as a precondition, updates every listed id, and logs the topic
 * names from getTitlesById through LogManager. Across these methods the state column takes the
 * values 0, 1, 2 and 3.
 */
package com.meltano.comm.yjzj;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.spi.SPIException;

/**
 * Stateless implementation: each method opens its own DBUtil or PreparedDBUtil, and no instance
 * fields exist. The batch methods share one result convention: -1 means nothing happened, 1 means
 * success, and 2 means the precondition select found a blocking row.
 */
public class CollectAnswerImpl implements CollectAnswerManage{

	/**
	 * Rewrites one topic found by collectanswer's id, then replaces its IP ranges. It returns true
	 * or throws CollectAnswerException, so a caller never sees false.
	 */
	public boolean modifySurverBy(CollectAnswer collectanswer,String account,String userName,String ipAddress) throws
		SPIException, ManagerException, CollectAnswerException {
		boolean ret = false;
		int id = collectanswer.getId();
		String content = collectanswer.getContent();
		List list = collectanswer.getIpCtrls();

		PreparedDBUtil conn = new PreparedDBUtil();
		String sql = "";
		// ip_repeat, time_gap and siteid are concatenated into the text, while the name, depart,
		// dates, CLOB content and ctime go through placeholders 1 to 6, with the id at 7.
		sql = "update td_cms_collect_title set name=?,"
				+ "ip_repeat="+collectanswer.getIp_repeat()+",time_gap="+collectanswer.getTime_gap()+"," 
				+ "depart=?,stime=to_date(?,'yyyy-mm-dd'),etime=to_date(?"
				+",'yyyy-mm-dd'),"+"content=?,siteid="+collectanswer.getSiteid()
				+",ctime=to_date(?,'yyyy-mm-dd hh24:mi:ss') where id =?";
		try {
			conn.preparedUpdate(sql);
			conn.setString(1, collectanswer.getName());
			conn.setString(2, collectanswer.getDepart());
			// The start and end values are passed as strings and must match 'yyyy-mm-dd' for
			// to_date; ctime at placeholder 6 must match 'yyyy-mm-dd hh24:mi:ss'.
			conn.setString(3, String.valueOf(collectanswer.getStartTime()));
			conn.setString(4, String.valueOf(collectanswer.getEndTime()));
			conn.setClob(5,content,"content");
			conn.setString(6, String.valueOf(collectanswer.getCrtime()));
            conn.setPrimaryKey(7, collectanswer.getId(), "id");
			conn.executePrepared();
			
			// All existing IP rows for this title are removed here, so the insert loop below
			// builds the complete new set rather than merging with the old one.
			DBUtil db=new DBUtil();
			//删除旧的反馈意见ip控制
	        String delsq = "delete from TD_CMS_COLLECT_IPCTRL2 where title_id="+id;
	        db.executeDelete(delsq);
	        ret = true;
			String operContent = "";
			String openModle = "意见征集";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			// The name is read back after the update, so the log records the new title.
			operContent = "修改征集信息: 主题为 " +getTitlesById(new Integer(collectanswer.getId()).toString());
			logManager.log(account + ":" + userName, operContent,
						   openModle, ipAddress, description);
		}
		catch (Exception e) {
			ret = false;
			e.printStackTrace();
			throw new  CollectAnswerException(e.getMessage());
		}
        
		// Runs only when the first block finished without throwing, because that block rethrows on
		// any failure.
		if (ret) {
			try {
				for (int i = 0; i < list.size(); i++){
					IpCtrl ipctrl = (IpCtrl) list.get(i);
					StringBuffer sqlBuffer = new StringBuffer();
					PreparedDBUtil db = new PreparedDBUtil();
					// Each IP row takes a fresh key from the td_cms_collect_ipctrl2 sequence and
					// is linked to the topic through title_id.
					long ID = PreparedDBUtil.getNextPrimaryKey("td_cms_collect_ipctrl2");
					sqlBuffer.append("insert into td_cms_collect_ipctrl2(title_id,ip_start,ip_end,ID) ");
					sqlBuffer.append(" values(?,?,?,?) ");
					db.preparedInsert(sqlBuffer.toString());
					db.setInt(1, id);
					db.setString(2, ipctrl.getIpStart());
					db.setString(3, ipctrl.getIpEnd());
					db.setLong(4, ID);
					db.executePrepared();
				}
			    ret = true;
			}
			catch (Exception e) {
				ret = false;
				e.printStackTrace();
				throw new CollectAnswerException(e.getMessage());
			}
		}
		return ret;
	}
	
	
	/**
	 * Loads one topic with its department name and IP ranges. An unknown id, or a depart value
	 * with no row in td_comm_email_disposedep, returns an empty CollectAnswer instead of null.
	 */
	public CollectAnswer getSurveyBy(int id) throws CollectAnswerException {
		CollectAnswer si = new CollectAnswer();
		DBUtil db;
		try {
			db = new DBUtil();
			// The (+) makes the IP table an Oracle outer join, so a topic with no IP rows still
			// yields one row. The department join is an inner join.
			String sql = "select a.*,b.title_id,b.ip_start,b.ip_end,c.disposedep "+
						 "from td_cms_collect_title a ,td_cms_collect_ipctrl2 b ,td_comm_email_disposedep c where "+
						 "a.id = b.title_id(+) and a.depart = c.id and a.id=" + id;

			db.executeSelect(sql);
			// With several IP ranges the join repeats the title columns on each row, so reading
			// row 0 is enough for the topic fields.
			if (db.size() > 0) {
				si.setId(db.getInt(0, "id"));
				si.setName(db.getString(0, "name"));
				si.setContent(db.getString(0, "content"));
				si.setIp_repeat(db.getInt(0, "ip_repeat"));
				si.setTime_gap(db.getInt(0,"time_gap"));
				si.setCtime(db.getDate(0,"ctime"));
				si.setIstop(db.getInt(0,"istop"));
				si.setDepart(db.getString(0,"depart"));             
				si.setDisposedep(db.getString(0,"disposedep"));  //处理部门,需要关联查询                 
				si.setStime(db.getDate(0,"stime"));
				si.setEtime(db.getDate(0,"etime"));                
			    si.setState(db.getInt(0,"state"));
				// The IP ranges are fetched by a second query rather than taken from the joined
				// rows.
				si.setIpCtrls(getIPctrlOfServey(db.getInt(0,"id")));
			}
			return si;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new CollectAnswerException(e.getMessage());
		}
	}
	
	
	/**
	 * Inserts a new topic, then its IP ranges. It returns true or throws CollectAnswerException.
	 */
	public boolean insertSurvey(CollectAnswer si,String account,String userName,String ipAddress) throws SPIException,ManagerException, CollectAnswerException
	 {
			boolean ret = false;
			String content = si.getContent();
			String ctime = si.getCrtime();
	        int id;
			try {
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
                // The key arrives as a string and is parsed to int. A non-numeric key raises
                // NumberFormatException, which the catch below turns into CollectAnswerException.
                id = Integer.parseInt(PreparedDBUtil.getNextStringPrimaryKey(
                        "td_cms_collect_title"));
				sqlBuffer.append(
						"insert into td_cms_collect_title(name,content,ip_repeat,time_gap,istop,depart,stime,etime,state,ctime,siteid,ID) ");
				sqlBuffer.append(" values(?,?,?,?,?,?,to_date(?,'yyyy-mm-dd'),to_date(?,'yyyy-mm-dd'),?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?)");

				conn.preparedInsert(sqlBuffer.toString());
				conn.setString(1, si.getName());
				conn.setClob(2,content,"content");
				conn.setInt(3,si.getIp_repeat());
				conn.setInt(4,si.getTime_gap());
				// A new topic starts unpinned (istop 0), and placeholder 9 starts it in state 0.
				conn.setInt(5,0);
				conn.setString(6,si.getDepart());
				conn.setString(7,String.valueOf(si.getStartTime()));
				conn.setString(8,String.valueOf(si.getEndTime()));
				conn.setInt(9,0);
				conn.setString(10,String.valueOf(ctime));
				conn.setInt(11,si.getSiteid());
				conn.setInt(12,id);

				conn.executePrepared();
				String operContent = "";

				String openModle = "意见征集";

				String description = "";

				LogManager logManager = SecurityDatabase.getLogManager();

				// The insert has already run, so getTitlesById can find the new row by its id.
				operContent = "添加征集信息: 主题为 " +
						  getTitlesById(new Integer(id).toString());

				logManager.log(account + ":" + userName, operContent,
							   openModle, ipAddress, description);
				 ret = true;
			} catch (Exception e) {
				ret = false;
				e.printStackTrace();
				throw new CollectAnswerException(e.getMessage());
		    }
		    
		    // The IP rows reuse the id generated above as title_id, which ties them to the new
		    // topic.
		    if (ret) {
		        
			try {
				List list = si.getIpCtrls();
				for (int i = 0; i < list.size(); i++)
				{
					IpCtrl ipctrl = (IpCtrl) list.get(i);

					StringBuffer sqlBuffer = new StringBuffer();
					PreparedDBUtil conn = new PreparedDBUtil();
                    int id1 = Integer.parseInt(PreparedDBUtil.
                            getNextStringPrimaryKey(
                            "td_cms_collect_ipctrl2"));
					sqlBuffer.append("insert into td_cms_collect_ipctrl2(title_id,ip_start,ip_end,id) ");
					sqlBuffer.append(" values(?,?,?,?) ");

					conn.preparedInsert(sqlBuffer.toString());
					conn.setInt(1, id);
					conn.setString(2, ipctrl.getIpStart());
					conn.setString(3, ipctrl.getIpEnd());
					conn.setInt(4,id1);
					conn.executePrepared();
				}
				ret = true;
			}
			catch (Exception e) {
				ret = false;
				e.printStackTrace();
				throw new CollectAnswerException(e.getMessage());
			}
		}
		return ret;
	  }
    
    /**
     * Deletes topics and all their dependent rows. It returns 2 if any id is in state 1 or 2, 1
     * after deleting, and -1 if no listed id is in state 0 or 3.
     */
    public int doDel(String did,String account,String userName, String ipAddress) throws SPIException, ManagerException, CollectAnswerException
    {
    int ret = -1;
    // toIdList throws for a null or non-numeric id before any SQL runs.
    did = toIdList(did);
    //取得操作记录 －－记录所做的操作
    String operContent = "";
    String openModle = "意见征集";
    String description = "";
    LogManager logManager=SecurityDatabase.getLogManager();
    
    // The names are read before the delete, because they no longer exist once the rows are
    // removed.
    operContent = "删除征集信息: 主题为 " + getTitlesById(did);
	String strWhere = ""; 
	String strWhere1 = "";
	String [] array = did.split(",");
	
	// For example, "3,5" gives strWhere " id=3 or id=5" and strWhere1 " title_id=3 or title_id=5";
	// the second form targets the child tables.
	for (int i=0;i<array.length;i++) {
		if (strWhere.equals("")) {
			strWhere = strWhere + " id=" + array[i];	
		}
		else {
			strWhere = strWhere +" or id=" + array[i];	
		}	
		if (strWhere1.equals("")) {
			strWhere1 = strWhere1 + " title_id=" + array[i];	
		}
		else {
			strWhere1 = strWhere1 +" or title_id=" + array[i];	
		}			
	}
    DBUtil db = new DBUtil();
    //state=1 或 state=2 的意见征集不能删除
    String staselect = "select * from td_cms_collect_title where (state=1 or state=2) and id in("+did+")";
    //state=0 或 state=3 的意见征集可以删除
    String staselect1 = "select * from td_cms_collect_title where (state=0 or state=3) and id in("+did+")";
    //删除征集时同时删除其ip控制与时间控制
	String sql = "delete from td_cms_collect_title where "+strWhere;
	String sql1 = "delete from td_cms_collect_timectrl2 where "+strWhere1;
	String sql2 = "delete from td_cms_collect_ipctrl2 where "+strWhere1;
	
	try {
		// A single listed topic in state 1 or 2 blocks the whole batch, so nothing is deleted.
		db.executeSelect(staselect);
		if(db.size()>0)
			//ret=2,代表待删除的主题中有不允许删除的
			ret = 2;
		if(ret != 2)
		{
			// Deletion proceeds only if at least one listed id is in state 0 or 3. The delete
			// statements then cover every listed id.
			db.executeSelect(staselect1);
			//正式删除
			if(db.size()>0)
			{
				// The title rows go first, then the time controls, IP ranges and answers. Answers
				// are matched on cid against the same id list.
				db.executeDelete(sql);
				db.executeDelete(sql1);
				db.executeDelete(sql2);
				db.executeDelete("delete from td_cms_collect_answer where cid in("+did+")");
				ret = 1;
				//记录到系统日志
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
		}
	}
	catch (SQLException e)
	{
		// Only SQLException is caught here; other exceptions reach the caller unchanged.
		e.printStackTrace();
		ret = 0;
		throw new CollectAnswerException("SQL异常:"+e.getMessage());
	}
	return ret;
    }

    /**
	 * 置顶 
	 */
	public int doPass(String did,String account,String userName, String ipAddress) throws SPIException, ManagerException,
	CollectAnswerException 
	{
		// Pins topics (istop 1). It returns 2 without changes if any listed topic is already
		// pinned, otherwise 1.
		int ret = -1;
		did = toIdList(did);
		try
		{
			// The select only checks whether a row exists. The istop value it reads is never used.
			String sql = "select istop from  td_cms_collect_title where istop=1 and id in("+did+")";
			DBUtil db = new DBUtil();
			db.executeSelect(sql);	
			if(db.size()>0)
				ret = 2;
		}
		//ret = 0,代表操作数据库异常
		catch(Exception e)
		{
			ret = 0;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		// The update covers every listed id, including ids that have no row in the table.
		if(ret != 2)
		{
			String strWhere = ""; 
		
			String [] array = did.split(",");
			for (int i=0;i<array.length;i++) {
				if (strWhere.equals("")) {
					strWhere = strWhere + " id=" + array[i];	
				}
				else {
					strWhere = strWhere +" or id=" + array[i];	
				}	
			}
		   try
			{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
					
				// The statement has no placeholders, so it executes without any setter calls.
				sqlBuffer.append("update td_cms_collect_title set istop=1 where "+strWhere);
				conn.preparedUpdate(sqlBuffer.toString());
				conn.executePrepared();
				//ret = 1代表成功
			    ret = 1;
				String operContent = "";
				String openModle = "意见征集";
				String description = "";
				LogManager logManager=SecurityDatabase.getLogManager();
				operContent = "置顶征集信息: 主题为 " +getTitlesById(did);
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
			catch(Exception e)
			{
				ret = 0;
				e.printStackTrace();
				throw new CollectAnswerException("SQL异常:"+e.getMessage());
			}
		}
		return ret;
	}
	/**
	 * 取消置顶
	 */
	public int cancelPass(String did,String account,String userName, String ipAddress) throws SPIException, ManagerException, CollectAnswerException
	{
		// Unpins topics. It mirrors doPass: it returns 2 if any listed topic is already unpinned
		// (istop 0), otherwise 1 after setting istop to 0.
		int ret = -1;
		did = toIdList(did);
		try
		{
			// The check blocks the batch on istop=0 rows only, so a null istop does not block it.
			String sql = "select istop from  td_cms_collect_title where istop=0 and id in("+did+")";
			DBUtil db = new DBUtil();
			db.executeSelect(sql);
			if(db.size()>0)
				//ret = 2,代表当前所选征集已经是不置顶状态
				ret = 2;
		}	
		//ret = 0,代表操作数据库异常
		catch(Exception e)
		{
			ret = 0;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		System.out.println(ret);
		if(ret != 2)
		{
			String strWhere = ""; 
			
			String [] array = did.split(",");
			for (int i=0;i<array.length;i++) {
				if (strWhere.equals("")) {
					strWhere = strWhere + " id=" + array[i];	
				}
				else {
					strWhere = strWhere +" or id=" + array[i];	
				}	
			}
			try
			{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
				// Every listed id is set to 0, whatever its current value.
				sqlBuffer.append("update td_cms_collect_title set istop=0 where "+strWhere);
				conn.preparedUpdate(sqlBuffer.toString());
				conn.executePrepared();
				// ret = 1,代表操作成功
				ret = 1;
				String operContent = "";
				String openModle = "意见征集";
				String description = "";
				LogManager logManager=SecurityDatabase.getLogManager();
				operContent = "取消置顶征集信息: 主题为 " +getTitlesById(did);
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
			catch(Exception e)
			{
				ret = 0;
				e.printStackTrace();
				throw new CollectAnswerException("SQL异常:"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 *  批量完成审核 
	 */
	public int isPass(String did,String account,String userName,String ipAddress) throws SPIException,ManagerException,CollectAnswerException
	{
	  // Approves topics by setting state 1. It returns 2 if any listed topic is already in state
	  // 1, otherwise 1.
	  int ret = -1;
	  did = toIdList(did);
	  try
		{
			// Only state 1 blocks the batch here, so topics in state 0, 2 or 3 are all moved to
			// state 1.
			String sql = "select state from  td_cms_collect_title where state=1 and id in("+did+")";
			DBUtil db = new DBUtil();
			db.executeSelect(sql);	
			//ret = 2代表所选审核的征集中有已经通过审核的征集
			if(db.size()>0)
				ret = 2;
		}
		//ret = 0,代表操作数据库异常
		catch(Exception e)
		{
			ret = 0;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		if(ret != 2)
		{
			String strWhere = ""; 
			String [] array = did.split(",");
			for (int i=0;i<array.length;i++) {
				if (strWhere.equals("")) {
					strWhere = strWhere + " id=" + array[i];	
				}
				else {
					strWhere = strWhere +" or id=" + array[i];	
				}	
			}
			try
			{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
				// The state is written as the literal '1'; the comparisons elsewhere in this class
				// use numbers.
				sqlBuffer.append("update td_cms_collect_title set state='1' where "+strWhere);
				conn.preparedUpdate(sqlBuffer.toString());
				conn.executePrepared();
				//ret = 1代表操作成功
				ret = 1;
				String operContent = "";
				String openModle = "意见征集";
				String description = "";
				LogManager logManager=SecurityDatabase.getLogManager();
				operContent = "审核征集信息: 主题为 " +getTitlesById(did);
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
			catch(Exception e)
			{
				ret = 0;
				e.printStackTrace();
				throw new CollectAnswerException("SQL异常:"+e.getMessage());
			}
		}
		return ret;
	 }
	/**
	 * 结束征集接口，将征集状态设为 2
	 */
	public boolean selectOver(String did) throws CollectAnswerException
	{
		// Ends topics (state 2) with no precondition check and no log entry. It returns true or
		// throws.
		boolean ret = false;
		did = toIdList(did);
		try
		{
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			//设为结束 
			sqlBuffer.append("update td_cms_collect_title set state='2' where id in ("+did+") ");
			// The id list goes straight into IN (...), so toIdList above is the only check on its
			// contents.
			conn.preparedUpdate(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;
		}
		catch(Exception e)
		{
			ret = false;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		return ret;
	}	
	/**
	 * 意见征集材料归档
	 */
	public int doDoc(String did,String account,String userName,String ipAddress) throws SPIException,ManagerException,CollectAnswerException
	{
		// Archives topics by setting state 3. It returns 2 if any listed topic is already in state
		// 3, otherwise 1.
		int ret = -1;
		did = toIdList(did);
		try
		{
			// Only already-archived rows block the batch, so topics in state 0, 1 or 2 are all
			// archived.
			String sql = "select state from  td_cms_collect_title where state=3 and id in("+did+")";
			DBUtil db = new DBUtil();
			db.executeSelect(sql);	
			//若所选中的征集中已经有归档的征集，则ret = 2;
			if(db.size()>0)
				ret = 2;
		}
		//ret = 0,代表操作数据库异常
		catch(Exception e)
		{
			ret = 0;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		if(ret != 2)
		{
			String strWhere = ""; 
			String [] array = did.split(",");
			for (int i=0;i<array.length;i++) {
				if (strWhere.equals("")) {
					strWhere = strWhere + " id=" + array[i];	
				}
				else {
					strWhere = strWhere +" or id=" + array[i];	
				}	
			}
			try
			{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
				//状态设为归档即可，无需说明处理人
				sqlBuffer.append("update td_cms_collect_title set state='3' where "+strWhere);
				// The update changes the state column and nothing else.
				conn.preparedUpdate(sqlBuffer.toString());
				conn.executePrepared();
				//ret=1代表事务操作成功
				ret = 1;
				String operContent = "";
				String openModle = "意见征集";
				String description = "";
				LogManager logManager=SecurityDatabase.getLogManager();
				operContent = "归档征集信息: 主题为 " +getTitlesById(did);
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
			catch(Exception e)
			{
				ret = 0;
				e.printStackTrace();
				throw new CollectAnswerException("SQL异常:"+e.getMessage());
			}
		}
		return ret;
	}
	
	
	/**
	 * 恢复征集接口
	 */
	public int cancelDoc(String did,String account,String userName,String ipAddress) throws SPIException,ManagerException,CollectAnswerException
	{
		// Restores topics to state 1. It returns 2 if any listed topic is in state 0 or 1, so only
		// batches made entirely of state 2 or 3 topics are changed.
		int ret = -1;
		did = toIdList(did);
		try
		{
			//查询待恢复征集是否非归档状态，若是恢复不合法
			String sql = "select state from  td_cms_collect_title where (state=0 or state=1) and id in("+did+")";
			// The statement above checks for topics that are not ended or archived, which cannot
			// be restored.
			DBUtil db = new DBUtil();
			db.executeSelect(sql);
			if(db.size()>0)
				ret = 2;
		}
		//ret = 0,代表操作数据库异常
		catch(Exception e)
		{
			ret = 0;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		if(ret != 2)
		{
			String strWhere = ""; 
			String [] array = did.split(",");
			for (int i=0;i<array.length;i++) {
				if (strWhere.equals("")) {
					strWhere = strWhere + " id=" + array[i];	
				}
				else {
					strWhere = strWhere +" or id=" + array[i];	
				}	
			}
			try
			{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
				//将征集状态恢复为 1，并且将起止时间同时设置为当前时间
				sqlBuffer.append("update td_cms_collect_title set state=1,stime=sysdate,etime=sysdate where "+strWhere);
				// sysdate sets the start and end times of every restored topic to the same
				// database-server moment.
				conn.preparedUpdate(sqlBuffer.toString());
				conn.executePrepared();
				//ret=1代表事务操作成功
				ret = 1;
				String operContent = "";
				String openModle = "意见征集";
				String description = "";
				LogManager logManager=SecurityDatabase.getLogManager();
				operContent = "恢复征集信息: 主题为 " +getTitlesById(did);
				logManager.log(account+":"+userName,operContent,openModle,ipAddress,description);
			}
			catch(Exception e)
			{
				ret = 2;
				e.printStackTrace();
				throw new CollectAnswerException("SQL异常:"+e.getMessage());
			}
		}
		return ret;
	}
	
	/**
	 * Sets state 1 on the listed ids with no precondition check and no log entry. It returns true
	 * or throws.
	 */
	public boolean modify(String did) throws CollectAnswerException
	{
		boolean ret = false;
		did = toIdList(did);
		try
		{
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update td_cms_collect_title set state='1' where id in ("+did+") ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.executePrepared();
			ret = true;
		}
		catch(Exception e)
		{
			ret = false;
			e.printStackTrace();
			throw new CollectAnswerException("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	
	/**
	 * Returns the IP ranges stored for one topic, one IpCtrl per row, in the order the database
	 * returns them; the list is empty when none exist.
	 */
	public List getIPctrlOfServey(int id) throws CollectAnswerException
	{
		try{
			List res = new ArrayList();
			DBUtil dbUtil = new DBUtil();
			String sql = "select * from td_cms_collect_ipctrl2  where  title_id=" +
					id;
			dbUtil.executeSelect(sql);
			IpCtrl item = null;
			// The size() > 0 test adds nothing to i < size(); with no rows the loop body never
			// runs.
			for (int i = 0; dbUtil.size() > 0 && i < dbUtil.size(); i++) {
				item = new IpCtrl();		
				item.setId(dbUtil.getInt(i, "id"));
				item.setIpEnd(dbUtil.getString(i, "IP_END"));
				item.setIpStart(dbUtil.getString(i, "IP_START"));
				item.setTitleId(dbUtil.getInt(i, "TITLE_ID"));
				res.add(item);
			}
			return res;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new CollectAnswerException(e.getMessage());
		}
	}
	
	public boolean addAnswer() throws CollectAnswerException {
		return false;
	}
	
	/**
	 * 获取征集详细信息
	 */
	public CollectAnswer getCollectAnswerDepart(String id){
		 // Returns an empty CollectAnswer, rather than throwing, when the id cannot be normalised.
		 CollectAnswer answer = new CollectAnswer();
		 try{
			 id = toIdList(id);
		 }catch(CollectAnswerException e){
			 e.printStackTrace();
			 return answer;
		 }
		 // The id is compared as a quoted literal, so one id is expected. ctime comes back as a
		 // 'yyyy-mm-dd hh24:mi:ss' string read into crtime.
		 String sql = "select a.name,a.content,a.id,siteid,ip_repeat,time_gap,founder_id,"+
                      "to_char(ctime,'yyyy-mm-dd hh24:mi:ss') crtime,istop,depart,stime,etime,"+
                      "state,disposedep,b.disposedep  from td_cms_collect_title a,td_comm_email_disposedep b where "+
                      "depart=b.id and a.id='"+id+"' order by istop desc,ctime desc";
		 DBUtil dbUtil = new DBUtil();
		 try{
			 dbUtil.executeSelect(sql);
			 // The ORDER BY does not affect the result, because only row 0 is read.
			 if(dbUtil.size()>0){
				 answer.setName(dbUtil.getString(0,"name"));
				 answer.setDepart(dbUtil.getString(0,"depart"));
				 answer.setContent(dbUtil.getString(0,"content"));
				 answer.setIp_repeat(dbUtil.getInt(0,"ip_repeat"));
				 answer.setCrtime(dbUtil.getString(0,"crtime"));
				 answer.setStime(dbUtil.getDate(0,"stime"));
				 answer.setEtime(dbUtil.getDate(0,"etime"));
				 answer.setTime_gap(dbUtil.getInt(0,"time_gap"));
				 answer.setId(dbUtil.getInt(0,"id"));
				 answer.setDisposedep(dbUtil.getString(0,"disposedep"));
			 }
		 }catch(SQLException e){
			 e.printStackTrace();  
			 // Unlike the other read methods, a SQL failure here is rethrown unchecked, with the
			 // SQLException kept as its cause.
			 throw new RuntimeException(e.getMessage(), e);
		 }
		 return answer;
	}
	
	
	/**
	 * 定时更新征集状态
	 */
	public void updateAnswerState(int id){
		 // Sets one topic to state 2. A SQL failure is printed and swallowed, so callers get no
		 // error signal.
		 String sql = "";
		 sql = "update td_cms_collect_title set state=2 where id="+id+"";
		 DBUtil dbUtil = new DBUtil();
		 try{
			 dbUtil.execute(sql);
		 }catch(SQLException e){
			e.printStackTrace();
		 }
	}		
		
	/**
	 *  判断征集状态
	 *  已完成等征集不能进行回复
	 */
	public int getState(int id){
		// Returns -1 when the topic does not exist or the query fails; otherwise it returns the
		// stored state value.
		int state = -1;
		String sql = "";
		sql = "select state from td_cms_collect_title where id="+id;
		DBUtil db = new DBUtil();
		try{
			db.executeSelect(sql);
			if(db.size()>0)
				state = db.getInt(0,"state");
		}catch(SQLException e){
			e.printStackTrace();
		}
		return state;
	}
	
	/**
	 * 根据id查询意见主题名称，多个主题以 " || " 连接
	 */
	public String getTitlesById(String id){    
		// Returns "" for a null or invalid id list, an empty result, or a SQL error, so the log
		// text built from it never holds null.
		String ret = "";
		try{
			id = toIdList(id);
		}catch(CollectAnswerException e){
			e.printStackTrace();
			return ret;
		}
		// The IN list lets a single query serve both single-topic and batch callers.
		String sql = "select name from td_cms_collect_title  where id in ("+id+")";
		DBUtil db = new DBUtil();
		try{
			db.executeSelect(sql);
			if(db.size()>0){
				// For example, rows named A, B and C give "A || B || C", in the order the database
				// returns them, since the query has no ORDER BY.
				for(int i=0;i<db.size();i++){
				  if(ret.equals("")){
				 	ret = db.getString(i,"name");
				  }
			 	 else{
				 	ret = ret+ " || " + db.getString(i,"name");			
				 }
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 将以逗号分隔的id串规范为数字id列表
	 */
	private static String toIdList(String ids) throws CollectAnswerException {
		// A null input is reported as CollectAnswerException rather than a NullPointerException.
		if (ids == null) {
			throw new CollectAnswerException("id is null");
		}
		// A trailing comma yields no empty part, since split drops trailing empty strings. A
		// leading comma or an empty input gives an empty part, which fails parsing.
		String[] parts = ids.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			long value;
			try {
				// trim allows spaces around each id; "12 , 7" becomes "12,7". Signs and leading
				// zeros are parsed as well, so "+5" and "007" give "5" and "7".
				value = Long.parseLong(parts[i].trim());
			} catch (NumberFormatException e) {
				throw new CollectAnswerException("invalid id: " + parts[i]);
			}
			if (buf.length() > 0) {
				buf.append(",");
			}
			// Long values are appended in their own decimal form, so the result holds only digits,
			// commas and minus signs.
			buf.append(value);
		}
		return buf.toString();
	}
}
