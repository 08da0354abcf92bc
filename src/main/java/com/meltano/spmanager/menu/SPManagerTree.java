/*
 * Supplies menu data to a framework tree tag. setPageContext resolves the current user's subsystem
 * and prepares a MenuHelper. The tree then calls hasSon to decide whether a node can expand and
 * setSon to add its children. Node ids are menu paths: menu items become leaf nodes that carry a
 * link, and modules become nodes that can open.
 */
package com.meltano.spmanager.menu;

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

public class SPManagerTree extends COMTree {

	private MenuHelper menuHelper;// -- 用于获取菜单
	private String subsystem;

	/**
	 * @see com.frameworkset.common.tag.tree.COMTree#setPageContext(javax.servlet.jsp.PageContext)
	 */
	public void setPageContext(PageContext context) {
		super.setPageContext(context);
		subsystem=FrameworkServlet.getSubSystem(this.request, this.response,accessControl.getUserAccount());
		// The helper is created once and kept across page contexts; later calls only swap in the
		// current access controller.
		if (menuHelper == null) {
			menuHelper = new MenuHelper(subsystem, accessControl);
		}
		// -- 有对象则重新设置控制器
		else {
			menuHelper.resetControl(accessControl);
		}
	}

	public boolean hasSon(ITreeNode node) {
		// The root is looked up through the instance helper, while every other node goes through
		// the static MenuHelper.getMenu by its path.
		if (node.isRoot()) {
			com.meltano.framework.Module root = this.menuHelper
					.getModule(node.getId());
			return root.getSubModules().size()>0||root.getItems().size()>0;
		}
		String path = node.getId();
		MenuItem menu=MenuHelper.getMenu(path);
		// Items never have children, so only modules with sub-modules or items can expand.
		if(menu instanceof Item)
			return false;
		Module module=(Module)menu;
		return module.getSubModules().size()>0||module.getItems().size()>0;

	}

	public boolean setSon(ITreeNode node, int cur_level) {
		String path = node.getId();
		com.meltano.framework.Module root = this.menuHelper.getModule(path);
		
		ItemQueue items = root.getItems();
		
		for (int i = 0; i < items.size(); i++) {
			Item item = items.getItem(i);
			Map paramMap = new HashMap();
			// Each item node carries its content URL under nodeLink, while sub-module nodes get an
			// empty parameter map; items are added before sub-modules.
			paramMap.put("nodeLink", MenuHelper.getPerspectiveContentUrl(null, item, (Map)null));
			
			addNode(node,item.getPath(), item
					.getName(), "myworkitem",true ,cur_level,
					null, null, null,paramMap);

		}
		com.meltano.framework.ModuleQueue modules = root.getSubModules();
		
		for (int i = 0; i < modules.size(); i++) {
			com.meltano.framework.Module module = modules.getModule(i);
			Map paramMap = new HashMap();
			addNode(node,module.getPath(), module
					.getName(), "myworkitem",false ,cur_level,
					null, null, null,paramMap);

		}
		return true;
	}

}
