/*
 * Exports a set of selected menus and menu items as a module update package. The selection string
 * is first resolved into form, process, report and business-class ids plus extra file paths. From
 * these, a fresh temporary folder receives SQL rebuild scripts, a module XML trimmed to the
 * selection, a zip of database large-object values with its XML index, a zip of the related web
 * files and a record XML. expMenu runs these steps in that order, and each private method produces
 * one piece. Progress text goes into the inherited s_LOG buffer, and missing files show up in the
 * inherited s_WARN buffer. Finally the folder is packed, with an encrypted list of MD5 sums and a
 * readme, into one zip under s_MENUUPDATE_ZIP_PATH.
 */
package com.meltano.eppissue.menuissue.expmenu.dbmanager;

import com.meltano.config.ConfigManager;
import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.menuconfigure.ParseXmlAddDS;
import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.Menu;
import com.meltano.epp.xml.ParseXml;
import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuConfigVo;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.DBLobUtil;
import com.meltano.eppissue.util.DBXmlManager;
import com.meltano.eppissue.util.Encrypt;
import com.meltano.eppissue.util.FileManager;
import com.meltano.eppissue.util.MD5;
import com.meltano.eppissue.util.StrManager;
import com.meltano.eppissue.util.XMLManager;
import com.meltano.eppissue.util.Zip;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.zip.ZipOutputStream;

/**
 * Gets from MenuIssueVo the shared members used below: the s_LOG and s_WARN buffers, the
 * sb_ISEXPLOBZIP flag, the root, temporary and package paths, and clearLog and clearWarn.
 */
public class ExpManager extends MenuIssueVo
{
	/**
	 * 导出模块
	 * @param moduleIDs 菜单ID，格式：item:菜单id/菜单项id;menu:上级id/菜单id;...
	 * @param app_id 应用ID
	 * @param remark 备注信息
	 * @return 导出更新包结果 boolean
	 * true  导出成功！
	 * false 导出失败！
	 */	
	public boolean expMenu(String moduleIDs,String app_id,String remark){
		// Resets the inherited log first, so every message appended below belongs to this export.
		clearLog();
		
		//判断正常功能的开关 是否含有表单文件
		boolean eformFlag = true;
		//判断正常功能的开关 是否含有流程文件
		boolean jaweFlag = true;
		//判断正常功能的开关 是否含有报表文件
		boolean reportFlag = true;
		//判断正常功能的开关 是否含有其他文件
		boolean fileFlag = true;
		
		s_LOG.append("============导出模块开始============");
		s_LOG.append(" \r\n ");
		//创建模块更新临时文件夹
		s_LOG.append("开始创建模块更新临时文件夹...");
		s_LOG.append(" \r\n ");
		File menuUpdateTempFile = null;
		// Tries up to three generated ids for the temporary folder; an id whose folder already
		// exists is skipped, and a third collision ends the export with false before anything is
		// written.
		for(int i = 0;i < 3;i++){
			menuUpdateTempFile = new File(s_MENUUPDATE_TEMP + File.separator + StrManager.getAutoId());
			if(!menuUpdateTempFile.exists()){
				menuUpdateTempFile.mkdirs();
				break;
			}
			if(3 == i + 1){
				s_LOG.append("导出失败！创建模块更新临时文件夹错误!");
				s_LOG.append(" \r\n ");
				return false;
			}
		}
		// Checked again because mkdirs reports failure by returning false rather than throwing, so
		// the loop can break with no folder on disk.
		if(!menuUpdateTempFile.exists()){
			s_LOG.append("导出失败！创建模块更新临时文件夹错误!");
			s_LOG.append(" \r\n ");
			return false;
		}else{
			s_LOG.append("成功创建模块更新临时文件夹：");
			s_LOG.append(menuUpdateTempFile.getName());
			s_LOG.append(" \r\n ");
		}
		s_LOG.append(" \r\n ");
		
		//导出zip相关信息
		String filename = "menuupdate" + StrManager.getDateId();//导出模块更新名称
		String updateTime = StrManager.getDateStr();//导出时间
		// All intermediate files live in the temporary folder under fixed names, and the MD5 and
		// readme block below refers to the same names, so renaming one means changing both places.
		String expFilePath = menuUpdateTempFile.getPath() + File.separator + "expFile.zip";//导出文件压缩包路径
		String expDBScriptToBusinessclassPath = menuUpdateTempFile.getPath() + File.separator + "expDBScriptToBusinessclass.sql";//导出业务类别sql更新脚本文件路径
		String expDBScriptToJawePath = menuUpdateTempFile.getPath() + File.separator + "expDBScriptToJawe.sql";//导出流程sql更新脚本文件路径
		String expDBScriptToEformPath = menuUpdateTempFile.getPath() + File.separator + "expDBScriptToEform.sql";//导出表单sql更新脚本文件路径
		String expDBScriptToReportPath = menuUpdateTempFile.getPath() + File.separator + "expDBScriptToReport.sql";//导出报表sql更新脚本文件路径
		String expDBLobConfigXMLPath = menuUpdateTempFile.getPath() + File.separator + "expLobConfig.xml";//导出数据库大字段文件配置文件路径
		String expDBLobZipPath = menuUpdateTempFile.getPath() + File.separator + "expLob.zip";//导出数据库大字段文件路径
		String expModulePath = menuUpdateTempFile.getPath() + File.separator + "expModule.xml";//导出module模块片段路径
		String expJaweValidatePath = menuUpdateTempFile.getPath() + File.separator + "expJaweValidate.xml";//导出流程校验xml文件路径
		String expRecordPath = menuUpdateTempFile.getPath() + File.separator + "expRecord.xml";//导出记录文件路径
		
		// A blank app id falls back to module, which creatAppModule maps to module.xml instead of
		// module-<id>.xml.
		if(null == app_id || app_id.trim().equals("")){
			//默认module
			app_id = "module";
		}
		
		//接收ExpmenuConfigVo
		ExpmenuConfigVo expmenuConfigVo = new ExpmenuConfigVo();
		
		// Fills expmenuConfigVo from the selection; false means no item entry carried a usable id.
		if(!getExpmenuVoByModuleIDs(moduleIDs,app_id,expmenuConfigVo)){
			s_LOG.append("导出失败！菜单ID解析错误！");
			s_LOG.append(" \r\n ");
			return false;
		}else{
			s_LOG.append("成功解析菜单ID，并得到菜单相关配置！");
			s_LOG.append(" \r\n ");
		}
		s_LOG.append(" \r\n ");
		
		String businessclass_id = expmenuConfigVo.getBusinessclass_id();
		String eform_id = expmenuConfigVo.getEform_id();
		String jawe_id = expmenuConfigVo.getJawe_id();
		String report_id = expmenuConfigVo.getReport_id();
		String filepath = expmenuConfigVo.getFilepath();
		
		//通过业务类别ID、表单ID、报表ID、流程ID获得相应的创建sql更新脚本
		String businessclass_sql = "";//业务类别sql更新脚本
		String jawe_sql = "";//流程sql更新脚本
		String eform_sql = "";//表单sql更新脚本
		String report_sql = "";//报表sql更新脚本
		List<Map<String,String>> eform_exploblist = new ArrayList<Map<String,String>>();//导出表单大字段文件相关记录List
		List<Map<String,String>> report_exploblist = new ArrayList<Map<String,String>>();//导出报表大字段文件相关记录List
		
		// Each script is built only for a non-blank id list; a skipped or empty script stays an
		// empty string, and the file steps below test for that, so no .sql file is written for it.
		if(null != businessclass_id && !businessclass_id.trim().equals("")){
			businessclass_sql = expSqlScriptToBusinessclass(businessclass_id);
			s_LOG.append("成功完成通过业务类别ID组合业务类别sql更新脚本！");
			s_LOG.append(" \r\n ");
		}
		
		if(null != jawe_id && !jawe_id.trim().equals("")){
			jawe_sql = expSqlScriptToJawe(jawe_id);
			s_LOG.append("成功完成通过流程ID组合流程sql更新脚本！");
			s_LOG.append(" \r\n ");
		}
		
		if(null != eform_id && !eform_id.trim().equals("")){
			eform_sql = expSqlScriptToEform(eform_id);
			s_LOG.append("成功完成通过表单ID组合表单sql更新脚本！");
			s_LOG.append(" \r\n ");
		}
		
		if(null != report_id && !report_id.trim().equals("")){
			report_sql = expSqlScriptToReport(report_id);
			s_LOG.append("成功完成通过报表ID生成报表sql更新脚本！");
			s_LOG.append(" \r\n ");
		}
		s_LOG.append(" \r\n ");
		
		//判断sql语句完成情况并生成sql文件
		s_LOG.append("开始生成导出sql更新脚本文件...");
		s_LOG.append(" \r\n ");
		// From here a failed step returns through FileManager.delAllFile with false and a message,
		// and that call's return value becomes the result of expMenu.
		if(!businessclass_sql.trim().equals("")){
			s_LOG.append("开始生成导出业务类别sql更新脚本文件...");
			s_LOG.append(" \r\n ");
			if(!FileManager.creatFile(expDBScriptToBusinessclassPath,businessclass_sql)){
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！生成导出业务类别sql更新脚本文件错误！");		
			}else{
				s_LOG.append("成功生成导出业务类别sql更新脚本文件：");
				s_LOG.append("expDBScriptToBusinessclass.sql");
				s_LOG.append(" \r\n ");
			}
		}
		if(!jawe_sql.trim().equals("")){
			s_LOG.append("开始生成导出流程sql更新脚本文件...");
			s_LOG.append(" \r\n ");
			if(!FileManager.creatFile(expDBScriptToJawePath,jawe_sql)){
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！生成导出流程sql更新脚本文件错误！");		
			}else{
				s_LOG.append("成功生成导出流程sql更新脚本文件：");
				s_LOG.append("expDBScriptToJawe.sql");
				s_LOG.append(" \r\n ");
				//生成流程校验文件
				s_LOG.append("导出流程校验文件...");
				s_LOG.append(" \r\n ");
				// A snapshot of the matching tb_process rows, keyed by p_id, is written as XML
				// with the same rePortfolio condition the process script uses; it is made only
				// after the process script file was written.
				String sql = "select * from tb_process where " + StrManager.rePortfolio(jawe_id,"p_id");
				DBXmlManager dbXmlManager = new DBXmlManager(expJaweValidatePath);
				dbXmlManager.creatDBTableToXml("tb_process","p_id",sql);
				dbXmlManager.writerXML(expJaweValidatePath);
				s_LOG.append("成功导出流程校验文件：");
				s_LOG.append("expJaweValidate.xml");
				s_LOG.append(" \r\n ");
			}
		}
		if(!eform_sql.trim().equals("")){
			s_LOG.append("开始生成导出表单sql更新脚本文件...");
			s_LOG.append(" \r\n ");
			if(!FileManager.creatFile(expDBScriptToEformPath,eform_sql)){
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！生成导出表单sql更新脚本文件错误！");		
			}else{
				s_LOG.append("成功生成导出表单sql更新脚本文件：");
				s_LOG.append("expDBScriptToEform.sql");
				s_LOG.append(" \r\n ");
			}
		}
		if(!report_sql.trim().equals("")){
			s_LOG.append("开始生成导出报表sql更新脚本文件...");
			s_LOG.append(" \r\n ");
			if(!FileManager.creatFile(expDBScriptToReportPath,report_sql)){
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！生成导出报表sql更新脚本文件错误！");		
			}else{
				s_LOG.append("成功生成导出报表sql更新脚本文件：");
				s_LOG.append("expDBScriptToReport.sql");
				s_LOG.append(" \r\n ");
			}
		}
		s_LOG.append(" \r\n ");
		
		//生成xml更新文件
		s_LOG.append("开始导出module.xml文件片段...");
		s_LOG.append(" \r\n ");
		// creatAppModule parses the selection again and, unlike getExpmenuVoByModuleIDs, also uses
		// the menu entries.
		if(!creatAppModule(app_id,moduleIDs,expModulePath)){
			return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！module.xml文件片段导出错误！");		
		}
		s_LOG.append("成功导出module.xml文件片段：");
		s_LOG.append("expModule.xml");
		s_LOG.append(" \r\n ");
		s_LOG.append(" \r\n ");
		
		ZipOutputStream out = null;
		boolean addEmptyEntry = true;
		
		try {
			//导出数据库大字段文件
			s_LOG.append("开始导出数据库大字段文件...");
			s_LOG.append(" \r\n ");
			// The large-object zip is written straight to its file; the form and report gatherers
			// add entries to this stream, record one map per value in their list and put any
			// problems into mess.
			out = new ZipOutputStream(new FileOutputStream(expDBLobZipPath));
			StringBuffer mess = new StringBuffer();
			// Cleared before gathering so the check after the gatherers reflects only this run's
			// stream.
			sb_ISEXPLOBZIP = false;
			
			if(null != eform_id && !eform_id.trim().equals("")){
				if(!getEformExpLobList(eform_id,eform_exploblist,out,mess)){
					return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！通过表单ID得到大字段配置错误！");
				}
				s_LOG.append("成功完成通过表单ID得到大字段配置！");
				s_LOG.append(" \r\n ");
			}
			if(null != report_id && !report_id.trim().equals("")){
				if(!getReportExpLobList(report_id,report_exploblist,out,mess)){
					return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！通过报表ID得到大字段配置错误！");
				}
				s_LOG.append("成功完成通过报表ID得到大字段配置！");
				s_LOG.append(" \r\n ");
			}
			// ZipOutputStream throws a ZipException when closed with no entries, so while the flag
			// is still false a named placeholder entry keeps expLob.zip valid.
			if(!sb_ISEXPLOBZIP){
				out.putNextEntry(new JarEntry("没有大字段文件导出"));
			}
			out.close();
			// Text left in mess by the gatherers is logged as a warning but does not stop the
			// export.
			if(mess.length() > 0){
				s_LOG.append("警告！没有导出数据库大字段文件！");
				s_LOG.append(mess);
				s_LOG.append(" \r\n ");
			}
			// The index is written only when at least one record exists; both the eform and report
			// elements are then created even if one stays empty. Each record map is stamped with
			// app_id, and the keys named in elementAttributeNameList become attributes of a
			// content element.
			if(null != eform_exploblist && null != report_exploblist){
				if(eform_exploblist.size() > 0 || report_exploblist.size() > 0){
					List<String> elementAttributeNameList = new ArrayList<String>();
					elementAttributeNameList.add("app_id");
					elementAttributeNameList.add("update_type");
					elementAttributeNameList.add("update_table");
					elementAttributeNameList.add("update_sql");
					elementAttributeNameList.add("update_filepath");
					elementAttributeNameList.add("update_filename");
					elementAttributeNameList.add("update_info");
					XMLManager xmlManager = new XMLManager(expDBLobConfigXMLPath,"file");
					xmlManager.creatElement("root","eform","");
					for(int j = 0;j < eform_exploblist.size();j++){
						Map<String,String> elementAttributeValueMap = eform_exploblist.get(j);
						elementAttributeValueMap.put("app_id",app_id);
						xmlManager.creatElementAttribute("root/eform","content",elementAttributeNameList,elementAttributeValueMap);
					}
					xmlManager.creatElement("root","report","");
					for(int j = 0;j < report_exploblist.size();j++){
						Map<String,String> elementAttributeValueMap = report_exploblist.get(j);
						elementAttributeValueMap.put("app_id",app_id);
						xmlManager.creatElementAttribute("root/report","content",elementAttributeNameList,elementAttributeValueMap);
					}
					xmlManager.writerXML(expDBLobConfigXMLPath);
					s_LOG.append("成功完成导出数据库大字段文件！");
					s_LOG.append(" \r\n ");
				}
			}
		
			String eform_warn = "";
			String jawe_warn = "";
			String report_warn = "";
			String file_warn = "";
			
			ExpmenuManager expmenuManager = new ExpmenuManager();

			// addEmptyEntry records whether any Zip.Make call was made on expFile.zip; it is
			// cleared after a call whether or not files were found.
			addEmptyEntry = true;
			s_LOG.append("==========文件打包开始==========");
			s_LOG.append(" \r\n ");
			out = new ZipOutputStream(new FileOutputStream(expFilePath));
			if(null != eform_id && !eform_id.trim().equals("")){
				s_LOG.append("开始添加表单文件...");
				s_LOG.append(" \r\n ");
				// clearWarn runs before each group so the s_WARN text read after the calls belongs
				// to that group; a non-blank s_WARN marks missing form files and is later stored
				// in the record file as efrom_warn.
				clearWarn();
				//表单所在的文件夹路径：eformsys/jxc/dj
				Zip.Make(out,"eformsys/jxc/dj",s_ROOT_PATH + "eformsys/jxc/dj",eform_id,".jsp");
				addEmptyEntry = false;
				eform_warn = s_WARN.toString().trim().equals("") ? "" : "未找到表单文件：" + s_WARN;
				eformFlag = s_WARN.toString().trim().equals("");
				if(!eform_warn.trim().equals("")){
					s_LOG.append(eform_warn);
					s_LOG.append(" \r\n ");
				}
				s_LOG.append("成功添加表单文件！");
				s_LOG.append(" \r\n ");
				s_LOG.append(" \r\n ");
			}
			if(null != jawe_id && !jawe_id.trim().equals("")){
				s_LOG.append("开始添加流程文件...");
				s_LOG.append(" \r\n ");
				// Process files are looked up by the names getJaweNameByJaweID returns for the
				// ids, and their zip path starts with eppissuefile/temp/<filename>/, unlike the
				// form and report groups, which keep their site paths.
				clearWarn();
				//流程所在的文件夹路径：WEB-INF/repository/external
				Zip.Make(out,"eppissuefile/temp/" + filename + "/" + "WEB-INF/repository/external",s_ROOT_PATH + "WEB-INF/repository/external",expmenuManager.getJaweNameByJaweID(jawe_id),".xpdl");
				addEmptyEntry = false;
				jawe_warn = s_WARN.toString().trim().equals("") ? "" : "未找到流程文件：" + s_WARN;
				jaweFlag = s_WARN.toString().trim().equals("");
				if(!jawe_warn.trim().equals("")){
					s_LOG.append(jawe_warn);
					s_LOG.append(" \r\n ");
				}
				s_LOG.append("成功添加流程文件！");
				s_LOG.append(" \r\n ");
				s_LOG.append(" \r\n ");
			}
			if(null != report_id && !report_id.trim().equals("")){
				s_LOG.append("开始添加报表文件...");
				s_LOG.append(" \r\n ");
				clearWarn();
				// Each report id contributes itself followed by the text getReportEndByReportID
				// returns and a comma, then the text from getSubReportsByParentReport, which gets
				// no comma of its own; the combined text is split on commas into one name per file
				// lookup.
				String[] temp = report_id.split(",");
				StringBuffer reportBuffer = new StringBuffer().append("");
				for(String repId : temp){
					reportBuffer.append(repId).append(expmenuManager.getReportEndByReportID(repId)).append(",");
					reportBuffer.append(expmenuManager.getSubReportsByParentReport(repId));
				}
				temp = reportBuffer.toString().split(",");
				// Each name is split at its last dot into base and extension: a.b.c gives a.b and
				// .c, while a name with no dot, or whose only dot comes first, keeps the whole
				// name as base with an empty extension. split drops the empty piece after the
				// final comma.
				for(String report : temp){
					Zip.Make(out,"report/reportFiles",s_ROOT_PATH + "report/reportFiles",report.substring(0,report.lastIndexOf(".") > 0 ? report.lastIndexOf(".") : report.length()),report.lastIndexOf(".") > 0 ? report.substring(report.lastIndexOf(".")) : "");
					addEmptyEntry = false;
				}
				// The warning is read once after all report names, so it lists every missing
				// report file together.
				report_warn = s_WARN.toString().trim().equals("") ? "" : "未找到报表文件：" + s_WARN;
				reportFlag = s_WARN.toString().trim().equals("");
				if(!report_warn.trim().equals("")){
					s_LOG.append(report_warn);
					s_LOG.append(" \r\n ");
					s_LOG.append(" \r\n ");
				}
				s_LOG.append("成功添加报表文件！");
				s_LOG.append(" \r\n ");
			}
			if(null != filepath && !filepath.trim().equals("")){
				s_LOG.append("开始添加其他文件...");
				s_LOG.append(" \r\n ");
				// filepath holds comma-separated paths relative to the site root; blank pieces are
				// skipped and one leading slash is removed, so /a/b.jsp and a/b.jsp name the same
				// file.
				String[] fp = filepath.split(",");
				clearWarn();
				File expFile = null;
				for(int j = 0;j < fp.length;j++){
					if(!fp[j].trim().equals("")){
						String fptem = fp[j].indexOf("/") == 0 ? fp[j].substring(1,fp[j].length()) : fp[j];
						expFile = new File(s_ROOT_PATH + fptem);
						if(null != expFile){
							// Paths that are missing or are directories are added to s_WARN by
							// name, each followed by a comma, and are reported after the loop.
							if(expFile.exists() && expFile.isFile()){
								// The entry folder is the parent of the relative path (empty for a
								// top-level file), and the name is split at its first dot, so
								// x/a.b.jsp goes under x as base a with extension .b.jsp.
								Zip.Make(out,null != new File(fptem).getParent() ? new File(fptem).getParent() : "",expFile.getParent(),expFile.getName().substring(0,expFile.getName().indexOf(".") > 0 ? expFile.getName().indexOf(".") : expFile.getName().length()),expFile.getName().substring(expFile.getName().indexOf(".") > 0 ? expFile.getName().indexOf(".") : 0,expFile.getName().length()));
								addEmptyEntry = false;
							}else{
								s_WARN.append(fptem);
								s_WARN.append(",");	
							}
						}
					}
				}
				fileFlag = s_WARN.toString().trim().equals("");
				file_warn = s_WARN.toString().trim().equals("") ? "" : "未找到其他文件：" + s_WARN;
				if(!file_warn.trim().equals("")){
					s_LOG.append(file_warn);
					s_LOG.append(" \r\n ");
				}
				s_LOG.append("成功添加其他文件！");
				s_LOG.append(" \r\n ");
			}
			// An entry with an empty name is added when no Zip.Make call was made, so the zip
			// still has an entry when closed.
			if(addEmptyEntry){
				out.putNextEntry(new JarEntry(""));    
			}
			
			eformFlag = eformFlag && null!= eform_id && !eform_id.trim().equals("");
			jaweFlag = jaweFlag && null != jawe_id && !jawe_id.trim().equals("");
			reportFlag = reportFlag && null != report_id && !report_id.trim().equals("");
			fileFlag = fileFlag && null != filepath && !filepath.trim().equals("");
			
				
			out.close();
			s_LOG.append("==========文件打包结束==========");
			s_LOG.append(" \r\n ");
			s_LOG.append(" \r\n ");
			//导出记录文件
			s_LOG.append("生成模块更新记录文件...");
			s_LOG.append("\r\n");
			// The record file stores the selection and each group's warning text; for processes it
			// stores the names from getJaweNameByJaweID rather than the ids when ids were given.
			XMLManager xmlManager = new XMLManager(expRecordPath,"file");
			xmlManager.creatElement("root","type","模块更新");
			xmlManager.creatElement("root","time",updateTime);
			xmlManager.creatElement("root","filename",filename);
			xmlManager.creatElement("root","content","");
			xmlManager.creatElement("root/content","businessclass",businessclass_id);
			xmlManager.creatElement("root/content","eform",eform_id);
			xmlManager.creatElement("root/content","efrom_warn",eform_warn);
			if(null != jawe_id && !jawe_id.trim().equals("")){
				xmlManager.creatElement("root/content","jawe",new ExpmenuManager().getJaweNameByJaweID(jawe_id));
			}else{
				xmlManager.creatElement("root/content","jawe",jawe_id);	
			}
			xmlManager.creatElement("root/content","jawe_warn",jawe_warn);
			xmlManager.creatElement("root/content","report",report_id);
			xmlManager.creatElement("root/content","report_warn",report_warn);
			xmlManager.creatElement("root/content","file",filepath);
			xmlManager.creatElement("root/content","file_warn",file_warn);
			// remark is trimmed here, so the caller has to pass a non-null remark.
			xmlManager.creatElement("root","remark",remark.trim());
			xmlManager.writerXML(expRecordPath);
			s_LOG.append("成功生成模块更新记录文件：");
			s_LOG.append(expRecordPath);
			s_LOG.append(" \r\n ");
			
			//添加数据验证文件
			StringBuffer readmeStr = new StringBuffer(); 
			readmeStr.append("文件说明：\r\n");			
			StringBuffer validateMD5 = new StringBuffer();
			validateMD5.append("type:menuupdate,");
			s_LOG.append("进行导出文件校验...");
			s_LOG.append("\r\n");
			
			File file = new File(expFilePath);
			// expFile.zip, expModule.xml and expRecord.xml are required, and a missing one ends
			// the export; the other files are listed only when their step produced them.
			if(file.exists()){
				validateMD5.append("expFile.zip");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expFilePath));
				validateMD5.append(",");
				
				readmeStr.append("expFile.zip");
				readmeStr.append("：导出模块更新文件包 \r\n");
			}else{
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),true,"导出失败！模块更新文件不存在！expFile.zip");
			}
			
			file = null;
			file = new File(expDBLobZipPath);
			if(file.exists()){
				validateMD5.append("expLob.zip");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBLobZipPath));
				validateMD5.append(",");
				
				readmeStr.append("expLob.zip");
				readmeStr.append("：导出数据库大字段文件 \r\n");
			}
			
			file = null;
			file = new File(expDBScriptToBusinessclassPath);
			if(file.exists()){
				validateMD5.append("expDBScriptToBusinessclass.sql");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBScriptToBusinessclassPath));
				validateMD5.append(",");
				
				readmeStr.append("expDBScriptToBusinessclass.sql");
				readmeStr.append("：导出业务类别更新脚本文件 \r\n");
			}
			
			file = null;
			file = new File(expDBScriptToJawePath);
			if(file.exists()){
				validateMD5.append("expDBScriptToJawe.sql");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBScriptToJawePath));
				validateMD5.append(",");
				
				readmeStr.append("expDBScriptToJawe.sql");
				readmeStr.append("：导出流程更新脚本文件 \r\n");
			}
			
			file = null;
			file = new File(expJaweValidatePath);
			if(file.exists()){
				validateMD5.append("expJaweValidate.xml");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expJaweValidatePath));
				validateMD5.append(",");
				
				readmeStr.append("expJaweValidate.xml");
				readmeStr.append("：导出流程校验文件 \r\n");
			}
			
			file = null;
			file = new File(expDBScriptToEformPath);
			if(file.exists()){
				validateMD5.append("expDBScriptToEform.sql");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBScriptToEformPath));
				validateMD5.append(",");
				
				readmeStr.append("expDBScriptToEform.sql");
				readmeStr.append("：导出表单更新脚本文件 \r\n");
			}
			
			file = null;
			file = new File(expDBScriptToReportPath);
			if(file.exists()){
				validateMD5.append("expDBScriptToReport.sql");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBScriptToReportPath));
				validateMD5.append(",");
				
				readmeStr.append("expDBScriptToReport.sql");
				readmeStr.append("：导出报表更新脚本文件 \r\n");
			}
			
			file = null;
			file = new File(expDBLobConfigXMLPath);
			if(file.exists()){
				validateMD5.append("expLobConfig.xml");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expDBLobConfigXMLPath));
				validateMD5.append(",");
				
				readmeStr.append("expLobConfig.xml");
				readmeStr.append("：导出数据库大字段配置文件 \r\n");
			}
			
			file = null;
			file = new File(expModulePath);
			if(file.exists()){
				validateMD5.append("expModule.xml");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expModulePath));
				validateMD5.append(",");
				
				readmeStr.append("expModule.xml");
				readmeStr.append("：导出module.xml文件 \r\n");
			}else{
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),true,"导出失败！导出module.xml文件不存在！expModule.xml");
			}
			
			file = null;
			file = new File(expRecordPath);
			if(file.exists()){
				validateMD5.append("expRecord.xml");
				validateMD5.append(":");
				validateMD5.append(MD5.getFileMD5String(expRecordPath));
				validateMD5.append(",");
				
				readmeStr.append("expRecord.xml");
				readmeStr.append("：导出记录文件 \r\n");
			}else{
				return FileManager.delAllFile(menuUpdateTempFile.getPath(),true,"导出失败！导出记录文件不存在！expRecord.xml");
			}
			file = null;
			
			readmeStr.append("validate：数据验证文件");
			s_LOG.append("成功进行导出文件校验！");
			s_LOG.append("\r\n");
			
			// The MD5 list goes into the package only in encrypted form, as the validate entry.
			Encrypt des = new Encrypt();
			String validateStr = des.encrypt(validateMD5.toString());
			
			// The package path is built by plain concatenation, so s_MENUUPDATE_ZIP_PATH must end
			// with a separator; its directory is created when it does not exist yet.
			File menuzip = new File(s_MENUUPDATE_ZIP_PATH);
			if(!menuzip.exists())
				menuzip.mkdirs();
			out = new ZipOutputStream(new FileOutputStream(s_MENUUPDATE_ZIP_PATH + filename + ".zip"));
			s_LOG.append("==========文件打包开始==========");
			s_LOG.append(" \r\n ");
			// The package holds the temporary folder's files, then validate and readme.txt entries
			// built from the two strings.
			Zip.Make(out,menuUpdateTempFile,"");
			Zip.Make(out,validateStr,"validate");
			Zip.Make(out,readmeStr.toString(),"readme.txt");
			out.close();
			s_LOG.append("==========文件打包结束==========");
			s_LOG.append(" \r\n ");
			s_LOG.append(" \r\n ");
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				out.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return FileManager.delAllFile(menuUpdateTempFile.getPath(),false,"导出失败！打包过程错误！");		
		}
		
		// Success also returns through delAllFile, with true and the closing message, and its
		// return value is the result.
		return FileManager.delAllFile(menuUpdateTempFile.getPath(),true,"========导出完成，模块更新成功导出！========");
	}
	
	//通过 菜单ID获得相应的 菜单配置vo
	public boolean getExpmenuVoByModuleIDs(String moduleIDs,String app_id,ExpmenuConfigVo expmenuConfigVo){
		s_LOG.append("开始解析菜单ID，并得到菜单相关配置...");
		s_LOG.append(" \r\n ");
		s_LOG.append("菜单ID：");
		s_LOG.append(moduleIDs);
		s_LOG.append(" \r\n ");
		boolean isMake = false;
		if(null != moduleIDs && !moduleIDs.trim().equals("")){
			String[] menuids = moduleIDs.split(";");
			if(menuids != null){
				ExpmenuConfig expmenuConfig = new ExpmenuConfig();
				StringBuffer jawe_id = new StringBuffer();
				StringBuffer eform_id = new StringBuffer();
				StringBuffer report_id = new StringBuffer();
				StringBuffer filepath = new StringBuffer();
				for(int i = 0;i < menuids.length;i++){
					String[] tagAndAttr = menuids[i].split(":");
					// Entries without a colon, or with nothing after it, split into one piece and
					// are skipped by the length check.
					if(tagAndAttr != null && tagAndAttr.length > 1){
						String tag = tagAndAttr[0];
						String attr = tagAndAttr[1];
						if(tag.equals("item")){
							String[] menuItem = attr.split("/");
							if(menuItem != null && menuItem.length > 1){
								if(null != menuItem[1] && !menuItem[1].trim().equals("")){
									ExpmenuConfigVo expmenuConfigVo_module = expmenuConfig.getExpmenuConfigVoByModule(menuItem[1],app_id);
									ExpmenuConfigVo expmenuConfigVo_DB = expmenuConfig.getExpmenuConfigVoByDB(menuItem[1],app_id);
									// Values are appended with no separator between them;
									// StrManager.reDistance is applied to the joined text
									// afterwards.
									jawe_id.append(expmenuConfigVo_module.getJawe_id());
									jawe_id.append(expmenuConfigVo_DB.getJawe_id());
									eform_id.append(expmenuConfigVo_module.getEform_id());
									eform_id.append(expmenuConfigVo_DB.getEform_id());
									report_id.append(expmenuConfigVo_module.getReport_id());
									report_id.append(expmenuConfigVo_DB.getReport_id());
									filepath.append(expmenuConfigVo_module.getFilepath());
									filepath.append(expmenuConfigVo_DB.getFilepath());
									isMake = true;
								}
							}
						}
					}
				}
				// The business class id is element 0 of getWorkclassStr, computed from the already
				// normalised form, process and report ids, so it has to follow those three
				// setters.
				if(isMake){
					ExpmenuManager expmenuManager = new ExpmenuManager();
					expmenuConfigVo.setJawe_id(StrManager.reDistance(jawe_id.toString())); 
					expmenuConfigVo.setEform_id(StrManager.reDistance(eform_id.toString()));
					expmenuConfigVo.setReport_id(StrManager.reDistance(report_id.toString()));
					// File paths are resolved against s_ROOT_PATH by FileManager.getAllFilePath
					// before being stored.
					expmenuConfigVo.setFilepath(FileManager.getAllFilePath(s_ROOT_PATH,filepath.toString()));
					//获得业务类别
					expmenuConfigVo.setBusinessclass_id(expmenuManager.getWorkclassStr(expmenuConfigVo.getEform_id(),expmenuConfigVo.getJawe_id(),expmenuConfigVo.getReport_id(),app_id)[0]);
				}
			}
		}
		return isMake;
	}
	
	/**
	 * 通过菜单配置数据对象组合业务类别sql更新脚本
	 * @param businessclass_id ec_id
	 * @return 导出业务类别sql更新脚本 String
	 */	
	private String expSqlScriptToBusinessclass(String businessclass_id){
		s_LOG.append("开始通过菜单配置数据对象组合业务类别sql更新脚本...");
		s_LOG.append(" \r\n ");
		StringBuffer sql = new StringBuffer();
		if(null != businessclass_id && !businessclass_id.trim().equals("")){
			String temp = StrManager.rePortfolio(businessclass_id,"ec_id");
			if(!temp.trim().equals("")){
				s_LOG.append("开始组合业务类别sql脚本...");
				s_LOG.append(" \r\n ");
				sql.append("-- 删除业务类别 \r\n");
				sql.append("delete from tb_form_class where ");
				sql.append(temp);
				// Each delete here is followed by a commit line, and getResultBySql adds one after
				// each insert.
				sql.append("; \r\n commit; \r\n");
				sql.append("-- 插入业务类别 \r\n");
				sql.append(getResultBySql("select 'insert into tb_form_class(app_id,ec_id,ec_name,ec_upid,remark,owner_id,ec_sn) values(''&app_id'',''' || ec_id || ''',''' || ec_name || ''',''' || ec_upid || ''',''' || remark || ''',''' || owner_id || ''',''' || ec_sn || '''); ' as result  from tb_form_class where " + temp));
				sql.append("\r\n\r\n");
				s_LOG.append("成功组合业务类别sql脚本!");
				s_LOG.append(" \r\n ");
			}
		}
		return sql.toString();
	}
	
	/**
	 * 通过流程ID组合流程sql更新脚本
	 * @param jawe_id p_id
	 * @return 导出流程sql更新脚本 String
	 */	
	private String expSqlScriptToJawe(String jawe_id){
		s_LOG.append("开始通过流程ID组合流程sql更新脚本...");
		s_LOG.append(" \r\n ");
		StringBuffer sql = new StringBuffer();
		if(null != jawe_id && !jawe_id.trim().equals("")){
			String temp = StrManager.rePortfolio(jawe_id,"p_id");
			if(!temp.trim().equals("")){
				s_LOG.append("开始组合流程sql脚本...");
				s_LOG.append(" \r\n ");
				sql.append("-- 删除流程 \r\n");
				sql.append("delete from tb_process where ");
				sql.append(temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("-- 插入流程 \r\n");
				sql.append(getResultBySql("select 'insert into tb_process(p_id,oid,ec_id,p_name,remark,creator,creattime,checkoutstate,checker,checkouttime,p_type,issaveactdata,publishstate,publishtime,publisher) values(''' || p_id || ''', ''' || oid || ''', ''' || ec_id || ''', ''' || p_name || ''', ''' || remark || ''',''' || creator || ''',  ''' || creattime || ''',  ''' || checkoutstate || ''',  ''' || checker || ''',  ''' || checkouttime || ''',''' || p_type || ''',  ''' || issaveactdata || ''',  ''' || publishstate || ''',  ''' || publishtime || ''',''' || publisher || ''');' as result from tb_process where " + temp));
				sql.append("\r\n\r\n");
				s_LOG.append("成功组合流程sql脚本!");
				s_LOG.append(" \r\n ");
			}
		}
		return sql.toString();
	}
	
	/**
	 * 通过表单ID组合表单sql更新脚本
	 * @param eform_id djid
	 * @return 导出表单sql更新脚本 String
	 */	
	private String expSqlScriptToEform(String eform_id){
		s_LOG.append("开始通过通过表单ID组合表单sql更新脚本...");
		s_LOG.append(" \r\n ");
		StringBuffer sql = new StringBuffer();
		if(null != eform_id && !eform_id.trim().equals("")){
			String djid_temp = StrManager.rePortfolio(eform_id, "djid");
			if(!djid_temp.trim().equals("")){
				s_LOG.append("开始组合表单sql脚本...");
				s_LOG.append(" \r\n ");
				sql.append("-- 删除表单 \r\n");
				sql.append("delete from td_form_ctrlattr where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from td_form_perattr where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from tb_form_datastru where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from tb_ctrl_design where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from tb_form where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from fc_billzl where ");
				sql.append(djid_temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("-- 插入表单 \r\n");
				sql.append(getResultBySql("select 'insert into fc_billzl(djid,dj_name,djlx,djposition,djsn,isfunction,stmptable) values(''' || djid || ''',''' || dj_name || ''',''' || djlx || ''',''' || djposition || ''',''' || djsn || ''',''' || isfunction || ''',''' || stmptable || ''');' as result from fc_billzl where " + djid_temp));
				sql.append(getResultBySql("select 'insert into tb_form(eform_id,djid,store_type,remark,dj_ver,dj_name,creator,creattime,publishstate,publishtime,publisher,dj_mtype,procattr,hasoffice,hasupload,hasgaeditor,ds_ids,dj_log,dj_protect,dj_modified,dj_editor,dj_edittime,hashtm,cssfolder) values(''' || eform_id || ''',''' || djid || ''',''' || store_type || ''',''' || remark || ''',''' || dj_ver || ''', ''' || dj_name || ''', ''' || creator || ''', ''' || creattime || ''', ''' || publishstate || ''', ''' || publishtime || ''',''' || publisher || ''', ''' || dj_mtype || ''', ''' || procattr || ''', ''' || hasoffice || ''', ''' || hasupload || ''',''' || hasgaeditor || ''', ''' || ds_ids || ''', ''' || dj_log || ''', ''' || dj_protect || ''', ''' || dj_modified || ''',''' || dj_editor || ''', ''' || dj_edittime || ''', ''' || hashtm || ''', ''' || cssfolder || ''');' as result from tb_form where " + djid_temp));
				sql.append(getResultBySql("select 'insert into tb_ctrl_design(djid,ctrlid,ctrltype) values(''' || djid || ''', ''' || ctrlid || ''', ''' || ctrltype || ''');' as result from tb_ctrl_design where " + djid_temp));
				sql.append(getResultBySql("select 'insert into tb_form_datastru(frmstru_id,djid,ds_id,ds_type,ds_sql,ds_tbname,remark,uploadattr,ds_primary) values(''' || frmstru_id || ''', ''' || djid || ''', ''' || ds_id || ''', ''' || ds_type || ''', ''' || ds_sql || ''',''' || ds_tbname || ''', ''' || remark || ''', ''' || uploadattr || ''',''' || ds_primary || ''');' as result from tb_form_datastru where " + djid_temp));
				sql.append(getResultBySql("select 'insert into td_form_perattr(perattr_id,djid,oid,ctrl_id,perattr_type,remark,readonlystyle) values(''' || perattr_id || ''', ''' || djid || ''', ''' || oid || ''', ''' || ctrl_id || ''', ''' || perattr_type || ''',''' || remark || ''',''' || readonlystyle || ''');' as result from td_form_perattr where " + djid_temp));
				sql.append(getResultBySql("select 'insert into td_form_ctrlattr(ctrlattr_id,djid,oid,ctrl_id,ctrl_cnname,field_type,init_value,field_desc) values(''' || ctrlattr_id || ''', ''' || djid || ''', ''' || oid || ''', ''' || ctrl_id || ''', ''' || ctrl_cnname || ''',''' || field_type || ''', ''' || init_value || ''',''' || field_desc || ''');' as result from td_form_ctrlattr where " + djid_temp));
				sql.append("\r\n\r\n");
				s_LOG.append("成功组合表单sql脚本!");
				s_LOG.append(" \r\n ");
			}
		}
		return sql.toString();
	}
	
	/**
	 * 通过报表ID组合报表sql更新脚本
	 * @param report_id rep_id
	 * @return 导出报表sql更新脚本 String
	 */	
	private String expSqlScriptToReport(String report_id){
		s_LOG.append("开始通过报表ID生成报表sql更新脚本...");
		s_LOG.append(" \r\n ");
		StringBuffer sql = new StringBuffer();
		if(null != report_id && !report_id.trim().equals("")){
			String temp = StrManager.rePortfolio(report_id,"rep_id");
			String subresourceCond = StrManager.rePortfolio(getReportSubresourceByReportID(report_id),"resource_id");
			if(!temp.trim().equals("")){
				s_LOG.append("开始组合报表sql脚本...");
				s_LOG.append(" \r\n ");
				sql.append("-- 删除报表 \r\n");
				sql.append("delete from tb_report where ");	
				sql.append(temp);	
				sql.append("; \r\n commit; \r\n");
				sql.append("delete from td_report_file where ");
				sql.append(temp);
				sql.append("; \r\n commit; \r\n");
				sql.append("delete td_report_subresource where ");
				sql.append(subresourceCond);
				sql.append("; \r\n commit; \r\n");
				sql.append("-- 插入报表 \r\n");
				sql.append(getResultBySql("select 'insert into tb_report(rep_id,rep_name,rep_id2,ec_id,rep_ver,rep_desc,creator,creattime,publishstate,publishtime,publisher,rep_stype) values(''' || rep_id || ''', ''' || rep_name || ''', ''' || rep_id2 || ''', ''' || ec_id || ''', ''' || rep_ver || ''',''' || rep_desc || ''',  ''' || creator || ''',  ''' || creattime || ''',  ''' || publishstate || ''',  ''' || publishtime || ''',''' || publisher || ''', ''' || rep_stype || ''');' as result from tb_report where " + temp));
				sql.append(getResultBySql("select 'insert into td_report_file(rep_id) values('''||rep_id||''');' as result from td_report_file where " + temp));
				sql.append(getResultBySql("select 'insert into td_report_subresource(resource_id,resource_type,resource_suffix,resource_name) values(''' || resource_id || ''',''' || resource_type || ''','''|| resource_suffix || ''',''' || resource_name || ''');' as result from td_report_subresource where " + subresourceCond));
				s_LOG.append("成功组合报表sql脚本!");
				s_LOG.append(" \r\n ");
			}
		}
		return sql.toString();
	}
	
	/**
	 * 通过sql组合select语句中的所有result字段记录
	 * @param sql
	 * @return String
	 */	
	private String getResultBySql(String sql){
		StringBuffer result = new StringBuffer();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			for(int i = 0;i < preDBUtil.size();i++){
				result.append(preDBUtil.getString(i,"result"));
				result.append("\r\n commit; \r\n");
			}
			return result.toString();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		return "";
	}
	
	/**
	 * 以module-modal.xml为模板生成导出的module.xml文件片段
	 * @param appid 应用id
	 * @param menuid 菜单ID
	 * @param path 导出文件路径
	 * @return
	 */
	private boolean creatAppModule(String appid,String menuid,String path) {
		// appMenuFilePath is joined to file names without a separator, so the configured folder
		// must end with one.
		String appMenuFilePath = ConfigManager.getInstance().getConfigValue("menu.folder");
		String appModuleFile = path;
		try{
			//读取模板文件到应用文件
			File modalFile = new File(appMenuFilePath+"module-modal.xml");
			File appModalFile = new File(appModuleFile);
			FileInputStream fosfrom = new FileInputStream(modalFile);
			FileOutputStream fosto = new FileOutputStream(appModalFile);
			byte bt[] = new byte[1024];
			int c;
			while((c = fosfrom.read(bt))>0)
			{
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			//设置应用模板文件中的应用名称
			ParseXml parseXml = new ParseXml(appModuleFile);
			parseXml.updateDescription(new ApplyManager().getApplyName(appid));
		}catch (ManagerException e) {
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The default app reads module.xml; any other app id reads module-<appid>.xml from the
		// same folder.
		String modulepath = "module.xml" ;
		if(null != appid && !appid.trim().equals("") && !appid.trim().equals("module"))
			modulepath = "module-" + appid + ".xml" ;
		ParseXmlAddDS pxModule = new ParseXmlAddDS(appMenuFilePath+modulepath);
		ParseXmlAddDS pxApp = new ParseXmlAddDS(appModuleFile);
		
		List<String> menuList = new ArrayList<String>();
		Map<String,String> menuParentid = new HashMap<String,String>();
		Map<String,String> itemMap = new HashMap<String,String>();
		
		//解析menuid
		if(menuid != null){
			String[] menuids = menuid.split(";");
			if(menuids != null){
				for(int i = 0;i < menuids.length;i++){
					String[] tagAndAttr = menuids[i].split(":");
					
					if(tagAndAttr != null && 
						tagAndAttr.length > 1){
						
						String tag = tagAndAttr[0];
						String attr = tagAndAttr[1];
						if(tag.equals("menu")){
							String[] menus = attr.split("/");
							menuList.add(menus[1]);
							menuParentid.put(menus[1],menus[0]);
						}else if(tag.equals("item")){
							String[] menuItem = attr.split("/");
							if(menuItem != null && menuItem.length > 1){
								String menu = menuItem[0];
								String item = menuItem[1];
								itemMap.put(item,menu);
							}
						}
					}
				}
			}
		}
		
		if(menuList != null){
			//获取所有menu节点
			List moduleList = pxModule.getAllMenuList();
			if (!moduleList.isEmpty()) {
				for (int i = 0; i < moduleList.size(); i++) {
					Menu menu = (Menu) moduleList.get(i);
					//当选择到的menuId 和 menu的menuId相等
					boolean isModule = false;
					String moduleId = null;
					String id = null;
					String name = null;
					String description = null;
					String isedit = "true";
					String isdelete = "true";
					String mouseupimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";
					String mouseoutimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";
					// A source menu counts as selected when the id stored in the source file for
					// some selected moduleId equals its own id; the first match supplies its name,
					// edit and delete flags, description and images.
					for(int j = 0; j < menuList.size();j++){
						moduleId = menuList.get(j).toString();
						id = StringUtil.replaceNull(pxModule.getNodePropById(moduleId,"module", "id"));
						if(!menu.getId().equals(id)){
							continue;
						}
						
						//该menu的name值
						name = StringUtil.replaceNull(pxModule.getNodePropById(moduleId,"module", "name"));
						//是否编辑
						isedit = StringUtil.replaceNull(pxModule.getIsEditById(moduleId));
						//是否删除
						isdelete = StringUtil.replaceNull(pxModule.getIsDeleteById(moduleId));
						//该menu node的description
						description = StringUtil.replaceNull(pxModule.getModuleDescription(moduleId));
						//鼠标up时图片路径
						mouseupimg = StringUtil.replaceNull(pxModule.getNodeTextByMenuIdAndTagName(moduleId, "mouseupimg"));;
						//鼠标out时图片路径
						mouseoutimg = StringUtil.replaceNull(pxModule.getNodeTextByMenuIdAndTagName(moduleId, "mouseoutimg"));;
						isModule = true;
						break;
					}
					//找到需要导出的模块 创建此模块
					if(isModule){
						// The parent id is the one written before the slash in the menu entry that
						// selected this menu.
						pxApp.createModule(menuParentid.get(menu.getId()).toString(), menu.getId(), name, "true", 
								isedit, isdelete, description, "",mouseoutimg,mouseupimg);
					}else{
						pxApp.removeNode(menu.getId(), "module");
					}
				}
			}
		}
		
		//获取所有item节点
		List itemList =  pxModule.getAllItemList();
		if(!itemList.isEmpty()){
			for (int i = 0; i < itemList.size(); i++) {
				Item item = (Item)itemList.get(i);
				// Each source item is compared with the selected items in the map's iteration
				// order; on a match, value holds the menu id the item was selected under and
				// becomes its parent in createItem.
				Iterator keys = itemMap.entrySet().iterator();
				boolean isItem = false;
				String key = null;
				String value = null;
				String id = null;
				String name = null;
				String navigatortoolbar = null;
				String navigatorcontent = null;
				String workspacetoolbar = null;
				String workspacecontent = null;
				String moduletype = null;
				String configtype = null;
				String isedit = "true";
				String isdelete = "true";
				String itemenicon = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";
				String itemdisicon = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";
				while(keys.hasNext()){
					Map.Entry entry = (Map.Entry)keys.next();
					key = (String)entry.getKey();
					value = (String)entry.getValue();
					id = StringUtil.replaceNull(pxModule.getNodePropById(key,"item", "id"));
					if(!item.getId().equals(id)){
						continue;
					}
					
					//该item的name值
					name = StringUtil.replaceNull(pxModule.getNodePropById(key,"item", "name"));
					navigatortoolbar = StringUtil.replaceNull(pxModule.getNavigatortoolbar(key));
					navigatorcontent = StringUtil.replaceNull(pxModule.getNavigatorcontent(key));
					workspacetoolbar = StringUtil.replaceNull(pxModule.getWorkspacetoolbar(key));
					workspacecontent = StringUtil.replaceNull(pxModule.getWorkspacecontent(key));
					moduletype = StringUtil.replaceNull(pxModule.getModuletype(key));
					configtype = StringUtil.replaceNull(pxModule.getConfigtype(key));
					
					isedit = StringUtil.replaceNull(pxModule.getIsEditById(key));
					//是否删除
					isdelete = StringUtil.replaceNull(pxModule.getIsDeleteById(key));
					
					itemdisicon = StringUtil.replaceNull(pxModule.getItemdisicon(key));
					itemenicon = StringUtil.replaceNull(pxModule.getItemenicon(key));
					isItem = true;
					break;
				}
				//找到需要导出的模块 创建此模块
				if(isItem){
					pxApp.createItem(value, item.getId(), name, 
							navigatortoolbar, navigatorcontent, workspacetoolbar, workspacecontent, "true",
							moduletype, configtype, isedit, isdelete, "",itemdisicon,itemenicon);
				}else{
					pxApp.removeNode(item.getId(), "item");
				}
			}
		}
		// Reached whether or not any menu or item matched.
		return true;
	}
	
	/**
	 * 通过表单ID组合大字段信息
	 * @param eform_id tb_form表的djid 多个表单ID之间用（,）分隔
	 * @param list 返回大字段信息xml List
	 * @param out
	 * @param mess
	 * @return 是否得到表单大字段 boolean
	 * true  表单大字段信息组合成功
	 * false 表单大字段信息组合失败
	 */	
	private boolean getEformExpLobList(String eform_id,List<Map<String,String>> list,ZipOutputStream out,StringBuffer mess){
		if(null != eform_id && !eform_id.trim().equals("")){
			String[] temp = eform_id.split(",");
			String[] sql = new String[3];
			sql[0] = "select 'update tb_ctrl_design set ctrlxml=? where djid=''' || djid || ''' and ctrlid=''' || ctrlid || '''' as update_sql,'ctrlxml_'||djid||'_'||ctrlid as update_filename,'tb_ctrl_design' as update_table,'' as update_info,ctrlxml as update_value from tb_ctrl_design where djid='";
			sql[1] = "select 'update fc_billzl set xmltext=? where djid=''' || djid || '''' as update_sql ,  'xmltext_' || djid as update_filename,'fc_billzl' as update_table,'' as update_info,xmltext as update_value from fc_billzl where djid='";
			sql[2] = "select 'update fc_billzl set designtext=? where djid=''' || djid || '''' as update_sql,'designtext_'||djid as update_filename,'fc_billzl' as update_table,'' as update_info,designtext as update_value from fc_billzl where djid='";
			String[] filename = new String[3];
			filename[0] = "tb_ctrl_design/ctrlxml";
			filename[1] = "fc_billzl/xmltext";
			filename[2] = "fc_billzl/designtext";
			for(int i = 0;i < sql.length;i++){
				for(int j = 0;j < temp.length;j++){
					if(null != temp[j] && !temp[j].trim().equals("")){
						// The id follows the query's opening quote and is closed here, giving
						// where djid='f1'; blank pieces are skipped.
						DBLobUtil.getClobListBySql(filename[i],sql[i] + temp[j] + "'",list,out,mess);
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 通过报表ID组合大字段信息
	 * @param report_id tb_report表的rep_id及td_report_file表rep_id 多个报表ID之间用（,）分隔
	 * @param list 返回大字段信息xml List
	 * @param out
	 * @param mess
	 * @return 是否得到报表大字段 boolean
	 * true  报表大字段信息组合成功
	 * false 报表ID为空
	 */	
	private boolean getReportExpLobList(String report_id,List<Map<String,String>> list,ZipOutputStream out,StringBuffer mess){
		if(null != report_id && !report_id.trim().equals("")){
			// The comma-terminated list from getReportSubresourceByReportID gives no empty piece
			// at its end, because split drops trailing empty strings.
			String[] temp = getReportSubresourceByReportID(report_id).split(",");
			String[] sql = new String[2];
			sql[0] = "select 'update td_report_subresource set resource_colb=? where resource_id=''' || resource_id || ''''  as update_sql,resource_id || '.' || resource_suffix as update_filename,'td_report_subresource' as update_table,'' as update_info,resource_colb as update_value from td_report_subresource where resource_id in('";
			sql[1] = "select 'update td_report_subresource set resource_bolb=? where resource_id=''' || resource_id || ''''  as update_sql,resource_id || '.' || resource_suffix as update_filename,'td_report_subresource' as update_table,'' as update_info,resource_bolb as update_value from td_report_subresource where resource_id in('";
			String[] filename = new String[2];
			filename[0] = "td_report_subresource/resource_colb";
			filename[1] = "td_report_subresource/resource_bolb";
			for(int i = 0;i < sql.length;i++){
				for(int j = 0;j < temp.length;j++){
					if(null != temp[j] && !temp[j].trim().equals("")){
						// Index 1 is the resource_bolb query, so only it goes through the blob
						// reader.
						if(i == 1){
							DBLobUtil.getBlobListBySql(filename[i],sql[i] + temp[j] + "')",list,out,mess);
						}else{
							DBLobUtil.getClobListBySql(filename[i],sql[i] + temp[j] + "')",list,out,mess);
						}
					}
				}
			}
			String[] reportIds = report_id.split(",");
			for(int i = 0;i < reportIds.length;i++){
				if(null != reportIds[i] && !reportIds[i].trim().equals("")){
					DBLobUtil.getBlobListBySql("td_report_file/rep_body","select 'update td_report_file set rep_body=? where rep_id=''' || rep_id || ''''  as update_sql,rep_id as update_filename,'td_report_file' as update_table,'' as update_info,rep_body as update_value from td_report_file where rep_id in('" + reportIds[i] + "')",list,out,mess);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 通过报表ID获得报表子资源ID（rep_id2），多个之间用（,）分隔
	 * @param report_id
	 * @return String
	 */	
	private String getReportSubresourceByReportID(String report_id){
		StringBuffer result = new StringBuffer();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select rep_id2 from tb_report where " + StrManager.rePortfolio(report_id,"rep_id");
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			for(int i = 0;i < preDBUtil.size();i++){
				result.append(preDBUtil.getString(i,"rep_id2"));
				result.append(",");
			}
			return result.toString();
		} catch (SQLException e) {
			e.printStackTrace();
		}	
		return "";
	}
}
