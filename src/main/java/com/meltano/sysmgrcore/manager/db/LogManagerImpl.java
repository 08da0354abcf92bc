/*
 * Appends one audit row to td_sm_log per log call and stamps it with the database's sysdate, not
 * the application clock. The four-argument form stores an empty string in remark1 as the
 * description.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;

/**
 * Writes the audit log into TD_SM_LOG.
 */
public class LogManagerImpl implements LogManager {
    public void log(String operUser, String operContent, String operModule, String operSource, String description)
            throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedInsert("insert into td_sm_log (log_operuser, log_content, oper_module, log_visitorial, remark1, log_opertime)"
                    + " values (?, ?, ?, ?, ?, sysdate)");
            db.setString(1, operUser);
            db.setString(2, operContent);
            db.setString(3, operModule);
            db.setString(4, operSource);
            db.setString(5, description);
            // Any failure becomes a ManagerException that holds only the original message; the
            // cause and its stack trace are not kept.
            db.executePrepared();
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }

    public void log(String operUser, String operContent, String operModule, String operSource) throws ManagerException {
        log(operUser, operContent, operModule, operSource, "");
    }
}
