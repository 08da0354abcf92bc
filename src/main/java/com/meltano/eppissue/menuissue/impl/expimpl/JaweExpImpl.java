/*
 * Export handling for jawe components, keyed by tb_process.p_id. It reads process names from menu
 * paths, turns names into p_id values with a prefix match on p_name, and maps ids to distinct
 * ec_id values for an app_id. It stores id lists in td_module_config under the type 'P_ID' and
 * lists the selected processes through ImplDBUtil.getJaweList. Default eform lookup is delegated
 * to ExpJaweManager.
 */
package com.meltano.eppissue.menuissue.impl.expimpl;

import com.meltano.eppissue.menuissue.expmenu.menu.ExpJaweManager;
import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.StrManager;

import java.util.List;
import java.util.Map;

public class JaweExpImpl implements IComponentsExpManage {

	/**
	 * Marker that a matching item path contains; the name follows it directly.
	 */
	private static final String sfs_JAWEPATH = "common_workflow/start_form.jsp?mgrName=" ;
	
	public Boolean getIDByItemPath(String itemPath,StringBuffer id) {
		if(null == itemPath ||itemPath.trim().indexOf(sfs_JAWEPATH) == -1)return false;
		
		// Takes the rest of the path after the marker and cuts it at the first "%23". For example,
		// "...start_form.jsp?mgrName=leave%23v2" appends "leave", then a comma. These names are
		// what getJaweIDByJaweName expects.
		id.append(itemPath.substring(itemPath.indexOf(sfs_JAWEPATH)+sfs_JAWEPATH.length(), itemPath.length()).split("%23")[0]);
		id.append(",");

		return true;
	}
	
	public String getJaweIDByJaweName(String jaweName) {
		if(null == jaweName || jaweName.trim().equals(""))return "";
		String[] jawestr = jaweName.split(",");
		StringBuffer temp = new StringBuffer();
		for(int i=0;i<jawestr.length;i++){
			if(jawestr[i].trim().equals("")) continue;
			// Each name matches rows whose p_name starts with that name followed by '#'. For
			// example, "leave" becomes p_name like 'leave#%'.
			temp.append(" p_name like '");
			temp.append(jawestr[i]);
			temp.append("#%' or ");
		}
		// If every entry was blank, no condition was built, so the method returns "" without
		// querying.
		if(temp.toString().trim().equals("")) return "";
		// Dropping the last three characters removes the trailing "or ". For example, "a,b" gives
		// "p_name like 'a#%' or  p_name like 'b#%' ".
		return ImplDBUtil.getStrBySql("select p_id from tb_process where "+temp.substring(0,temp.length()-3),"p_id");
	}
	
	public String getWorkclassStrByID(String app_id,String id) {
		if(null == app_id || app_id.trim().equals("") || null == id ||id.trim().equals("") )return"";
		// The id list becomes a condition on p_id. An empty condition returns "" instead of
		// leaving a bare "and" in the query.
		id = StrManager.rePortfolio(id,"p_id");
		if(id.trim().equals(""))return"";
		String sql="select distinct t1.ec_id from tb_process t1 where t1.ec_id in (select ec_id from tb_form_class where app_id='"+app_id+"') and "+id;
		return ImplDBUtil.getStrBySql(sql,"ec_id");
	}
	
	public String getIDsByDB(String moduleID,String app_id) {
		StringBuffer sql = new StringBuffer();
		sql.append("select module_data from td_module_config where module_id='");
		sql.append(moduleID);
		sql.append("' and app_id='");
		sql.append(app_id);
		sql.append("'  and module_type='P_ID'");
		return ImplDBUtil.getStrBySql(sql.toString(),"module_data");
	}
	
	public Map<String, String> getEformIDsByJaweID(String item_id, String jawe_id) {
		// Passes null as the middle argument; ExpJaweManager does the whole lookup.
		return new ExpJaweManager().getDefaultEfromId(jawe_id,null,item_id);
	}
	
	public List<ExpmenuVo> getSelComponentsList(String app_id,String sel_Id,String sort,String default_Id) {
		// A blank or null app_id falls back to "module" for the form-class filter.
		if(null == app_id || app_id.trim().equals("")) app_id = "module";
		
		String sql = "select * from tb_process t where ec_id in(select ec_id from tb_form_class where app_id='"+app_id+"')";
		// Selected and default ids are merged into one condition on t.p_id. When that condition is
		// empty the method returns null rather than an empty list.
		sel_Id = StrManager.rePortfolio(sel_Id+","+default_Id,"t.p_id");
		if(sel_Id.trim().equals(""))return null;
		sql+=" and "+sel_Id;
		// Only "person" orders by creator; any other value orders by newest creattime.
		if(sort.equals("person"))
			sql+=" order by t.creator ";
		else
			sql+=" order by t.creattime desc ";
		return ImplDBUtil.getJaweList(sql);
	}
	
	/**
	 * Returns false with nothing added when moduleID or app_id is blank or moduleData is null.
	 * Otherwise it adds one 'P_ID' insert per non-blank comma-separated entry, and the caller runs
	 * them.
	 */
	public Boolean getSaveConfigSql(String moduleID,String app_id,String moduleData,List<String> list) {
		if(null == moduleID || moduleID.trim().equals("") || null == app_id || app_id.trim().equals("") || null == moduleData) return false;
		String[] temp = moduleData.split(",");
		
		if(null != temp){
			for(int i=0;i<temp.length;i++){
				if(temp[i].trim().equals(""))continue;
				list.add("insert into td_module_config(module_id,app_id,module_type,module_data) values('"+moduleID+"','"+app_id+"','P_ID','"+temp[i]+"')");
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
