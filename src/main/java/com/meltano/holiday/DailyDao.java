/*
 * Reads and writes working-period records in the tb_workdate table by building Oracle SQL strings
 * and running them through a fresh DBUtil in each method. Every value placed inside a quoted
 * literal passes through escapeSql first. Most methods handle an SQLException by printing the
 * stack trace and returning false, null or what was read so far; findAcross, which checks a
 * record's date range against the stored ones, rethrows instead.
 */
package com.meltano.holiday;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 工作日管理Dao
 * 
 */
public class DailyDao {
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its literal, e.g. it's becomes
		// it''s.
		return StringUtils.replace(value, "'", "''");
	}

	/**
	 * 分页查询所有工作日信息
	 * 
	 * @param offset
	 * @param maxPagesize
	 * @return
	 */
	public ListInfo findAllDaily(long offset, int maxPagesize) {
		List vecDaily = new ArrayList();
		ListInfo listInfo = new ListInfo();
		DBUtil dbUtil = new DBUtil();
		try {
			// Returns display text rather than raw columns: both dates joined with ' 至 ', and each
			// half-day shown as '休息' when its begin time is '00:00', otherwise as 'begin - end';
			// rows are sorted by begin date parsed as yyyy-mm-dd.
			String sqlstr = "select work_id,begin_date||' 至 '||end_date work_date, decode(am_begin_time,'00:00','休息',am_begin_time||' - '||am_end_time ) work_am_time,decode(pm_begin_time,'00:00','休息',pm_begin_time||' - '||pm_end_time) work_pm_time,"
					+ "REMARK,to_char(last_modify_time,'yyyy-mm-dd hh24:mi')last_modify_time from tb_workdate order by to_date(begin_date,'yyyy-mm-dd')";
			dbUtil.executeSelect(sqlstr, offset, maxPagesize);
			for (int i = 0; dbUtil != null && i < dbUtil.size(); i++) {
				Daily daily = new Daily();
				daily.setWork_id(StringUtils.defaultString((dbUtil.getString(i,
						"work_id"))));
				// Display columns go into existing Daily fields: the combined date range into
				// begin_date and the formatted half-day text into the begin-time fields.
				daily.setBegin_date(StringUtils.defaultString((dbUtil.getString(
						i, "work_date"))));
				daily.setAm_begin_time(StringUtils.defaultString((dbUtil
						.getString(i, "work_am_time"))));
				daily.setPm_begin_time(StringUtils.defaultString((dbUtil
						.getString(i, "work_pm_time"))));
				daily.setRemark(StringUtils.defaultString((dbUtil.getString(i,
						"remark"))));
				daily.setLast_modify_time(StringUtils.defaultString((dbUtil
						.getString(i, "last_modify_time"))));
				vecDaily.add(daily);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		// Also reached after an SQLException, so the caller gets whatever rows were read and the
		// total the DBUtil reports.
		listInfo.setDatas(vecDaily);
		listInfo.setTotalSize(dbUtil.getTotalSize());
		return listInfo;
	}

	/**
	 * 根据ID查询工作日信息
	 * 
	 * @param workId
	 * @return
	 */
	public Daily findDailyByWorkId(String workId) {
		Daily daily = null;
		DBUtil dbUtil = new DBUtil();
		try {
			String sqlstr = "select * from tb_workdate where work_id='"
					+ escapeSql(workId) + "'";
			dbUtil.executeSelect(sqlstr);
			// Returns null when no row has this id; only the first row is read.
			if (dbUtil.size() > 0) {
				daily = new Daily();
				daily.setWork_id(StringUtils.defaultString((dbUtil.getString(0,
						"work_id"))));
				daily.setBegin_date(StringUtils.defaultString((dbUtil.getString(
						0, "begin_date"))));
				daily.setEnd_date(StringUtils.defaultString((dbUtil.getString(0,
						"end_date"))));
				daily.setAm_begin_time(StringUtils.defaultString((dbUtil
						.getString(0, "am_begin_time"))));
				daily.setAm_end_time(StringUtils.defaultString((dbUtil
						.getString(0, "am_end_time"))));
				daily.setPm_begin_time(StringUtils.defaultString((dbUtil
						.getString(0, "pm_begin_time"))));
				daily.setPm_end_time(StringUtils.defaultString((dbUtil
						.getString(0, "pm_end_time"))));
				daily.setRemark(StringUtils.defaultString((dbUtil.getString(0,
						"remark"))));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return daily;
	}

	/**
	 * 根据ID批量删除工作日信息
	 * 
	 * @param idsStr
	 */
	public boolean delDailyByIds(String idsStr) {
		DBUtil dbUtil = new DBUtil();
		try {
			// idsStr holds ids already joined by "','", with the outer quotes supplied by the SQL;
			// each id is escaped on its own and rejoined, so "a','b" becomes in ('a','b'). The -1
			// limit keeps trailing empty ids.
			String[] ids = idsStr.split("','", -1);
			StringBuffer idList = new StringBuffer();
			for (int i = 0; i < ids.length; i++) {
				if (i > 0) {
					idList.append("','");
				}
				idList.append(escapeSql(ids[i]));
			}
			String sqlstr = "delete from tb_workdate where work_id in ('"
					+ idList.toString() + "')";
			dbUtil.executeDelete(sqlstr);
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 新增工作日信息
	 * 
	 * @param daily
	 */
	public boolean addDaily(Daily daily) {
		DBUtil dbUtil = new DBUtil();
		try {
			String sqlstr = "insert into tb_workdate(work_id,begin_date,end_date,am_begin_time,am_end_time,pm_begin_time,pm_end_time,remark)";
			// The key is a random UUID with its hyphens removed, 32 hex characters; any work_id on
			// the argument is ignored.
			sqlstr += "values ('" + UUID.randomUUID().toString().replaceAll("-","")
					+ "','" + escapeSql(daily.getBegin_date()) + "','"
					+ escapeSql(daily.getEnd_date()) + "','"
					+ escapeSql(daily.getAm_begin_time()) + "','"
					+ escapeSql(daily.getAm_end_time()) + "','"
					+ escapeSql(daily.getPm_begin_time()) + "','"
					+ escapeSql(daily.getPm_end_time()) + "','" + escapeSql(daily.getRemark()) + "')";
			dbUtil.executeUpdate(sqlstr);
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据ID更新工作日信息
	 * 
	 * @param daily
	 */
	public boolean updateDaily(Daily daily) {
		DBUtil dbUtil = new DBUtil();
		try {
			// Rewrites every editable column and stamps last_modify_time with the database clock.
			String sqlstr = "update tb_workdate set begin_date='"
					+ escapeSql(daily.getBegin_date()) + "',end_date='"
					+ escapeSql(daily.getEnd_date()) + "',am_end_time='"
					+ escapeSql(daily.getAm_end_time()) + "',am_begin_time='"
					+ escapeSql(daily.getAm_begin_time()) + "',pm_begin_time='"
					+ escapeSql(daily.getPm_begin_time()) + "',pm_end_time='"
					+ escapeSql(daily.getPm_end_time()) + "',remark='"
					+ escapeSql(daily.getRemark()) + "',last_modify_time=sysdate " +
							" where work_id ='" + escapeSql(daily.getWork_id()) + "'";
			dbUtil.executeUpdate(sqlstr);
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 查询输入的工作日时间段是否与已有记录有交叉，有则返回交叉的时间段，否则返回null
	 */
	public String findAcross(Daily daily){
		DBUtil dbUtil = new DBUtil();
		String strMsg = null;
		try {
			StringBuffer sqlString = new StringBuffer("");
			// Two ranges cross when the stored begin is not after the new end and the stored end
			// is not before the new begin; both tests are inclusive, so ranges sharing a single
			// day count as crossing.
			sqlString.append("select  wmsys.wm_concat(begin_date||'至'||end_date) as msg from tb_workdate where (to_date(begin_date, 'yyyy-mm-dd') <= to_date('"+ escapeSql(daily.getEnd_date()) +"', 'yyyy-mm-dd') ");
			sqlString.append(" and to_date(end_date, 'yyyy-mm-dd') >= to_date('"+escapeSql(daily.getBegin_date())+"', 'yyyy-mm-dd'))");
			// A non-blank work_id marks an existing record, so its own stored range is left out of
			// the comparison.
			if (null != daily.getWork_id() && !"".equals(daily.getWork_id().trim())){
				sqlString.append("and work_id <> '" + escapeSql(daily.getWork_id()) + "'");
			}
			dbUtil.executeSelect(sqlString.toString());
			if (dbUtil != null) {
				// An aggregate without grouping yields exactly one row, so row 0 is read;
				// wm_concat joins all crossing ranges into one string, and an empty result becomes
				// null.
				strMsg = StringUtils.defaultString((dbUtil.getString(0,"msg")));
				if (strMsg.length() < 1) {
					strMsg = null;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return strMsg;
	}
}
