/*
 * Feeds a tree tag with menu data, where each node id is a menu path that MenuHelper resolves to a
 * Module or an Item. setPageContext must run first, because it builds or rebinds the helper that
 * hasSon and setSon read. hasSon reports whether a node can expand, and setSon adds a node's items
 * as leaves and then its sub-modules as branches.
 */
package com.meltano.comm.message.menu;

import com.meltano.framework.FrameworkServlet;
import com.meltano.framework.Item;
import com.meltano.framework.ItemQueue;
import com.meltano.framework.MenuHelper;
import com.meltano.framework.MenuItem;
import com.meltano.framework.Module;
import com.meltano.framework.ModuleQueue;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.PageContext;

public class MessageTree extends COMTree{

	/**
	 * Created on the first setPageContext and kept for later pages; only its access control is
	 * swapped afterwards, so it keeps the subsystem it was built with.
	 */
	private MenuHelper menuHelper = null;
	private String subsystem;
	public MessageTree(){
		
	}
	public void setPageContext(PageContext pagecontext)
	{
		// Runs first so the inherited request, response and accessControl read below belong to
		// this page.
		super.setPageContext(pagecontext);
		subsystem = FrameworkServlet.getSubSystem(
				request,response,accessControl.getUserAccount());
		if(menuHelper == null)
			menuHelper = new MenuHelper(subsystem,accessControl);
		else
			menuHelper.resetControl(accessControl);
		
	}


	public boolean hasSon(ITreeNode node)
	{
		
		
		if(node.isRoot())
		{
			// The root id is looked up directly as a module, which counts as expandable if it
			// holds any sub-module or item.
			Module root = menuHelper.getModule(node.getId());
			return 	root.getSubModules().size() > 0 ||root.getItems().size() > 0;
		}
		else
		{
			String path = node.getId();
			MenuItem menu = menuHelper.getMenu(path);
			
			// Items are leaves, and any other lookup result is cast to Module, so getMenu must
			// return an Item or a Module here.
			if(menu instanceof Item )
				return false;
			else 
			{
				Module module = (Module)menu;
				return 	module.getSubModules().size() > 0 || module.getItems().size() > 0;
				
			}
		}

				
		
	}


	public boolean setSon(ITreeNode node,int curLevel)
	{
		String path = node.getId();
		Module root = menuHelper.getModule(path);
		ItemQueue items = root.getItems();
		for(int i= 0; i < items.size(); i ++)//加载节点下叶子节点
		{
			Item item = items.getItem(i);

			Map map = new HashMap();
			
			map.put("nodeLink",//link到一个带framework菜单包含框架的页面，同时在明细页面内容区显示单独显示节点的url
					menuHelper.getPerspectiveContentUrl(null,item,null));
			// Items get true as the leaf flag, matching hasSon, plus a nodeLink parameter holding
			// the content URL; the sub-modules added afterwards get false and an empty map.
			addNode(node,item.getPath(),item.getName(),"myworkitem",true,curLevel,null,null,null,map);
		}
		ModuleQueue modules = root.getSubModules();
		//加载节点下子节点
		for(int i= 0; i < modules.size(); i ++)
		{
			Module module = modules.getModule(i);
			Map map = new HashMap();
			addNode(node,module.getPath(),module.getName(),"myworkitem",false,curLevel,null,null,null,map);
		}
		return true;

	}

	

}
