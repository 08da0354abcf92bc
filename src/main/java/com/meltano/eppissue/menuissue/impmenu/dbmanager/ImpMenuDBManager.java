/*
 * Handles the database side of a menu import: running an exported SQL script against a configured
 * datasource, and checking exported process records against tb_process. Both methods clear the
 * caller's errmess on entry and return false on failure, appending a reason where they detect it
 * themselves.
 */
package com.meltano.eppissue.menuissue.impmenu.dbmanager;

import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.util.EgpManager;
import com.meltano.epp.util.ExecuteSql;
import com.meltano.eppissue.util.DBXmlManager;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入功能块的数据库操作处理
 */
public class ImpMenuDBManager {
	/**
	 * 执行相应的数据库更新脚本文件+动态替换，app_id 和 数据库名称(非登录库)
	 * @param filePath
	 * @param app_id
	 */
	public boolean execDBScriptFile(String filePath, String app_id, String dbname, StringBuffer errmess){
		// Emptied first so errmess carries only this call's message.
		errmess.delete(0, errmess.length());
		errmess.setLength(0);
		boolean descRtn = false;
		File file = new File(filePath);
		if (file.exists()){
			//判断传入的数据库名称是否是配置文件中设置的数据源
			DatasourceManage datasourceManage = new DatasourceManage();
			// The script runs only when dbname names a configured datasource; otherwise false is
			// returned with that name in the message.
			if (datasourceManage.isDatasourceByDbName(dbname)) {
				Map<String, String> replacers = new HashMap<String, String>();
				// The token &app_id is paired with the target app_id for ExecuteSql, whose boolean
				// result becomes the return value.
				replacers.put("&app_id", app_id);
				ExecuteSql executeSql = new ExecuteSql();
				descRtn = executeSql.executeSql(
						filePath,
						replacers, true, dbname);
				
			}else {
				errmess.append("导入失败！执行数据库更新脚本数据源不存在！（");
				errmess.append(dbname);
				errmess.append("）");
			}
		}else{
			errmess.append("导入失败！执行数据库更新脚本文件不存在！（");
			errmess.append(filePath);
			errmess.append("）");
		}
		return descRtn;
	}
	
	/**
	 * 流程名称、流程主键验证，返回boolean
	 * @param expJaweValidatePath
	 */
	public boolean jaweValidate(String expJaweValidatePath, StringBuffer errmess) {
		errmess.delete(0, errmess.length());
		errmess.setLength(0);
		boolean rtn = false;
		if (null != expJaweValidatePath && !expJaweValidatePath.trim().equals("")) {
			DBXmlManager dbm = new DBXmlManager(expJaweValidatePath);
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			StringBuffer sql = new StringBuffer();
			// Each row of the validate XML is a map keyed by P_ID and P_NAME; rows with either
			// missing or blank are skipped unqueried.
			List list = dbm.getRows();
			for (int i = 0; i < list.size(); i++) {
				Map map = (Map) list.get(i);
				String p_id = (String) map.get("P_ID");
				String p_name = (String) map.get("P_NAME");
				if (null != p_id && !p_id.trim().equals("") && null != p_name && !p_name.trim().equals("")) {
					//获得p_name的前缀
					sql.append("select * from tb_process where p_name like ?");
					try {
						preDBUtil.preparedSelect(EgpManager.getEgpDBName(), sql.toString());
						// Matches processes sharing the name prefix before the first '#': for
						// "Leave#3" the pattern is "Leave#%", so a stored "Leave#1" counts as the
						// same process.
						preDBUtil.setString(1, p_name.split("#")[0] + "#%");
						preDBUtil.executePrepared();
						// Several matches are rejected; exactly one match must carry the file's
						// p_id, while zero matches passes as a new process.
						if (1 < preDBUtil.size()) {
							errmess.append("导入失败！验证流程数据错误！流程名称记录有多条！");
							errmess.append(p_name);
							return false;//=====================注意此处是返回
						} else {
							if (1 == preDBUtil.size() && !p_id.trim().equals(preDBUtil.getString(0, "p_id"))) {
								errmess.append("导入失败！验证流程数据错误！流程id（");
								errmess.append(p_id);
								errmess.append("）与流程名称不符（");
								errmess.append(p_name);
								errmess.append(")");
								return false;//=====================注意此处是返回
							}
						}
					} catch (SQLException e) {
						e.printStackTrace();
						errmess.append("导入失败！验证流程数据错误！");
						errmess.append(p_name);
						return false;
					}
				}
				// Reset after each row because the select is appended to it; without this the
				// second row would run a doubled statement.
				sql.delete(0, sql.length());
				sql.setLength(0);
			}
			rtn = true;
		}else {
			errmess.append("导入失败！验证流程数据参数错误！");
		}
		return rtn;
	}
}
