/*
 * Hooks into the pool manager's SQL interceptor. Statements are rewritten between database
 * dialects by the transition utility. The default database name comes from the per-thread value
 * that the request filter sets.
 */
package com.meltano.epp.util;

import com.meltano.sqltransition.api.SQLUtil;
import com.frameworkset.common.poolman.interceptor.InterceptorInf;
import com.frameworkset.common.poolman.util.SQLManager;

import org.apache.log4j.Logger;

public class SQLTransitionInterceptor implements InterceptorInf
{
    private static Logger logger = Logger.getLogger(SQLTransitionInterceptor.class);

    public String convertSQL(String SQL, String currentSQLDBType, String targetSQLDBType)
    {
        return SQLUtil.getTarSQL(SQL, currentSQLDBType, targetSQLDBType);
    }

    /**
     * 取得默认的数据库名
     * 
     * @return
     */
    public String getDefaultDBName()
    {
        String appDB = AppDBNameThreadLocal.get();
        logger.debug("从线程读取当前数据源_当前线程：【" + appDB + "】");
        // A null or all-blank thread value falls back to the name of the pool that getPool returns
        // for a null key.
        if (null != appDB && !appDB.trim().equals(""))
        {
            logger.debug("从线程读取当前数据源_当前数据源：【" + appDB + "】");
            return appDB;
        }
        else
        {
            logger.debug("从线程读取当前数据源错误，使用默认数据源：【" + SQLManager.getInstance().getPool(null).getDBName() + "】");
            return SQLManager.getInstance().getPool(null).getDBName();
        }
    }

}
