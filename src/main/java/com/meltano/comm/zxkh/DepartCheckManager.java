/*
 * Stores and reads yearly assessment records in TD_COMM_ZXKH, along with their summary or
 * instruction entries in TD_COMM_ZXKH_RESULT and per-IP vote records in TD_COMM_ZXKH_VOTE. Most
 * methods open their own PreparedDBUtil, bind positional parameters and run one statement.
 * Deleting a record, casting a vote and batch updating run several statements inside one
 * TransactionManager, so they commit or roll back together. For voting, isCanVote checks the vote
 * window and the per-IP interval, addVote bumps a counter and records the voter's IP, and
 * getPercentInfo turns the three counters into percentages through percent. Write methods report
 * failure as DepartCheckException, while read methods print the error and return null or false.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.RollbackException;

/**
 * Keeps no fields, so each call stands on its own with the helper objects it creates.
 */
public class DepartCheckManager {
	public DepartCheckManager()
	{
		
	}
	/**
	 * 添加考核信息
	 * @param checkContent
	 * @throws DepartCheckException
	 */
	public void saveCheckInfo(CheckContent checkContent) throws DepartCheckException{
		PreparedDBUtil db = null;
		// Vote start and end strings must be year-month-day with dashes; an unparseable value
		// throws ParseException, which the catch below turns into DepartCheckException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String sql = "insert into TD_COMM_ZXKH(TITLE,ORGLEADER,LEADER,YEAR,CONTENT,ORGID,isip,timegap,voteStart,voteEnd,isVote,id) " +
			"values(?,?,?,?,?,?,?,?,?,?,?,?)";
			db = new PreparedDBUtil();
			// The key comes from the framework's key generator for this table and is bound as the
			// last parameter, matching the id column at the end of the column list.
			String id = PreparedDBUtil.getNextStringPrimaryKey("TD_COMM_ZXKH");
			db.preparedInsert(sql);
			db.setString(1,checkContent.getTitle());
			db.setString(2,checkContent.getOrgLeader());
			db.setString(3,checkContent.getLeader());
			db.setString(4,checkContent.getYear());
			// CONTENT is bound as a CLOB, with the column name passed alongside the value.
			db.setClob(5,checkContent.getContent(),"content");
			db.setString(6,checkContent.getOrgId());
			// An isIp of 1 turns on the per-IP interval check in isCanVote.
			db.setInt(7,checkContent.getIsIp());
			db.setString(8,checkContent.getTimegap());	
			db.setDate(9, sdf.parse(checkContent.getStartVote()));
			db.setDate(10, sdf.parse(checkContent.getEndVote()));
			// isVote is stored as text, and isOpenOrCloseVote treats "1" as voting open.
			db.setString(11, checkContent.getIsVote());
			db.setString(12,id);
		    db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including a bad date, gets the same message; the cause is only
			// printed.
			throw new DepartCheckException("添加信息失败!");
		}
		finally
		{
			// Runs on success and on failure, so the prepared statement state is released either
			// way.
			db.resetPrepare();
		}
	}
	
	/**
	 * 更新考核信息
	 * @param checkContent
	 * @throws DepartCheckException
	 */
	public void updateCheckInfo(CheckContent checkContent) throws DepartCheckException{
		PreparedDBUtil db = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Year, orgid, isVote and the vote counters are left unchanged by this update.
			String sql = "update td_comm_zxkh set content=?,TITLE=?,ORGLEADER =?,LEADER=?,isip = ? , timegap = ?, voteStart = ? , voteEnd = ? WHERE id = ?";
			db = new PreparedDBUtil();
			db.preparedUpdate(sql);
			db.setClob(1,checkContent.getContent(),"CONTENT");
			db.setString(2,checkContent.getTitle());
			db.setString(3,checkContent.getOrgLeader());
			db.setString(4,checkContent.getLeader());
			db.setInt(5,checkContent.getIsIp());
			db.setString(6,checkContent.getTimegap());
			db.setDate(7,sdf.parse(checkContent.getStartVote()));
			db.setDate(8,sdf.parse(checkContent.getEndVote()));		
			db.setPrimaryKey(9,checkContent.getId(),"id");
			// When IP limiting is set to 0, the record's vote rows are removed before the update
			// runs; delVote uses its own helper, outside any transaction, and catches its own
			// errors.
			if(checkContent.getIsIp()==0)
			{
				delVote(checkContent.getId());
			}
			db.executePrepared();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new DepartCheckException("更新数据失败!");
		}
		finally
		{
			db.resetPrepare();
		}
		
	}
	/**
	 * 删除考核信息
	 * @param id
	 * @throws DepartCheckException
	 */
	public void delCheckInfo(String id) throws DepartCheckException{
		//同时删除关联的投票、批示和总结记录
		String[] sqls = {
			"delete from TD_COMM_ZXKH_VOTE where zxkh_id = ?",
			"delete from TD_COMM_ZXKH_REC where zxkh_id = ?",
			"delete from TD_COMM_ZXKH_RESULT where RESULT_ID = ?",
			"delete from TD_COMM_ZXKH where id = ?"
		};
		// All four deletes share one transaction and remove the child rows (votes, REC rows, and
		// results linked through RESULT_ID) before the parent row, so either all of them go or
		// none do.
		TransactionManager tm = new TransactionManager();
		try{
			tm.begin();
			for(int i=0;i<sqls.length;i++)
			{
				PreparedDBUtil db = new PreparedDBUtil();
				db.preparedDelete(sqls[i]);
				// Each statement takes the same id as its only parameter.
				db.setString(1, id);
				db.executePrepared();
			}
			tm.commit();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			try {
				// A failed rollback is only printed; the caller still receives
				// DepartCheckException.
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			throw new DepartCheckException("删除数据失败!");
		}
	}
	/**
	 * 批量删除考核信息
	 * @param ids
	 * @throws DepartCheckException
	 */
	public void delCheckInfos(String[] ids) throws DepartCheckException{
		
		// Each id is deleted in its own transaction, so a failure stops the loop while ids already
		// handled stay deleted.
		for(int i=0;i<ids.length;i++)
		{
			delCheckInfo(ids[i]);
		}
	}
	/**
	 * 获取考核信息
	 * @param id
	 * @return
	 */
	public CheckContent getCheckInfo(String id){
		CheckContent content = null;
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			// This is an inner join on orgId, so a record whose orgId has no department row is
			// returned as null, as if it were missing.
			String sql = "select a.*,b.disposedep from TD_COMM_ZXKH a ," +
					"TD_COMM_EMAIL_KHDISPOSEDEP b where a.orgId = b.ID and  a.ID = ?";
			db.preparedSelect(sql);
			db.setString(1, id);
			db.executePrepared();
			// Only the first row is read; the result is null when there is no row or on any error.
			if(db.size()>0)
			{
				content = new CheckContent();
				content.setId(db.getString(0,"id"));
				content.setTitle(db.getString(0,"title"));
				content.setOrgId(db.getString(0,"orgid"));
				content.setOrgLeader(db.getString(0,"orgleader"));
				content.setLeader(db.getString(0,"leader"));
				content.setNumOfCont(db.getInt(0,"NUMOFCONTENTMENT"));
				content.setNumOfDisCont(db.getInt(0,"NUMOFDISCONTENTMENT"));
				content.setContent(db.getString(0,"content"));
				content.setYear(db.getString(0,"YEAR"));
				content.setDeptName(db.getString(0,"disposedep"));
				content.setIsIp(db.getInt(0,"isip"));
				content.setTimegap(db.getString(0,"timegap"));
				// Vote dates are copied as strings in whatever form the helper returns them.
				content.setStartVote(db.getString(0, "votestart"));
				content.setEndVote(db.getString(0, "voteend"));
				content.setIsVote(db.getString(0, "isvote"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	/**
	 * 根据年份和单位获取考核信息
	 * @param deptId
	 * @param year
	 * @return
	 */
	public CheckContent getCheckContentByInfo(String deptId,String year){
		CheckContent content = null;
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			// Uses the same join but fills fewer fields: isIp, timegap, vote dates and isVote stay
			// at the defaults of CheckContent.
			String sql = "select a.*,b.disposedep from TD_COMM_ZXKH a ,TD_COMM_EMAIL_KHDISPOSEDEP b where a.orgId = b.ID and  a.year = ? and a.orgid = ?";
			db.preparedSelect(sql);
			db.setString(1, year);
			db.setString(2, deptId);
			db.executePrepared();
			if(db.size()>0)
			{
				content = new CheckContent();
				content.setId(db.getString(0,"id"));
				content.setTitle(db.getString(0,"title"));
				content.setOrgId(db.getString(0,"orgid"));
				content.setOrgLeader(db.getString(0,"orgleader"));
				content.setLeader(db.getString(0,"leader"));
				content.setNumOfCont(db.getInt(0,"NUMOFCONTENTMENT"));
				content.setNumOfDisCont(db.getInt(0,"NUMOFDISCONTENTMENT"));
				content.setContent(db.getString(0,"content"));
				content.setYear(db.getString(0,"YEAR"));
				content.setDeptName(db.getString(0,"disposedep"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
	/**
	 * 根据年份和单位判断是否可以添加（一个单位单个年份只能有一条考核信息）
	 * @param orgId
	 * @param year
	 * @return 不存在重复记录时返回true
	 */
	public boolean isAdd(String orgId, String year) {
		// The flag means "a row already exists" and is negated on return; an error also sets it,
		// so a database failure makes the method report that adding is not allowed.
		boolean flag = false;
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			String sql = "select * from td_comm_zxkh where orgId = ? and year = ?";
			db.preparedSelect(sql);
			db.setString(1, orgId);
			db.setString(2, year);
			db.executePrepared();
			if (db.size() > 0) {
				flag = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = true;

		}
		return !flag;
	}
	/**
	 * 添加总结批示信息
	 * @param id 内容id
	 * @param title 标题
	 * @param season 时段
	 * @param result 批示内容
	 * @throws DepartCheckException
	 */
	public void addReplayInfo(String id,String title,String season,String result) throws DepartCheckException{
		PreparedDBUtil db = null;
		try {
			String sql = "insert into TD_COMM_ZXKH_RESULT(RESULT_ID,SEASON,RESULT,TITLE,ID) " +
			"values(?,?,?,?,?)";
			db = new PreparedDBUtil();
			// The generated key becomes this row's ID, while the id argument, the assessment id,
			// goes into RESULT_ID to link the two.
			String id1 = PreparedDBUtil.getNextStringPrimaryKey("TD_COMM_ZXKH_RESULT");
			db.preparedInsert(sql);
			db.setString(1, id);
			db.setString(2,season);
			db.setClob(3, result, "RESULT");
			db.setString(4,title);
			db.setString(5, id1);
		    db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DepartCheckException("添加总结信息失败!");
		}
		finally
		{
			db.resetPrepare();
		}
	}
	/**
	 * 判断该时段是否还没有总结批示
	 * @param result_id
	 * @param season
	 * @return 不存在时返回true
	 */
	public boolean isResult(String result_id,String season){
		// Same inverted flag as isAdd: the method returns true only when no row exists for this
		// result_id and season, and false on error.
		boolean flag = false;
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			String sql = "select * from td_comm_zxkh_result where result_id = ? and season = ?";
			db.preparedSelect(sql);
			db.setString(1, result_id);
			db.setString(2, season);
			db.executePrepared();
			if(db.size()>0)
			{
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = true;
		}
		return !flag;
	}
	/**
	 * 更新批示内容
	 * @param id
	 * @param result
	 * @param title
	 * @throws DepartCheckException
	 */
	public void updateReplayInfo(String id,String result,String title) throws DepartCheckException{
		PreparedDBUtil db = null;
		try {
			// Season and RESULT_ID are not changed here.
			String sql = "update td_comm_zxkh_result set result=?,title=? WHERE id = ?";
			db = new PreparedDBUtil();
			db.preparedUpdate(sql);
			db.setClob(1,result,"result");
			db.setString(2,title);
			db.setPrimaryKey(3,id,"id");
			db.executePrepared();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			throw new DepartCheckException("更新数据失败!");
		}
		finally
		{
			db.resetPrepare();
		}
	}
	/**
	 * 批量删除批示内容
	 * @param ids
	 * @throws DepartCheckException
	 */
	public void delReplayInfos(String[] ids) throws DepartCheckException{
		// Each id is deleted separately, and the loop stops at the first failure.
		for(int i=0;i<ids.length;i++)
		{
			delReplayInfo(ids[i]);
		}
	}
	/**
	 * 删除批示内容
	 * @param id
	 * @throws DepartCheckException
	 */
	public void delReplayInfo(String id) throws DepartCheckException{
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			// Matches the result row's own ID, not RESULT_ID, so only that one entry is removed.
			db.preparedDelete("delete from TD_COMM_ZXKH_RESULT where ID = ?");
			db.setString(1, id);
			db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DepartCheckException("删除数据失败!");
		}
	}
	
	/**
	 * 获取总结批示内容
	 * @param id
	 * @return
	 */
	public CheckResult getCheckResult(String id){
		// Returns null when the id is not found or the query fails.
		CheckResult result = null;
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			String sql = "select * from TD_COMM_ZXKH_RESULT where id = ?";
			db.preparedSelect(sql);
			db.setString(1, id);
			db.executePrepared();
			if(db.size()>0)
			{
				result = new CheckResult();
				result.setId(db.getString(0, "id"));
				result.setTitle(db.getString(0, "title"));
				result.setSeason(db.getString(0, "season"));
				result.setResult(db.getString(0, "result"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 获取各个投票结果的百分比
	 * @param id
	 * @return
	 */
	public String[] getPercentInfo(String id){
		String[] percent = null;
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			db.preparedSelect("select a.id,a.numofcontentment,a.numofdiscontentment,a.contentment from Td_COMM_ZXKH a where a.id = ?");
			db.setString(1, id);
			db.executePrepared();
			if(db.size()>0)
			{
				double numOfCon = db.getInt(0,"numofcontentment");//满意数
				double numOfDisCon = db.getInt(0,"numofdiscontentment");//不满意数
				double numOfSat = db.getInt(0,"contentment");//基本满意数
				// The sum of the satisfied, dissatisfied and basically satisfied counts.
				double total = numOfCon + numOfDisCon + numOfSat;//总数
				// With zero votes the array stays null, so callers must handle a null result.
				if(total!=0)
				{
					// The array holds percent/count pairs for satisfied, dissatisfied and
					// basically satisfied. For counts 3, 1 and 0, the total is 4 and slot 0 is
					// percent(3,4), "75.00%" in an English locale; slot 1 is "3.0" because
					// String.valueOf receives a double.
					percent = new String[6];
					percent[0] = percent(numOfCon,total);
					percent[1] = String.valueOf(numOfCon);
					
					percent[2] = percent(numOfDisCon,total);
					percent[3] = String.valueOf(numOfDisCon);
					
					percent[4] = percent(numOfSat,total);
					percent[5] = String.valueOf(numOfSat);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return percent;
	}
	
	/**
	 * 获取百分比
	 * @param value 计算值
	 * @param total 总计值
	 * @return
	 */
	public String percent(double value,double total){
        // The percent format multiplies by 100, and setting two minimum fraction digits also
        // raises the maximum to two. For value 1 and total 3 the ratio is 0.3333, shown as
        // "33.33%" in an English locale; total 0 would give NaN or infinity, which getPercentInfo
        // prevents.
        double ratio = value / total; 
        NumberFormat nf = NumberFormat.getPercentInstance(); 
        // 设置数值的小数部分的最小位数 
        nf.setMinimumFractionDigits(2); 
		return nf.format(ratio);
	}
	
	/**
	 * 判断当前是否可以投票
	 * @param id 内容id
	 * @param ip ip地址
	 * @return
	 */
	public boolean isCanVote(String id,String ip){
		boolean flag = false;
		PreparedDBUtil db = null;
		// The row is returned only while the database's current time lies between VOTESTART and
		// VOTEEND; outside that window the method returns false.
		String sql = "select isIp from TD_COMM_ZXKH where id = ? and VOTESTART<= SYSDATE and VOTEEND>=SYSDATE";
		try {
			db = new PreparedDBUtil();
			db.preparedSelect(sql);
			db.setString(1, id);
			db.executePrepared();
			if(db.size()>0)
			{
				int isIp = db.getInt(0,"isip");
				// An isIp of 0 means no per-IP limit; any value other than 0 or 1 leaves the
				// result false.
				if(isIp==0)
				{
					flag = true;
				}
				else if(isIp == 1)
				{
					// NOW is taken from the database, so it is compared on the same clock as
					// VOTE_TIME, which addVote sets with sysdate.
					sql = "select a.TIMEGAP, b.VOTE_TIME ,b.VOTE_TIME , SYSDATE as NOW from TD_COMM_ZXKH a , TD_COMM_ZXKH_VOTE b where a.ID = b.ZXKH_ID and a.ID = ? and b.IP = ? ";
					db = new PreparedDBUtil();
					db.preparedSelect(sql);
					db.setString(1, id);
					db.setString(2, ip);
					db.executePrepared();
					// This IP has no earlier vote for the record, so it may vote.
					if(db.size()>0)
					{
						
						Date vote_time = db.getDate(0, "VOTE_TIME");
						Date now = db.getDate(0, "NOW");
						String timegap = db.getString(0,"TIMEGAP");
						//如果当前时间减去上次投票时间小于考核设置的时间间隔(小时)
						if(now.getTime() - vote_time.getTime() - Long.parseLong(timegap)*1000*60*60<0)
						{
							flag = false;
						}
						else
						{
							flag = true;
						}
					}
					else
					{
						flag = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag;
	}
    /**
     * 投票
     * @param id
     * @param flag 1满意 -1不满意 0基本满意
     * @param ip
     * @throws DepartCheckException
     */
	public void addVote(String id, String flag,String ip) throws DepartCheckException {
		// The flag picks which counter to increment; any value other than "1", "-1" or "0" leaves
		// sql empty.
		String sql = "";
		if("1".equals(flag))
		{
			sql = "update TD_COMM_ZXKH a set a.numofcontentment = a.numofcontentment + 1 where a.id = ?";
		}
		else if("-1".equals(flag))
		{
			sql = "update TD_COMM_ZXKH a set a.numofdiscontentment = a.numofdiscontentment + 1 where a.id = ?";
		}
		else if("0".equals(flag))
		{
			sql = "update TD_COMM_ZXKH a set a.CONTENTMENT = a.CONTENTMENT + 1 where a.id = ?";
		}
		String insertSQL = "insert into TD_COMM_ZXKH_VOTE(IP,VOTE_TIME,ZXKH_ID,id) values(?,sysdate,?,?)";
		String updateSQL = "update TD_COMM_ZXKH_VOTE set VOTE_TIME = sysdate where IP = ? and ZXKH_ID = ? ";
		PreparedDBUtil db = null;
		PreparedDBUtil pdb = null;
		TransactionManager tm = null;
		try {
			tm = new TransactionManager();
			// The counter increment and the vote-record write share one transaction, so both
			// commit or neither does.
			tm.begin();
			PreparedDBUtil counter = new PreparedDBUtil();
			counter.preparedUpdate(sql);
			counter.setString(1, id);
			counter.executePrepared();
			db = new PreparedDBUtil();
			db.preparedSelect("select * from TD_COMM_ZXKH_VOTE where IP = ? and ZXKH_ID = ?");
			db.setString(1, ip);
			db.setString(2, id);
			db.executePrepared();
			pdb = new PreparedDBUtil();
			// An existing row for this IP and record only has its time refreshed; otherwise a new
			// row is inserted with a generated key. Through this path each IP keeps one row per
			// record.
			if(db.size()>0)
			{
			  pdb.preparedUpdate(updateSQL);
			  pdb.setString(1, ip);
			  pdb.setString(2, id);
			}
			else
			{
				String id1 = PreparedDBUtil.getNextStringPrimaryKey("TD_COMM_ZXKH_VOTE");
				pdb.preparedInsert(insertSQL);				
				pdb.setString(1, ip);
				pdb.setString(2, id);
				pdb.setString(3,id1);
			}
		    pdb.executePrepared();
		    tm.commit();
		} catch (Exception e) {
			try {
				// The exception that caused the failure is not printed here; only the generic
				// message reaches the caller.
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			throw new DepartCheckException("投票失败!");
		}
		finally
		{
			// Only pdb is reset; the counter and select helpers are not.
			if(pdb != null)
			{
				pdb.resetPrepare();
			}
		}
		
	}
	
	/**
	 * 删除投票记录
	 * @param id
	 */
	public void delVote(String id)
	{
		PreparedDBUtil db = null;
		// Errors are printed and swallowed, so callers such as updateCheckInfo carry on
		// regardless.
		String sql = "delete from TD_COMM_ZXKH_VOTE where zxkh_id = ?";
		try {
			db = new PreparedDBUtil();
		    db.preparedDelete(sql);
		    db.setString(1, id);
		    db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			db.resetPrepare();
		}

	}
	
    /**
     * 判断是否已存在批示或总结
     * @param id
     * @return
     */
	public boolean isReplay(String id)
	{
		boolean flag = false;
		PreparedDBUtil db = null;
		try {
			db = new PreparedDBUtil();
			// Returns true when any result row is linked to this assessment through RESULT_ID; an
			// error returns false.
			String sql = "select * from TD_COMM_ZXKH_RESULT where result_id = ?";
			db.preparedSelect(sql);
			db.setString(1, id);
			db.executePrepared();
			if(db.size()>0)
			{
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		
		return flag;
	}

	/**
	 * 批量修改
	 * @param leader 负责领导
	 * @param isip 是否按IP限制投票
	 * @param selectGap 限制间隔时间
	 * @param startVote 投票开始时间
	 * @param endVote 投票结束时间
	 * @throws DepartCheckException
	 */
	public void batchUpdate(String leader, String isip, String selectGap,String startVote,String endVote) throws DepartCheckException {
		// Builds the SET clause only from non-empty arguments. The statement has no WHERE clause,
		// so it changes every row in TD_COMM_ZXKH. A null argument throws NullPointerException
		// before any database work.
		StringBuffer sb = new StringBuffer("update TD_COMM_ZXKH set ");
		List<String> params = new ArrayList<String>();
		// Records the length before any SET items are added, so an unchanged length later means
		// there is nothing to set.
		int leng_size = sb.length();
		if(!isip.equals(""))
		{
		  // isip and timeGap are always set together, with selectGap bound even when it is empty.
		  // For example, isip "" with leader "X" and no dates produces "update TD_COMM_ZXKH set
		  // Leader = ? " with one parameter.
		  sb.append("isip = ? , timeGap = ? ");
		  params.add(isip);
		  params.add(selectGap);
		  if(!leader.equals(""))
		  {
			sb.append(", Leader = ? ");
			params.add(leader);
		  }
		  // Vote dates are set only when both are non-empty; one date alone is ignored.
		  if(!startVote.equals("") && !endVote.equals(""))
		  {
			sb.append(", voteStart = to_date(?,'YYYY-MM-DD'), voteEnd = to_date(?,'YYYY-MM-DD')");
			params.add(startVote);
			params.add(endVote);
		  }
		}
		else
		{
			if(!leader.equals(""))
			{
				sb.append("Leader = ? ");
				params.add(leader);
				if(!startVote.equals("") && !endVote.equals(""))
				  {
					sb.append(", voteStart = to_date(?,'YYYY-MM-DD'), voteEnd = to_date(?,'YYYY-MM-DD')");
					params.add(startVote);
					params.add(endVote);
				  }
			}
			else
			{
				if(!startVote.equals("") && !endVote.equals(""))
				  {
					sb.append(" voteStart = to_date(?,'YYYY-MM-DD'), voteEnd = to_date(?,'YYYY-MM-DD')");
					params.add(startVote);
					params.add(endVote);
				  }
			}
		}
		// None of the three groups was supplied, so the method fails without touching the
		// database.
		if(leng_size == sb.length())
		{
			throw new DepartCheckException("批量修改失败!");
		}
		TransactionManager tm = new TransactionManager();
		try {
			tm.begin();
			// When switching to IP-limited voting, all vote records for every assessment are
			// deleted inside the same transaction as the update.
			if(isip.equals("1"))
			{
				DBUtil del = new DBUtil();
				del.executeDelete("delete from TD_COMM_ZXKH_VOTE");
				
			}
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedUpdate(sb.toString());
			for(int i=0;i<params.size();i++)
			{
				// Parameters are bound as strings in the order they were appended; to_date in the
				// SQL converts the two date strings.
				db.setString(i + 1, params.get(i));
			}
			db.executePrepared();
			tm.commit();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			throw new DepartCheckException("批量修改失败!");
		}
		
		
	}
  
	/**
	 * 修改是否投票状态
	 * @param ids 内容id
	 * @param flag 投票状态，1为开启投票
	 * @throws DepartCheckException
	 */
	public void updateStatus(String ids, String flag) throws DepartCheckException {
		PreparedDBUtil db = null;
		try {
			// ids is a comma-separated list; flag takes position 1, and the ids take positions 2
			// onward, matching the generated placeholders.
			String[] idList = splitIds(ids);
			db = new PreparedDBUtil();
			db.preparedUpdate("update TD_COMM_ZXKH set isVote = ? where id in ("+placeholders(idList.length)+")");
			db.setString(1, flag);
			for(int i=0;i<idList.length;i++)
			{
				db.setString(i + 2, idList[i]);
			}
			db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DepartCheckException("修改状态失败!");
		}
		finally
		{
			if(db != null)
			{
				db.resetPrepare();
			}
		}
		
	}
	
	/**
	 * 清空投票数
	 * @param ids
	 * @throws DepartCheckException
	 */
	public void clearVote(String ids) throws DepartCheckException{
		PreparedDBUtil db = null;
		try {
			String[] idList = splitIds(ids);
			db = new PreparedDBUtil();
			// All three counters of every listed record are set back to zero in one statement.
			db.preparedUpdate("update TD_COMM_ZXKH set CONTENTMENT = '0' , NUMOFCONTENTMENT = '0' , NUMOFDISCONTENTMENT = '0' where id in ("+placeholders(idList.length)+")");
			for(int i=0;i<idList.length;i++)
			{
				db.setString(i + 1, idList[i]);
			}
			db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DepartCheckException("清空投票数失败!");
		}
		finally
		{
			if(db != null)
			{
				db.resetPrepare();
			}
		}
	}
	
	/**
	 * 拆分逗号分隔的id列表，支持带单引号或不带单引号的id
	 * @param ids
	 * @return
	 */
	private static String[] splitIds(String ids) {
		// For the input " 'a', b ,,'' ", the parts trim to "'a'", "b", "" and "''". The quotes are
		// stripped, and empty parts are dropped, giving ["a","b"]. A null input throws
		// NullPointerException.
		String[] parts = ids.split(",");
		List<String> result = new ArrayList<String>();
		for(int i=0;i<parts.length;i++)
		{
			String part = parts[i].trim();
			// The length check keeps a lone "'" from reaching substring(1,0), which would throw;
			// such a part is kept as-is.
			if(part.length() >= 2 && part.startsWith("'") && part.endsWith("'"))
			{
				part = part.substring(1, part.length() - 1);
			}
			if(part.length() > 0)
			{
				result.add(part);
			}
		}
		return result.toArray(new String[result.size()]);
	}
	
	/**
	 * 生成指定个数的参数占位符
	 * @param count
	 * @return
	 */
	private static String placeholders(int count) {
		// A count of 3 gives "?,?,?", and a count of 0 gives an empty string.
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<count;i++)
		{
			if(i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	/**
	 * 判断是否已开启投票
	 * @param Id
	 * @return
	 */
	public boolean isOpenOrCloseVote(String Id)
	{
		boolean flag = false;
		PreparedDBUtil db = null;
		try{
			db = new PreparedDBUtil();
			db.preparedSelect("select isVote from TD_COMM_ZXKH where id = ?");
			db.setString(1, Id);
			db.executePrepared();
			if(db.size()>0)
			{
				// Only the exact string "1" counts as open; if the value read is null, equals
				// throws, and the catch returns false.
				String vote = db.getString(0, "isVote");
				if(vote.equals("1"))//1 开始投票
				{
					flag = true;
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			flag = false;
		}
		finally{
			db.resetPrepare();
		}
		return flag;
	}

}
