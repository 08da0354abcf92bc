/*
 * Decides whether an id is already referenced by a menu item of one system. isIdEquals reads
 * module-<app_id>.xml from the appMenuFilePath folder, walks every menu and its items, and checks
 * four URL fields of each item through idEquals. idEquals picks an extractor by type: eform reads
 * the djsn parameter, jawe the mgrName parameter and report the raq parameter. The extracted value
 * is compared against each entry of the comma-separated id list, and the first match ends the
 * search.
 */
package com.meltano.epp.menuconfigure;

import com.meltano.config.ConfigManager;
import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.Menu;
import com.meltano.epp.xml.ParseXml;

import java.util.List;

/**
 * <p>Title: EppModuleManager.java</p>
 * <p>Description: 模块管理服务</p>
 */
public class EppModuleManager {
	/**
	 * 判断模块是否存在
	 * @param app_id 系统编号
	 * @param sel_id 模块编号
	 * @param type 模块类型
	 * @return 是否存在该模块编号
	 */
	public boolean isIdEquals(String app_id,String sel_id,String type){
		// A blank app id, or a null id or type, is answered false without reading the file.
		if (null == app_id || app_id.trim().equals(""))
			return false;
		if(null == sel_id || null == type)
			return false;
		
		ParseXml px = new ParseXml(ConfigManager.getInstance().getConfigValue("appMenuFilePath")+"module-"+app_id + ".xml");
		List moduleList = px.getAllMenuList();
		if(moduleList != null){
			// Items are fetched per menu id, so the items of every menu are scanned; null lists
			// are skipped.
			for(int i = 0; i < moduleList.size(); ++i) {
				Menu menu = (Menu)moduleList.get(i);
				List itemList = px.getItemListByMenuId(menu.getId());
				if(itemList != null){
	                for(int j = 0; j < itemList.size(); ++j){
	                	Item item = (Item)itemList.get(j);
	                	//导航视图栏工具条编号
	                	if(idEquals(sel_id,item.getNavigatortoolbar(),type))
	                		return true;
	                	//导航视图栏内容区编号
	                	if(idEquals(sel_id,item.getNavigatorcontent(),type))
	                		return true;
	                	//工作视图栏工具条编号
	                	if(idEquals(sel_id,item.getWorkspacetoolbar(),type))
	                		return true;
	                	//工作视图栏内容区编号
	                	if(idEquals(sel_id,item.getWorkspacecontent(),type))
	                		return true;
	                }
				}
			}
		}
		return false;
	}
	/**
	 * 判断要素编号是否存在要素详细信息内
	 * @param sel_id 模块编号
	 * @param item_id 要素编号
	 * @param type 要素类型
	 * @return 是否存在
	 */
	private boolean idEquals(String sel_id, String item_id, String type){
		//business_form(eform)类型模块
    	if(type.equals("eform"))
    		return eformIdEquals(sel_id, item_id);
		//processtrees(jawe)类型模块
		if(type.equals("jawe"))
    		return jaweIdEquals(sel_id, item_id);
		//report(report)类型模块
		if(type.equals("report"))
			return reportIdEquals(sel_id, item_id);
		// Any type other than eform, jawe or report matches nothing.
		return false;
	}
	/**
	 * 判断表单编号是否存在
	 * @param eform_id 表单编号
	 * @param item_eform_id 要素表单编号
	 * @return 是否存在
	 */
	private boolean eformIdEquals(String eform_id, String item_eform_id){
		if(null == item_eform_id || item_eform_id.trim().equals(""))
			return false;
		String temp = "";
		// The marker counts only past position 0, and the value runs to the next "&". Example:
		// "form.jsp?djsn=F01&v=2" gives "F01", which matches the list "F02, F01" because each
		// entry is trimmed before comparing.
		if(item_eform_id.indexOf("djsn=") > 0){
			temp = item_eform_id.substring(item_eform_id.indexOf("djsn=") + 5, item_eform_id.length());
			if(temp.indexOf("&") > 0)
				temp = temp.substring(0, temp.indexOf("&"));
		}
		if(!"".equals(temp.trim())){
			String item_id_str[] = eform_id.split(",");
			for(int i = 0; i < item_id_str.length; i++)
				if(temp.equals(item_id_str[i].trim()))
					return true;
		}
		return false;
	}
	/**
	 * 判断工作流程编号是否存在
	 * @param jawe_id 工作流程编号
	 * @param item_id 要素工作流程编号
	 * @return 是否存在
	 */
	private boolean jaweIdEquals(String jawe_id, String item_id){
		if(null == item_id || item_id.trim().equals(""))
			return false;
		String temp = "";
		// Here the value ends at the first "%", so "run.jsp?mgrName=pay%20x" gives "pay".
		if(item_id.indexOf("mgrName=") > 0){
			temp = item_id.substring(item_id.indexOf("mgrName=") + 8, item_id.length());
			if(temp.indexOf("%") > 0)
				temp = temp.substring(0, temp.indexOf("%"));
		}
		if(!"".equals(temp.trim())){
			String item_id_str[] = jawe_id.split(",");
			for(int i = 0; i < item_id_str.length; i++)
				if(temp.equals(item_id_str[i].trim()))
					return true;
		}
		return false;
	}
	/**
	 * 判断报表编号是否存在
	 * @param report_id 报表编号
	 * @param item_id 要素报表编号
	 * @return 是否存在
	 */
	private boolean reportIdEquals(String report_id, String item_id){
		if(null == item_id || item_id.trim().equals(""))
			return false;
		String temp = "";
		// Same scheme as the form check, with the value after "raq=" ending at the next "&".
		if(item_id.indexOf("raq=") > 0){
			temp = item_id.substring(item_id.indexOf("raq=") + 4, item_id.length());
			if(temp.indexOf("&") > 0)
				temp = temp.substring(0, temp.indexOf("&"));
		}
		if(!"".equals(temp.trim())){
			String item_id_str[] = report_id.split(",");
			for(int i = 0; i < item_id_str.length; i++)
				if(temp.equals(item_id_str[i].trim()))
					return true;
		}
		return false;
	}
}
