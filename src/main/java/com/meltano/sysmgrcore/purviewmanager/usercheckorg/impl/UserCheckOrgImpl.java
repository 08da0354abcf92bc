/*
 * Records and validates moves of users into organizations, as part-time assignments (change_type
 * 0) or secondments (change_type 1), and answers queries about the rows in
 * td_sm_userchangeorg_data. Each write first runs against the platform data source, found through
 * the application ID "module". It then repeats the same steps for every other comma-separated
 * application ID whose data source resolves. The secondment paths share a cache step: read the
 * user's relations with getUserCheckOrgBeanList, store them with saveUserCheckOrgBeanToDB, then
 * remove them with delUserAllRes. Public operations return a boolean and append any failure text
 * to the caller's StringBuffer. The static date helpers serialize access to one shared formatter.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.impl;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.manager.OrgAdministrator;
import com.meltano.sysmgrcore.manager.db.OrgAdministratorImpl;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.IUserCheckOrg;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean.UserCheckOrgBean;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.UserCheckInOrgDBManager;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.UserCheckOrgDBManager;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.UserCheckOutOrgDBManager;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.util.StrUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Methods never throw for bad input. They stop at the first failing step, append a message to
 * messStr and return false. Writes already made to the platform or to earlier applications stay in
 * place, because these methods issue no undo.
 */
public class UserCheckOrgImpl implements IUserCheckOrg {
	
	/**
	 * SimpleDateFormat keeps mutable parsing state and is not thread-safe. This single shared
	 * instance is therefore only touched inside the synchronized helpers below.
	 */
	private static final SimpleDateFormat sfsdf_SIMPLEDATEFORMAT = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * 86,400,000 ms. Dividing a millisecond difference by it gives whole days, truncated toward
	 * zero. For example, a difference of -86,400,000 gives -1, and any difference between
	 * -86,399,999 and 86,399,999 gives 0.
	 */
	private static final long sfl_DAY = 24*60*60*1000;
	
	/**
	 * Parses "yyyy-MM-dd" text to midnight of that day in the default time zone. The formatter is
	 * lenient by default, so an out-of-range field rolls over instead of failing. A ParseException
	 * is passed to the caller, which turns it into a message.
	 */
	private static Date parseDate(String text) throws ParseException {
		synchronized (sfsdf_SIMPLEDATEFORMAT) {
			return sfsdf_SIMPLEDATEFORMAT.parse(text);
		}
	}
	
	/**
	 * Formats only the date part. Re-parsing the result therefore drops the time of day, which
	 * saveUserCheckOutOrgByUserSecond relies on to get midnight today.
	 */
	private static String formatDate(Date date) {
		synchronized (sfsdf_SIMPLEDATEFORMAT) {
			return sfsdf_SIMPLEDATEFORMAT.format(date);
		}
	}
	
	/**
	 * Adds users to organizations as part-time members. The platform first runs three rejecting
	 * checks and a save, and then each listed application extends the org users and repeats the
	 * same checks and save against its own data source. A true result from any is-check means a
	 * conflict, and the text that check wrote to resultMess becomes part of the failure message.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean saveUserCheckOutOrgByUserPart(String userIDs,String orgIDs,String appIDs,StringBuffer messStr){
		// reDistance may return null, which is why the null-or-blank test follows rather than
		// precedes it.
		userIDs = StrUtil.reDistance(userIDs);
		orgIDs = StrUtil.reDistance(orgIDs);
		if (null == userIDs || userIDs.trim().equals("")) {
			messStr.append("保存失败！用户ID为空！");
			return false;
		}
		if (null == orgIDs || orgIDs.trim().equals("")) {
			messStr.append("保存失败！机构ID为空！");
			return false;
		}
		// getdbnameByApplyId maps an application ID to a data source name. A null or blank name
		// for "module" aborts the whole operation, because every later step needs the platform
		// data source.
		ApplyManager applyManager = new ApplyManager();
		//获取平台数据源
		String egpDBName = applyManager.getdbnameByApplyId("module");
		if (null == egpDBName || egpDBName.trim().equals("")) {
			messStr.append("保存失败！获取平台数据源错误！");
			return false;
		}
		UserCheckOutOrgDBManager userCheckOutOrgDBManager = new UserCheckOutOrgDBManager();
		StringBuffer resultMess = new StringBuffer();
		if (userCheckOutOrgDBManager.isUserOrgExists(userIDs, orgIDs, egpDBName, resultMess)){
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		// resultMess is emptied before each check so that the next check's text is not appended
		// after the previous one's. Each check reports only its own conflict.
		resultMess.delete(0, resultMess.length());
		resultMess.setLength(0);
		//判断当前机构是否为所借调人员的主要机构
		if (userCheckOutOrgDBManager.isUserMainOrg(userIDs, egpDBName, resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		resultMess.delete(0, resultMess.length());
		resultMess.setLength(0);
		//判断借调类型为兼职的人员是否已被借调或借调过
		if (userCheckOutOrgDBManager.isUserChangeType(userIDs, egpDBName, resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		// Runs only after all three platform checks returned false, so a rejected request writes
		// nothing to the platform.
		if (!userCheckOutOrgDBManager.saveUserCheckOutPartToDB(userIDs, orgIDs, egpDBName)) {
			messStr.append("保存失败！平台【module】保存用户以兼职方式到机构下错误！");
			return false;
		}
		// Blank entries and "module" are skipped because the platform was handled above. An
		// application whose data source does not resolve is skipped silently and does not fail the
		// call.
		appIDs = StrUtil.reDistance(appIDs);
		if (null != appIDs && !appIDs.trim().equals("")) {
			String[] appID = appIDs.split(",");
			String appDBName = null;
			StringBuffer appMessStr = new StringBuffer();
			for (int i = 0; i < appID.length; i++) {
				if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
					continue;
				}
				appDBName = applyManager.getdbnameByApplyId(appID[i]);
				if (null == appDBName || appDBName.trim().equals("")) {
					continue;
				}
				//继承机构用户到应用
				if (!userCheckOutOrgDBManager.extUserOrgToApp(userIDs, orgIDs, egpDBName, appDBName, appMessStr)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】继承机构用户,").append(appMessStr);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				if (userCheckOutOrgDBManager.isUserOrgExists(userIDs, orgIDs, appDBName, resultMess)){
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				//判断当前机构是否为所借调人员的主要机构
				if (userCheckOutOrgDBManager.isUserMainOrg(userIDs, appDBName, resultMess)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				//判断借调类型为兼职的人员是否已被借调或借调过
				if (userCheckOutOrgDBManager.isUserChangeType(userIDs, appDBName, resultMess)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				if (!userCheckOutOrgDBManager.saveUserCheckOutPartToDB(userIDs, orgIDs, appDBName)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】保存用户以兼职方式到机构下错误！");
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Seconds users to exactly one organization for a period. It validates the two dates against
	 * today, repeats the platform checks plus a part-time check, and stores the record. If the
	 * cache date has already passed, it immediately runs the cache step. Each application then
	 * repeats the same sequence with the same dates.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean saveUserCheckOutOrgByUserSecond(String userIDs,String orgID,String cacheTime,String endTime,int endOperation,String appIDs,StringBuffer messStr){
		userIDs = StrUtil.reDistance(userIDs);
		orgID = StrUtil.reDistance(orgID);
		if (null == userIDs || userIDs.trim().equals("")) {
			messStr.append("保存失败！用户ID为空！");
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			messStr.append("保存失败！机构ID为空！");
			return false;
		}
		// "a" splits into one element and passes, while "a,b" splits into two and is rejected. A
		// secondment row carries a single org_id.
		if (orgID.split(",").length > 1) {
			messStr.append("保存失败！机构ID不能为多个！");
			return false;
		}
		Date cacheDate = null;
		Date endDate = null;
		Date currentDate = null;
		// Emptiness is checked before parsing so that a blank value gets its own message rather
		// than a format error.
		if (null == cacheTime || cacheTime.trim().equals("")) {
			messStr.append("保存失败！借调缓冲期为空！");
			return false;
		}
		if (null == endTime || endTime.trim().equals("")) {
			messStr.append("保存失败！借调结束期为空！");
			return false;
		}
		try {
			// Formatting and then re-parsing drops the time of day. currentDate is therefore
			// midnight today and compares in whole days with the parsed cache and end dates.
			currentDate = parseDate(formatDate(new Date()));
		} catch (ParseException e1) {
			e1.printStackTrace();
			messStr.append("保存失败！当前时间获取失败！");
			return false;
		}
		try {
			cacheDate = parseDate(cacheTime);
		} catch (ParseException e) {
			e.printStackTrace();
			messStr.append("保存失败！借调缓冲期时间格式错误！");
			return false;
		}
		try {
			endDate = parseDate(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			messStr.append("保存失败！借调结束期时间格式错误！");
			return false;
		}
		// Both values are midnight, so the difference is a whole number of days. If the end date
		// is today, 0/day = 0 and the request is rejected. If it is tomorrow, -86,400,000/day = -1
		// and it passes. The end date must lie strictly in the future.
		if ((currentDate.getTime() - endDate.getTime())/sfl_DAY >= 0) {
			messStr.append("保存失败！借调结期不能小于当前时间！");
			return false;
		}
		// The cache date may equal the end date (0, not > 0). A cache date one day after the end
		// gives 1 and is rejected.
		if ((cacheDate.getTime() - endDate.getTime())/sfl_DAY > 0) {
			messStr.append("保存失败！借调缓冲期不能大于借调结束期！");
			return false;
		}
		ApplyManager applyManager = new ApplyManager();
		//获取平台数据源
		String egpDBName = applyManager.getdbnameByApplyId("module");
		if (null == egpDBName || egpDBName.trim().equals("")) {
			messStr.append("保存失败！获取平台数据源错误！");
			return false;
		}
		UserCheckOutOrgDBManager userCheckOutOrgDBManager = new UserCheckOutOrgDBManager();
		StringBuffer resultMess = new StringBuffer();
		if (userCheckOutOrgDBManager.isUserOrgExists(userIDs, orgID, egpDBName, resultMess)){
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		resultMess.delete(0, resultMess.length());
		resultMess.setLength(0);
		//判断当前机构是否为所借调人员的主要机构
		if (userCheckOutOrgDBManager.isUserMainOrg(userIDs, egpDBName, resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		resultMess.delete(0, resultMess.length());
		resultMess.setLength(0);
		//判断借调类型为兼职的人员是否已被借调或借调过
		if (userCheckOutOrgDBManager.isUserChangeType(userIDs, egpDBName, resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		//是否存在处于兼职的用户
		if (isPartUser(userIDs, egpDBName, resultMess)) {
			messStr.append("保存失败！平台【module】").append("以下用户处于兼职:").append(resultMess);
			return false;
		}
		// The start value passed here is currentDate, i.e. midnight today, not the current moment.
		if (!userCheckOutOrgDBManager.saveUserCheckOutSecondToDB(userIDs, orgID, currentDate, cacheDate, endDate, endOperation, egpDBName)) {
			messStr.append("保存失败！平台【module】保存用户以借调方式到机构下错误！");
			return false;
		}
		// True only when the cache date is at least one day before today. A cache date of
		// yesterday gives 1 and triggers the cache step now. A cache date of today gives 0, so no
		// cache step runs here.
		if ((currentDate.getTime() - cacheDate.getTime())/sfl_DAY > 0) {
			List<UserCheckOrgBean> list = new ArrayList<UserCheckOrgBean>();
			// The relation list is read and saved before delUserAllRes runs, so what is saved is
			// the state before deletion. Reversing the order would read what remains after the
			// delete.
			if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userIDs, orgID, list, egpDBName)) {
				messStr.append("保存失败！平台【module】获取用户所有权限关系错误！");
				return false;
			}
			if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userIDs, list, egpDBName)) {
				messStr.append("保存失败！平台【module】保存用户所有权限关系错误！");
				return false;
			}
			UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
			if (!userCheckOrgDBManager.delUserAllRes(userIDs, orgID,false, egpDBName)) {
				messStr.append("保存失败！平台【module】删除用户所有权限关系错误！");
				return false;
			}
		}
		// Each application repeats the platform sequence against its own data source with the same
		// currentDate, cacheDate and endDate. A single failure ends the loop and returns false.
		appIDs = StrUtil.reDistance(appIDs);
		if (null != appIDs && !appIDs.trim().equals("")) {
			String[] appID = appIDs.split(",");
			String appDBName = null;
			StringBuffer appMessStr = new StringBuffer();
			for (int i = 0; i < appID.length; i++) {
				if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
					continue;
				}
				appDBName = applyManager.getdbnameByApplyId(appID[i]);
				if (null == appDBName || appDBName.trim().equals("")) {
					continue;
				}
				//继承机构用户到应用
				if (!userCheckOutOrgDBManager.extUserOrgToApp(userIDs, orgID, egpDBName, appDBName, appMessStr)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】继承机构用户,").append(appMessStr);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				if (userCheckOutOrgDBManager.isUserOrgExists(userIDs, orgID, appDBName, resultMess)){
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				//判断当前机构是否为所借调人员的主要机构
				if (userCheckOutOrgDBManager.isUserMainOrg(userIDs, appDBName, resultMess)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				resultMess.delete(0, resultMess.length());
				resultMess.setLength(0);
				//判断借调类型为兼职的人员是否已被借调或借调过
				if (userCheckOutOrgDBManager.isUserChangeType(userIDs, appDBName, resultMess)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
					return false;
				}
				if (isPartUser(userIDs, appDBName, resultMess)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】").append("以下用户处于兼职:").append(resultMess);
					return false;
				}
				if (!userCheckOutOrgDBManager.saveUserCheckOutSecondToDB(userIDs, orgID, currentDate, cacheDate, endDate, endOperation, appDBName)) {
					messStr.append("保存失败！应用【").append(appID[i]).append("】保存用户以借调方式到机构下错误！");
					return false;
				}
				// Uses the same whole-day rule as the platform step, so the platform and every
				// application either all run the cache step or all skip it.
				if ((currentDate.getTime() - cacheDate.getTime())/sfl_DAY > 0) {
					List<UserCheckOrgBean> list = new ArrayList<UserCheckOrgBean>();
					if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userIDs, orgID, list, appDBName)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】获取用户所有权限关系错误！");
						return false;
					}
					if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userIDs, list, appDBName)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】保存用户所有权限关系错误！");
						return false;
					}
					UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
					if (!userCheckOrgDBManager.delUserAllRes(userIDs, orgID,false, appDBName)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】删除用户所有权限关系错误！");
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Changes the dates and end operation of an existing secondment. It updates the platform row,
	 * and runs the cache step there if it has not yet been done and the cache date is already
	 * past. For each application it first creates the secondment when the user has no row there,
	 * then applies the same update and cache step.
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean editUserCheckInOrgBySecondUser(String userID,String orgID,String cacheTime,String endTime,int endOperation,String appIDs,StringBuffer messStr){
		// Only userID goes through reDistance here; orgID is used as given.
		userID = StrUtil.reDistance(userID);
		if (null == userID || userID.trim().equals("")) {
			messStr.append("修改失败！用户ID为空！");
			return false;
		}
		Date cacheDate = null;
		Date endDate = null;
		if (null == cacheTime || cacheTime.trim().equals("")) {
			messStr.append("修改失败！借调缓冲期为空！");
			return false;
		}
		if (null == endTime || endTime.trim().equals("")) {
			messStr.append("修改失败！借调结束期为空！");
			return false;
		}
		try {
			cacheDate = parseDate(cacheTime);
		} catch (ParseException e) {
			e.printStackTrace();
			messStr.append("修改失败！借调缓冲期时间格式错误！");
			return false;
		}
		try {
			endDate = parseDate(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			messStr.append("修改失败！借调结束期时间格式错误！");
			return false;
		}
		// compareTo allows equal dates and rejects only a cache date later than the end date.
		// Unlike the save path, the end date is not compared with today here.
		if (cacheDate.compareTo(endDate) > 0) {
			messStr.append("修改失败！借调缓冲期不能大于借调结束期！");
			return false;
		}
		ApplyManager applyManager = new ApplyManager();
		//获取平台数据源
		String egpDBName = applyManager.getdbnameByApplyId("module");
		if (null == egpDBName || egpDBName.trim().equals("")) {
			messStr.append("修改失败！获取平台数据源错误！");
			return false;
		}
		UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
		boolean isUserCacheType = false;
		try {
			// Read before the update because it decides the update's shape. When the cache step
			// has already run, cache_time is left unchanged.
			isUserCacheType = userCheckOrgDBManager.isUserCacheType(userID, orgID, egpDBName);
		} catch (SQLException e1) {
			e1.printStackTrace();
			messStr.append("修改失败！平台【module】获取被借调用户是否已执行缓冲操作错误！");
			return false;
		}
		if (!editUserCheckInOrgBySecondUser(userID, orgID,cacheDate, endDate, endOperation, isUserCacheType, egpDBName, messStr)){
			messStr.append("修改失败！平台【module】修改被借调用户错误！");
			return false;
		}
		// Unlike the save path, this value keeps the time of day. A cache date of today (midnight)
		// is therefore before it at any moment after midnight, and triggers the cache step today,
		// whereas saveUserCheckOutOrgByUserSecond waits until the day after.
		Date currentDate = new Date();
		// The cache step runs only once per row: isUserCacheType true means it has already been
		// done and is not repeated.
		if (!isUserCacheType && cacheDate.before(currentDate)) {
			//执行缓冲操作
			UserCheckOutOrgDBManager userCheckOutOrgDBManager = new UserCheckOutOrgDBManager();
			List<UserCheckOrgBean> list = new ArrayList<UserCheckOrgBean>();
			if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userID, orgID, list, egpDBName)) {
				messStr.append("修改失败！平台【module】获取用户所有权限关系错误！");
				return false;
			}
			if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userID, list, egpDBName)) {
				messStr.append("修改失败！平台【module】保存用户所有权限关系错误！");
				return false;
			}
			if (!userCheckOrgDBManager.delUserAllRes(userID, orgID, false, egpDBName)) {
				messStr.append("修改失败！平台【module】删除用户所有权限关系错误！");
				return false;
			}
		}
		// resultMess and userCheckOutOrgDBManager are created once for the whole loop.
		// isUserCacheType is reused and overwritten for each application.
		appIDs = StrUtil.reDistance(appIDs);
		if (null != appIDs && !appIDs.trim().equals("")) {
			String[] appID = appIDs.split(",");
			String appDBName = null;
			StringBuffer appMessStr = new StringBuffer();
			StringBuffer resultMess = new StringBuffer();
			UserCheckOutOrgDBManager userCheckOutOrgDBManager = new UserCheckOutOrgDBManager();
			for (int i = 0; i < appID.length; i++) {
				if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
					continue;
				}
				appDBName = applyManager.getdbnameByApplyId(appID[i]);
				if (null == appDBName || appDBName.trim().equals("")) {
					continue;
				}
				/**
				 * 判断当前用户是否已有继承过机构用户
				 */
				if (!isExtUserByApp(userID, appDBName)) {
					//继承机构用户到应用
					if (!userCheckOutOrgDBManager.extUserOrgToApp(userID, orgID, egpDBName, appDBName, appMessStr)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】继承机构用户,").append(appMessStr);
						return false;
					}
					resultMess.delete(0, resultMess.length());
					resultMess.setLength(0);
					if (userCheckOutOrgDBManager.isUserOrgExists(userID, orgID, appDBName, resultMess)){
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
						return false;
					}
					resultMess.delete(0, resultMess.length());
					resultMess.setLength(0);
					//判断当前机构是否为所借调人员的主要机构
					if (userCheckOutOrgDBManager.isUserMainOrg(userID, appDBName, resultMess)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
						return false;
					}
					resultMess.delete(0, resultMess.length());
					resultMess.setLength(0);
					//判断借调类型为兼职的人员是否已被借调或借调过
					if (userCheckOutOrgDBManager.isUserChangeType(userID, appDBName, resultMess)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
						return false;
					}
					if (isPartUser(userID, appDBName, resultMess)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append("以下用户处于兼职:").append(resultMess);
						return false;
					}
					// Here currentDate includes the time of day, unlike the midnight value stored
					// by saveUserCheckOutOrgByUserSecond.
					if (!userCheckOutOrgDBManager.saveUserCheckOutSecondToDB(userID, orgID, currentDate, cacheDate, endDate, endOperation, appDBName)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】保存用户以借调方式到机构下错误！");
						return false;
					}
				}
				// Queried again for each application because the cache state is stored in each
				// data source separately and may differ from the platform's.
				try {
					isUserCacheType = userCheckOrgDBManager.isUserCacheType(userID, orgID, appDBName);
				} catch (SQLException e1) {
					e1.printStackTrace();
					messStr.append("修改失败！应用【").append(appID[i]).append("】获取被借调用户是否已执行缓冲操作错误！");
					return false;
				}
				if (!editUserCheckInOrgBySecondUser(userID, orgID,cacheDate, endDate, endOperation, isUserCacheType, appDBName, messStr)){
					messStr.append("修改失败！应用【").append(appID[i]).append("】修改被借调用户错误！");
					return false;
				}
				// Uses the same currentDate moment as the platform step, so the same cache date
				// gives the same decision for every application whose cache state matches.
				if (!isUserCacheType && cacheDate.before(currentDate)) {
					//执行缓冲操作
					List<UserCheckOrgBean> list = new ArrayList<UserCheckOrgBean>();
					if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userID, orgID, list, appDBName)) {
						messStr.append("修改失败！应用【").append(appID[i]).append("】获取用户所有权限关系错误！");
						return false;
					}
					if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userID, list, appDBName)) {
						messStr.append("修改失败！应用【").append(appID[i]).append("】保存用户所有权限关系错误！");
						return false;
					}
					if (!userCheckOrgDBManager.delUserAllRes(userID, orgID, false, appDBName)) {
						messStr.append("修改失败！应用【").append(appID[i]).append("】删除用户所有权限关系错误！");
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Trims each comma-separated part and drops empty ones, so " a, ,b " yields ["a","b"]. Callers
	 * only pass a value that has already been checked for null and blank. They still test for a
	 * zero-length result, because an input such as "," gives no IDs.
	 */
	private static String[] splitIDs(String ids) {
		List<String> list = new ArrayList<String>();
		for (String id : ids.split(",")) {
			if (id.trim().length() > 0) {
				list.add(id.trim());
			}
		}
		return list.toArray(new String[list.size()]);
	}
	
	/**
	 * Builds the bind list for an IN clause: 3 gives "?,?,?" and 0 gives "". Callers return before
	 * building SQL when there are no IDs, since "in()" would be invalid SQL.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}
	
	/**
	 * True when dbName holds any td_sm_userchangeorg_data row for the user that joins to
	 * td_sm_user, of any change type or organization. A blank userID or a SQLException yields
	 * false, which makes the caller create the row.
	 */
	private boolean isExtUserByApp(String userID, String dbName) {
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select count(*) from td_sm_user u,td_sm_userchangeorg_data ud where u.user_id=ud.user_id and u.user_id=?";
		try {
			preDBUtil.preparedSelect(dbName,sql);
			preDBUtil.setString(1, userID);
			preDBUtil.executePrepared();
			// count(*) always returns one row. Its value is read at row 0, column 0, and any
			// positive count counts as existing.
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			return preDBUtil.getInt(0, 0) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 修改借调用户
	 * @param userID	借调用户ID
	 * @param orgID 	被借调机构
	 * @param cacheTime	缓冲期
	 * @param endTime	结束期
	 * @param endOperation 结束期操作
	 * @param isUserCacheType	该被借调用户是否已执行缓冲操作
	 * @param dbName	数据源
	 * @param messStr	错误信息
	 * @return	是否修改成功
	 */
	private boolean editUserCheckInOrgBySecondUser(String userID,String orgID,Date cacheTime,Date endTime,int endOperation,boolean isUserCacheType,String dbName,StringBuffer messStr) {
		// Writes only the given data source and does not touch messStr. The caller appends its own
		// failure text when this returns false.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		StringBuffer sql = new StringBuffer();
		// The SQL and bind positions depend on isUserCacheType. If false: end_time=1,
		// end_operation=2, cache_time=3, user_id=4, org_id=5. If true: cache_time is left out, so
		// user_id=3 and org_id=4. The two branches below must stay in step with the text built
		// here.
		sql.append("update td_sm_userchangeorg_data set end_time=?,end_operation=? ");
		UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
		try {
			if (!isUserCacheType) {
				sql.append(",cache_time=? ");
			}
			// Every row matching the user and organization is updated. Zero matching rows is not
			// detected, and the method still returns true.
			sql.append("where user_id=? and org_id=?");
			preDBUtil.preparedUpdate(dbName,sql.toString());
			preDBUtil.setDate(1, endTime);
			preDBUtil.setInt(2, endOperation);
			if (!isUserCacheType) {
				preDBUtil.setDate(3, cacheTime);
				preDBUtil.setString(4,userID);
				preDBUtil.setString(5,orgID);
			} else {
				preDBUtil.setString(3,userID);
				preDBUtil.setString(4,orgID);
			}
			preDBUtil.executePrepared();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Dispatches on the stored change type: 0 goes to the part-time path and 1 to the secondment
	 * path. Any other value returns false without adding a message. A SQLException while reading
	 * the type is reported as a database error.
	 */
	@SuppressWarnings("unused")
	public boolean saveUserCheckInOrg(String userID,String orgID,String appIDs,StringBuffer messStr){
		if (null == userID || userID.trim().equals("")) {
			messStr.append("保存失败！用户ID为空！");
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			messStr.append("保存失败！机构ID为空！");
			return false;
		}
		UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
		try {
			int changeType = userCheckOrgDBManager.getUserChangeType(userID, orgID);
			switch (changeType) {
				//兼职借调
				case 0: return saveUserCheckInOrgByPart(userID, orgID,appIDs, messStr);
				//借调
				case 1: return saveUserCheckInOrgBySecond(userID, orgID,appIDs, messStr);
				//默认
				default: return false;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			messStr.append("保存失败！数据库执行错误！");
			return false;
		}
	}
	
	/**
	 * Runs saveUserCheckInOrgByPart on the platform. Each application is processed only when it
	 * already holds a change_type 0 row for this user and organization; applications without such
	 * a row are skipped, not failed.
	 */
	@SuppressWarnings("unused")
	private boolean saveUserCheckInOrgByPart(String userID,String orgID,String appIDs,StringBuffer messStr){
		if (null == userID || userID.trim().equals("")) {
			messStr.append("保存失败！用户ID为空！");
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			messStr.append("保存失败！机构ID为空！");
			return false;
		}
		ApplyManager applyManager = new ApplyManager();
		//获取平台数据源
		String egpDBName = applyManager.getdbnameByApplyId("module");
		if (null == egpDBName || egpDBName.trim().equals("")) {
			messStr.append("保存失败！获取平台数据源错误！");
			return false;
		}
		StringBuffer resultMess = new StringBuffer();
		UserCheckInOrgDBManager userCheckInOrgDBManager = new UserCheckInOrgDBManager();
		if (!userCheckInOrgDBManager.saveUserCheckInOrgByPart(userID, orgID, egpDBName,resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		appIDs = StrUtil.reDistance(appIDs);
		if (null != appIDs && !appIDs.trim().equals("")) {
			String[] appID = appIDs.split(",");
			String appDBName = null;
			for (int i = 0; i < appID.length; i++) {
				if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
					continue;
				}
				appDBName = applyManager.getdbnameByApplyId(appID[i]);
				if (null == appDBName || appDBName.trim().equals("")) {
					continue;
				}
				//判断当前应用下是否存在该用户的借调记录
				if (isUserCheckOrgByApp(userID, orgID,0,appDBName)) {
					if (!userCheckInOrgDBManager.saveUserCheckInOrgByPart(userID, orgID, appDBName,resultMess)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * The secondment counterpart of saveUserCheckInOrgByPart. It calls saveUserCheckInOrgBySecond,
	 * and an application is processed only when it holds a change_type 1 row.
	 */
	@SuppressWarnings("unused")
	private boolean saveUserCheckInOrgBySecond(String userID,String orgID,String appIDs,StringBuffer messStr){
		if (null == userID || userID.trim().equals("")) {
			messStr.append("保存失败！用户ID为空！");
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			messStr.append("保存失败！机构ID为空！");
			return false;
		}
		ApplyManager applyManager = new ApplyManager();
		//获取平台数据源
		String egpDBName = applyManager.getdbnameByApplyId("module");
		if (null == egpDBName || egpDBName.trim().equals("")) {
			messStr.append("保存失败！获取平台数据源错误！");
			return false;
		}
		StringBuffer resultMess = new StringBuffer();
		UserCheckInOrgDBManager userCheckInOrgDBManager = new UserCheckInOrgDBManager();
		if (!userCheckInOrgDBManager.saveUserCheckInOrgBySecond(userID, orgID, egpDBName,resultMess)) {
			messStr.append("保存失败！平台【module】").append(resultMess);
			return false;
		}
		appIDs = StrUtil.reDistance(appIDs);
		if (null != appIDs && !appIDs.trim().equals("")) {
			String[] appID = appIDs.split(",");
			String appDBName = null;
			for (int i = 0; i < appID.length; i++) {
				if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
					continue;
				}
				appDBName = applyManager.getdbnameByApplyId(appID[i]);
				if (null == appDBName || appDBName.trim().equals("")) {
					continue;
				}
				//判断当前应用下是否存在该用户的借调记录
				if (isUserCheckOrgByApp(userID, orgID,1,appDBName)) {
					if (!userCheckInOrgDBManager.saveUserCheckInOrgBySecond(userID, orgID, appDBName,resultMess)) {
						messStr.append("保存失败！应用【").append(appID[i]).append("】").append(resultMess);
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Counts rows for the exact user, organization and change type in dbName. Blank IDs and SQL
	 * errors give false.
	 */
	private boolean isUserCheckOrgByApp(String userID,String orgID,int changeType,String dbName){
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select count(*) from td_sm_userchangeorg_data where user_id=? and org_id=? and change_type=?";
		try {
			preDBUtil.preparedSelect(dbName,sql);
			preDBUtil.setString(1, userID);
			preDBUtil.setString(2, orgID);
			preDBUtil.setInt(3, changeType);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			return preDBUtil.getInt(0, 0) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * True when any of the users has a change_type 1 row. The query runs without a data source
	 * name, unlike isPartUser. Matches are appended to messStr, when given, as realname【id】 joined
	 * by commas, e.g. two rows give "realname【id】,realname【id】".
	 */
	@SuppressWarnings("unused")
	public boolean isSecondUser(String userIDs,StringBuffer messStr){
		userIDs = StrUtil.reDistance(userIDs);
		if (null == userIDs || userIDs.trim().equals("")) {
			return false;
		}
		String[] ids = splitIDs(userIDs);
		if (ids.length == 0) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Not distinct: a user with two change_type 1 rows is listed twice in messStr.
		String sql = "select u.user_id,u.user_realname from td_sm_userchangeorg_data uc, td_sm_user u where uc.user_id = u.user_id and uc.change_type = 1 and uc.user_id in("+placeholders(ids.length)+")";
		try {
			preDBUtil.preparedSelect(sql);
			for (int j = 0; j < ids.length; j++) {
				// Bind positions start at 1, so ids[0] binds to the first "?" in the IN list.
				preDBUtil.setString(j + 1, ids[j]);
			}
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			if (null != messStr) {
				for (int i = 0; i < preDBUtil.size(); i++) {
					messStr.append(preDBUtil.getString(i, "user_realname"));
					messStr.append("【").append(preDBUtil.getString(i, "user_id")).append("】");
					if (i != preDBUtil.size() - 1) {
						messStr.append(",");
					}
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@SuppressWarnings("unused")
	public boolean isPartUser(String userIDs,String dbName,StringBuffer messStr){
		userIDs = StrUtil.reDistance(userIDs);
		if (null == userIDs || userIDs.trim().equals("")) {
			return false;
		}
		String[] ids = splitIDs(userIDs);
		if (ids.length == 0) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select distinct u.user_id,u.user_realname from td_sm_userchangeorg_data uc, td_sm_user u where uc.user_id = u.user_id and uc.change_type = 0 and uc.user_id in("+placeholders(ids.length)+")";
		try {
			preDBUtil.preparedSelect(dbName,sql);
			for (int j = 0; j < ids.length; j++) {
				preDBUtil.setString(j + 1, ids[j]);
			}
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			if (null != messStr) {
				for (int i = 0; i < preDBUtil.size(); i++) {
					messStr.append(preDBUtil.getString(i, "user_realname"));
					messStr.append("【").append(preDBUtil.getString(i, "user_id")).append("】");
					if (i != preDBUtil.size() - 1) {
						messStr.append(",");
					}
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return true;
		}
	}
	
	@Override
	public String getSecondOrgIDByUserID(String userID){
		if (null == userID || userID.trim().equals("")) {
			return null;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select uc.org_id from td_sm_userchangeorg_data uc,td_sm_user u where uc.user_id=u.user_id and uc.change_type=1 and uc.user_id=?";
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userID);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return null;
			}
			return preDBUtil.getString(0, "org_id");
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean isSecondUserByOrgIDToMess(String userIDs,String orgID,StringBuffer messStr){
		userIDs = StrUtil.reDistance(userIDs);
		orgID = StrUtil.reDistance(orgID);
		if (null == userIDs || userIDs.trim().equals("")) {
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			return false;
		}
		String[] ids = splitIDs(userIDs);
		if (ids.length == 0) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select u.user_id,u.user_realname from td_sm_userchangeorg_data uc, td_sm_user u where uc.user_id = u.user_id and uc.change_type = 1 and uc.cache_type=1 and uc.user_id in("+placeholders(ids.length)+") and uc.org_id<>?";
		try {
			preDBUtil.preparedSelect(sql);
			for (int j = 0; j < ids.length; j++) {
				preDBUtil.setString(j + 1, ids[j]);
			}
			// The organization binds after the ID placeholders. With two IDs, the IDs take
			// positions 1 and 2 and orgID takes position 3.
			preDBUtil.setString(ids.length + 1, orgID);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			if (null != messStr) {
				for (int i = 0; i < preDBUtil.size(); i++) {
					messStr.append(preDBUtil.getString(i, "user_realname"));
					messStr.append("【").append(preDBUtil.getString(i, "user_id")).append("】");
					if (i != preDBUtil.size() - 1) {
						messStr.append(",");
					}
				}
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public boolean isMainOrg(String userID,String orgID){
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select count(*) from td_sm_orguser where user_id=? and org_id=?";
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userID);
			preDBUtil.setString(2, orgID);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			return preDBUtil.getInt(0, 0) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	public boolean isExistsSecondEndUserByAdmin(AccessControl accesscontroler) {
		String userID = accesscontroler.getUserID();
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		OrgAdministrator orgAdministrator = new OrgAdministratorImpl();
		String sql = null;
		boolean isAdmin = AccessControl.isAdminByUserid(userID);
		// Checked first, so an administrator who is also an organization manager gets the
		// unfiltered query.
		if (isAdmin) {
			sql = "select count(*) from td_sm_userchangeorg_data where trunc(end_time,'dd')-trunc(sysdate,'dd')<=0 and end_operation=0";
		} else if (orgAdministrator.isOrgManager(userID)) {
			// Restricts the count to users belonging to the organizations this user manages and
			// all their descendants, walked through parent_id with start with/connect by. Its
			// single "?" is the manager's user ID.
			sql = "select count(*) from td_sm_userchangeorg_data where trunc(end_time,'dd')-trunc(sysdate,'dd')<=0 and end_operation=0 and user_id in(select user_id from td_sm_user where user_id in (select user_id from td_sm_orguser where org_id in (select org_id from td_sm_organization org start with org.org_id in (select o.org_id from td_sm_organization o, td_sm_orgmanager om where o.org_id = om.org_id and om.user_id = ?) connect by prior org.org_id = org.parent_id)))";
		} else {
			// Users who are neither administrators nor organization managers see nothing, so the
			// result is false without querying.
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			//机构管理员查询需绑定当前用户ID
			if (!isAdmin) {
				preDBUtil.setString(1, userID);
			}
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			return preDBUtil.getInt(0, 0) > 0;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True when the user has a secondment whose end date is today or earlier with end_operation 1.
	 * The first matching org_id is appended to reOrgID; the buffer is not cleared first.
	 */
	public boolean isExistsSecondEndUserByUserID(String userID,StringBuffer reOrgID){
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		String sql = "select org_id from td_sm_userchangeorg_data where trunc(end_time,'dd')-trunc(sysdate,'dd')<=0 and end_operation=1 and user_id=?";
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userID);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			if (null != reOrgID) {
				reOrgID.append(preDBUtil.getString(0, "org_id"));
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * True when the user has a row with cache_type 0 whose cache date is today or earlier, i.e.
	 * the cache step is due and not yet done. The first such org_id is appended to reOrgID, when
	 * one is given.
	 */
	@Override
	public boolean isExistsSecondCacheEndUserByUserID(String userID,StringBuffer reOrgID){
		if (null == userID || userID.trim().equals("")) {
			System.out.println("根据当前登录用户ID，判断借调缓冲期是否到期错误！用户ID为空！");
			return false;
		}
		String sql = "select org_id from td_sm_userchangeorg_data where cache_type=0 and trunc(cache_time,'dd')-trunc(sysdate,'dd')<=0 and user_id=?";
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.setString(1, userID);
			preDBUtil.executePrepared();
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return false;
			}
			if (null != reOrgID) {
				reOrgID.append(preDBUtil.getString(0, "org_id"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean saveSecondCacheEndUserByUserID(String userID,String orgID,String appIDs,StringBuffer messStr) {
		if (null == userID || userID.trim().equals("")) {
			return false;
		}
		if (null == orgID || orgID.trim().equals("")) {
			return false;
		}
		// A fresh buffer, so the comparison below sees only the org_id found by this lookup.
		StringBuffer reOrgID = new StringBuffer();
		if (isExistsSecondCacheEndUserByUserID(userID, reOrgID)) {
			// If reOrgID is empty, no row was due. That case is already excluded because
			// isExistsSecondCacheEndUserByUserID returned true.
			if (!orgID.trim().equals(reOrgID.toString())) {
				messStr.append("保存借调缓冲期到期操作失败！被借调机构ID不一致！");
				return false;
			}
			ApplyManager applyManager = new ApplyManager();
			UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
			UserCheckOutOrgDBManager userCheckOutOrgDBManager = new UserCheckOutOrgDBManager();
			//获取平台数据源
			String egpDBName = applyManager.getdbnameByApplyId("module");
			if (null == egpDBName || egpDBName.trim().equals("")) {
				messStr.append("保存借调缓冲期到期操作失败！获取平台数据源错误！");
				return false;
			}
			List<UserCheckOrgBean> list = new ArrayList<UserCheckOrgBean>();
			if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userID, orgID, list, egpDBName)) {
				messStr.append("保存借调缓冲期到期操作失败！平台【module】获取用户所有权限关系错误！");
				return false;
			}
			if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userID, list, egpDBName)) {
				messStr.append("保存借调缓冲期到期操作失败！平台【module】保存用户所有权限关系错误！");
				return false;
			}
			if (!userCheckOrgDBManager.delUserAllRes(userID, orgID, false, egpDBName)) {
				messStr.append("保存借调缓冲期到期操作失败！平台【module】删除用户所有权限关系错误！");
				return false;
			}
			appIDs = StrUtil.reDistance(appIDs);
			if (null != appIDs && !appIDs.trim().equals("")) {
				String[] appID = appIDs.split(",");
				String appDBName = null;
				for (int i = 0; i < appID.length; i++) {
					if (null == appID[i] || appID[i].trim().equals("") || appID[i].trim().equals("module")) {
						continue;
					}
					appDBName = applyManager.getdbnameByApplyId(appID[i]);
					if (null == appDBName || appDBName.trim().equals("")) {
						continue;
					}
					// A new list for each application keeps the relations read from one data
					// source from being saved into another.
					List<UserCheckOrgBean> list1 = new ArrayList<UserCheckOrgBean>();
					if (!userCheckOutOrgDBManager.getUserCheckOrgBeanList(userID, orgID, list1, appDBName)) {
						messStr.append("保存借调缓冲期到期操作失败！应用【").append(appID[i]).append("】获取用户所有权限关系错误！");
						return false;
					}
					if (!userCheckOutOrgDBManager.saveUserCheckOrgBeanToDB(userID, list1, appDBName)) {
						messStr.append("保存借调缓冲期到期操作失败！应用【").append(appID[i]).append("】保存用户所有权限关系错误！");
						return false;
					}
					if (!userCheckOrgDBManager.delUserAllRes(userID, orgID, false, appDBName)) {
						messStr.append("保存借调缓冲期到期操作失败！应用【").append(appID[i]).append("】删除用户所有权限关系错误！");
						return false;
					}
				}
			}
			return true;
		}
		// Reached only when no due cache row exists. In that case nothing is written and messStr
		// is left unchanged.
		return false;
	}
	
}
