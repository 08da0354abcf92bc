/*
 * Builds a catalog tree for a tree tag, loading children on demand by node id through
 * CatalogBusiness. hasSon tells whether a node has children, and setSon adds one node per child
 * row. setSon copies the request parameters displayNameInput and displayValueInput into every
 * child's attribute map, so each node carries them. Errors are printed and turned into "no
 * children" or a false result.
 */
package com.meltano.spmanager.sptm.catalog.menu;

import com.meltano.spmanager.sptm.catalog.CatalogBusiness;
import com.meltano.spmanager.sptm.catalog.CatalogForm;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 产品目录树
 */
public class SPCatalogTree extends COMTree {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 获得一个树节点的每个孩子的情况
	 */
	public boolean hasSon(ITreeNode father) {
		String treeID = father.getId();
		CatalogBusiness catalogBusiness = new CatalogBusiness();
		try {
			// The node id is the catalog id, so this asks for sub-catalogs of that catalog; any
			// failure makes the node look like a leaf.
			return catalogBusiness.hasSubSon(treeID);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置一个树节点的孩子情况
	 * @see com.frameworkset.common.tag.tree.COMTree#setSon(com.frameworkset.common.tag.tree.itf.ITreeNode, int)
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		String treeID = father.getId();
		// 获得控件根节点的属性
		String displayNameInput = request.getParameter("displayNameInput");// 控件显示属性的名字
		String displayValueInput = request.getParameter("displayValueInput");// 控件数据库存储域的名字
		CatalogBusiness catalogBusiness = new CatalogBusiness();
		try {
			List orglist = catalogBusiness.getSubSons(treeID);
			// A null list adds no nodes but still reports success.
			if (orglist != null) {
				Iterator iterator = orglist.iterator();
				while (iterator.hasNext()) {
					CatalogForm soncatalog = (CatalogForm) iterator.next();
					Map map = new HashMap();
					// The numeric id becomes a string through concatenation and is stored under
					// both catalogId and resId; the node label is the display name.
					map.put("catalogId", soncatalog.getId() + "");
					map.put("resId", soncatalog.getId() + "");
					map.put("catalogName", soncatalog.getName());
					map.put("resName", soncatalog.getDisplay_name());
					map.put("displayNameInput", displayNameInput);
					map.put("displayValueInput", displayValueInput);
					addNode(father, soncatalog.getId() + "", soncatalog
							.getDisplay_name(), "catalog", true, curLevel,
							(String) null, (String) null, (String) null, map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception partway through the loop returns false, and children added before it
			// stay on the tree.
			return false;
		}
		return true;
	}
}
