/*
 * Imports a menu-update package into an application. impMenuValidateToContent extracts the
 * uploaded zip next to itself, decrypts the "validate" manifest and checks each packaged file
 * against the MD5 it lists. menudateDeploy then reads from that same extraction directory without
 * re-checking checksums, so it depends on validation having run first. It runs SQL scripts,
 * extracts expFile.zip into the web root, imports workflow XPDL packages, writes large-object
 * data, and merges the exported module XML into the application's module XML. Both steps report
 * progress through the inherited s_LOG buffer, and most failures delete the uploaded zip and the
 * extraction directory.
 */
package com.meltano.eppissue.menuissue.impmenu.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.menuconfigure.ParseXmlAddDS;
import com.meltano.epp.util.EgpManager;
import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.Menu;
import com.meltano.eppissue.menuissue.impmenu.dbmanager.ImpMenuDBManager;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.DBLobUtil;
import com.meltano.eppissue.util.Encrypt;
import com.meltano.eppissue.util.FileManager;
import com.meltano.eppissue.util.IWorkflowTools;
import com.meltano.eppissue.util.MD5;
import com.meltano.eppissue.util.XMLManager;
import com.meltano.eppissue.util.Zip;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.frameworkset.spi.BaseSPIManager;

/**
 * Takes s_LOG and the path prefixes s_ROOT_PATH, s_MENUUPDATE_TEMP and s_MENUUPDATE_ZIP_PATH from
 * MenuIssueVo, since none is declared here.
 */
public class ImpMenuManager extends MenuIssueVo {

	/**
	 * Returns a 20-slot array whose slot 0 is "true" only when every check passes. Slots 1–12 are
	 * filled from expRecord.xml only after that file's checksum matches, so on earlier failures
	 * they stay null. Slots 13–19 are never written. On success the extraction directory is kept
	 * for menudateDeploy.
	 */
	public String[] impMenuValidateToContent(String zipFilePath) {
		String[] obj = new String[20];
		obj[0] = "false";

		File zipFile = new File(zipFilePath);
		if (!zipFile.exists()) {
			s_LOG.append("导入失败！模块更新包不存在！");
			s_LOG.append("\r\n");
			return obj;
		}
		s_LOG.append("上传更新文件成功识别！");
		s_LOG.append("\r\n");
		// The extraction directory is the zip path with its last extension cut off, e.g.
		// "/upload/m1.zip" gives "/upload/m1". The path must contain a '.', because otherwise
		// lastIndexOf returns -1 and substring throws.
		String unZipPath = zipFilePath.substring(0, zipFilePath
				.lastIndexOf("."));
		File file = new File(unZipPath);
		if (!file.exists())
			file.mkdirs();
		// 否则，清空文件夹
		else {
			// An existing directory is emptied first, so files left from an earlier upload cannot
			// be checked in place of the new ones.
			FileManager.delAllFile(unZipPath);
		}
		file = null;

		// 解压缩
		s_LOG.append("\r\n");
		s_LOG.append("==========解压开始==========");
		s_LOG.append("\r\n");
		// Zip.UnZip reports failure as false rather than by throwing. Both the upload and the
		// partial extraction are removed before returning.
		if (!Zip.UnZip(zipFile, unZipPath)) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！解压更新文件失败！");
			s_LOG.append("\r\n");
			return obj;
		}
		s_LOG.append("==========解压结束==========");
		s_LOG.append("\r\n");
		s_LOG.append("\r\n");
		s_LOG.append("校验更新验证文件...");
		s_LOG.append("\r\n");
		file = new File(unZipPath + "/" + "validate");
		if (!file.exists()) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！验证文件不存在！");
			s_LOG.append("\r\n");
			return obj;
		}
		file = null;
		s_LOG.append("更新验证文件正确！");
		s_LOG.append("\r\n");

		s_LOG.append("解密验证文件...");
		s_LOG.append("\r\n");
		String validateStr = "";
		try {
			Encrypt encrypt = new Encrypt();
			// Any exception while decrypting counts as a failed import. The stack trace is
			// printed, and the same cleanup runs as for the other failures.
			validateStr = encrypt.decryptFileToStr(unZipPath + File.separator
					+ "validate");
		} catch (Exception e) {
			e.printStackTrace();
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！解密验证文件错误！");
			s_LOG.append("\r\n");
			return obj;
		}

		Map<String, String> map = new HashMap<String, String>();
		if (null == validateStr || validateStr.trim().equals("")) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！解密验证文件错误！");
			s_LOG.append("\r\n");
			return obj;
		}else{
			// 验证内容格式：文件名:MD5,文件名:MD5,...
			String[] tempstr = validateStr.split(",");
			// The manifest is "name:md5" pairs separated by commas, e.g.
			// "type:menuupdate,expFile.zip:ab12" maps type→menuupdate and expFile.zip→ab12. A
			// repeated name keeps its last value. An entry with no ':' leaves tem with one
			// element, so tem[1] throws here, and this code does not catch it.
			for (int i = 0; i < tempstr.length; i++) {
				String[] tem = tempstr[i].split(":");
				map.put(tem[0], tem[1]);
			}
		}

		s_LOG.append("解密验证文件完成！");
		s_LOG.append("\r\n");
		s_LOG.append("开始校验文件正确性...");
		s_LOG.append("\r\n");
		// The manifest's "type" entry, trimmed, must equal "menuupdate" exactly. Packages of any
		// other kind stop here.
		String validate = map.get("type");
		if (null == validate || validate.trim().equals("") || (!validate.trim().equals("menuupdate"))) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！模块更新验证文件操作类型错误！");
			s_LOG.append("\r\n");
			return obj;
		}

		// expFile.zip is required in every package. It must exist, have a non-blank manifest
		// entry, and pass the checksum comparison below.
		file = new File(unZipPath + File.separator + "expFile.zip");
		validate = map.get("expFile.zip");
		if (!file.exists() || null == validate || validate.trim().equals("")) {
			zipFile.delete();
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！模块更新文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}
		// Both the stored MD5 and the computed one are trimmed, then compared with case-sensitive
		// equals, so they must use the same letter case.
		if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
			zipFile.delete();
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！模块更新文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}
		file = null;

		// expRecord.xml must pass its checksum before it is read, because its content decides
		// which optional scripts are checked next.
		file = new File(unZipPath + File.separator + "expRecord.xml");
		validate = map.get("expRecord.xml");
		if (!file.exists() || null == validate || validate.trim().equals("")) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！模块更新导出记录文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}
		if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！模块更新导出记录文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}

		s_LOG.append("读取导出记录文件记录...");
		s_LOG.append("\r\n");
		XMLManager xmlManager = new XMLManager(unZipPath + File.separator
				+ "expRecord.xml", "file");
		// The layout of slots 1–12 (type, time, each content entry with its warning, remark)
		// matches showContentToFilename, so callers can treat both results the same way.
		obj[1] = xmlManager.getElementValue("root/type");
		obj[2] = xmlManager.getElementValue("root/time");
		obj[3] = xmlManager.getElementValue("root/content/businessclass");
		obj[4] = xmlManager.getElementValue("root/content/eform");
		obj[5] = xmlManager.getElementValue("root/content/efrom_warn");
		obj[6] = xmlManager.getElementValue("root/content/jawe");
		obj[7] = xmlManager.getElementValue("root/content/jawe_warn");
		obj[8] = xmlManager.getElementValue("root/content/report");
		obj[9] = xmlManager.getElementValue("root/content/report_warn");
		obj[10] = xmlManager.getElementValue("root/content/file");
		obj[11] = xmlManager.getElementValue("root/content/file_warn");
		obj[12] = xmlManager.getElementValue("root/remark");
		s_LOG.append("导出记录文件读取正确完成！");
		s_LOG.append("\r\n");

		// Each script file is required only when its matching record entry is non-blank. Here a
		// business class entry in slot 3 requires expDBScriptToBusinessclass.sql.
		if (null != obj[3] && !obj[3].trim().equals("")) {
			file = new File(unZipPath
					+ File.separator + "expDBScriptToBusinessclass.sql");
			validate = map.get("expDBScriptToBusinessclass.sql");
			if (!file.exists() || null == validate
					|| validate.trim().equals("")) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出业务类别更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出业务类别更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			file = null;
		}

		// A workflow entry in slot 6 requires two files: the validation XML that menudateDeploy
		// checks against the database, and the script it runs afterwards.
		if (null != obj[6] && !obj[6].trim().equals("")) {
			file = new File(unZipPath + File.separator + "expJaweValidate.xml");
			validate = map.get("expJaweValidate.xml");
			if (!file.exists() || null == validate
					|| validate.trim().equals("")) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出流程校验文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出流程校验文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			file = null;
			file = new File(unZipPath
					+ File.separator + "expDBScriptToJawe.sql");
			validate = map.get("expDBScriptToJawe.sql");
			if (!file.exists() || null == validate
					|| validate.trim().equals("")) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出流程更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出流程更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			file = null;
		}

		// A form entry in slot 4 requires expDBScriptToEform.sql.
		if (null != obj[4] && !obj[4].trim().equals("")) {
			file = new File(unZipPath + File.separator
					+ "expDBScriptToEform.sql");
			validate = map.get("expDBScriptToEform.sql");
			if (!file.exists() || null == validate
					|| validate.trim().equals("")) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出表单更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出表单更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			file = null;
		}

		// A report entry in slot 8 requires expDBScriptToReport.sql.
		if (null != obj[8] && !obj[8].trim().equals("")) {
			file = new File(unZipPath + File.separator
					+ "expDBScriptToReport.sql");
			validate = map.get("expDBScriptToReport.sql");
			if (!file.exists() || null == validate
					|| validate.trim().equals("")) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出报表更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出报表更新脚本文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
			file = null;
		}

		// expModule.xml is always required, because menudateDeploy always finishes by merging it
		// into the application's module file.
		file = new File(unZipPath + File.separator + "expModule.xml");
		validate = map.get("expModule.xml");
		if (!file.exists() || null == validate || validate.trim().equals("")) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！导出module.xml文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}
		if (!validate.trim().equals(MD5.getFileMD5String(file).trim())) {
			zipFile.delete();
			FileManager.delAllFile(unZipPath);
			s_LOG.append("导入失败！导出module.xml文件验证错误！");
			s_LOG.append("\r\n");
			return obj;
		}
		file = null;

		// The large-object files are checked only when the manifest names them. A package without
		// them still validates, and menudateDeploy later skips that stage when the files are
		// absent.
		validate = map.get("expLobConfig.xml");
		if (null != validate && !validate.trim().equals("")) {
			file = new File(unZipPath + File.separator + "expLobConfig.xml");
			if (!file.exists()
					|| !validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出数据库大字段配置文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
		}
		file = null;

		validate = map.get("expLob.zip");
		if (null != validate && !validate.trim().equals("")) {
			file = new File(unZipPath + File.separator + "expLob.zip");
			if (!file.exists()
					|| !validate.trim().equals(MD5.getFileMD5String(file).trim())) {
				zipFile.delete();
				FileManager.delAllFile(unZipPath);
				s_LOG.append("导入失败！导出数据库大字段文件验证错误！");
				s_LOG.append("\r\n");
				return obj;
			}
		}
		file = null;

		// Reached only after every required and listed file has matched.
		obj[0] = "true";
		s_LOG.append("文件校验正确完成！");
		s_LOG.append("\r\n");

		return obj;
	}

	/**
	 * 导入模块处理
	 * 
	 * @param zipFilePath 上传的更新包文件存放路径
	 */
	public boolean menudateDeploy(String app_id, boolean isLob,
			String zipFilePath) {
		// Deploys a package that impMenuValidateToContent has already extracted. Steps run in this
		// order: application check, workflow validation and script, business class, form and
		// report scripts, extraction of expFile.zip into the web root, XPDL import, optional
		// large-object import, module merge. Each failure deletes the zip and returns what
		// FileManager.delAllFile gives for the false flag and the message. Success passes the true
		// flag.
		s_LOG.append("============导入模块开始============");
		s_LOG.append(" \r\n ");

		// Checked before unZipPath is derived, since a blank path would make the substring below
		// fail.
		if (null == zipFilePath || zipFilePath.trim().equals("")) {
			s_LOG.append("导入失败！更新包所在路径不正确！（");
			s_LOG.append(zipFilePath);
			s_LOG.append("） \r\n ");
			return false;
		}

		// 验证应用是否存在
		ApplyManager applyManager = new ApplyManager();
		try {
			// An application that is missing and a ManagerException from the lookup are both
			// treated as failures. Neither deletes any files.
			if (!applyManager.isApplyExist(app_id)) {
				s_LOG.append("导入失败！应用不存在！（");
				s_LOG.append(app_id);
				s_LOG.append("） \r\n ");
				return false;
			}
		} catch (ManagerException e1) {
			e1.printStackTrace();
			s_LOG.append("导入失败！验证应用是否存在出错！（");
			s_LOG.append(app_id);
			s_LOG.append("） \r\n ");
			return false;
		}

		// 读取导出记录文件
		s_LOG.append("读取导出记录文件记录...");
		s_LOG.append("\r\n");
		// Derived exactly as in impMenuValidateToContent, so this finds the files that step
		// extracted.
		String unZipPath = zipFilePath.substring(0, zipFilePath
				.lastIndexOf("."));
		File zipFile = new File(zipFilePath);
		XMLManager xmlManager = new XMLManager(unZipPath + "/" + "expRecord.xml", "file");
		// root/filename names the folder under s_MENUUPDATE_TEMP that is searched later for
		// workflow files.
		String filename = xmlManager.getElementValue("root/filename");
		String businessclass = xmlManager.getElementValue("root/content/businessclass");
		String eform_id = xmlManager.getElementValue("root/content/eform");
		String jawe_id = xmlManager.getElementValue("root/content/jawe");
		String report_id = xmlManager.getElementValue("root/content/report");
		s_LOG.append("导出记录文件读取正确完成！");
		s_LOG.append("\r\n");

		ImpMenuDBManager impMenuDBManager = new ImpMenuDBManager();
		// Shared error buffer filled by the ImpMenuDBManager calls and by buildModule. Its text is
		// prepended to each failure message.
		StringBuffer errmess = new StringBuffer();

		// Workflow data is handled first and runs against EgpManager.getEgpDBName(). The other
		// scripts below run against the application's own database. The data is validated before
		// its script executes.
		if (null != jawe_id && !jawe_id.trim().equals("")) {
			s_LOG.append("开始验证流程数据...");
			s_LOG.append("\r\n");
			if (!impMenuDBManager.jaweValidate(unZipPath + File.separator
					+ "expJaweValidate.xml", errmess)) {
				zipFile.delete();
				// The failure result comes from FileManager.delAllFile with the false flag, and
				// the collected errmess text is passed as the message.
				return FileManager.delAllFile(unZipPath, false, errmess
						+ "\r\n");
			}
			s_LOG.append("成功验证流程数据！");
			s_LOG.append("\r\n");

			s_LOG.append("开始执行流程sql更新脚本...");
			s_LOG.append("\r\n");
			if (!impMenuDBManager.execDBScriptFile(unZipPath + File.separator
					+ "expDBScriptToJawe.sql", app_id, EgpManager.getEgpDBName(),
					errmess)) {
				zipFile.delete();
				return FileManager
						.delAllFile(unZipPath, false, errmess
								+ "\r\n导入失败！执行流程sql更新脚本错误！");
			}
			s_LOG.append("成功执行流程sql更新脚本！");
			s_LOG.append("\r\n");
		}

		// Looked up once. The same database name goes to the business class, form and report
		// scripts, to the large-object updates, and to the module merge.
		String appdbname= applyManager.getdbnameByApplyId(app_id);
		if (null != businessclass && !businessclass.trim().equals("")) {
			s_LOG.append("开始执行业务类别sql更新脚本...");
			s_LOG.append("\r\n");
			if (!impMenuDBManager
					.execDBScriptFile(unZipPath
							+ File.separator
							+ "expDBScriptToBusinessclass.sql", app_id, appdbname,
							errmess)) {
				zipFile.delete();
				return FileManager
						.delAllFile(unZipPath, false, errmess
								+ "\r\n导入失败！执行业务类别sql更新脚本错误！");
			}
			s_LOG.append("成功执行业务类别sql更新脚本！");
			s_LOG.append("\r\n");
		}

		if (null != eform_id && !eform_id.trim().equals("")) {
			s_LOG.append("开始执行表单sql更新脚本...");
			s_LOG.append("\r\n");
			if (!impMenuDBManager.execDBScriptFile(unZipPath + File.separator
					+ "expDBScriptToEform.sql", app_id, appdbname, errmess)) {
				zipFile.delete();
				return FileManager.delAllFile(unZipPath, false, errmess
						+ "\r\n导入失败！执行表单sql更新脚本错误！");
			}
			s_LOG.append("成功执行表单sql更新脚本！");
			s_LOG.append("\r\n");
		}

		if (null != report_id && !report_id.trim().equals("")) {
			s_LOG.append("开始执行报表sql更新脚本...");
			s_LOG.append("\r\n");
			if (!impMenuDBManager.execDBScriptFile(unZipPath + File.separator
					+ "expDBScriptToReport.sql", app_id, appdbname, errmess)) {
				zipFile.delete();
				return FileManager.delAllFile(unZipPath, false, errmess
						+ "\r\n导入失败！执行报表sql更新脚本错误！");
			}
			s_LOG.append("成功执行报表sql更新脚本！");
			s_LOG.append("\r\n");
		}

		// 解压缩
		s_LOG.append("\r\n");
		s_LOG.append("开始解压导出文件更新包...");
		s_LOG.append("\r\n");

		// The existence check on expFile.zip is repeated here, since this method does not use the
		// validation result.
		File file = new File(unZipPath + "/" + "expFile.zip");
		if (!file.exists()) {
			zipFile.delete();
			return FileManager.delAllFile(unZipPath, false, "导入失败！导出的应用更新压缩包文件不存在！");
		}
		s_LOG.append("\r\n");
		s_LOG.append("==========解压开始==========");
		s_LOG.append("\r\n");
		// The last character of s_ROOT_PATH is dropped as the target, e.g. "/webapp/" becomes
		// "/webapp". Later code appends "report/reportFiles" directly, so s_ROOT_PATH is expected
		// to end with a separator.
		if (!Zip.UnZip(file, s_ROOT_PATH.substring(0, s_ROOT_PATH.length() - 1))) {
			zipFile.delete();
			return FileManager.delAllFile(unZipPath, false, "导入失败！导出的更新文件解压失败！");
		}
		s_LOG.append("==========解压结束==========");
		s_LOG.append("\r\n");

		file = null;

		// 上传流程文件到系统
		if (null != jawe_id && !jawe_id.trim().equals("")) {
			// Workflow packages are expected at
			// s_MENUUPDATE_TEMP/<filename>/WEB-INF/repository/external. That path must exist and
			// be a directory.
			file = new File(s_MENUUPDATE_TEMP
							+ File.separator + filename + File.separator + "WEB-INF/repository/external");
			if (!file.exists() || !file.isDirectory()) {
				zipFile.delete();
				return FileManager.delAllFile(unZipPath, false, "导入失败！导出的流程文件不存在！");
			}

			s_LOG.append("开始上传流程文件目录下的xpdl文件到数据库...");
			s_LOG.append("\r\n");

			// If no "workflowTools" provider is registered, the import is skipped and the success
			// line is still logged. An exception from the import aborts the deploy.
			IWorkflowTools workflowTools = (IWorkflowTools) BaseSPIManager
					.getProvider("workflowTools");
			if (null != workflowTools) {
				try {
					workflowTools.importPackagesByXpdl(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
					zipFile.delete();
					return FileManager.delAllFile(unZipPath, false,
							"导入失败！上传流程文件目录下的xpdl文件到数据库错误！");
				}
			}

			s_LOG.append("上传流程文件目录下的xpdl文件到数据库成功完成！\r\n");
		}

		file = null;

		// 导入数据库大字段文件
		if (isLob) {
			s_LOG.append("开始导入大字段信息...\r\n");
			file = new File(unZipPath + "/" + "expLobConfig.xml");
			if (file.exists()) {
				XMLManager lobXML = new XMLManager(unZipPath + "/" + "expLobConfig.xml",
						"file");
				file = new File(unZipPath + "/" + "expLob.zip");
				if (file.exists()) {
					String update_type = "";
					String update_sql = "";
					String update_filepath = "";
					String update_filename = "";
					File creatorFile = null;

					// 1.1.解压导出的文件到本地目录下
					String expLobFilePath = unZipPath + "/" + "expLob.zip".substring(0, "expLob.zip".lastIndexOf("."));
					s_LOG.append("开始解压导出数据库大字段文件包...\r\n");
					if (!Zip.UnZip(file, expLobFilePath)) {
						zipFile.delete();
						return FileManager.delAllFile(unZipPath, false,
								"导入失败！解压导出数据库大字段文件包错误！");
					}
					s_LOG.append("成功解压导出数据库大字段文件包！\r\n");

					// Each content element's attributes arrive as a map. Entries missing any of
					// the four update attributes are skipped. Form entries handle only "clob" and
					// silently ignore other types.
					List<Map<String,String>> eform_list = lobXML.getElementAttribute("root/eform/content");
					Map<String,String> map = new HashMap<String,String>();
					for (int i = 0; i < eform_list.size(); i++) {
						map = eform_list.get(i);
						if (null != map) {
							update_type = map.get("update_type");
							update_sql = map.get("update_sql");
							update_filepath = map.get("update_filepath");
							update_filename = map.get("update_filename");
							if (null != update_type
									&& !update_type.trim().equals("")
									&& null != update_sql
									&& !update_sql.trim().equals("")
									&& null != update_filepath
									&& !update_filepath.trim().equals("")
									&& null != update_filename
									&& !update_filename.trim().equals("")) {
								// 2.根据大字段大文件类型,更新大字段文件
								if ("clob".equalsIgnoreCase(update_type)) {
									creatorFile = new File(expLobFilePath
											+ "/" + update_filepath
											+ "/" + update_filename);
									// isWithin rejects a filepath or filename that resolves
									// outside the extraction folder, e.g. "../../x". A failed
									// update or a missing file only logs a warning, and the loop
									// goes on.
									if (isWithin(new File(expLobFilePath), creatorFile)
											&& creatorFile.exists()) {
										if (DBLobUtil.setClobBySql(appdbname, update_sql,
												creatorFile)) {
											s_LOG.append("成功更新表单大字段文件(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										} else {
											s_LOG.append("警告！表单大字段文件更新失败(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										}
									} else {
										s_LOG.append("警告！表单大字段文件不存在(");
										s_LOG.append(update_type);
										s_LOG.append(":");
										s_LOG.append(update_sql);
										s_LOG.append("):");
										s_LOG.append(creatorFile.getPath());
										s_LOG.append("\r\n");
									}
								}
								creatorFile = null;
							}
						}
					}

					// Report entries reuse the same map variable. Besides "clob" they also accept
					// "blob", which writes the database and then copies the file into the web
					// root.
					List<Map<String,String>> report_list = lobXML.getElementAttribute("root/report/content");
					for (int i = 0; i < report_list.size(); i++) {
						map = report_list.get(i);
						if (null != map) {
							update_type = map.get("update_type");
							update_sql = map.get("update_sql");
							update_filepath = map.get("update_filepath");
							update_filename = map.get("update_filename");
							if (null != update_type
									&& !update_type.trim().equals("")
									&& null != update_sql
									&& !update_sql.trim().equals("")
									&& null != update_filepath
									&& !update_filepath.trim().equals("")
									&& null != update_filename
									&& !update_filename.trim().equals("")) {
								// 2.根据大字段大文件类型,更新大字段文件
								if ("clob".equalsIgnoreCase(update_type)) {
									creatorFile = new File(expLobFilePath
											+ "/" + update_filepath
											+ "/" + update_filename);
									if (isWithin(new File(expLobFilePath), creatorFile)
											&& creatorFile.exists()) {
										if (DBLobUtil.setClobBySql(appdbname, update_sql,
												creatorFile)) {
											s_LOG.append("成功更新报表大字段文件(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										} else {
											s_LOG.append("警告！报表大字段文件更新失败(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										}
									} else {
										s_LOG.append("警告！报表大字段文件不存在(");
										s_LOG.append(update_type);
										s_LOG.append(":");
										s_LOG.append(update_sql);
										s_LOG.append("):");
										s_LOG.append(creatorFile.getPath());
										s_LOG.append("\r\n");
									}
								} else if ("blob".equalsIgnoreCase(update_type)) {
									creatorFile = new File(expLobFilePath
											+ "/" + update_filepath
											+ "/" + update_filename);
									// Both the source and the destination are confined. The source
									// must lie in the extraction folder, and
									// report/reportFiles/<update_filename> must lie inside
									// report/reportFiles, so a filename such as "../x" is refused.
									if (isWithin(new File(expLobFilePath), creatorFile)
											&& isWithin(new File(s_ROOT_PATH + "report/reportFiles"),
													new File(s_ROOT_PATH + "report/reportFiles" + "/" + update_filename))
											&& creatorFile.exists()) {
										if (DBLobUtil.setBlobBySql(appdbname, update_sql,
												creatorFile)) {
											new File(creatorFile.getParent())
													.mkdirs();
											// The copy into report/reportFiles runs only after the
											// blob update succeeds. A failed database write leaves
											// the web root unchanged.
											FileManager
													.copyFile(
															creatorFile
																	.getPath(),
															s_ROOT_PATH
																	+ "report/reportFiles"
																	+ "/"
																	+ update_filename);
											s_LOG.append("成功更新报表大字段文件(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										} else {

											s_LOG.append("警告！报表大字段文件更新失败(");
											s_LOG.append(update_type);
											s_LOG.append(":");
											s_LOG.append(update_sql);
											s_LOG.append("):");
											s_LOG.append(creatorFile.getPath());
											s_LOG.append("\r\n");
										}

									} else {
										s_LOG.append("警告！报表大字段文件不存在(");
										s_LOG.append(update_type);
										s_LOG.append(":");
										s_LOG.append(update_sql);
										s_LOG.append("):");
										s_LOG.append(creatorFile.getPath());
										s_LOG.append("\r\n");
									}
								}
								creatorFile = null;
							}
						}
					}

					file = null;
					s_LOG.append("成功完成导入大字段信息！\r\n");
				} else {
					s_LOG.append("导出数据库大字段文件包不存在！\r\n");
					s_LOG.append("不进行数据库大字段导入处理！\r\n");
				}
			} else {
				s_LOG.append("导出数据库大字段配置文件不存在！\r\n");
				s_LOG.append("不进行数据库大字段导入处理！\r\n");
			}
		}

		s_LOG.append("通过导出模块xml文件更新到指定应用的模块xml文件...");
		s_LOG.append("\r\n");
		// The module merge is the last step, so the database scripts and extracted files are
		// already applied if it fails.
		if (!buildModule(app_id, unZipPath + File.separator
				+ "expModule.xml", appdbname, errmess)) {
			zipFile.delete();
			return FileManager.delAllFile(unZipPath, false, errmess
					+ "\r\n导入失败！通过导出模块xml文件更新到指定应用的模块xml文件！");
		}
		s_LOG.append("成功通过导出模块xml文件更新到指定应用的模块xml文件！");
		s_LOG.append("\r\n");

		// On success the uploaded zip and the extraction directory are both removed, with
		// delAllFile given the true flag.
		zipFile.delete();
		return FileManager.delAllFile(unZipPath, true, "============导入模块完成============");
	}

	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. A separator is
	 * appended to the base so that "/t/lob" does not match "/t/lobx/f". For example, base
	 * "/t/expLob" and target "/t/expLob/../etc/f" give "/t/etc/f", which returns false. The base
	 * itself is not counted as within, and an IOException returns false.
	 */
	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath.endsWith(File.separator)
					? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 通过导出模块xml文件更新到指定应用的模块xml文件。
	 * 
	 * @param expModulePath   导出文件的绝对路径
	 * @param appdbname 上传到目标应用的库名
	 */
	private boolean buildModule(String app_id, String expModulePath, String appdbname,
			StringBuffer errmess) {
		// Clears messages left by the earlier script calls, so a failure here reports only its own
		// cause.
		errmess.delete(0, errmess.length());
		errmess.setLength(0);
		File file = new File(expModulePath);
		if (!file.exists()) {
			errmess.append("导入失败！导出模块xml文件不存在！（");
			errmess.append(expModulePath);
			errmess.append("）");
			return false;
		}
		file = null;
		// The property is concatenated without a separator, so its value must end with one. For
		// example, app_id "crm" gives "<folder>module-crm.xml". The id "module" uses module.xml
		// instead.
		String appModulePath = BaseSPIManager.getProperty("menu.folder")
				+ "module-" + app_id + ".xml";

		if (app_id.trim().equals("module")) {
			appModulePath = BaseSPIManager.getProperty("menu.folder")
					+ "module.xml";
		}
		file = new File(appModulePath);
		if (!file.exists()) {
			errmess.append("导入失败！应用模块xml文件不存在！（");
			errmess.append(appModulePath);
			errmess.append("）");
			return false;
		}
		file = null;

		// Returns true once both files exist. recursionBuildModule reports no outcome, so the
		// merge itself never makes this method fail.
		ParseXmlAddDS appModule = new ParseXmlAddDS(appModulePath);
		ParseXmlAddDS expModule = new ParseXmlAddDS(expModulePath);

		recursionBuildModule(appModule, expModule, "", appdbname);

		return true;
	}

	/**
	 * 递归处理新增、更新模块和导入相应子项
	 */
	private void recursionBuildModule(ParseXmlAddDS appModule,
			ParseXmlAddDS expModule, String menuid, String appdbname) {
		// 应用模块xml
		List appList = appModule.getSubElementsByMenuID(menuid);
		// 导入模块xml
		List expList = expModule.getSubElementsByMenuID(menuid);

		// Walks the exported tree depth-first from parent id menuid, starting at "". A child is
		// updated when the application has a child with the same trimmed id under that same
		// parent, and created under menuid otherwise. A module that sits under a different parent
		// in the application is therefore not matched.
		if (null != expList) {
			for (int i = 0; i < expList.size(); i++) {
				String moduleId = null;
				if (expList.get(i) instanceof Menu) {
					Menu menu = (Menu) expList.get(i);
					boolean isModule = false;

					// 处理主模块数据。寻找导入模块对应的模块，有则更新；否则，增加。
					moduleId = menu.getId().trim();
					String name = StringUtil.replaceNull(expModule
							.getNodePropById(moduleId, "module", "name"));
					// Every imported module is marked used, whatever the exported file says.
					String used = "true";
					String description = StringUtil.replaceNull(expModule
							.getModuleDescription(moduleId));
					String isedit = StringUtil.replaceNull(expModule
							.getIsEditById(moduleId));
					String isdelete = StringUtil.replaceNull(expModule
							.getIsDeleteById(moduleId));
					String menudisicon = StringUtil.replaceNull(expModule
							.getNodeTextByMenuIdAndTagName(moduleId,
									"mouseoutimg"));
					String menuenicon = StringUtil.replaceNull(expModule
							.getNodeTextByMenuIdAndTagName(moduleId,
									"mouseupimg"));

					for (int j = 0; j < appList.size(); j++) {
						if (appList.get(j) instanceof Menu) {
							Menu appmenu = (Menu) appList.get(j);
							String appmoduleId = appmenu.getId().trim();
							if (moduleId.equals(appmoduleId)) {
								isModule = true;
								break;
							}
						}
					}
					if (isModule) {
						s_LOG.append("更新主模块：");
						s_LOG.append(name);
						s_LOG.append("（");
						s_LOG.append(moduleId);
						s_LOG.append("） \r\n");
						appModule.updateModule(moduleId, name, used, isedit,
								isdelete, description, appdbname,menudisicon,menuenicon);
					} else {
						s_LOG.append("新增主模块：");
						s_LOG.append(name);
						s_LOG.append("（");
						s_LOG.append(moduleId);
						s_LOG.append("） \r\n");
						// Unlike updateModule, createModule receives the parent id so that the new
						// module is placed under menuid.
						appModule.createModule(menuid, moduleId, name, used,
								isedit, isdelete, description, appdbname,menudisicon,menuenicon);
					}
				}

				if (expList.get(i) instanceof Item) {
					Item item = (Item) expList.get(i);
					boolean isItem = false;

					// 处理子功能项目数据。寻找导入功能项目对应的功能项目，有则更新；否则，增加。
					String itemname = item.getName();
					String itemid = item.getId().trim();
					String navigatortoolbar = item.getNavigatortoolbar();
					String navigatorcontent = item.getNavigatorcontent();
					String workspacetoolbar = item.getWorkspacetoolbar();
					String workspacecontent = item.getWorkspacecontent();
					// Imported items are likewise always marked used.
					String isUsed = "true";
					String moduletype = item.getModuletype();
					String configtype = item.getConfigtype();
					String itemisedit = item.getIsedit();
					String itemisdelete = item.getIsdelete();
					String itemdisicon = item.getMouseoutimg();
					String itemenicon = item.getMouseupimg();

					for (int k = 0; k < appList.size(); k++) {
						if (appList.get(k) instanceof Item) {
							Item appitem = (Item) appList.get(k);
							String appitemid = appitem.getId().trim();
							if (appitemid.equals(itemid)) {
								isItem = true;
								break;
							}
						}
					}

					if (isItem) {
						s_LOG.append("更新子菜单：");
						s_LOG.append(itemname);
						s_LOG.append("（");
						s_LOG.append(itemid);
						s_LOG.append("） \r\n");
						appModule.updateItem(menuid, itemid, itemname,
								navigatortoolbar, navigatorcontent,
								workspacetoolbar, workspacecontent, isUsed,
								moduletype, configtype, itemisedit, itemisdelete, appdbname,itemdisicon,itemenicon);
					} else {
						s_LOG.append("新增子菜单：");
						s_LOG.append(itemname);
						s_LOG.append("（");
						s_LOG.append(itemid);
						s_LOG.append("） \r\n");
						appModule.createItem(menuid, itemid, itemname,
								navigatortoolbar, navigatorcontent,
								workspacetoolbar, workspacecontent, isUsed,
								moduletype, configtype, itemisedit, itemisdelete,
								appdbname,itemdisicon,itemenicon);
					}
				}

				// moduleId is set only for Menu entries, so recursion descends into modules while
				// items are treated as leaves.
				if (null != moduleId) {
					recursionBuildModule(appModule, expModule, moduleId, appdbname);
				}
			}
		}
	}

	/**
	 * Reads expRecord.xml straight out of a stored package into memory, without extracting to
	 * disk. On failure, slot 0 stays "false" and slot 1 holds an error message instead of the
	 * type.
	 */
	public String[] showContentToFilename(String filename) {
		String[] obj = new String[20];
		obj[0] = "false";

		// The stored package path is s_MENUUPDATE_ZIP_PATH with filename appended directly.
		File file = new File(s_MENUUPDATE_ZIP_PATH + filename);
		if (!file.exists()) {
			obj[1] = "查看错误！更新文件（" + filename + "）不存在！";
			return obj;
		}

		StringBuffer xmlstr = new StringBuffer();
		// On failure, whatever Zip.UnZip left in xmlstr is returned as the error text.
		if (!Zip.UnZip(file, "expRecord.xml", xmlstr)) {
			obj[1] = xmlstr.toString();
			return obj;
		}

		// An entry that exists but is blank is reported as an error rather than parsed.
		if (xmlstr.toString().trim().equals("")) {
			obj[1] = "查看错误！导出日志记录文件错误！";
		} else {
			// The "str" mode parses the XML from the string, where the validation step uses "file"
			// mode with a path. The slots are filled in the same layout as
			// impMenuValidateToContent.
			XMLManager xmlManager = new XMLManager(xmlstr.toString(), "str");
			obj[1] = xmlManager.getElementValue("root/type");
			obj[2] = xmlManager.getElementValue("root/time");
			obj[3] = xmlManager.getElementValue("root/content/businessclass");
			obj[4] = xmlManager.getElementValue("root/content/eform");
			obj[5] = xmlManager.getElementValue("root/content/efrom_warn");
			obj[6] = xmlManager.getElementValue("root/content/jawe");
			obj[7] = xmlManager.getElementValue("root/content/jawe_warn");
			obj[8] = xmlManager.getElementValue("root/content/report");
			obj[9] = xmlManager.getElementValue("root/content/report_warn");
			obj[10] = xmlManager.getElementValue("root/content/file");
			obj[11] = xmlManager.getElementValue("root/content/file_warn");
			obj[12] = xmlManager.getElementValue("root/remark");
			obj[0] = "true";
		}

		return obj;
	}
}
