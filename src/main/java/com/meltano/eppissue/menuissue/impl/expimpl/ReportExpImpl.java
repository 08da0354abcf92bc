/*
 * Export handling for report components, keyed by tb_report.rep_id. It cuts a fixed-length id out
 * of menu item paths and maps ids to distinct ec_id values for an app_id. It stores id lists in
 * td_module_config under the type 'REP_ID' and lists the selected reports through
 * ImplDBUtil.getReportList. The jawe-related and file-export methods return null.
 */
package com.meltano.eppissue.menuissue.impl.expimpl;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.StrManager;

import java.util.List;
import java.util.Map;

public class ReportExpImpl implements IComponentsExpManage {

	/**
	 * Marker that an item path must contain; the report id starts right after it.
	 */
	private static final String sfs_REPORTPATH = "report/showreport.jsp?raq=";
	
	public Boolean getIDByItemPath(String itemPath,StringBuffer id) {
		if(null == itemPath || itemPath.trim().indexOf(sfs_REPORTPATH) == -1)return false;
		
		// Reads exactly the 20 characters after the marker. For example,
		// "report/showreport.jsp?raq=ABCDEFGHIJKLMNOPQRST&p=1" appends "ABCDEFGHIJKLMNOPQRST",
		// then a comma.
		id.append(itemPath.substring(itemPath.indexOf(sfs_REPORTPATH)+sfs_REPORTPATH.length(),itemPath.indexOf(sfs_REPORTPATH)+sfs_REPORTPATH.length()+20));
		id.append(",");
		return true;
	}
	
	@Deprecated
	public String getJaweIDByJaweName(String jaweName) {
		return null;
	}
	
	@Deprecated
	public Map<String, String> getEformIDsByJaweID(String item_id, String jawe_id) {
		return null;
	}
	
	public String getWorkclassStrByID(String app_id,String id) {
		if(null == app_id || app_id.trim().equals("") || null == id ||id.trim().equals("") )return"";
		// The id list is turned into a condition on rep_id. If it comes back empty, "" is returned
		// so no query runs with a trailing "and".
		id = StrManager.rePortfolio(id,"rep_id");
		if(id.trim().equals(""))return"";
		String sql = "select distinct t1.ec_id from tb_report t1 where t1.ec_id in (select ec_id from tb_form_class where app_id='"+app_id+"') and "+id;
		return ImplDBUtil.getStrBySql(sql,"ec_id");
	}
	
	public String getIDsByDB(String moduleID,String app_id) {
		StringBuffer sql = new StringBuffer();
		sql.append("select module_data from td_module_config where module_id='");
		sql.append(moduleID);
		sql.append("' and app_id='");
		sql.append(app_id);
		sql.append("'  and module_type='REP_ID'");
		// Reads back the 'REP_ID' rows that the inserts from getSaveConfigSql create.
		return ImplDBUtil.getStrBySql(sql.toString(),"module_data");
	}
	
	public List<ExpmenuVo> getSelComponentsList(String app_id,String sel_Id,String sort,String default_Id) {
		// Null or blank app_id is replaced by "module" before filtering by form class.
		if(null == app_id || app_id.trim().equals("")) app_id = "module";
		
		String sql = "select * from tb_report t where ec_id in(select ec_id from tb_form_class where app_id='"+app_id+"')";
		// Selected and default ids are merged, and an empty resulting condition returns null.
		// Sorting uses creator for "person" and newest creattime for anything else.
		sel_Id = StrManager.rePortfolio(sel_Id+","+default_Id,"t.rep_id");
		if(sel_Id.trim().equals(""))return null;
		sql+=" and "+sel_Id;
		if(sort.equals("person"))
			sql+=" order by t.creator ";
		else
			sql+=" order by t.creattime desc ";
		return ImplDBUtil.getReportList(sql);
	}
	
	/**
	 * Builds one 'REP_ID' insert per non-blank comma-separated entry into the caller's list. It
	 * returns false without adding anything when moduleID or app_id is blank or moduleData is
	 * null.
	 */
	public Boolean getSaveConfigSql(String moduleID,String app_id,String moduleData,List<String> list) {
		if(null == moduleID || moduleID.trim().equals("") || null == app_id || app_id.trim().equals("") || null == moduleData) return false;
		String[] temp = moduleData.split(",");
		
		if(null != temp){
			for(int i=0;i<temp.length;i++){
				if(temp[i].trim().equals(""))continue;
				list.add("insert into td_module_config(module_id,app_id,module_type,module_data) values('"+moduleID+"','"+app_id+"','REP_ID','"+temp[i]+"')");
				
			}
		}
		return true;
	}
	
	/**
	 * This and the three methods below do no export work and return null.
	 */
	public Boolean expLobToID(String id){
		return null;
	}
	
	
	public String getIDBySql(String sql) {
		return null;
	}
	
	public String expSqlScriptToID(String id) {
		return null;
	}
	
	public Boolean expZipToID(String id) {
		return null;
	}
}
