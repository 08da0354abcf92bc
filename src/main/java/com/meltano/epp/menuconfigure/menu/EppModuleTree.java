/*
 * Shows the menu framework of the current system as a tree of modules and items, loaded one level
 * at a time. At the root, setSon starts from the system's top menu; elsewhere it starts from the
 * father's "nodepath" parameter. It adds modules as expandable "channel" nodes and items as "item"
 * nodes, and hasSon reads the same two parameters to decide whether a node can open. The nodepath
 * stored on each child is what the next expansion uses, and both methods build a MenuHelper for
 * the current system on every call.
 */
package com.meltano.epp.menuconfigure.menu;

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
 * <p>Title: EppModuleTree.java</p>
 * <p>Description: 用于显示模块的树</p>
 */
public class EppModuleTree extends COMTree {
	
	
	/**
	 * 判断节点是否有子节点，可以根据具体情况设置是否有子节点。
	 */
	public boolean hasSon(ITreeNode father) {	
	
		
		
		try {
			MenuHelper menuHelper = new MenuHelper(accessControl.getCurrentSystemID(),accessControl);
			if(father.isRoot()){
				return true;
			}else{
				// Missing params or keys count as empty strings; items, and nodes without a path,
				// never have children.
				String nodePath = father.getParams()==null?"":father.getParams().get("nodepath")==null?"":father.getParams().get("nodepath").toString();
				String nodeType = father.getParams()==null?"":father.getParams().get("type")==null?"":father.getParams().get("type").toString();
				if(nodeType.equals("item")||nodePath.equals("")) return false;
				ModuleQueue moduleQueue = menuHelper.getSubModules(nodePath);
				ItemQueue itemQueue = menuHelper.getSubItems(nodePath);
				// A node can open when it has at least one sub module or one sub item; errors are
				// printed and answered false.
				if(moduleQueue!=null&&moduleQueue.size()>0){
					return true;
				}else if(itemQueue!=null&&itemQueue.size()>0){
					return true;
				}else return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
		
	}

	/**
     * 获得某一节点下的所有子节点，或者是某一级下的所有节点。
     */
	public boolean setSon(ITreeNode father,int curLevel)  {
		//父节点的id
		String treeID = father.getId();
		try {
			String nodepath = "";
			MenuHelper menuHelper = new MenuHelper(accessControl.getCurrentSystemID(),accessControl);
			ModuleQueue moduleQueue = null;
			ItemQueue itemQueue = null;
			if(father.isRoot()){
				String root = Framework.getSuperMenu(accessControl.getCurrentSystemID());
				moduleQueue = menuHelper.getSubModules(root);
				itemQueue = menuHelper.getSubItems(root);
			}else{
				// A non-root node with no nodepath leaves both queues null, so it gets no
				// children.
				nodepath = father.getParams()==null?"":father.getParams().get("nodepath")==null?"":father.getParams().get("nodepath").toString();
				if(!nodepath.equals("")){
					moduleQueue = menuHelper.getSubModules(nodepath);
					itemQueue = menuHelper.getSubItems(nodepath);
				}
			}
			if(moduleQueue!=null){
				int size = moduleQueue.size();
				for(int k = 0; k < size; k++){
					Module module = moduleQueue.getModule(k);
					String sonTreeId = module.getId();
					String sonTreeName = module.getName();
					String nodeType = "channel";
					String nodepath1 = module.getPath();
					//Framework目录结构默认是树型的第一级是系统编号
					nodepath1 = accessControl.getCurrentSystemID()+nodepath1.substring(nodepath1.indexOf("::"));
					Map map = new HashMap();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					map.put("type", "menu");
					map.put("moduleId", sonTreeId);
					map.put("nodepath", nodepath1);
		     		map.put("nodeLink", "itemlist.jsp");
					addNode(father, sonTreeId, sonTreeName, nodeType, true,curLevel,(String)null,
							sonTreeId,"menu:"+sonTreeId, map);
				}
				
			}
			if(itemQueue!=null){
				int l=0;
				int size = itemQueue.size();
				for(l = 0; l < size; l++){
					Item item = itemQueue.getItem(l);
					String sonTreeId = item.getId();
					String sonTreeName = item.getName();
					String nodeType = "item";
					String nodepath1 = item.getPath();
					//Framework目录结构默认是树型的第一级是系统编号
					nodepath1 = accessControl.getCurrentSystemID()+nodepath1.substring(nodepath1.indexOf("::"));
					Map map = new HashMap();
					map.put("id", sonTreeId);
					map.put("name", sonTreeName);
					map.put("type", nodeType);
					// Items record the id of the node they were found under as moduleId, and their
					// addNode key joins that id with the item id.
					map.put("moduleId", treeID);
					map.put("isSelect", "true");
					map.put("idQuery", sonTreeId);
					map.put("nameQuery", sonTreeName);
					map.put("nodeLink", "itemlist.jsp");
					map.put("nodepath", nodepath1);
					addNode(father, sonTreeId, sonTreeName, nodeType,true,curLevel,(String)null,
							item.getId(),"item:"+treeID+"/"+item.getId(),map);
				}
			}
			
			
		} catch (Exception e) {
		 e.printStackTrace();
		}
		// Reports success even after an exception, keeping whatever nodes were added before it.
		return true;
      
	}
}
