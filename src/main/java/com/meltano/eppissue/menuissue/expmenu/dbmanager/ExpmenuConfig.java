/*
 * Gathers the form, process, report and file identifiers tied to one menu entry for export, either
 * from the menu XML configuration or from stored rows, and saves a chosen set back. Every method
 * fetches four handlers from ComponentsFactory under the keys "eform", "jawe", "report" and
 * "file", and skips any handler that comes back null. Both read methods add the form ids and paths
 * bound to the process onto the form and file values, then take the business class ids from
 * ExpmenuManager.getWorkclassStr. Each value passes through StrManager.reDistance before it goes
 * into the ExpmenuConfigVo. saveConfig puts a delete and every handler's statements into one list
 * and runs them as a single batch inside a transaction.
 */
package com.meltano.eppissue.menuissue.expmenu.dbmanager;

import com.meltano.config.ConfigManager;
import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.ParseXml;
import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuConfigVo;
import com.meltano.eppissue.menuissue.factorys.ComponentsFactory;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.StrManager;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.orm.transaction.TransactionException;
import com.frameworkset.orm.transaction.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.transaction.RollbackException;

/**
 * <p>
 * <b>标题</b>:ExpmenuConfig.java
 * </p>
 */
public class ExpmenuConfig {
	/**
	 * 从配置文件中获取该菜单下一个包含所有属性的标签对象
	 * 
	 * @param moduleID
	 *            {菜单编号 必填}
	 * @param app_id
	 *            {应用编号 选填，为空，默认是模块菜单下的配置文件}
	 */
	public ExpmenuConfigVo getExpmenuConfigVoByModule(String moduleID,
			String app_id) {
		// A blank or null moduleID returns this vo with no field set.
		ExpmenuConfigVo expmenuConfigVo = new ExpmenuConfigVo();
		if (null == moduleID || moduleID.trim().equals("")) {
			return expmenuConfigVo;
		}
		// A blank app_id or the literal "module" selects module.xml; any other value names its own
		// file, e.g. app_id "crm" gives module-crm.xml.
		String modulepath = "module.xml";
		if (app_id != null && !app_id.trim().equals("")
				&& !app_id.trim().equals("module")) {
			modulepath = "module-" + app_id + ".xml";
		}
		// The folder setting and the file name are joined with no separator added, so the
		// configured folder must already end in one.
		ParseXml px = new ParseXml(ConfigManager.getInstance().getConfigValue(
				"menu.folder")
				+ modulepath);
		// When the lookup gives null, the whole block below is skipped and every field ends up as
		// an empty string passed through reDistance.
		Item item = px.getItemById(moduleID);
		String businessclass_id = "";
		StringBuffer jawe_name = new StringBuffer(); // 流程名称+版本号
		String jawe_id = "";
		StringBuffer eform_id = new StringBuffer();
		StringBuffer report_id = new StringBuffer();
		StringBuffer filepath = new StringBuffer();

		if (null != item) {
			// Prefixing "" turns a null getter result into the text "null" instead of null, so the
			// trim at the top of the loop cannot throw.
			String[] itembar = new String[4];
			itembar[0] = "" + item.getNavigatortoolbar();
			itembar[1] = "" + item.getNavigatorcontent();
			itembar[2] = "" + item.getWorkspacetoolbar();
			itembar[3] = "" + item.getWorkspacecontent();
			// 生成表单/流程/报表/文件路径
			IComponentsExpManage eformExpManage = ComponentsFactory
					.getIComponentsExpManage("eform");
			IComponentsExpManage jaweExpManage = ComponentsFactory
					.getIComponentsExpManage("jawe");
			IComponentsExpManage reportExpManage = ComponentsFactory
					.getIComponentsExpManage("report");
			IComponentsExpManage fileExpManage = ComponentsFactory
					.getIComponentsExpManage("file");
			// Each non-blank bar value is offered to the process, form, report and file handlers
			// in that order. The first handler that returns true claims the value and appends to
			// its own buffer, so a value claimed as a process is never offered to the form
			// handler.
			for (int i = 0; i < itembar.length; i++) {
				if (itembar[i].trim().equals("")) {
					continue;
				}
				if (null != jaweExpManage
						&& jaweExpManage.getIDByItemPath(itembar[i], jawe_name)) {
					continue;
				}
				if (null != eformExpManage
						&& eformExpManage.getIDByItemPath(itembar[i], eform_id)) {
					continue;
				}
				if (null != reportExpManage
						&& reportExpManage.getIDByItemPath(itembar[i],
								report_id)) {
					continue;
				}
				if (null != fileExpManage
						&& fileExpManage.getIDByItemPath(itembar[i], filepath)) {
					continue;
				}
			}
			if (null != jaweExpManage) {
				// The bars yield process names with versions, so they are turned into process ids
				// here before being used as ids below.
				jawe_id = jaweExpManage.getJaweIDByJaweName(jawe_name
						.toString());
			}
			// Form ids and form paths bound to the process, under the keys "eformid" and
			// "eformpath", are appended after whatever the bars already supplied.
			Map<String, String> map = null == jaweExpManage ? null
					: jaweExpManage.getEformIDsByJaweID(moduleID,
							jawe_id.toString());
			if (null != map) {
				String eformids = map.get("eformid");
				if (null != eformids && !eformids.trim().equals("")) {
					eform_id.append(eformids);
				}
				String eformpath = map.get("eformpath");
				if (null != eformpath && !eformpath.trim().equals("")) {
					filepath.append(eformpath);
				}
			}
			ExpmenuManager expmenuManager = new ExpmenuManager();
			// Only index 0 of the returned pair is used; index 1 holds class names. app_id may
			// still be null or blank on this path.
			businessclass_id = expmenuManager.getWorkclassStr(
					eform_id.toString(), jawe_id.toString(),
					report_id.toString(), app_id)[0];
		}
		// The mouse-out and mouse-up image values are appended after any paths, each followed by a
		// comma, e.g. "out.gif,up.gif,".
		if (null != item) {
			filepath.append(item.getMouseoutimg()).append(",").append(
					item.getMouseupimg()).append(",");
		}
		expmenuConfigVo.setBusinessclass_id(StrManager
				.reDistance(businessclass_id));
		expmenuConfigVo.setJawe_id(StrManager.reDistance(jawe_id));
		expmenuConfigVo.setEform_id(StrManager.reDistance(eform_id.toString()));
		expmenuConfigVo.setReport_id(StrManager.reDistance(report_id
				.toString()));
		expmenuConfigVo.setFilepath(StrManager.reDistance(filepath.toString()));
		return expmenuConfigVo;
	}

	/**
	 * 从数据库中获取该菜单下一个包含所有属性的标签对象
	 * 
	 * @param moduleID
	 *            {菜单编号 必填}
	 * @param app_id
	 *            {应用编号 选填，为空，默认是模块菜单}
	 */
	public ExpmenuConfigVo getExpmenuConfigVoByDB(String moduleID, String app_id) {
		// Same rule as the XML path: a blank moduleID gives an empty vo.
		ExpmenuConfigVo expmenuConfigVo = new ExpmenuConfigVo();
		if (null == moduleID || moduleID.trim().equals("")) {
			return expmenuConfigVo;
		}
		// A blank app_id becomes "module", the same key saveConfig stores under, so rows saved
		// with the default are read back.
		if (null == app_id || app_id.trim().equals("")) {
			app_id = "module";
		}
		IComponentsExpManage eformExpManage = ComponentsFactory
				.getIComponentsExpManage("eform");
		IComponentsExpManage jaweExpManage = ComponentsFactory
				.getIComponentsExpManage("jawe");
		IComponentsExpManage reportExpManage = ComponentsFactory
				.getIComponentsExpManage("report");
		IComponentsExpManage fileExpManage = ComponentsFactory
				.getIComponentsExpManage("file");

		String businessclass_id = "";
		StringBuffer jawe_id = new StringBuffer();
		StringBuffer eform_id = new StringBuffer();
		StringBuffer report_id = new StringBuffer();
		StringBuffer filepath = new StringBuffer();
		// Each handler returns the ids stored for this module and app. Here the process value is
		// already an id, so no name-to-id lookup is needed as on the XML path.
		if (null != jaweExpManage) {
			jawe_id.append(jaweExpManage.getIDsByDB(moduleID, app_id));
		}
		if (null != eformExpManage) {
			eform_id.append(eformExpManage.getIDsByDB(moduleID, app_id));
		}
		if (null != reportExpManage) {
			report_id.append(reportExpManage.getIDsByDB(moduleID, app_id));
		}
		if (null != fileExpManage) {
			filepath.append(fileExpManage.getIDsByDB(moduleID, app_id));
		}
		// Same merge as the XML path: form ids and paths bound to the process are appended onto
		// the stored ones.
		Map<String, String> map = null == jaweExpManage ? null
				: jaweExpManage.getEformIDsByJaweID(moduleID,
						jawe_id.toString());
		if (null != map) {
			String eformids = map.get("eformid");
			if (null != eformids && !eformids.trim().equals("")) {
				eform_id.append(eformids);
			}
			String eformpath = map.get("eformpath");
			if (null != eformpath && !eformpath.trim().equals("")) {
				filepath.append(eformpath);
			}
		}
		ExpmenuManager expmenuManager = new ExpmenuManager();
		businessclass_id = expmenuManager.getWorkclassStr(eform_id.toString(),
				jawe_id.toString(), report_id.toString(), app_id)[0];
		expmenuConfigVo.setBusinessclass_id(StrManager
				.reDistance(businessclass_id));
		expmenuConfigVo.setJawe_id(StrManager.reDistance(jawe_id.toString()));
		expmenuConfigVo.setEform_id(StrManager.reDistance(eform_id.toString()));
		expmenuConfigVo.setReport_id(StrManager
				.reDistance(report_id.toString()));
		expmenuConfigVo.setFilepath(StrManager.reDistance(filepath.toString()));
		return expmenuConfigVo;
	}

	/**
	 * 将表单、流程、报表的ID信息保存在导出菜单配置表中
	 * 
	 * @param moduleID
	 *            {菜单或应用编号}
	 * @param app_id
	 *            {应用编号 ，如果为空，默认是模块接口}
	 * @param eform_id
	 *            {表单编号}
	 * @param jawe_id
	 *            {流程编号}
	 * @param report_id
	 *            {报表编号}
	 * @param filepath
	 *            {路径，包含文件，报表，表单路径}
	 */
	public String[] saveConfig(String moduleID, String app_id, String eform_id,
			String jawe_id, String report_id, String filepath) {
		// Index 0 is "true" or "false". Index 1 carries a message only on failure and stays null
		// on success.
		String[] obj = new String[2];
		obj[0] = "false";
		if (null == moduleID || moduleID.trim().equals("")) {
			obj[1] = "菜单参数传递错误！";
			return obj;
		}
		if (null == app_id || app_id.trim().equals("")) {
			app_id = "module";
		}
		DBUtil dbUtil = new DBUtil();
		TransactionManager tm = new TransactionManager();
		// The delete runs first in the batch, so saving again replaces the earlier rows for this
		// module and app pair. Single quotes are doubled to keep the values inside the literals.
		List<String> list = new ArrayList<String>();
		list
				.add("delete from td_module_config where module_id='"
						+ moduleID.replace("'", "''") + "' and app_id='"
						+ app_id.replace("'", "''") + "'");
		IComponentsExpManage eformExpManage = ComponentsFactory
				.getIComponentsExpManage("eform");
		IComponentsExpManage jaweExpManage = ComponentsFactory
				.getIComponentsExpManage("jawe");
		IComponentsExpManage reportExpManage = ComponentsFactory
				.getIComponentsExpManage("report");
		IComponentsExpManage fileExpManage = ComponentsFactory
				.getIComponentsExpManage("file");

		// Each handler appends its own statements to the list, in the order form, process, report,
		// file. A false return stops here with a message, before any statement has run.
		if (null != eformExpManage) {
			if (!eformExpManage.getSaveConfigSql(moduleID, app_id, StrManager
					.reDistance(eform_id), list)) {
				obj[1] = "生成表单sql语句错误!";
				return obj;
			}
		}
		if (null != jaweExpManage) {
			if (!jaweExpManage.getSaveConfigSql(moduleID, app_id, StrManager
					.reDistance(jawe_id), list)) {
				obj[1] = "生成流程sql语句错误!";
				return obj;
			}
		}
		if (null != reportExpManage) {
			if (!reportExpManage.getSaveConfigSql(moduleID, app_id, StrManager
					.reDistance(report_id), list)) {
				obj[1] = "生成报表sql语句错误!";
				return obj;
			}
		}
		if (null != fileExpManage) {
			if (!fileExpManage.getSaveConfigSql(moduleID, app_id, StrManager
					.reDistance(filepath), list)) {
				obj[1] = "生成文件sql语句错误!";
				return obj;
			}
		}

		// The whole list runs as one batch between begin and commit. Any of the three caught
		// exceptions triggers a rollback and falls through to the database error message. A failed
		// rollback is only printed.
		try {
			tm.begin();
			dbUtil.addBatch(list);
			dbUtil.executeBatch();
			tm.commit();
			obj[0] = "true";
			return obj;
		} catch (TransactionException e) {
			e.printStackTrace();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		} catch (RollbackException e) {
			e.printStackTrace();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}
		// Reached only after one of the caught exceptions.
		obj[1] = "数据库执行错误!";
		return obj;
	}
}
