/*
 * Fills a menu tree whose nodes are modules and items from a MenuHelper, with checkboxes for
 * items. hasSon tells the tree whether a node can expand, and setSon adds its children. Both read
 * the top menu of the current system for the root, or the node's "nodepath" parameter otherwise.
 * Each child stores its path under "nodepath" and its kind under "type", and later calls read
 * these back; "item" nodes never expand. setSon also ticks each item whose id is in the request's
 * menu_id list or in the list saved for the user.
 */
package com.meltano.epp.shortcutmenu.menu;

import com.meltano.epp.shortcutmenu.dbmanager.Shorcut_menuManager;
import com.meltano.framework.Framework;
import com.meltano.framework.Item;
import com.meltano.framework.ItemQueue;
import com.meltano.framework.MenuHelper;
import com.meltano.framework.Module;
import com.meltano.framework.ModuleQueue;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>
 * Title:Shortcut_menu.java
 * </p>
 * 
 * <p>
 * Description: 自定义目录树
 * </p>
 * 
 */
public class Shortcut_menu extends COMTree {
	@Override
	public boolean hasSon(ITreeNode father) {
		try {
			MenuHelper menuHelper = null;
			// A blank app id, or one equal to "module", selects the MenuHelper constructor that
			// also takes the system id; any other id uses the constructor that takes only the
			// access control.
			String app_id = accessControl.getCurrentSystemID();
			if(null!=app_id&&!app_id.trim().equals("")&&!app_id.trim().equals("module"))
				menuHelper = new MenuHelper(this.accessControl);
			else
				menuHelper = new MenuHelper(accessControl
						.getCurrentSystemID(), this.accessControl);
			// 获取根权限菜单
			if (father.isRoot()) {
				// The root can expand when the system's top menu path yields at least one
				// submodule or one item; null queues count as empty.
				String rootpath = Framework.getSuperMenu(this.accessControl
						.getCurrentSystemID());
				ModuleQueue moduleQueue = menuHelper.getSubModules(rootpath);
				ItemQueue itemQueue = menuHelper
						.getSubItems(rootpath);
				if (moduleQueue != null && moduleQueue.size() > 0)
					return true;
				else if (itemQueue != null && itemQueue.size() > 0)
					return true;
				return false;
			} else {
				// A missing params map and a missing key both give "", so a node without a path is
				// treated as a leaf.
				String nodePath = father.getParams() == null ? "" : father
						.getParams().get("nodepath") == null ? "" : father
						.getParams().get("nodepath").toString();
				String nodeType = father.getParams() == null ? "" : father
						.getParams().get("type") == null ? "" : father
						.getParams().get("type").toString();
				if (nodeType.equals("item") || nodePath.equals(""))
					return false;
				ModuleQueue moduleQueue = menuHelper.getSubModules(nodePath);
				ItemQueue itemQueue = menuHelper
						.getSubItems(nodePath);
				if (moduleQueue != null && moduleQueue.size() > 0)
					return true;
				else if (itemQueue != null && itemQueue.size() > 0)
					return true;
				return false;
			}

		} catch (Exception e) {
			// A failed lookup is logged and the node is reported as having no children.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean setSon(ITreeNode father, int curLevel) {
    	// Kept so that each item child can record its parent's id as its moduleId.
    	String treeID = father.getId();
		try {
			String nodepath = "";
			String app_id = accessControl.getCurrentSystemID();
			MenuHelper menuHelper = null;
			if(null!=app_id&&!app_id.trim().equals("")&&!app_id.trim().equals("module"))
				menuHelper = new MenuHelper(this.accessControl);
			else
				menuHelper = new MenuHelper(accessControl
						.getCurrentSystemID(), this.accessControl);
			ModuleQueue moduleQueue = null;
			ItemQueue itemQueue = null;
			if (father.isRoot()) {
				String root = Framework.getSuperMenu(app_id);
				moduleQueue = menuHelper
						.getSubModules(root);
				// 获取子菜单
				itemQueue = menuHelper.getSubItems(root);
			} else {
				nodepath = father
						.getParams() == null ? "" : father
						.getParams().get("nodepath") == null ? "" : father
						.getParams().get("nodepath").toString();
				// A non-root node without a nodepath leaves both queues null, so no children are
				// added and the method still returns true.
				if (!nodepath.equals("")) {
					moduleQueue = menuHelper.getSubModules(nodepath);
					// 获取子菜单
					itemQueue = menuHelper.getSubItems(nodepath);
				}
			}
			// Access is checked for the current request before its parameters are read.
			accessControl.checkAccess(request, response);
			Shorcut_menuManager shorcut_menuManager = new Shorcut_menuManager();
			String menu_id = request.getParameter("menu_id");
			String isCheckmenu = request.getParameter("isCheckmenu");
			// Unless isCheckmenu is present and not "false", menu_id is replaced by the user's
			// saved list; for example, a saved "m1#A,m2#B" makes m1 and m2 the ticked ids.
			if(null==isCheckmenu||"false".equals(isCheckmenu)){
				menu_id = shorcut_menuManager.getMenuByisUser(accessControl.getUserID());
			}
			if (moduleQueue != null) {
				Module module;
				int size = moduleQueue.size();
				int k = 0;

				for (; k < size; k++) {
					module = moduleQueue.getModule(k);
					String sonTreeId = module.getId();
					String sonTreeName = module.getName();
					String nodeType = "channel";
					String nodepath1 = module.getPath();
					// Rebases the path onto the current system id from the first "::", e.g.
					// "module::a::b" under "cms" becomes "cms::a::b"; a path without "::" makes
					// substring(-1) throw, so setSon returns false.
					nodepath1 = accessControl
					.getCurrentSystemID()
					+ nodepath1.substring(nodepath1
							.indexOf("::"));
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					// The type stored is "menu", not "item", so hasSon will look this node up for
					// children.
					map.put("type", "menu");
					map.put("moduleId", sonTreeId);
					map.put("nodepath",nodepath1);
					addNode(father, sonTreeId, sonTreeName,nodeType, true, curLevel, null, sonTreeId,null, map);

				}
			}
			if (itemQueue != null) {
				int l = 0;
				int size = itemQueue.size();
				for (l = 0; l < size; l++) {
					Item item = itemQueue
							.getItem(l);
					String sonTreeId = item.getId();
					String sonTreeName = item.getName();
					String nodeType = "item";
					String nodepath1 = item.getPath();
					nodepath1 = accessControl
					.getCurrentSystemID()
					+ nodepath1.substring(nodepath1
							.indexOf("::"));
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					map.put("type", nodeType);
					map.put("moduleId", treeID);
					map.put("isSelect", "true");

					map.put("idQuery", sonTreeId);
					map.put("nameQuery", sonTreeName);
					
					map.put("nodepath",nodepath1);
					// Each comma-separated entry is compared only by its part before "#" with the
					// item id.
					if(null!=menu_id&&!menu_id.trim().equals("")){
						String[] temp = menu_id.split(",");
						if(temp.length>0){
							int templen = 0;
							int len = temp.length;
							for(templen = 0 ; templen < len ; templen++){
								if(sonTreeId.equals(temp[templen].split("#")[0])){
									map.put("node_checkboxchecked", true);//勾选已配置的快捷菜单
								}
							}
						}
						
					}
					
					// The id#name value passed here has the same form as the menu_id entries
					// matched above.
					addNode(father, sonTreeId, sonTreeName,nodeType, true, curLevel, null, null,item.getId() +"#"+ item.getName(),map);

				}
			}
		} catch (Exception e) {
			// Any failure while reading the queues or adding nodes is logged and reported as
			// false.
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
