/*
 * Extends the user manager contract with two real-name lookups: whether any user has a given real
 * name, and which user name belongs to it.
 */
package com.meltano.sysmanageext.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.UserManager;

public interface IUserManagerExt extends UserManager{
	

	/**
	 * 判断用户真实姓名是否存在
	 */
	public boolean isUserRealnameExist(User user) throws ManagerException;
	
	/**
	 * 根据真实姓名获取用户名
	 */
	public String getUserNameByUserRealname(String userRealname) throws ManagerException;
}
