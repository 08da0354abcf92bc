package com.meltano.sysmgrcoreext.manager;

import com.meltano.sysmgrcore.entity.Permission;
import com.meltano.sysmgrcore.manager.ResManager;
import com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean;

import java.util.List;

/**
 * Adds permission lookups by user to ResManager. getResListByResId works the other way round: it
 * starts from one resource and returns the users who can reach it, as UserOrgStatusBean objects.
 */
public interface IResManagerExt extends ResManager {
	/**
	 * <b>Title:</b> getResListByUserID<br>
	 * <b>Description:</b> 取得某一用户的资源列表<br>
	 * 
	 * @param userID 用户id
	 * @return List 资源列表
	 */
	public List<Permission> getResListByUserID(String userID);
	
	/**
	 * <b>Title:</b>getResList<br>
	 * <b>Description:</b> 按user name取得某种类型的资源信息列表<br>
	 * @param userId 用户id
	 * @param orgId 机构id
	 * @return
	 */
	public List<Permission> getResList(String userId,String orgId);
	
	/**
     * <b>Title:</b> getRoleResList<br>
     * <b>Description:</b> 按user name取得角色资源信息列表<br>
     * 
     * @param userId 用户id
     * @param orgId 机构id
     * @return
     */
    public List<Permission> getRoleResList(String userId, String orgId);
    
    /**
     * <b>Title:</b> getResListByResId<br> <b>Description:</b>
     * 从某一特定的资源可以查找能够访问这一资源的用户<br>
     * 
     * @param userID 用户id
     * @param resId 资源id
     * @return List(UserOrgStatusBean) 用户列表
     */
    public List<UserOrgStatusBean> getResListByResId(String userID, String resId);
}
