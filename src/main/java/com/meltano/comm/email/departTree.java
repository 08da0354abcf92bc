/*
 * Supplies department nodes to a tree tag. The base COMTree calls hasSon to learn whether a node
 * can expand and setSon to add its children, and both look up the node's id through departDAO.
 */
package com.meltano.comm.email;

import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class departTree extends COMTree
{
	public departTree()
	{
		super();
	}
	/**
	 * 判断是否有子部门
	 */
	public boolean hasSon(ITreeNode father)
	{
	  String treeID = father.getId();
	  departDAO orginfoDAO = new departDAO();
	  try {
		  return orginfoDAO.hasSubSon(treeID);
	} catch (Exception e) {
		e.printStackTrace();
		// Errors are printed and the node is shown as having no children.
		return false;
	}
	  
	}
	/**
	 * 设置子部门节点
	 */
	public boolean setSon(ITreeNode father, int curLevel)
	{
	  String treeID = father.getId();
	  // These two request parameters are copied into every child node's map, so they travel with
	  // each node.
	  String displayNameInput = request.getParameter("displayNameInput");
	  String displayValueInput = request.getParameter("displayValueInput");
	  departDAO orginfoDAO = new departDAO();
	  try{
		  List orglist = orginfoDAO.getSubSons(treeID);
	  if(orglist != null){
		  Iterator iterator = orglist.iterator();
		  while(iterator.hasNext()){
			  emaildepart sonDepart  = (emaildepart)iterator.next();
				Map map = new HashMap();
				map.put("id", sonDepart.getId()+"");
				map.put("resId", sonDepart.getId()+"");
				map.put("disposedep", sonDepart.getDisposedep()+"");
				map.put("resName",sonDepart.getDisposedep());
				map.put("displayNameInput",displayNameInput);
				map.put("displayValueInput",displayValueInput);
		    addNode(father, sonDepart.getId()+"", sonDepart.getDisposedep(), "org", true, curLevel,(String)null, (String)null, (String)null,map);

		  }
	  }
	  }catch(Exception e){
		  e.printStackTrace();
	  } 
		// Returns true even when loading the children failed; the error is only printed.
		return true;
	}

}
