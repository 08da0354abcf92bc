/*
 * Turns the menu structure held by MenuHelper into tree nodes: menu paths serve as node ids,
 * modules become expandable nodes, and items become leaves that link to their content.
 * setPageContext must run before hasSon or setSon, because it reads the subsystem and prepares the
 * shared menuHelper for the current user's access control.
 */
package com.meltano.comm.orginfomanager.menu;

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

public class OrgInfoManagerTree extends COMTree
{

	private MenuHelper menuHelper;

	/** 所有应用定义的系统 */
	private String subsystem;

	public void setPageContext(PageContext context)
	{
		super.setPageContext(context);
		// The helper is built once per instance; later calls only pass it the new access control,
		// so a newly read subsystem is not handed to it.
		subsystem = FrameworkServlet.getSubSystem( request, response ,accessControl.getUserAccount());
		if (menuHelper == null)
			menuHelper = new MenuHelper(subsystem,accessControl);
		else
			menuHelper.resetControl(accessControl);
	}

	public boolean hasSon(ITreeNode node)
	{
		if (node.isRoot()) // 顶级树结点
		{
			Module root = menuHelper.getModule(node.getId());
			return root.getSubModules().size() > 0
					|| root.getItems().size() > 0;
		}
		String path = node.getId();
		
		MenuItem menu = menuHelper.getMenu(path);

		// An item has no children, so an item node is never reported as expandable.
		if(menu instanceof Item)
			return false;
		Module module = (Module) menu;
		return module.getSubModules().size() > 0
				|| module.getItems().size() > 0;
	}

	public boolean setSon(ITreeNode node, int curLevel)
	{
		// The node id is taken as a module path; items are added before sub-modules, so they are
		// listed first, and only items get a nodeLink to their content page.
		String path = node.getId();
		Module root = menuHelper.getModule(path);
		ItemQueue items = root.getItems();
		for (int i = 0; i < items.size(); i++)
		{
			Item item = items.getItem(i);
			Map map = new HashMap();
			map.put("nodeLink",menuHelper.getPerspectiveContentUrl(null,item,null));
			addNode(node, item.getPath(), item.getName(), "myworkitem", true,
					curLevel, null, null, null, map);

		}

		ModuleQueue modules = root.getSubModules();
		for (int i = 0; i < modules.size(); i++)
		{
			Module module = modules.getModule(i);
			Map map = new HashMap();
			addNode(node, module.getPath(), module.getName(), "myworkitem",
					false, curLevel, null, null, null, map);
		}

		return true;
	}

}
