/*
 * Supplies department children to the frameworkset tree tag by extending COMTree. hasSon asks
 * departDAO whether a node id has active children. setSon loads those children through getSubSons
 * and adds each one under the father node, copying the request parameters displayNameInput and
 * displayValueInput into every node's map. Each call creates its own departDAO, so no query state
 * is shared between calls.
 */
package com.meltano.applyPublicBack;

import com.meltano.comm.email.emaildepart;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 *<p>Description: 自定义部门组织结构树</p>
 *
**/
public class publicDepartTree extends COMTree {
	
	/**
	 * 判断父结点是否有子节点
	 * 
	 * @param father
	 *            ITreeNode
	 * @return boolean
	 */
	public boolean hasSon(ITreeNode father) {
		String treeID = father.getId();
		departDAO orginfoDAO = new departDAO();
		try {
			return orginfoDAO.hasSubSon(treeID);
		} catch (Exception e) {
			e.printStackTrace();
			// An exception is treated as "no children".
			return false;
		}
	}

	/**
	 * 获得父结点的子树
	 * 
	 * @param father
	 *            ITreeNode
	 * @param curLevel
	 *            int
	 * @return boolean
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		String treeID = father.getId();
		// request is inherited from COMTree. A missing parameter is stored as null in each node
		// map.
		String displayNameInput = request.getParameter("displayNameInput");
		String displayValueInput = request.getParameter("displayValueInput");
		departDAO orginfoDAO = new departDAO();
		try {

			List orglist = orginfoDAO.getSubSons(treeID);
			if (orglist != null) {
				for (Iterator iterator = orglist.iterator(); iterator.hasNext();) {
					emaildepart sonDepart = (emaildepart) iterator.next();

					Map map = new HashMap();
					// Concatenating with "" turns a null id or name into the text "null".
					map.put("id", sonDepart.getId() + "");
					map.put("resId", sonDepart.getId() + "");
					map.put("disposedep", sonDepart.getDisposedep() + "");
					map.put("resName", sonDepart.getDisposedep());
					map.put("displayNameInput", displayNameInput);
					map.put("displayValueInput", displayValueInput);

					addNode(father, sonDepart.getId() + "",sonDepart.getDisposedep(), "org", true, curLevel,
							(String) null, (String) null, (String) null, map);

				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true even when there are no children or the query failed.
		return true;
	}	
}
