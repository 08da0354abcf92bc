/*
 * Shows the current system's menu structure as a checkbox tree of modules and items. The tree
 * framework calls hasSon to decide whether a node expands and setSon to add its children; both
 * read sub-modules and sub-items through MenuHelper, using the nodepath kept in each node's
 * params. setSon stores those params, including type and nodepath, so hasSon relies on what setSon
 * wrote. The moduleID request parameter carries earlier selections, which pre-check boxes.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.epp.util.MenuKey;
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

public class ExpMenumoduleSelectTree extends COMTree {

	private static final long serialVersionUID = 2946058539349363660L;

	/**
	 * 判断是否有子节点，每个子类必须实现。
	 */
	public boolean hasSon(ITreeNode father) {
		try {
			MenuHelper menuHelper = new MenuHelper(accessControl
					.getCurrentSystemID(), accessControl);
			// The root always reports children, so it expands without a menu lookup.
			if (father.isRoot()) {
				return true;
			}

			String nodePath = father.getParams() == null ? "" : father
					.getParams().get("nodepath") == null ? "" : father
					.getParams().get("nodepath").toString();
			String nodeType = father.getParams() == null ? "" : father
					.getParams().get("type") == null ? "" : father.getParams()
					.get("type").toString();

			// 是菜单项或路径为空直接返回false
			if (nodeType.equals("item") || nodePath.equals("")) {
				return false;
			}

			ModuleQueue moduleQueue = menuHelper.getSubModules(nodePath);
			ItemQueue itemQueue = menuHelper.getSubItems(nodePath);

			if (moduleQueue != null && moduleQueue.size() > 0) {
				return true;
			}

			if (itemQueue != null && itemQueue.size() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据父节点和父节点级别获取子节点数据，并放入COMTree结构中。
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		String treeID = father.getId();
		// moduleID is a ';'-separated list of tag:value pairs in the form of the node values set
		// below, e.g. 'menu:/sys;item:sys/add' yields checkMenu '/sys,' and checkItem 'add,'.
		// Entries without a colon or with another tag are ignored, and for items only the part
		// after the first slash is kept.
		String moduleID = request.getParameter("moduleID");
		String checkMenu = "";
		String checkItem = "";
		if(moduleID != null && !moduleID.trim().equals("")) {
			String[] menuids = moduleID.split(";");
			if(menuids != null) {
				for(int i = 0; i < menuids.length; i++) {
					String[] tagAndAttr = menuids[i].split(":");
					if(tagAndAttr != null && tagAndAttr.length > 1) {
						if(tagAndAttr[0].equals("menu")) {
							checkMenu = checkMenu + tagAndAttr[1] + ",";
						} else if(tagAndAttr[0].equals("item")) {
							String[] menuItem = tagAndAttr[1].split("/");
							if(menuItem != null && menuItem.length > 1) {
								checkItem = checkItem + menuItem[1] + ",";
							}
						}
					}
				}
			}
		}
		
		
		try {
			String nodepath = "";
			String systemId = accessControl.getCurrentSystemID();
			MenuHelper menuHelper = new MenuHelper(systemId, accessControl);
			ModuleQueue moduleQueue = null;
			ItemQueue itemQueue = null;

			// The root lists the system's top menu from Framework.getSuperMenu; other nodes use
			// their stored nodepath, and a node without one gets no children.
			if (father.isRoot()) {
				String root = Framework.getSuperMenu(systemId);
				moduleQueue = menuHelper.getSubModules(root);
				itemQueue = menuHelper.getSubItems(root);
			} else {
				nodepath = father.getParams() == null ? "" : father.getParams()
						.get("nodepath") == null ? "" : father.getParams().get(
						"nodepath").toString();
				if (!nodepath.equals("")) {
					moduleQueue = menuHelper.getSubModules(nodepath);
					itemQueue = menuHelper.getSubItems(nodepath);
				}
			}
			if (moduleQueue != null) {
				int size = moduleQueue.size();
				boolean bl = false;
				for (int k = 0; k < size; k++) {
					Module module = moduleQueue.getModule(k);
					String sonTreeId = module.getId();

					bl = false;
					// Modules whose id appears in MenuKey.sfs_MODULE are left out of the tree.
					for (int i = 0; i < MenuKey.sfs_MODULE.length; i++) {
						if (sonTreeId.trim().equals(
								MenuKey.sfs_MODULE[i].trim())) {
							bl = true;
							break;
						}
					}

					if (bl) {
						continue;
					}

					String sonTreeName = module.getName();
					// a module at the top of the menu file has the parent "" (the file's root)
					String parentId = module.getParent().getParent() == null ? "" : module.getParent().getId();
					String nodeType = "channel";
					// The part of the module path from '::' on is kept behind the current system
					// ID, so a path 'x::a/b' in system 'sys' becomes 'sys::a/b'.
					String nodepath1 = module.getPath();
					nodepath1 = accessControl.getCurrentSystemID()
							+ nodepath1.substring(nodepath1.indexOf("::"));
					Map<String, Comparable> map = new HashMap<String, Comparable>();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					map.put("type", "menu");
					map.put("nodepath", nodepath1);
					if(!checkMenu.trim().equals("")) {
						String[] checkMenuStr = checkMenu.split(",");
						for(int x = 0; x < checkMenuStr.length; x++) {
							// A module is checked when parentId/id equals a moduleID entry, which
							// is the same text used in its node value below.
							if(!checkMenuStr[x].trim().equals("") && (parentId + "/" +sonTreeId).equals(checkMenuStr[x])) {
								map.put("node_checkboxchecked", true);
							}
						}
					}

					addNode(father, sonTreeId, sonTreeName, nodeType, true,
							curLevel, null, sonTreeId, "menu:" + parentId + "/" + sonTreeId, map);
				}
			}
			if (itemQueue != null) {
				int l = 0;
				int size1 = itemQueue.size();
				boolean bl = false;
				for (l = 0; l < size1; l++) {
					Item item = itemQueue.getItem(l);

					String sonTreeId = item.getId();

					bl = false;
					for (int i = 0; i < MenuKey.sfs_ITEM.length; i++) {
						if (sonTreeId.trim().equals(MenuKey.sfs_ITEM[i].trim())) {

							bl = true;
							break;
						}
					}

					if (bl) {
						continue;
					}

					String sonTreeName = item.getName();
					String nodeType = "item";

					String nodepath1 = item.getPath();
					nodepath1 = accessControl.getCurrentSystemID()
							+ nodepath1.substring(nodepath1.indexOf("::"));
					Map<String, Comparable> map = new HashMap<String, Comparable>();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					map.put("type", nodeType);
					map.put("nodepath", nodepath1);
					if(!checkItem.trim().equals("")) {
						String[] checkItemStr = checkItem.split(",");
						for(int x = 0; x < checkItemStr.length; x++) {
							// Items are matched on their id alone, since only the part after the
							// slash was kept; their node value uses the parent tree id, giving
							// item:parent/id.
							if(!checkItemStr[x].trim().equals("") && (sonTreeId).equals(checkItemStr[x])) {
								map.put("node_checkboxchecked", true);
							}
						}
					}

					addNode(father, sonTreeId, sonTreeName, nodeType, true,
							curLevel, null, item.getId(), "item:" + treeID + "/" + item.getId(), map);
				}

			}
		} catch (Exception e) {
			// Any failure is printed and true is still returned, keeping the children added before
			// it.
			e.printStackTrace();
		}
		return true;
	}
}
