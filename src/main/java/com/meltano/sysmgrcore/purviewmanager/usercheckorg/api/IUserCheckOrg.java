package com.meltano.sysmgrcore.purviewmanager.usercheckorg.api;

import com.meltano.security.AccessControl;

/**
 *<p>Title: IUserCheckOrg</p>
 * <p>Description:用户借调API接口</p>
 */
public interface IUserCheckOrg {
	
	/**
	 * 用户借调
	 * 
	 * @param userIDs 用户id集合
	 * @param orgIDs  借调到的机构id集合
	 * @param appIDs 应用id集合
	 * @param messStr 提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckOutOrgByUserPart(String userIDs,String orgIDs,String appIDs,StringBuffer messStr);
	/**
	 *两员借调
	 * @param userIDs 用户id集合
	 * @param orgID 借调到的机构id
	 * @param cacheTime 借调缓冲期
	 * @param endTime 借调结束期
	 * @param endOperation 借调结束操作 [0][1]
	 * @param appIDs 应用id集合
	 * @param messStr 返回的提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckOutOrgByUserSecond(String userIDs,String orgID,String cacheTime,String endTime,int endOperation,String appIDs,StringBuffer messStr);
	/**
	 *两员归还里的再次借调替换
	 * @param userID 用户Id
	 * @param orgID  借调机构ID
	 * @param cacheTime 借调缓冲期
	 * @param endTime 借调结束期
	 * @param endOperation 借调结束操作 [0][1]
	 * @param appIDs 应用id集合
	 * @param messStr 返回的提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean editUserCheckInOrgBySecondUser(String userID,String orgID,String cacheTime,String endTime,int endOperation,String appIDs,StringBuffer messStr);
	/**
	 * 归还用户
	 * @param userID 用户id
	 * @param orgID 借调的机构id
	 * @param appIDs 应用id集合
	 * @param messStr 提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckInOrg(String userID,String orgID,String appIDs,StringBuffer messStr);
	/**
	 * 验证用户是否为两员
	 * @param userIDs 用户id集合
	 * @param messStr 提示信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isSecondUser(String userIDs,StringBuffer messStr);
	/**
	 * 验证用户是否在机构中
	 * @param userIDs 用户id集合
	 * @param orgID 机构id
	 * @param messStr 信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isSecondUserByOrgIDToMess(String userIDs,String orgID,StringBuffer messStr);
	/**
	 * 该用户归还时获得两员所在机构
	 * @param userID 用户id
	 */
	public abstract String getSecondOrgIDByUserID(String userID);
	/**
	 * 判断用户是否为主机构 */
	public abstract boolean isMainOrg(String userID,String orgID);
	/**
	 * 判断是否存在两员主机构的用户
	 * @param accessControl 用户基本信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean isExistsSecondEndUserByAdmin(AccessControl accessControl);
	/**
	 * 判断是否是两员
	 * @param userID 用户id
	 * @param reOrgID 返回的借调机构id
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isExistsSecondEndUserByUserID(String userID,StringBuffer reOrgID);
	/**
	 * 验证两员用户是否存在于缓存表中
	 * @param userID 用户id
	 * @param reOrgID 返回的借调机构id
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isExistsSecondCacheEndUserByUserID(String userID,StringBuffer reOrgID);
	/**
	 * 两员借调保存到缓存表中
	 * @param userID 用户id
	 * @param orgID 借调机构id
	 * @param appIDs 应用id集合
	 * @param messStr 提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveSecondCacheEndUserByUserID(String userID,String orgID,String appIDs,StringBuffer messStr);

}
