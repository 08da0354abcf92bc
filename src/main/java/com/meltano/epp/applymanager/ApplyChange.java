/*
 * Registers portal applications and keeps each one's menu file, organisations, users and
 * administrators in step with the portal, mostly by delegating to ApplyManager, OrgUserManager and
 * the XML parsers. Callers pass selections from the page as encoded strings such as
 * "tag:parent/id" joined by ";"; each method splits these itself. For organisations and users,
 * buildAppOrgUser first copies missing rows into the application database, then calls
 * extendsOrgUser to reconcile relations, then sets system organisations, and only then deletes
 * rows that were no longer selected. Outcomes are reported as result-code strings or printed stack
 * traces rather than thrown exceptions, and audit entries go to LogManager. Extending EventHandle
 * lets saveappmanager broadcast ACL change events.
 */
package com.meltano.epp.applymanager;

import com.meltano.config.ConfigManager;
import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.dbmanager.OrgUserManager;
import com.meltano.epp.applymanager.vo.Apply;
import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.datasourcemanage.Poolman;
import com.meltano.epp.egpstyle.EgpStyle;
import com.meltano.epp.egpstyle.dbmanager.EgpStyleManager;
import com.meltano.epp.file.filemanager.Filemanager;
import com.meltano.epp.menuconfigure.ParseXmlAddDS;
import com.meltano.epp.util.EgpManager;
import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.Menu;
import com.meltano.epp.xml.ParseXml;
import com.meltano.security.AccessControl;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.meltano.sysmgrcoreext.manager.IUserManagerExt;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;
import com.frameworkset.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.RollbackException;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;
import org.frameworkset.spi.BaseSPIManager;
import org.frameworkset.spi.SPIException;

public class ApplyChange extends EventHandle {

	/**
	 * Module name written with every audit log entry this class records.
	 */
	private static final String sfs_LOGMODULE_APPLY_MANAGER = "应用管理";

	/**
	 * 自动生成应用id
	 */
	public String getAutoAppId() {
		// Builds a six-character id from the current millisecond (0-999) and a random number
		// (0-999), each padded to three digits; for example millisecond 7 and random 42 give
		// "007042".
		Calendar rightnow = Calendar.getInstance();
		int millisecond = rightnow.get(Calendar.MILLISECOND);
		String s_millisecond = addZero2(millisecond);
		Random random = new Random();
		int num = random.nextInt(1000);
		String s_num = addZero2(num);
		return s_millisecond + s_num;
	}

	/**
	 * Left-pads a value to three digits, so 5 becomes "005" and 42 becomes "042"; values of 100
	 * and above come back as plain decimal text. Callers here only pass 0-999.
	 */
	private static String addZero2(int e) {
		String s_e = "" + e;
		if (e < 10) {
			s_e = "00" + s_e;
		} else if (e < 100) {
			s_e = "0" + s_e;
		}
		return s_e;
	}

	public String[] addApply(String app_id, String app_name, String remark,
			String deftablespace, String temptablespace, String dbuser,
			String dbpwd, String applypath, String userInfo,
			String remoteAddr, String dbname, String dbtype) {
		String workfoledr = null;
		String accpath = null;
		// remark must not be null: it is trimmed here, before the try, so a null would escape this
		// method instead of becoming an error code.
		remark = remark.trim() + " ";
		int enablestatus = 1;
		// Two-slot result: slot 0 is a status code ("addApplySucceed", "appidNull", "appidErr",
		// "stringNull" or "applyErr") and slot 1 is the message ApplyManager writes while
		// building.
		String[] str = new String[2];
		str[0] = "addApplySucceed";
		str[1] = "";
		// dbtype为应用生成方式：dbtable-数据表；dbname-数据库
		boolean isBuildAppDB = false;
		try {
			ApplyManager applyManager = new ApplyManager();
			if (null == app_id || app_id.trim().equals("")) {
				str[0] = "appidNull";
				return str;
			} else {
				// The existence and reserved-id checks see app_id trimmed, as it is stored, but
				// before the "cms" case folding below.
				app_id = app_id.trim();
				if (applyManager.isApplyExist(app_id) || isKeyAppid(app_id)) {
					str[0] = "appidErr";
					return str;
				}
				// Any case of "cms" (for example "CMS") is stored as lower-case "cms"; no other id
				// is case-folded.
				if("cms".equals(app_id.trim().toLowerCase()))
					app_id = "cms";
				if (null == app_name || app_name.trim().equals("")) {
					str[0] = "stringNull";
					return str;
				} else {
					if (null == dbtype || dbtype.trim().equals("")) {
						str[0] = "stringNull";
						return str;
					} else {
						// "dbname" reuses an existing datasource: its name becomes the database
						// user, tablespaces and password are blanked, and no database is built.
						// Blanking them also keeps the later trim() calls from meeting nulls.
						if (dbtype.trim().equals("dbname")) {
							dbuser = dbname;
							deftablespace = "";
							temptablespace = "";
							dbpwd = "";
							isBuildAppDB = false;
						} else if (dbtype.trim().equals("dbtable")) {
							if (null == deftablespace
									|| deftablespace.trim().equals("")) {
								str[0] = "stringNull";
								return str;
							}
							if (null == temptablespace
									|| temptablespace.trim().equals("")) {
								str[0] = "stringNull";
								return str;
							}
							if (null == dbuser || dbuser.trim().equals("")) {
								str[0] = "stringNull";
								return str;
							}
							if (null == dbpwd || dbpwd.trim().equals("")) {
								str[0] = "stringNull";
								return str;
							}
							// In "dbtable" mode all four fields must be non-blank, but the
							// supplied user is then replaced by "app_" + app_id, so for id
							// "007042" both user and database name become "app_007042"; only the
							// password and tablespaces are kept.
							dbuser = "app_" + app_id;
							dbname = dbuser;
							isBuildAppDB = true;
						} else {
							str[0] = "applyErr";
							return str;
						}
					}
				}
			}

			if (applypath == null || applypath.trim().equals("")) {
				str[0] = "stringNull";
				return str;
			}
			String[] temp = applypath.trim().split("/");
			applypath = "";
			if (temp.length > 4) {
				for (int i = 1; i < 4; i++) {
					applypath = applypath + "/" + temp[i];
				}
			}
			workfoledr = "/ccapp/app_" + app_id;
			accpath = "http:" + applypath + workfoledr + "/index.jsp";
			// All fields are trimmed again here, so the trailing space added to remark above never
			// reaches the stored record.
			Apply apply = new Apply(app_id.trim(), app_name.trim(), dbname
					.trim(), dbuser.trim(), dbpwd.trim(), deftablespace.trim(),
					temptablespace.trim(), workfoledr.trim(), accpath.trim(),
					remark.trim(), enablestatus);
			boolean bl = false;
			StringBuffer appmessage = new StringBuffer();
			// addApply is told whether to create the database and fills appmessage; an audit entry
			// is written only when it returns true.
			bl = applyManager.addApply(apply, isBuildAppDB, appmessage);
			if (bl) {
				LogManager logMgr = SecurityDatabase.getLogManager();
				String operUser = userInfo;
				String operContent = userInfo + "  注册新应用:" + app_name + "["
						+ app_id + "]";
				String operModule = sfs_LOGMODULE_APPLY_MANAGER;
				String operSource = remoteAddr;
				logMgr.log(operUser, operContent, operModule, operSource);
			}
			str[0] = bl ? "addApplySucceed" : "applyErr";
			str[1] = appmessage.toString();
		} catch (Exception e) {
			e.printStackTrace();
			str[0] = "applyErr";
			str[1] = "应用生成错误!";
		}
		return str;
	}

	// 不允许与关键字冲突
	private boolean isKeyAppid(String app_id) {
		// key_appid is a comma-separated list of reserved ids. Matching is exact and
		// case-sensitive and entries are not trimmed, so "a, b" reserves "a" and " b". A missing
		// setting reserves nothing.
		String key_appid = ConfigManager.getInstance().getConfigValue("key_appid");
		if (null != key_appid) {
			String[] temp = key_appid.split(",");
			for (int i = 0; i < temp.length; i++) {
				if (app_id.equals(temp[i])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 注销或激活应用
	 * @param app_id
	 * @param enablestatus
	 */
	public void updateApplyStatus(String[] app_id, int enablestatus,
			String userInfo, String remoteAddr) {
		ApplyManager applyManager = new ApplyManager();
		// Status 0 is logged as deactivation and any other value as activation; the value itself
		// is passed to ApplyManager unchanged.
		String enablestatusstr = enablestatus == 0 ? "    应用注销："
				: "    应用激活:";
		String operUser = userInfo;
		String operModule = sfs_LOGMODULE_APPLY_MANAGER;
		String operSource = remoteAddr;
		String app_name;
		try {
			LogManager logMgr = SecurityDatabase.getLogManager();
			for (int i = 0; i < app_id.length; i++) {
				// Blank ids are skipped. Each id is updated before its name is read for the log
				// entry.
				if (!app_id[i].trim().equals("")) {
					Apply apply = new Apply(app_id[i], enablestatus);
					applyManager.updateApplyStatus(apply);
					app_name = applyManager.getApplyName(app_id[i]);
					String operContent = userInfo + enablestatusstr + app_name
							+ "[" + app_id[i] + "]";
					logMgr.log(operUser, operContent, operModule, operSource);
				}
			}
		} catch (ManagerException e) {
			e.printStackTrace();
		} catch (SPIException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得应用信息
	 * @param app_id
	 * @return
	 */
	public List getApply(String app_id) {
		// Returns null both for a blank id and when the lookup throws ManagerException, so callers
		// cannot tell the two apart.
		if (app_id != null && !app_id.trim().equals("")) {
			Apply apply = new Apply(app_id);
			ApplyManager applyManager = new ApplyManager();
			try {
				return applyManager.getApplyList(apply);
			} catch (ManagerException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 修改应用
	 * @param app_id
	 * @param app_name
	 * @param remark
	 *  返回数组：[0]为结果标识，[1]为app_id
	 */
	public String[] updateApply(String app_id, String app_name, String remark,
			String userInfo, String remoteAddr) {
		// remark must be non-null for the same reason as in addApply.
		remark = remark.trim() + " ";
		String[] str = new String[2];
		// The success code is the same "addApplySucceed" that addApply uses; slot 1 holds the
		// trimmed app_id once it is known to be non-blank.
		str[0] = "addApplySucceed";
		if (app_id != null && !app_id.trim().equals("")) {
			app_id =app_id.trim();
			str[1] = app_id;
			if (app_name != null && !app_name.trim().equals("")) {
				app_name =app_name.trim();
				Apply apply = new Apply(app_id, app_name, remark);
				ApplyManager applyManager = new ApplyManager();
				try {
					// The database row is updated first; the application's module-<app_id>.xml
					// under menu.folder then gets the new name as its description. A
					// ManagerException yields "applyErr", but an SPIException (property lookup or
					// log manager) is only printed and the result stays a success.
					applyManager.updateApply(apply);

					// 获得模块配置文件路径
					ParseXml px1 = new ParseXml(BaseSPIManager
							.getProperty("menu.folder")
							+ "module-" + app_id + ".xml");
					// 修改模块配置文件：修改应用名称
					px1.updateDescription(app_name);

					LogManager logMgr = SecurityDatabase.getLogManager();
					String operUser = userInfo;
					String operContent = userInfo + "  修改应用基本信息:" + app_name +"["
							+ app_id + "]";
					String operModule = sfs_LOGMODULE_APPLY_MANAGER;
					String operSource = remoteAddr;
					logMgr.log(operUser, operContent, operModule, operSource);

				} catch (ManagerException e) {
					e.printStackTrace();
					str[0] = "applyErr";
					return str;
				} catch (SPIException e) {
					e.printStackTrace();
				}
				return str;
			}
			str[0] = "stringNull";
			return str;
		}
		str[0] = "stringNull";
		return str;

	}

	public void buildAppMenuItem(String appid, String menuid, String isSave,
			String userInfo, String remoteAddr) {
		try {
			// 应用配置文件
			String appModuleFile = "module-" + appid + ".xml";
			// 获得模块配置文件路径
			String appMenuFilePath = BaseSPIManager.getProperty("menu.folder");
			// 解析原门户模块配置文件
			ParseXmlAddDS pxModule = new ParseXmlAddDS(appMenuFilePath
					+ "module.xml");
			// 解析应用配置文件
			ParseXmlAddDS pxApp = new ParseXmlAddDS(appMenuFilePath
					+ appModuleFile);

			// menuList keeps selected module ids in page order, menuParentid maps each module id
			// to its parent id, and itemMap maps each selected item id to its menu id.
			List menuList = new ArrayList();
			Map menuParentid = new HashMap();
			Map itemMap = new HashMap();
			String dbname = new ApplyManager().getdbnameByApplyId(appid);

			// 页面传递格式：tag:父节点id/节点id，多个以;分隔
			if (menuid != null) {
				// Example input "menu:root/m1;item:m1/i1" puts "m1" in menuList with parent
				// "root", and maps "i1" to "m1". Segments without a ":" are ignored.
				String[] menuids = menuid.split(";");
				if (menuids != null) {
					for (int i = 0; i < menuids.length; i++) {
						String[] tagAndAttr = menuids[i].split(":");
						if (tagAndAttr != null && tagAndAttr.length > 1) {
							String tag = tagAndAttr[0];
							String attr = tagAndAttr[1];
							if (tag.equals("menu")) {
								// A "menu:" attribute without "/" makes menus[1] throw; the outer
								// catch then ends the whole rebuild, including the item pass and
								// logging.
								String[] menus = attr.split("/");
								menuList.add(menus[1]);
								menuParentid.put(menus[1], menus[0]);
							} else if (tag.equals("item")) {
								String[] menuItem = attr.split("/");
								if (menuItem != null && menuItem.length > 1) {
									String menu = menuItem[0];
									String item = menuItem[1];
									itemMap.put(item, menu);
								}
							}
						}
					}
				}
			}
			// Every module of the portal's module.xml is visited: selected ones are written into
			// the application file with used forced to "true" and the portal's name, edit, delete,
			// description and icon values; all others are removed from the application file.
			if (menuList != null) {
				// 门户模块集合
				List moduleList = pxModule.getAllMenuList();
				if (!moduleList.isEmpty()) {
					for (int i = 0; i < moduleList.size(); i++) {
						Menu menu = (Menu) moduleList.get(i);
						boolean isModule = false;
						String moduleId = null;
						String id = null;
						String name = null;
						String used = null;
						String description = null;
						String isedit = "true";
						String isdelete = "true";
						String mouseupimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";
						String mouseoutimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";
						// The selected id is resolved through the portal file and compared with
						// the current module's id, so a selected id absent from module.xml matches
						// nothing.
						for (int j = 0; j < menuList.size(); j++) {
							moduleId = menuList.get(j).toString();
							id = StringUtil
									.replaceNull(pxModule.getNodePropById(
											moduleId, "module", "id"));
							if (menu.getId().equals(id)) {
								name = StringUtil.replaceNull(pxModule
										.getNodePropById(moduleId, "module",
												"name"));
								used = StringUtil.replaceNull(pxModule
										.getNodePropById(moduleId, "module",
												"used"));
								isedit = StringUtil
										.replaceNull(pxModule
												.getIsEditById(moduleId));
								isdelete = StringUtil.replaceNull(pxModule
										.getIsDeleteById(moduleId));
								description = StringUtil.replaceNull(pxModule
										.getModuleDescription(moduleId));
								mouseupimg = StringUtil.replaceNull(pxModule
										.getNodeTextByMenuIdAndTagName(moduleId,
												"mouseupimg"));
								mouseoutimg = StringUtil.replaceNull(pxModule
										.getNodeTextByMenuIdAndTagName(moduleId,
												"mouseoutimg"));
								isModule = true;
								break;
							}
						}
						if (isModule) {
							// 所选模块写入应用配置文件
							pxApp.createModule(menuParentid.get(menu.getId())
									.toString(), menu.getId(), name,
									"true", isedit,
									isdelete, description, dbname, mouseoutimg,
									mouseupimg);
						} else {
							// 未选模块从应用配置文件中删除
							pxApp.removeNode(menu.getId(), "module");
						}
					}
				}
			}
			// 门户功能集合
			List itemList = pxModule.getAllItemList();
			// Items follow the same pattern as modules: each portal item is either copied into the
			// application file under the menu id chosen on the page (value) or removed from it.
			if (!itemList.isEmpty()) {
				for (int i = 0; i < itemList.size(); i++) {
					Item item = (Item) itemList.get(i);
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
					String isUsed = null;
					String moduletype = null;
					String configtype = null;
					String isedit = "true";
					String isdelete = "true";
					String itemenicon = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";
					String itemdisicon = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";
					// value is left holding the menu id of the matching entry because the loop
					// breaks right after a match; createItem below relies on that.
					while (keys.hasNext()) {
						Map.Entry entry = (Map.Entry) keys.next();
						key = (String) entry.getKey();
						value = (String) entry.getValue();
						id = StringUtil.replaceNull(pxModule.getNodePropById(
								key, "item", "id"));
						if (item.getId().equals(id)) {
							name = StringUtil.replaceNull(pxModule
									.getNodePropById(key, "item", "name"));
							navigatortoolbar = StringUtil.replaceNull(pxModule
									.getNavigatortoolbar(key));
							navigatorcontent = StringUtil.replaceNull(pxModule
									.getNavigatorcontent(key));
							workspacetoolbar = StringUtil.replaceNull(pxModule
									.getWorkspacetoolbar(key));
							workspacecontent = StringUtil.replaceNull(pxModule
									.getWorkspacecontent(key));

							// 权限管理功能指向机构用户管理页面
							if (item.getId().equals("purviewmanager")) {
								// The permission-management item is redirected to the
								// organisation/user management page in the application copy,
								// whatever the portal file says.
								workspacecontent = "orgusermanager/main.jsp";
							}

							isUsed = StringUtil.replaceNull(pxModule
									.getNodePropById(key, "item", "used"));
							moduletype = StringUtil.replaceNull(pxModule
									.getModuletype(key));
							configtype = StringUtil.replaceNull(pxModule
									.getConfigtype(key));
							isedit = StringUtil.replaceNull(pxModule
									.getIsEditById(key));
							isdelete = StringUtil.replaceNull(pxModule
									.getIsDeleteById(key));
							itemdisicon = StringUtil.replaceNull(pxModule
									.getItemdisicon(key));
							itemenicon = StringUtil.replaceNull(pxModule
									.getItemenicon(key));
							isItem = true;
							break;
						}
					}
					if (isItem) {
						System.out.println("++++++++++ " + item.getId());
						// 所选功能写入应用配置文件
						pxApp.createItem(value, item.getId(), name,
								navigatortoolbar, navigatorcontent,
								workspacetoolbar, workspacecontent,
								"true", moduletype,
								configtype, isedit, isdelete, dbname,
								itemdisicon, itemenicon);
						// The permission-management item is also marked as the default item of the
						// application menu.
						if (item.getId().equals("purviewmanager")) {
							pxApp.setItemDefault(item.getId());
						}
					} else {
						System.out.println("---------- " + item.getId());
						// 未选功能从应用配置文件中删除
						pxApp.removeNode(item.getId(), "item");
					}
				}
			}
			
			
			
			// Only "edit" writes an audit entry. isSave must be non-null; a null reaches the outer
			// catch after the menu file work is already done.
			if (isSave.trim().equals("edit")) {
				LogManager logMgr = SecurityDatabase.getLogManager();
				String operUser = userInfo;
				String operContent = userInfo + "  修改应用菜单:" + new ApplyManager().getApplyName(appid) + "["+appid+"]" ;
				String operModule = sfs_LOGMODULE_APPLY_MANAGER;
				String operSource = remoteAddr;
				logMgr.log(operUser, operContent, operModule, operSource);
			}

		} catch (Exception e) {
			// Every failure in this method is printed and swallowed, so the caller gets no signal
			// of a partial rebuild.
			e.printStackTrace();
		}

	}

	/**
	 * Compares by toString(), so a list holding numbers still matches their decimal text; a null
	 * list or string gives false.
	 */
	public boolean listContainsString(List list, String string) {
		if (list != null && string != null) {
			for (int i = 0; i < list.size(); i++) {
				if (string.equals(list.get(i).toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True only when some entry has both the same key and the same value as text. Keys and values
	 * of map are cast to String, so other types would fail the cast.
	 */
	public boolean mapContainsEntry(Map map, Map.Entry entry) {
		Iterator keys = map.entrySet().iterator();
		while (keys.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) keys.next();
			String key = (String) mapEntry.getKey();
			String value = (String) mapEntry.getValue();
			if (key.equals(entry.getKey().toString())
					&& value.equals(entry.getValue().toString())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Works on the list passed in and returns that same instance; buildAppOrgUser and
	 * extendsOrgUser rely on this to shrink their "still to delete" lists.
	 */
	public List listRemoveString(List list, String string) {
		if (list != null && string != null) {
			for (int i = 0; i < list.size(); i++) {
				if (string.equals(list.get(i).toString())) {
					list.remove(i);

				}
			}
		}
		return list;
	}

	/**
	 * Returns a new map without the entry whose key and value both match; the map passed in is
	 * left unchanged.
	 */
	public Map mapRemoveEntry(Map map, Map.Entry entry) {
		Map newMap = new HashMap();
		Iterator keys = map.entrySet().iterator();
		while (keys.hasNext()) {
			Map.Entry mapEntry = (Map.Entry) keys.next();
			String key = (String) mapEntry.getKey();
			String value = (String) mapEntry.getValue();
			if (key.equals(entry.getKey().toString())
					&& value.equals(entry.getValue().toString())) {
				continue;
			}
			newMap.put(key, value);
		}
		return newMap;
	}

	/**
	 * 从门户拷贝机构及人员到应用数据库中
	 * @param appId
	 * @param orguser
	 */
	public void buildAppOrgUser(String appId, String orguser, String isSave,
			String userInfo, String remoteAddr) {
		// On entry the three app collections describe what the application database holds now.
		// Matches against the selection are removed from them, so whatever remains afterwards is
		// deleted.
		try {

			// 应用机构集合
			List appOrgIdList = new ArrayList();
			// 应用人员集合
			List appUserIdList = new ArrayList();
			// 应用人员-机构对应关系集合
			Map appOrgUserMap = null;

			String dbname = new ApplyManager().getdbnameByApplyId(appId);
			appOrgIdList = OrgUserManager.getAppOrgIdList(dbname);
			appUserIdList = OrgUserManager.getAppUserIdList(dbname);
			appOrgUserMap = OrgUserManager.getAppOrgUserByUserjoborgToMap(dbname);
			if (appOrgUserMap == null) {
				appOrgUserMap = new HashMap();
			}

			ApplyManager applyManager = new ApplyManager();

			// 门户机构集合
			List<String> orgList = new ArrayList<>();
			// 门户人员集合
			List<String> userList = new ArrayList<>();
			// 门户人员对应机构集合
			Map<String, List> userMap = new HashMap<>();

			// 页面传递格式：org:机构id 或 user:机构id/用户id，多个以;分隔
			if (orguser != null) {
				// Example "org:10;user:10/u1;user:20/u1" gives orgList ["10"], userList ["u1"] and
				// userMap {u1: ["10", "20"]}: userList records each user once, in first-seen
				// order, while userMap collects all of that user's organisations.
				String[] orgusers = orguser.split(";");
				if (orgusers != null) {
					List<String> list = null;
					for (int i = 0; i < orgusers.length; i++) {
						String[] tagAndAttr = orgusers[i].split(":");
						if (tagAndAttr != null && tagAndAttr.length > 1) {
							String tag = tagAndAttr[0];
							String attr = tagAndAttr[1];
							if (tag.equals("org")) {
								orgList.add(attr);
							} else if (tag.equals("user")) {
								String[] userOrg = attr.split("/");
								if (userOrg != null && userOrg.length > 1) {
									String orgId = userOrg[0];
									String userId = userOrg[1];
									list = userMap.get(userId);
									if (null == list) {
										list = new ArrayList<>();
										userList.add(userId);
									}
									list.add(orgId);
									userMap.put(userId, list);
								}
							}
						}
					}
				}
			}

			// 从门户中拷贝机构到应用数据库
			OrgManager orgManager = new OrgManagerImpl();
			// Selected organisations missing from the application are copied from the portal.
			// Existing ones only get their org_sn refreshed and are taken off the delete list.
			if (orgList != null) {
				for (int i = 0; i < orgList.size(); i++) {
					Organization organization = orgManager
							.getOrgById(orgList.get(i).toString());

					if (!listContainsString(appOrgIdList, organization
							.getOrgId().toString())) {
						applyManager.eppOrgToapp(organization, dbname);
					} else {
						updateOrgSn(organization,dbname);
						appOrgIdList = listRemoveString(appOrgIdList,
								organization.getOrgId().toString());
					}
				}
			}
			
			// 从门户中拷贝人员到应用数据库
			UserManager userManager = new UserManagerImpl();
			// Users follow the same rule, except that users already in the application are left as
			// they are apart from leaving the delete list.
			if (userList != null) {
				for (int i = 0; i < userList.size(); i++) {
					User user = userManager.getUserById(String.valueOf(userList
							.get(i).toString()));
					// 如果库中不存在该用户，则拷贝到应用数据库
					if (!listContainsString(appUserIdList, user.getUserId()
							.toString())) {
						applyManager.eppUserToapp(user, dbname);
					} else {
						appUserIdList = listRemoveString(appUserIdList, user
								.getUserId().toString());
					}
				}
			}
			// 从门户及应用数据库拷贝人员机构关系
			extendsOrgUser(appOrgUserMap, userMap, dbname);

			
			// 将门户中用户所属机构设为应用数据库用户系统机构
			if (null != userList) {
				// Runs after extendsOrgUser so that each user's system organisation is set once
				// the user-organisation relations are in place.
				for (int i = 0; i < userList.size(); i++) {
					applyManager.synUserOrgToApp(userList.get(i), dbname);
				}
			}

			// 删除已经不存在的用户
			if (appUserIdList != null) {
				// What remains in appUserIdList are application users not selected on the page.
				// Their dependent rows are queued before the TD_SM_USER row itself (delUser0 is
				// added last), and each user gets its own batch.
				for (int i = 0; i < appUserIdList.size(); i++) {
					String delUserId = String.valueOf(appUserIdList.get(i));
					String delUser0 = "delete from TD_SM_USER where user_id=?";
					String delUser1 = "delete from TD_SM_ORGUSER where user_id=?";
					String delUser2 = "delete from TD_SM_roleresop where role_id=? and types='user'";
					String delUser3 = "delete from TD_SM_ORGMANAGER where user_id=?";
					String delUser4 = "delete from TD_SM_USERGROUP where user_id=?";
					String delUser5 = "delete from TD_SM_USERJOBORG where user_id=?";
					String delUser6 = "delete from TD_SM_USERROLE where user_id=?";
					String delUser7 = "delete from td_sm_userchangeorg_data where user_id=?";
					PreparedDBUtil dbUser = new PreparedDBUtil();
					addPreparedDelete(dbUser, dbname, delUser1, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser2, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser3, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser4, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser5, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser6, delUserId, 1);
					addPreparedDelete(dbUser, dbname, delUser7, delUserId, 1);
					// Queued last so the user row is removed after every row that refers to it.
					addPreparedDelete(dbUser, dbname, delUser0, delUserId, 1);
					dbUser.executePreparedBatch();
				}
			}
			// 删除已经不存在的机构
			if (appOrgIdList != null) {
				// Organisations left in appOrgIdList are deleted the same way, with dependent rows
				// first and the organisation row last.
				for (int i = 0; i < appOrgIdList.size(); i++) {
					String delOrgId = String.valueOf(appOrgIdList.get(i));
					String delOrg0 = "delete from td_sm_ORGANIZATION where org_id=?";
					String delOrg1 = "delete from td_sm_orgmanager where org_id=?";
					String delOrg2 = "delete from TD_SM_ORGJOBROLE where org_id=?";
					String delOrg3 = "delete from TD_SM_USERJOBORG where org_id=?";
					String delOrg4 = "delete from TD_SM_ROLERESOP where (role_id=?"
							+ " and types='organization') or (res_id=?"
							+ " and restype_id='orgunit')";
					String delOrg5 = "delete from TD_SM_ORGROLE where org_id=?";
					String delOrg6 = "delete from TD_SM_ORGUSER where org_id=?";
					String delOrg7 = "delete from TD_SM_ORGJOB where org_id=?";
					PreparedDBUtil dbOrg = new PreparedDBUtil();
					addPreparedDelete(dbOrg, dbname, delOrg1, delOrgId, 1);
					addPreparedDelete(dbOrg, dbname, delOrg2, delOrgId, 1);
					addPreparedDelete(dbOrg, dbname, delOrg3, delOrgId, 1);
					// The role/resource delete has two placeholders, role_id and res_id, and both
					// take the organisation id, hence the count 2.
					addPreparedDelete(dbOrg, dbname, delOrg4, delOrgId, 2);
					addPreparedDelete(dbOrg, dbname, delOrg5, delOrgId, 1);
					addPreparedDelete(dbOrg, dbname, delOrg6, delOrgId, 1);
					addPreparedDelete(dbOrg, dbname, delOrg7, delOrgId, 1);
					addPreparedDelete(dbOrg, dbname, delOrg0, delOrgId, 1);
					dbOrg.executePreparedBatch();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Logging and the cache reset below run even when the synchronisation above failed part
		// way, because they are outside its try.
		if (isSave.trim().equals("edit")) {
			try {
				LogManager logMgr = SecurityDatabase.getLogManager();
				String operUser = userInfo;
				String operContent = userInfo + "  修改应用机构用户:" +  new ApplyManager().getApplyName(appId)+ "["+appId+"]";
				String operModule = sfs_LOGMODULE_APPLY_MANAGER;
				String operSource = remoteAddr;
				logMgr.log(operUser, operContent, operModule, operSource);
			} catch (SPIException e) {
				e.printStackTrace();
			} catch (ManagerException e) {
				e.printStackTrace();
			}
		}
		
		// Drops the cached organisation data for this application so readers pick up the changed
		// rows.
		OrgCacheManager.getInstance().reset(appId);

	}
	
	/**
	 * Queues one delete on db with id bound to every placeholder 1..paramCount; for example
	 * paramCount 2 sets parameters 1 and 2 to the same id. Nothing runs until the caller executes
	 * the batch.
	 */
	private static void addPreparedDelete(PreparedDBUtil db, String dbname,
			String sql, String id, int paramCount) throws Exception {
		db.preparedDelete(dbname, sql);
		for (int p = 1; p <= paramCount; p++) {
			db.setString(p, id);
		}
		db.addPreparedBatch();
	}

	/**
	 * Copies the portal's org_sn onto the matching organisation row in the application database. A
	 * null org is ignored, and failures are printed rather than passed on.
	 */
	private void updateOrgSn(Organization org , String dbname){
		if(org == null){
			return;
		}
		
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "update td_sm_organization set org_sn=? where org_id=?";
			conn.preparedUpdate(dbname, sql);
			conn.setString(1, org.getOrgSn());
			conn.setString(2, org.getOrgId());
			conn.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将门户用户设为应用的管理员
	 * @param appId
	 * @param orguser
	 */
	public void saveappmanager(String appId, String orguser, String isSave,
			String userInfo, String remoteAddr) {

		// Role '1' is treated as the administrator role: every holder except user '1' loses it
		// first, then each selected user is granted it.
		String dbname = new ApplyManager().getdbnameByApplyId(appId);
		String delSql = "delete from td_sm_userrole ur where ur.role_id='1' and ur.user_id!='1'";
		DBUtil delDb = new DBUtil();
		try {
			delDb.executeDelete(dbname, delSql);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// 页面传递格式：user:机构id/用户id，多个以;分隔
		if (orguser != null) {
			String[] orgusers = orguser.split(";");
			if (orgusers != null) {
				for (int i = 0; i < orgusers.length; i++) {
					String[] tagAndAttr = orgusers[i].split(":");
					if (tagAndAttr != null && tagAndAttr.length > 1) {
						String tag = tagAndAttr[0];
						String attr = tagAndAttr[1];
						if (tag.equals("user")) {
							String[] userOrg = attr.split("/");
							if (userOrg != null && userOrg.length > 1) {

								// Only the user id is used; the organisation part of
								// "user:org/user" is ignored here.
								String userId = userOrg[1];
								try {
									// Each grant is a separate statement, so a failing insert (for
									// example a duplicate) is printed and the remaining users are
									// still granted.
									String sql = "insert into td_sm_userrole(user_id, role_id) values (?, '1')";
									PreparedDBUtil db = new PreparedDBUtil();
									db.preparedInsert(dbname, sql);
									db.setString(1, userId);
									db.executePrepared();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
		// Both ACL events are broadcast through the inherited EventHandle so permission and
		// user-role caches refresh after the changes.
		Event event1 = new EventImpl("", ACLEventType.PERMISSION_CHANGE);
		super.change(event1, true);
		Event event2 = new EventImpl("", ACLEventType.USER_ROLE_INFO_CHANGE);
		super.change(event2, true);
		if (isSave.trim().equals("edit")) {
			try {
				LogManager logMgr = SecurityDatabase.getLogManager();
				String operUser = userInfo;
				String operContent = userInfo + "  修改应用管理员:" + new ApplyManager().getApplyName(appId)+ "["+appId+"]" ;
				String operModule = sfs_LOGMODULE_APPLY_MANAGER;
				String operSource = remoteAddr;
				logMgr.log(operUser, operContent, operModule, operSource);
			} catch (SPIException e) {
				e.printStackTrace();
			} catch (ManagerException e) {
				e.printStackTrace();
			}
		}
	}

	public void addApplyLogo(String applyLogo, String applybackground,
			String applycsstype, String messlist, String isshow, String resId,
			String app_id, String isSave, String userInfo, String remoteAddr) {
		ApplyManager applyManager = new ApplyManager();
		try {
			// isshow must be numeric text: Integer.parseInt throws NumberFormatException, which
			// neither catch handles, so it reaches the caller before any update.
			applyManager.updateApplyLogo(applyLogo, applybackground,
					applycsstype, messlist, Integer.parseInt(isshow), resId,
					app_id);
			// After the database update, the chosen style becomes the application's current style
			// in EgpStyle.
			EgpStyle.setCurrentStyleByApply(app_id, applycsstype);
			if (isSave.trim().equals("edit")) {
				LogManager logMgr = SecurityDatabase.getLogManager();
				String operUser = userInfo;
				String operContent = userInfo + "  修改应用高级项:" + new ApplyManager().getApplyName(app_id)+ "["+app_id+"]";
				String operModule = sfs_LOGMODULE_APPLY_MANAGER;
				String operSource = remoteAddr;
				logMgr.log(operUser, operContent, operModule, operSource);
			}

		} catch (ManagerException e) {
			e.printStackTrace();
		} catch (SPIException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改密码
	 * @param username 用户名
	 * @param oldpassword 原密码
	 * @param newpasswrod 新密码
	 * @return "提示字段名,提示信息"
	 */
	public String editPassword(String username, String oldpassword,
			String newpasswrod) {
		// Every result is "field,message", where the field names which form field should show the
		// message.
		String username_message = "username_message";
		String oldpassword_message = "oldpassword_message";
		String newpassword_message = "newpassword_message";
		String result_message = "result_message";

		if (username.trim().equals("")) {
			return username_message+",用户名为空";
		}else{

			// When userloginmode is "true", the entered name is first looked up as a real name and
			// replaced by the login name it maps to; a blank lookup result keeps the name as
			// entered. userloginmode must be configured, as its value is trimmed without a null
			// check.
			String userloginmode = ConfigManager.getInstance()
					.getConfigValue("userloginmode");
			if ("true".equals(userloginmode.trim())) {
				IUserManagerExt iUserManagerExt = (IUserManagerExt) BaseSPIManager
						.getProvider("UserManagement");
				try {
					String usna = iUserManagerExt.getUserNameByUserRealname(username);
					if (null != usna && !usna.trim().equals("")) {
						username = usna;
					}
				} catch (ManagerException e) {
					e.printStackTrace();
				}
			}
			
			// The length check uses the trimmed new password and runs before the user lookup, so a
			// short password is reported even for an unknown user.
			if(newpasswrod.trim().length()<6){
				return newpassword_message+",密码少于 \"6\" 位有效字符！";
			}
			
			ApplyManager applyManager = new ApplyManager();
			if (!applyManager.isUserExist(username.trim())) {
				return username_message+",用户名不存在！";
			}
			try {
				User user = applyManager.getEgpUserByUsername(username
						.trim());
				// The old password is checked by encoding the entered text with EncrpyPwd and
				// comparing it with the stored value.
				if (!EncrpyPwd.encodePassword(oldpassword)
						.equals(user.getUserPassword())) {
					return oldpassword_message+",您输入的原密码不正确！";
				}
				// The new password is set exactly as entered (untrimmed) and handed to
				// updateEgpUserPassword.
				user.setUserPassword(newpasswrod);
				applyManager.updateEgpUserPassword(user);
			} catch (SPIException e) {
				e.printStackTrace();
				return result_message+",密码修改失败！请稍后再试！";
			} catch (ManagerException e) {
				e.printStackTrace();
				return result_message+",密码修改失败！请稍后再试！";
			}
			return result_message+",密码修改成功！";			
		}
	}

	public List getDeftablespace() {
		return new ApplyManager().getDeftablespace();
	}

	public List getTemptablespace() {
		return new ApplyManager().getTemptablespace();
	}

	public String getCssType(HttpServletRequest request,
			HttpServletResponse response) {
		// Default style sheet path relative to the context; it is kept when access is denied, when
		// there is no current system or it is "module", or when the style lookup throws.
		String cssType = "/epp/css/windows.css";
		AccessControl accessControl = AccessControl.getInstance();
		if (accessControl.checkAccess(request, response, false)) {
			String app_id = accessControl.getCurrentSystemID();
			if (app_id != null && !app_id.trim().equals("") && !app_id.trim().equals("module")) {
				try {
					Apply apply = new ApplyManager().getApply(new Apply(app_id));
					// The application keeps a style id of egpstyle.xml (addApplyLogo, EgpStyle); its style sheet is wanted.
					cssType = new EgpStyleManager().getEgpSytleVoByStyleID(apply.getCssstyle()).getCssstyle();
				} catch (ManagerException e) {
					e.printStackTrace();
				}
			}
		}

		// The result always starts with the context path, and a blank style from the lookup falls
		// back to the default.
		return request.getContextPath()
				+ ((cssType != null && !cssType.trim().equals("")) ? cssType
						: "/epp/css/windows.css");
	}

	public String getLoginIndex(String app_id) {
		// Looks for index.jsp in the application's own folder under the approot setting and
		// returns its context-relative path, or "/login.jsp" when that file is absent.
		String filePath = ConfigManager.getInstance()
				.getConfigValue("approot")
				+ "/ccapp/app_" + app_id + "/index.jsp";
		Filemanager filemanager = new Filemanager();
		if (filemanager.exists(filePath)) {

			return "/ccapp/app_" + app_id + "/index.jsp";
		}
		return "/login.jsp";
	}

	public String getApplyManagerStr(String app_id) {
		// A blank id gives "" without touching the database; otherwise the id is mapped to its
		// database name first.
		if (app_id == null || app_id.trim().equals("")) {
			return "";
		}
		String dbname = new ApplyManager().getdbnameByApplyId(app_id);
		return new ApplyManager().getApplyManagerStr(dbname);
	}

	public String delApply(String app_id, String userInfo, String remoteAddr) {

		return "";
	}

	public List getDbName() {
		List list = new ArrayList();// 返回数据库名称的集合
		try {
			// 数据库配置集合
			List dbList = new DatasourceManage().getDatasources();
			// 应用配置集合
			List appList = new ApplyManager().getApplyList();
			Poolman poolman = null;
			// A datasource is offered only when no registered application uses it and it is
			// neither "bspf" nor "portal". If loading the application list throws, the list built
			// so far (possibly empty) is returned.
			boolean bl = true;
			String poolmandbname = "";
			Apply apply = null;
			String applydbname = "";
			// 去掉应用数据库和门户数据库
			for (int i = 0; i < dbList.size(); i++) {
				poolman = (Poolman) dbList.get(i);
				bl = true;
				poolmandbname = poolman.getDbname();
				for (int j = 0; j < appList.size(); j++) {
					apply = (Apply) appList.get(j);
					applydbname = apply.getDbname();
					if (poolmandbname.equals(applydbname)) {
						bl = false;
						break;
					}
				}
				if (bl && !poolmandbname.equals("bspf")
						&& !poolmandbname.equals("portal")) {
					list.add(poolmandbname);
				}
			}
		} catch (ManagerException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据数据库名称获得数据库配置信息
	 * @param dbname
	 * @return
	 */
	public List getDbContentByDbName(String dbname) {
		// Always returns two elements: the datasource's URL and user name, or two empty strings
		// for a blank name.
		List list = new ArrayList();
		if (null != dbname && !dbname.trim().equals("")) {
			Poolman poolman = new DatasourceManage().getDatasource(dbname);
			list.add(poolman.getUrl());
			list.add(poolman.getUsername());
		} else {
			list.add("");
			list.add("");
		}
		return list;
	}

	public void resetCss() {
		EgpStyle.reset();
	}

	/**
	 * 从门户及应用数据库拷贝人员机构关系
	 * @param appOrgUserMap
	 * @param userMap
	 * @param dbname
	 */
	private void extendsOrgUser(final Map appOrgUserMap, final Map userMap,
			final String dbname) {
		// Reconciles user-organisation relations in the application database with the selection in
		// userMap (user id to list of organisation ids), using appOrgUserMap as the current
		// relations. Lists inside appOrgUserMap are shrunk in place, so the caller's map is
		// changed too.
		if (null == appOrgUserMap || null == userMap) {
			return;
		}
		Iterator keys = userMap.entrySet().iterator();
		String userid = "";
		String orgid = "";
		String egporgid = "";
		//门户包含该人员的多个机构集合
		List orgList = null;
		//应用包含该人员的多个机构集合
		List appOrgList = null;
		ApplyManager applyManager = new ApplyManager();
		// All deletes and inserts below run inside one transaction; any exception rolls it back,
		// is printed and goes no further.
		TransactionManager tm = new TransactionManager();
		
		//门户中系统用户集合
		Map egpRootOrgUserMap = OrgUserManager.getAppOrgUserMap(EgpManager.getEgpDBName());
		//应用中系统用户集合
		Map appRootOrgUserMap = OrgUserManager.getAppOrgUserMap(dbname);
		
		
		//普通用户与机构关系接口
		PreparedDBUtil insertUserjoborgPreDBUtil = new PreparedDBUtil();
		// New relations always use job id '1', with the position number taken from
		// ApplyManager.getUserSn.
		String userjoborg_sql = "insert into td_sm_userjoborg(user_id, job_id, org_id,same_job_user_sn) values(?,'1',?,?)";
		boolean isInsertUserjoborg = false;
		
		//系统用户与机构接口
		PreparedDBUtil insertOrguserPreDBUtil = new PreparedDBUtil();
		String orguser_sql = "insert into td_sm_orguser(user_id,org_id) values(?,?)";
		boolean isInsertOrguser = false;
		
		//删除关系表接口
		PreparedDBUtil delUserjoborgPreparedDBUtil = new PreparedDBUtil();
		String delUserjoborg_sql = "delete from td_sm_userjoborg where user_id=? and org_id=?";
		String delOrguser_sql = "delete from td_sm_orguser where user_id=? and org_id=?";
		boolean isDelUserjoborg = false;

		try{
			tm.begin();
			while (keys.hasNext()) {
				Map.Entry entry = (Map.Entry) keys.next();
				userid = (String) entry.getKey();
				orgList = (List) entry.getValue();
				if (null != orgList) {
					//判断所有门户人员用户关联机构在应用中存在
					for (int i = 0; i < orgList.size(); i++) {
						orgid = (String) orgList.get(i);
						// Example: the application has u1 in ["10", "30"] and the selection is
						// ["10", "20"]. "10" is found and removed, leaving ["30"]; "20" is queued
						// for insert; the second pass later deletes u1/30.
						appOrgList = (List) appOrgUserMap.get(userid);
						//应用中已存在该关系，从待删除集合中移除
						if(null != appOrgList && listContainsString(appOrgList,orgid)){
							appOrgList = listRemoveString(appOrgList,orgid);
						}else{
							//没有找到用户或关系不对应，则添加关系
							//添加关系表批量
							insertUserjoborgPreDBUtil.preparedInsert(dbname, userjoborg_sql);
							// A relation is queued when the user has no relations in the
							// application yet or this organisation is not among them.
							insertUserjoborgPreDBUtil.setString(1, userid);
							insertUserjoborgPreDBUtil.setString(2, orgid);
							insertUserjoborgPreDBUtil.setString(3, applyManager.getUserSn(userid, orgid));
							insertUserjoborgPreDBUtil.addPreparedBatch();
							
							if(!isInsertUserjoborg){
								isInsertUserjoborg = true;
							}
							
							//将门户系统机构同步到应用数据库
							if(null != appRootOrgUserMap && null != egpRootOrgUserMap){
								if (null == appRootOrgUserMap.get(userid)) {
									// 应用中目标人员用户门户中属于系统用户
									egporgid = (String) egpRootOrgUserMap.get(userid);
									// A user without a system organisation in the application
									// receives the portal's one, or the current organisation when
									// the portal's one does not exist in the application.
									if (null != egporgid && !egporgid.trim().equals("")) {
										
										//门户系统机构不在应用数据库中时，使用当前机构
										if (!OrgUserManager.orgBelongsToApp(egporgid,dbname)) {
											egporgid = orgid;
										}
										
										//将门户机构同步到应用数据库中批量
										insertOrguserPreDBUtil.preparedInsert(dbname, orguser_sql);
										insertOrguserPreDBUtil.setString(1, userid);
										insertOrguserPreDBUtil.setString(2, egporgid);
										insertOrguserPreDBUtil.addPreparedBatch();
										// Recording the new system organisation stops a second
										// selected organisation of the same user from queuing
										// another td_sm_orguser row.
										appRootOrgUserMap.put(userid, egporgid);
										if(!isInsertOrguser){
											isInsertOrguser = true;
										}
									}
								}
							}
						}
					}
				}
			}
			//应用中用户其余与门户关系，应用与门户不一致
			if(null != appOrgUserMap){
				// Everything still listed here was not selected, so each relation is deleted,
				// together with the td_sm_orguser row when that organisation is the user's system
				// organisation.
				keys = appOrgUserMap.entrySet().iterator();
				
				while(keys.hasNext()){
					Map.Entry entry = (Map.Entry) keys.next();
					userid = (String) entry.getKey();
					orgList = (List) entry.getValue();
					
					for (int i = 0; i < orgList.size(); i++) {
						orgid = (String) orgList.get(i);
						//删除关系,批量
						delUserjoborgPreparedDBUtil.preparedDelete(dbname,delUserjoborg_sql);
						delUserjoborgPreparedDBUtil.setString(1,userid);
						delUserjoborgPreparedDBUtil.setString(2,orgid);
						delUserjoborgPreparedDBUtil.addPreparedBatch();
						
						//系统用户所属机构与当前删除机构一致时，同时删除机构用户关系
						if(null != appRootOrgUserMap){
							if(null !=  appRootOrgUserMap.get(userid) && orgid.equals(appRootOrgUserMap.get(userid))){
								delUserjoborgPreparedDBUtil.preparedDelete(dbname,delOrguser_sql);
								delUserjoborgPreparedDBUtil.setString(1,userid);
								delUserjoborgPreparedDBUtil.setString(2,orgid);
								delUserjoborgPreparedDBUtil.addPreparedBatch();
							}
						}
						
						if(!isDelUserjoborg){
							isDelUserjoborg = true;
						}
					}
				}
			}
			
			// The flags prevent executing empty batches. Deletes run before inserts, and the
			// delete batch holds both delete statements.
			if(isDelUserjoborg){
				//删除关系表
				delUserjoborgPreparedDBUtil.executePreparedBatch();
			}
			if(isInsertUserjoborg){
				//插入人员关系表
				insertUserjoborgPreDBUtil.executePreparedBatch();
			}
			if(isInsertOrguser){
				//插入系统用户机构关系表
				insertOrguserPreDBUtil.executePreparedBatch();
			}
			// Commits only after all three batches succeed.
			tm.commit();
		}catch (Exception e) {
			// A failed rollback is printed as well; the original exception is printed afterwards.
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}
}
