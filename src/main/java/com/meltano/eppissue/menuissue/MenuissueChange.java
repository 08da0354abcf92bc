/*
 * Front methods for exporting and importing menus and workflow definitions, each returning a plain
 * string or string array. Export and import work is handed to ExpmenuConfig, ExpManager and
 * ImpMenuManager. expMenu, impmenuShowContent and menudateDeploy write the shared MenuIssueVo log
 * afterwards, the latter two clearing it first, and showLog turns that log into HTML. Other
 * methods delete module config rows, delete uploaded files and load XPDL workflow files through a
 * provider looked up by name.
 */
package com.meltano.eppissue.menuissue;

import com.meltano.eppissue.menuissue.expmenu.dbmanager.ExpManager;
import com.meltano.eppissue.menuissue.expmenu.dbmanager.ExpmenuConfig;
import com.meltano.eppissue.menuissue.impmenu.menu.ImpMenuManager;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.FileManager;
import com.meltano.eppissue.util.IWorkflowTools;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.frameworkset.spi.BaseSPIManager;

/**
 * 菜单导入导出及流程导入的接口类
 *
 */
public class MenuissueChange {
	private static Logger logger = Logger.getLogger(MenuissueChange.class);
	
	
	/**
	 * 生成配置文件
	 */
	public String[] saveConfig(String moduleID,String app_id,String eform_id,String jawe_id,String report_id,String filepath){
		return new ExpmenuConfig().saveConfig(moduleID, app_id, eform_id, jawe_id, report_id, filepath);
	}
	
	/**
	 * 删除指定菜单在td_module_config中的配置记录
	 * 
	 * @param moduleIDs
	 * @param app_id
	 * @return
	 */
	public String clearConfig(String moduleIDs,String app_id){
		// moduleIDs holds entries separated by ';', each of the form tag:path; only item entries
		// count, and the second '/'-separated part of the path is the module id. For
		// "item:root/m01;module:x" one row with module_id m01 is deleted for app_id and module:x
		// is skipped.
		if(null != moduleIDs && !moduleIDs.trim().equals("") && null != app_id && !app_id.trim().equals("")){
			boolean bl = false;
			PreparedDBUtil preDBUtil = new PreparedDBUtil();
			String sql = "delete from td_module_config where module_id=? and app_id=?";
			String[] menuids;
			String[] tagAndAttr;
			String tag,attr;
			String[] menuItem;
			try{
				menuids = moduleIDs.split(";");
				for(int i=0;i<menuids.length;++i){
					tagAndAttr = menuids[i].split(":");
					if(tagAndAttr != null && tagAndAttr.length > 1){
						tag = tagAndAttr[0];
						attr = tagAndAttr[1];
						if(tag.equals("item")){
							menuItem = attr.split("/");
							if(menuItem != null && menuItem.length > 1 && null != menuItem[1] && !menuItem[1].trim().equals("")){
								preDBUtil.preparedDelete(sql);
								preDBUtil.setString(1, menuItem[1]);
								preDBUtil.setString(2, app_id);
								preDBUtil.addPreparedBatch();
								bl = true;
							}
						}
					}
				}
				// The batch runs only if a row was queued; input with no matching entries still
				// returns "true".
				if(bl){
					preDBUtil.executePreparedBatch();
				}
				return "true";
			}catch (SQLException e) {
				e.printStackTrace();
				return "false";
			} catch (Exception e) {
				e.printStackTrace();
				return "false";
			}
			
		}
		return "false";
	}
	
	
	/**
	 * 导出菜单
	 * 
	 * @param moduleIDs
	 * @param app_id
	 * @param remark
	 * @return
	 */
	public String expMenu(String moduleIDs,String app_id,String remark){
		if(null==remark){
			remark = "";
		}
		String str  =  (new ExpManager()).expMenu(moduleIDs, app_id, remark)?"true":"false";
		logger.info(MenuIssueVo.s_LOG);
		System.out.println(MenuIssueVo.s_LOG);
		return str;
	}
	
	/**
	 * 删除上传完成的结构文件集合
	 * 
	 * @param filePath String[] 待删除的文件路径
	 * 
	 * @return String
	 */
	public String delMenuupdateFile(String[] filePath){
		File file;
		for(int i=0;i<filePath.length;++i){
			file = new File(filePath[i]);
			// The non-short-circuit & calls delete even for a missing file, where it only returns
			// false; the loop stops at the first failure, and files deleted before it stay
			// deleted.
			if(file.exists() & !file.delete()){
				return "删除失败！";
			}
		}
		return "删除成功！";
	}
	
	/**
	 * 导入xpdl文件到本地数据库
	 * 
	 * @param filepath
	 * @return
	 */
	public String impXpdlToDB(String filepath){
		File file = new File(filepath);
		if(file.exists() && file.isDirectory()){
			// The provider is looked up under the name workflowTools; a null result gives its own
			// failure message, and any exception from the import gives another.
			IWorkflowTools workflowTools = (IWorkflowTools) BaseSPIManager.getProvider("workflowTools");
			if(null != workflowTools){
				try{
					workflowTools.importPackagesByXpdl(filepath);
					return "上传成功！";
				}catch(Exception e){
					e.printStackTrace();
					return "流程上传错误！上传失败！";
				}
			}else{
				return "流程组件错误！上传失败！";
			}
		}else{
			return "指定目录不存在或不是目录！上传失败！";
		}
		
	}
	
	
	/**
	 * 解压导入文件  校验导入文件
	 * 
	 * @param loadFilePath
	 * @return
	 */
	public String[] impmenuShowContent(String loadFilePath){
		MenuIssueVo.clearLog();
		ImpMenuManager impMenuManager = new ImpMenuManager();
		String[] strs = impMenuManager.impMenuValidateToContent(loadFilePath);
		logger.info(MenuIssueVo.s_LOG);
		System.out.println(MenuIssueVo.s_LOG);
		return strs;
	}
	
	
	
	public String[] showContentToFilename(String filename){
		ImpMenuManager impMenuManager = new ImpMenuManager();
		return impMenuManager.showContentToFilename(filename);
	}
	
	/**
	 * 菜单更新界面菜单导入成功后删除有关导入文件
	 * 
	 * @param loadFilePath
	 */
	public void menudateDelFile(String loadFilePath){
		File zipFile = new File(loadFilePath);
		// The unzip folder is the temp root plus the file name without its extension, so
		// /up/menu.zip maps to s_MENUUPDATE_TEMP/menu; a name with no dot makes substring throw
		// before anything is deleted.
		String unZipPath = MenuIssueVo.s_MENUUPDATE_TEMP + "/" + zipFile.getName().substring(0,zipFile.getName().lastIndexOf("."));
		zipFile.delete();
		FileManager.delAllFile(unZipPath);
	}
	
	
	
	/**
	 * 菜单导入
	 * 
	 * @param app_id
	 * @param isLob
	 * @param loadFilePath
	 * @return
	 */
	public String menudateDeploy(String app_id,String isLob,String loadFilePath){
		MenuIssueVo.clearLog();
		// isLob counts as true only for the exact lowercase string "true", and a null isLob throws
		// NullPointerException.
		String str = (new ImpMenuManager().menudateDeploy(app_id, isLob.equals("true"), loadFilePath))?"true":"false";
		logger.info(MenuIssueVo.s_LOG);
		System.out.println(MenuIssueVo.s_LOG);
		
		return str;
	}
	
	public String showLog(){
		// Only \r\n line breaks become <br/>; a lone \n is left unchanged.
		return MenuIssueVo.s_LOG.toString().replace("\r\n", "<br/>");
	}
	
	
	
}
