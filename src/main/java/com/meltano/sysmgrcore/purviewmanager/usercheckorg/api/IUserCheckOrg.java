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
	 * @param userids 用户id集合
	 * @param orgids  借调到的机构id集合
	 * @param operator 操作号
	 * @param InfoMessage 提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckOutOrgByUserPart(String userids,String orgids,String operator,StringBuffer InfoMessage);
	/**
	 *两员借调
	 * @param userids 用户id集合
	 * @param orgids 借调到的机构id
	 * @param onuserids 在线用户
	 * @param operator 操作号
	 * @param useCount 借调机构个数
	 * @param applicationName 应用名称
	 * @param InfoMessage 返回的提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckOutOrgByUserSecond(String userids,String orgids,String onuserids,String operator,int useCount,String applicationName,StringBuffer InfoMessage);
	/**
	 *两员归还里的再次借调替换
	 * @param userids 用户Id集合
	 * @param orgids  借调机构ID集合
	 * @param onuserids 在线用户
	 * @param operator 操作号
	 * @param useCount 可借调机构个数
	 * @param applicationName 应用名称
	 * @param InfoMessage 返回的提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean editUserCheckInOrgBySecondUser(String userids,String orgids,String onuserids,String operator,int useCount,String applicationName,StringBuffer InfoMessage);
	/**
	 * 归还用户
	 * @param userids 用户id集合
	 * @param orgids 借调的机构id
	 * @param operator 操作号
	 * @param InfoMessage 提示信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveUserCheckInOrg(String userids,String orgids,String operator,StringBuffer InfoMessage);
	/**
	 * 验证用户是否为两员
	 * @param orgsn 机构Id
	 * @param InfoMessage 用户是否在主机构中的提示信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isSecondUser(String orgsn,StringBuffer InfoMessage);
	/**
	 * 验证用户是否在机构中
	 * @param orgsn 用户Id
	 * @param isSecondOrgid 用户担任两员的机构id
	 * @param InfoMessage 信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isSecondUserByOrgIDToMess(String orgsn,String isSecondOrgid,StringBuffer InfoMessage);
	/**
	 * 该用户归还时获得两员所在机构
	 * @param userids 用户id集合
	 */
	public abstract String getSecondOrgIDByUserID(String userids);
	/**
	 * 判断用户是否为主机构 */
	public abstract boolean isMainOrg(String userID,String orgSn);
	/**
	 * 判断是否存在两员主机构的用户
	 * @param accessControl 用户基本信息
	 * @return Boolean 是否成功
	 */
	public abstract boolean isExistsSecondEndUserByAdmin(AccessControl accessControl);
	/**
	 * 判断是否是两员
	 * @param userID 用户id集合
	 * @param InfoMessage 信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isExistsSecondEndUserByUserID(String userID,StringBuffer InfoMessage);
	/**
	 * 验证两员用户是否存在于缓存表中
	 * @param userIds 用户id集合
	 * @param InfoMessage 提示信息
	 * @return Boolean 是否是同一管辖
	 */
	public abstract boolean isExistsSecondCacheEndUserByUserID(String userIds,StringBuffer InfoMessage);
	/**
	 * 两员借调保存到缓存表中
	 * @param userids 用户id集合
	 * @param orgids 主机构id
	 * @param addrid 借调机构ids
	 * @param opids 操作号集合
	 * @return Boolean 是否成功
	 */
	public abstract boolean saveSecondCacheEndUserByUserID(String userids,String orgids,String addrid,StringBuffer opids);

}
