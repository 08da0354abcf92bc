/*
 * Export handling for eform components, keyed by the djid values of tb_form rows. It pulls ids out
 * of menu item paths and maps ids to distinct eform_id values for an app_id. It stores and reads
 * id lists in td_module_config under the type 'DJID', and lists the selected forms as ExpmenuVo
 * rows. Several interface methods here do no work and return null.
 */
package com.meltano.eppissue.menuissue.impl.expimpl;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.StrManager;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EformExpImpl implements IComponentsExpManage{

	/**
	 * Marker that an item path must contain; the id is read from the characters right after it.
	 */
	private static final String sfs_EFORMPATH = "eformsys/fceform/common/djframe.htm?djsn=";
	
	public Boolean getIDByItemPath(String itemPath,StringBuffer id) {
		// Non-matching paths return false and leave the buffer untouched, so a caller can try
		// several implementations on the same buffer.
		if(null == itemPath || itemPath.trim().indexOf(sfs_EFORMPATH) == -1)return false;
		
		// Takes exactly 20 characters after the marker. For example,
		// "x/eformsys/fceform/common/djframe.htm?djsn=ABCDEFGHIJKLMNOPQRST&a=1" appends
		// "ABCDEFGHIJKLMNOPQRST", and a comma follows, so repeated calls build a comma-separated
		// list.
		id.append(itemPath.substring(itemPath.indexOf(sfs_EFORMPATH)+sfs_EFORMPATH.length(),itemPath.indexOf(sfs_EFORMPATH)+sfs_EFORMPATH.length()+20));
		id.append(",");
		return true;
	}
	
	@Deprecated
	public String getJaweIDByJaweName(String jaweName) {
		return null;
	}
	
	public String getWorkclassStrByID(String app_id,String id) {
		if(null == app_id || app_id.trim().equals("") || null == id ||id.trim().equals("") )return"";
		// The id list is turned into a condition on t1.djid by StrManager.rePortfolio. An empty
		// result means there is no usable id, and the method returns "" instead of running a query
		// with a dangling "and".
		id = StrManager.rePortfolio(id,"t1.djid");
		if(id.trim().equals(""))return"";
		String sql = "select distinct t1.eform_id from tb_form t1 where t1.eform_id in (select t2.ec_id from tb_form_class t2 where t2.app_id='"+app_id+"') and "+id;
		return ImplDBUtil.getStrBySql(sql,"eform_id");
	}
	
	public String getIDsByDB(String moduleID,String app_id) {
		StringBuffer sql = new StringBuffer();
		sql.append("select module_data from td_module_config where module_id='");
		sql.append(moduleID);
		sql.append("' and app_id='");
		sql.append(app_id);
		sql.append("'  and module_type='DJID'");
		// ImplDBUtil.getStrBySql collects the module_data column of the matching rows, which are
		// the ones getSaveConfigSql writes.
		return ImplDBUtil.getStrBySql(sql.toString(),"module_data");
	}
	
	@Deprecated
	public Map<String, String> getEformIDsByJaweID(String item_id, String jawe_id) {
		return null;
	}
	
	public List<ExpmenuVo> getSelComponentsList(String app_id,String sel_Id,String sort,String default_Id) {
		// A blank or null app_id falls back to "module", so the form-class filter below always has
		// a value.
		if(null == app_id || app_id.trim().equals("")) app_id = "module";
		
		StringBuffer sql = new StringBuffer();
		sql.append("select distinct t1.djid,t1.dj_name,t1.creattime,t1.creator from tb_form t1,tb_form_class t2 where t1.eform_id =t2.ec_id ");
		sql.append(" and t2.app_id='"+app_id+"' ");
		// Selected ids and default ids are merged into one list before the condition is built. If
		// neither yields an id, the method returns null, not an empty list.
		sel_Id = StrManager.rePortfolio(sel_Id+","+default_Id,"t1.djid");
		if(sel_Id.trim().equals(""))return null;
		sql.append(" and ");
		sql.append(sel_Id);
		// Sorts by creator only for "person"; any other value lists the newest creattime first.
		if(sort.equals("person"))
			sql.append(" order by t1.creator ");
		else
			sql.append(" order by t1.creattime desc ");
		
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql.toString());
			preDBUtil.executePrepared();
			for(int i=0;i<preDBUtil.size();i++){
				ExpmenuVo expmenuVo = new ExpmenuVo();
				expmenuVo.setExpmenu_id(preDBUtil.getString(i, "djid"));
				expmenuVo.setExpmenu_name(preDBUtil.getString(i, "dj_name"));
				list.add(expmenuVo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is printed and rethrown unchecked, so callers get either the full
			// list or an exception, never a partial list.
			throw new RuntimeException(e);
		}
		return list;
	}
	
	/**
	 * Only builds statements; the caller owns the list and runs them. Blank or null arguments
	 * return false with nothing added. Empty entries are skipped, so "a,,b" adds two inserts, each
	 * with type 'DJID'.
	 */
	public Boolean getSaveConfigSql(String moduleID,String app_id,String moduleData,List<String> list) {
		if(null == moduleID || moduleID.trim().equals("") || null == app_id || app_id.trim().equals("") || null == moduleData) return false;
		String[] temp = moduleData.split(",");
		
		if(null != temp){
			for(int i=0;i<temp.length;i++){
				if(temp[i].trim().equals(""))continue;
				list.add("insert into td_module_config(module_id,app_id,module_type,module_data) values('"+moduleID+"','"+app_id+"','DJID','"+temp[i]+"')");
			}
		}
		return true;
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
