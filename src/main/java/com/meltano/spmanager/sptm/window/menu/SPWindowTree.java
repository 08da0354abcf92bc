/*
 * Builds the window resource tree one level at a time. For a node, hasSon asks WindowBusiness
 * whether the node's id has sub windows, and setSon loads those sub windows and adds each one as a
 * child node. Both methods use the node id as the window key and create a new WindowBusiness for
 * each call.
 */
package com.meltano.spmanager.sptm.window.menu;

import com.meltano.spmanager.sptm.window.WindowBusiness;
import com.meltano.spmanager.sptm.window.WindowForm;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: SPWindowTree</p>
 *
 * <p>Description: 窗口资源树</p>
 *
 */
public class SPWindowTree extends COMTree {
	/* (non-Javadoc)
	 * @see com.frameworkset.common.tag.tree.COMTree#hasSon(com.frameworkset.common.tag.tree.itf.ITreeNode)
	 */
	public boolean hasSon(ITreeNode father) {
		String treeID = father.getId();
		//find whether treeID has sub windows
		WindowBusiness winowBusiness = new WindowBusiness();
		try{
			// Any exception from the lookup is printed and the node is treated as a leaf.
			return winowBusiness.hasSubSon(treeID);
			}catch(Exception e)
			{
			e.printStackTrace();
			}
			return false;
	}

	/* (non-Javadoc)
	 * @see com.frameworkset.common.tag.tree.COMTree#setSon(com.frameworkset.common.tag.tree.itf.ITreeNode, int)
	 */
	public boolean setSon(ITreeNode father ,int curLevel) {
		String treeID = father.getId();
		// Both request parameters are copied unchanged into every child's parameter map, and
		// either may be null when absent.
		String displayNameInput=request.getParameter("displayNameInput");
    	String displayValueInput=request.getParameter("displayValueInput");
		//select the sub windows of treeID
		//add them to this node
		WindowBusiness winowBusiness = new WindowBusiness();
		try{
		// A null list adds no children and still returns true.
		List orglist=winowBusiness.getSubSons(treeID);
		if(orglist!=null)
		{
		for(Iterator iteratorSPWindowBean = orglist.iterator();
		  iteratorSPWindowBean.hasNext() ;)
		{
		  WindowForm sonwindow = (WindowForm)iteratorSPWindowBean.next();
	       Map map = new HashMap();
	       // windowId and resId both hold the window number as text, and the same string becomes
	       // the child's node id.
	       map.put("windowId",sonwindow.getWindow()+"");
	       map.put("resId",sonwindow.getWindow()+"");
	       
	       
	       map.put("resName", sonwindow.getName());
	       
	       map.put("displayNameInput", displayNameInput);
	       map.put("displayValueInput", displayValueInput);
	       addNode(father,sonwindow.getWindow()+"",sonwindow.getName(),"window",true,curLevel,(String)null,(String)null,(String)null,map);
        }
		}
		}catch(Exception e)
		{
		e.printStackTrace();
		// Children added before the exception stay attached to the father.
		return false;
		}
		return true;
	}

}
