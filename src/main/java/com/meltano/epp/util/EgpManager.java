/*
 * Resolves data source names in four ways. It looks one up per app id through ApplyManager, takes
 * the first configured data source for EGP, uses the current thread's app id, or reads it per menu
 * id from that app's module XML file.
 */
package com.meltano.epp.util;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.menuconfigure.ParseXmlAddDS;

import org.frameworkset.spi.BaseSPIManager;

public class EgpManager {
	/**
	 * 根据子系统ID获取对应的数据源
	 * @param app_id
	 * @return
	 */
	public static String getAppDBNameByAppID(String app_id){
		// A blank id is looked up as "module".
		if(null==app_id||app_id.trim().equals(""))
			app_id = "module";
		ApplyManager applyManager = new ApplyManager();
		return applyManager.getdbnameByApplyId(app_id);
	}
	/**
	 * 取得EGP库对应的数据源
	 * @return
	 */
	public static String getEgpDBName(){
		DatasourceManage datasourceManage = new DatasourceManage();
		return datasourceManage.getDatasource(0).getDbname();
	}
	
	/**
	 * 取得当前线程子系统对应的数据源
	 * @return
	 */
	public static String getAppDBName(){
		return getAppDBNameByAppID(AppIdThreadLocal.get());
	}
	
	/**
	 * 取得菜单对应的数据源
	 * @param app_id
	 * @param menuID
	 * @return
	 */
	public static String getMenuDBNameByMenuID(String app_id,String menuID){
		String dbname = "";
		// A blank menuID returns "" without reading any file.
		if(null!=menuID&&!menuID.trim().equals("")){
			String modulename = "module.xml";
			// For example, app_id "cms" reads "module-cms.xml", while a blank id or "module" reads
			// "module.xml"; the folder property is joined with no separator added.
			if(null==app_id||app_id.trim().equals("")||app_id.trim().equals("module"))
				modulename = "module.xml";
			else
				modulename = "module-"+app_id+".xml";
			ParseXmlAddDS parseXmlAddDS = new ParseXmlAddDS(BaseSPIManager.getProperty("menu.folder")+modulename);
			dbname = parseXmlAddDS.getDatasourceById(menuID);
		}
		return dbname;
	}
}
