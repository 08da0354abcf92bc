package com.meltano.epp.applymanager.dbmanager;

import com.meltano.epp.util.EgpManager;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * The sub-applications registered in tb_application_info (portal database).
 */
public class ApplyManager {
	private static Logger logger = Logger.getLogger(ApplyManager.class);

	/**
	 * 取得子系统对应的数据源名称
	 * 
	 * @param app_id 子系统ID, 为空时取门户 module
	 * @return 数据源名称, 子系统未登记时为 ""
	 */
	public String getdbnameByApplyId(String app_id) {
		if (null == app_id || app_id.trim().equals(""))
			app_id = "module";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(EgpManager.getEgpDBName(), "select dbname from tb_application_info where app_id=?");
			db.setString(1, app_id);
			db.executePrepared();
			if (db.size() > 0 && db.getString(0, "dbname") != null)
				return db.getString(0, "dbname");
		} catch (SQLException e) {
			logger.error("getdbnameByApplyId " + app_id, e);
		}
		return "";
	}
}
