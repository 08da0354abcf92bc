/*
 * Export handling for plain file components. An item path with its query string stripped serves as
 * the id, and id lists are stored in td_module_config under the type 'FILE_NAME'. Only path
 * extraction, reading stored ids and building insert statements do any work; the other interface
 * methods return null.
 */
package com.meltano.eppissue.menuissue.impl.expimpl;

import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;

import java.util.List;
import java.util.Map;

public class FileExpImpl implements IComponentsExpManage{

	
	/**
	 * Every non-null path is accepted, so this never returns false for a real path.
	 */
	public Boolean getIDByItemPath(String itemPath,StringBuffer id) {
		if(null == itemPath)return false;
		
		// Keeps everything before the first '?', or the whole path if there is none. For example,
		// "pages/a.jsp?x=1" appends "pages/a.jsp", then a comma.
		id.append(itemPath.substring(0,itemPath.indexOf("?")!=-1?itemPath.indexOf("?"):itemPath.length()));
		id.append(",");
		return true;
	}
	
	public String getIDsByDB(String moduleID,String app_id) {
		StringBuffer sql = new StringBuffer();
		sql.append("select module_data from td_module_config where module_id='");
		sql.append(moduleID);
		sql.append("' and app_id='");
		sql.append(app_id);
		sql.append("'  and module_type='FILE_NAME'");
		return ImplDBUtil.getStrBySql(sql.toString(),"module_data");
	}
	
	@Deprecated
	public String getJaweIDByJaweName(String jaweName) {
		return null;
	}
	
	
	@Deprecated
	public Map<String, String> getEformIDsByJaweID(String item_id, String jawe_id) {
		return null;
	}
	
	@Deprecated
	public String getWorkclassStrByID(String app_id,String id) {
		return null;
	}
	
	/**
	 * Returns false with nothing added for a blank moduleID or app_id or a null moduleData.
	 * Otherwise it adds one 'FILE_NAME' insert per non-blank comma-separated entry, and the caller
	 * runs them.
	 */
	public Boolean getSaveConfigSql(String moduleID,String app_id,String moduleData,List<String> list) {
		if(null == moduleID || moduleID.trim().equals("") || null == app_id || app_id.trim().equals("") || null == moduleData) return false;
		String[] temp = moduleData.split(",");
		
		if(null != temp){
			for(int i=0;i<temp.length;i++){
				if(temp[i].trim().equals(""))continue;
				list.add("insert into td_module_config(module_id,app_id,module_type,module_data) values('"+moduleID+"','"+app_id+"','FILE_NAME','"+temp[i]+"')");
				
			}
		}
		return true;
	}
	
	/**
	 * No list of selectable files is built; callers receive null.
	 */
	public List getSelComponentsList(String appid, String selId, String sort, String defaultId) {
		return null;
	}
	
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
