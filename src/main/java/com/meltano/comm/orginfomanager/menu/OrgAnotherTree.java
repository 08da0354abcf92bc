/*
 * Builds the child nodes of an organisation tree on demand: the tree asks hasSon whether a node
 * can expand and calls setSon to add its children, and both look the children up through
 * OrgInfoDAO by the parent node's id. Each child node carries a parameter map with its id and name
 * under two keys each, plus the two display-input request parameters.
 */
package com.meltano.comm.orginfomanager.menu;

import com.meltano.comm.orginfomanager.OrgInfoDAO;
import com.meltano.comm.orginfomanager.OrgInfoForm;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgAnotherTree extends COMTree
{

	public boolean hasSon(ITreeNode father)
	{

		String treeID = father.getId();

		OrgInfoDAO orginfoDAO = new OrgInfoDAO();
		try
		{
			return orginfoDAO.hasSubSon(treeID);
		} 
		catch (Exception e)
		{
			// A failed lookup is printed and the node is then treated as having no children.
			e.printStackTrace();
			return false;
		}

	}

	public boolean setSon(ITreeNode father, int curLevel)
	{
		String treeID = father.getId();
		String displayNameInput = request.getParameter("displayNameInput");
		String displayValueInput = request.getParameter("displayValueInput");
		OrgInfoDAO orginfoDAO = new OrgInfoDAO();
		try
		{
			List orglist = orginfoDAO.getSubSons(treeID);
			if (orglist != null)
			{
				for (Iterator iterator = orglist.iterator(); iterator.hasNext();)
				{
					OrgInfoForm sonOrg = (OrgInfoForm) iterator.next();
					Map map = new HashMap();
					map.put("orgId", sonOrg.getOrg_id()+"");
					map.put("resId", sonOrg.getOrg_id()+"");
					map.put("orgName", sonOrg.getName()+"");
					map.put("resName", sonOrg.getName());
					map.put("displayNameInput", displayNameInput);
					map.put("displayValueInput", displayValueInput);
					addNode(father, sonOrg.getOrg_id()+"", sonOrg
							.getName(), "org", true, curLevel, null, null,
							null, map);
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returns true even when the lookup failed, in which case no children were added.
		return true;
	}
}
