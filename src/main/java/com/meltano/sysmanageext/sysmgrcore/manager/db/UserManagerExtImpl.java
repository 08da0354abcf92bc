/*
 * Implements the real-name lookups against the td_sm_user table with parameterised queries, and
 * inherits all other user management from UserManagerImpl. The user-name lookup first calls the
 * existence check and queries for the name only when a match is found. A missing real name
 * therefore costs one query and yields an empty string.
 */
package com.meltano.sysmanageext.sysmgrcore.manager.db;

import com.meltano.sysmanageext.sysmgrcore.manager.IUserManagerExt;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class UserManagerExtImpl  extends UserManagerImpl implements IUserManagerExt {
    
    /**
     * 判断用户真实姓名是否存在
     */
    public boolean isUserRealnameExist(User user) throws ManagerException {
        // A database error is printed and raised as a ManagerException.
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        String sql = "select count(1) from td_sm_user where user_realname=?";
        try {
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, user.getUserRealname());
            preDBUtil.executePrepared();
            // count(1) always returns one row, so index 0 holds the number of users with this real
            // name, and any positive count means the name exists.
            int userCount = preDBUtil.getInt(0, 0);
            if(userCount > 0)
                return true;
            return false;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new ManagerException(e.getMessage());
        }
    }
    
    /**
     * 根据真实姓名获取用户名，不存在时返回空串
     */
    public String getUserNameByUserRealname(String userRealname) throws ManagerException {
        User user = new User();
        user.setUserRealname(userRealname);
        if(this.isUserRealnameExist(user)){
            PreparedDBUtil preDBUtil = new PreparedDBUtil();
            String sql = "select user_name from td_sm_user  where user_realname=?";
            try {
                preDBUtil.preparedSelect(sql);
                preDBUtil.setString(1, userRealname);
                preDBUtil.executePrepared();
                // If several users share this real name, only the user_name at row index 0 is
                // returned.
                return preDBUtil.getString(0, "user_name");
            } catch (SQLException e) {
                e.printStackTrace();
                // Unlike the existence check, a database error here is printed and turned into an
                // empty string, so callers cannot tell it apart from a missing name.
                return "";
            }
        }
        return "";
    }

}
