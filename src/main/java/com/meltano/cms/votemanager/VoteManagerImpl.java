/*
 * Builds a DELETE with one placeholder per id, binds the trimmed ids, and writes the log entry
 * only after the delete has run.
 */
package com.meltano.cms.votemanager;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

/**
 * Online surveys (td_cms_vote_title).
 */
public class VoteManagerImpl {

    /** Deletes the surveys with the given comma-separated ids and logs it under the module. */
    public boolean deleteSurveyBy(String ids, String module, String account, String userName, String ipAddress)
            throws VoteManagerException, ManagerException {
        String[] idArray = ids.split(",");
        StringBuffer sql = new StringBuffer("delete from td_cms_vote_title where id in (");
        for (int i = 0; i < idArray.length; i++) {
            // For ids "3, 5,7" the SQL ends in (?,?,?) and binds 3, 5 and 7. An empty ids string
            // still gives one placeholder, bound to an empty string.
            sql.append(i == 0 ? "?" : ",?");
        }
        sql.append(")");
        try {
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete(sql.toString());
            for (int i = 0; i < idArray.length; i++) {
                conn.setString(i + 1, idArray[i].trim());
            }
            conn.executePrepared();
        } catch (SQLException e) {
            throw new VoteManagerException("删除调查失败:" + e.getMessage());
        }
        SecurityDatabase.getLogManager().log(account + ":" + userName, "删除调查: ID为 " + ids + " 的调查被删除", module,
                ipAddress, "");
        // Returns true whenever no exception was thrown, even when no row matched.
        return true;
    }
}
