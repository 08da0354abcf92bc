/*
 * Extends the user manager contract with checks and lookups by real name and user name, two
 * deprecated calls that take a user ID and an organization ID and return a boolean, and
 * per-organization lists of user ID strings.
 */
package com.meltano.sysmgrcoreext.manager;

import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.UserManager;

import java.util.List;

public interface IUserManagerExt extends UserManager
{
	public boolean isUserRealnameExist(User user);
    /**
     * Only this method declares the checked ManagerException, so each caller of it must catch or
     * rethrow it.
     */
    public String getUserNameByUserRealname(String userRealname) throws ManagerException;
    public String getUserIDByUserName(String userName);
    
    /**
     * 用户调出机构
     */
    @Deprecated
    public boolean userCheckoutOrg(String userID, String orgID);
    
    /**
     * 用户调入机构
     */
    @Deprecated
    public boolean userCheckinOrg(String userID, String orgID);
    
    /**
     * 取得指定机构下的兼职用户
     * @param orgID
     * @return List 返回机构下的兼职用户(String)的List集合
     */
    public List<String> getPartUserListByOrgID(String orgID);
    
    /**
     * 取得指定机构下的借调用户
     * @param orgID
     * @return List 返回机构下的借调用户(String)的List集合
     */
    public List<String> getSecondUserListByOrgID(String orgID);
}
