/*
 * Shows the current system's menu as a checkbox tree of modules ("menu") and items, for choosing
 * which menus an application includes. The root's children come from the system's top menu. Deeper
 * nodes keep a "nodepath" param that MenuHelper uses to fetch their submodules and items. Checkbox
 * states come from module-<app_id>.xml in the menu.folder directory, read with ParseXml. A fixed
 * set of core ids is forced checked, disabled or both.
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.epp.xml.ParseXml;
import com.meltano.framework.Framework;
import com.meltano.framework.Item;
import com.meltano.framework.ItemQueue;
import com.meltano.framework.MenuHelper;
import com.meltano.framework.Module;
import com.meltano.framework.ModuleQueue;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.frameworkset.spi.BaseSPIManager;

/**
 * <p>Title:EppMenuTree </p>
 * <p>Description: </p>Epp资源树
 */
public class EppMenuTree extends COMTree{

	@Override
	public boolean hasSon(ITreeNode father){

		try {
			// The helper is built before the root check, so a failure creating it makes even the
			// root report no children.
			MenuHelper menuHelper = new MenuHelper(accessControl.getCurrentSystemID(),accessControl);
			if(father.isRoot()){
				return true;
			}else{
				// A node with no params or no nodepath entry gets "", which below means no
				// children.
				String nodePath = father.getParams() == null ? "":father.getParams().get("nodepath") == null?"":father.getParams().get("nodepath").toString();
				String nodeType = father.getParams() == null ? "":father.getParams().get("type") == null?"":father.getParams().get("type").toString();
				// Items are always leaves. Modules expand if they have submodules or items.
				if(nodeType.equals("item"))
					return false;
				if(nodePath.equals(""))
					return false;
				ModuleQueue moduleQueue = menuHelper.getSubModules(nodePath);
				ItemQueue itemQueue = menuHelper.getSubItems(nodePath);
				if(moduleQueue!=null && moduleQueue.size()>0)
					return true;
				if(itemQueue!=null && itemQueue.size()>0)
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override 
	public boolean setSon(ITreeNode father,int curLevel){

		String treeID = father.getId();
		String app_id = request.getParameter("app_id");
		// An app_id containing '/' or '\\' is dropped, so no module-<app_id>.xml file is looked up
		// and checkbox states are left at their defaults.
		if(app_id!=null&&(app_id.indexOf('/')>=0||app_id.indexOf('\\')>=0))
			app_id = null;
		
		try {
			String nodepath = "";
			String systemId = accessControl.getCurrentSystemID();
			MenuHelper menuHelper = new MenuHelper(systemId,accessControl);
			ModuleQueue moduleQueue = null;
			ItemQueue itemQueue = null;
			if(father.isRoot()){
				//取得当前系统的顶级菜单
				String root = Framework.getSuperMenu(systemId);
				moduleQueue = menuHelper.getSubModules(root);
				itemQueue = menuHelper.getSubItems(root);
			}else{ 
				nodepath = father.getParams() == null ? "":father.getParams().get("nodepath") == null?"":father.getParams().get("nodepath").toString();
				if(!nodepath.equals("")){
					moduleQueue = menuHelper.getSubModules(nodepath);
					itemQueue = menuHelper.getSubItems(nodepath);
				}
			}
			if(moduleQueue!=null){
				int size = moduleQueue.size();
				for(int k=0;k<size;k++){
					Module module = moduleQueue.getModule(k);
					String sonTreeId=module.getId();
					String sonTreeName=module.getName();
					String nodeType = "channel";
					String nodepath1 = module.getPath();
					// The path's system part is replaced by the current system id, e.g. "x::a/b"
					// with system "sys" gives "sys::a/b". A path with no "::" makes substring(-1)
					// throw, which the outer catch prints, and the remaining nodes are not added.
					nodepath1 = accessControl.getCurrentSystemID()+nodepath1.substring(nodepath1.indexOf("::"));
					
					Map map = new HashMap();
					map.put("id",sonTreeId);
					map.put("name",sonTreeName);
					map.put("type","menu");
					map.put("nodepath",nodepath1);
					// The sysmanager module is always checked and cannot be unchecked.
					if(sonTreeId.equals("sysmanager")){
						map.put("node_checkboxchecked",true);
						map.put("node_checkboxdisabled",true);
					}else if(app_id!=null&&!app_id.trim().equals("")){
						// The per-application file is checked once for each node. If it is absent,
						// the checkbox state is left unset.
						if(new File(BaseSPIManager.getProperty("menu.folder")+"module-"+app_id+".xml").exists()){
							ParseXml parseXml = new ParseXml(BaseSPIManager.getProperty("menu.folder")+"module-"+app_id+".xml");
							map.put("node_checkboxchecked",parseXml.isModuleList(sonTreeId));
						}
					}
					
					// A top module's parent is written blank: buildAppMenuItem's createModule puts a module with a
					// blank parent under the menu file's root.
					addNode(father,sonTreeId,sonTreeName,nodeType,true,curLevel,null,sonTreeId,"menu:"+(father.isRoot()?"":module.getParent().getId())+"/"+sonTreeId,map);
				}
			}
			if(itemQueue!=null){
				int i = 0;
				int size = itemQueue.size();
				for(i=0;i<size;i++){
					Item item = itemQueue.getItem(i);
					String sonTreeId=item.getId();
					String sonTreeName=item.getName();
					String nodeType = "item";
					String nodepath1 = item.getPath();
					nodepath1 = accessControl.getCurrentSystemID()+nodepath1.substring(nodepath1.indexOf("::"));
					
					Map map = new HashMap();
					map.put("id",sonTreeId);
					map.put("name",sonTreeName);
					map.put("type",nodeType);
					map.put("nodepath",nodepath1);

					// applymanager is only disabled. The other fixed ids are checked as well as
					// disabled.
					if(sonTreeId.equals("applymanager")){
						map.put("node_checkboxdisabled",true);
					}else if(sonTreeId.equals("purviewmanager")){
						map.put("node_checkboxchecked",true);
						map.put("node_checkboxdisabled",true);
					}else if(sonTreeId.equals("personuserinfomodify")){
						map.put("node_checkboxchecked",true);
						map.put("node_checkboxdisabled",true);
					}else if(sonTreeId.equals("personsecretpassword")){
						map.put("node_checkboxchecked",true);
						map.put("node_checkboxdisabled",true);
					}else if(app_id!=null&&!app_id.trim().equals("")){
						if(new File(BaseSPIManager.getProperty("menu.folder")+"module-"+app_id+".xml").exists()){
							ParseXml parseXml = new ParseXml(BaseSPIManager.getProperty("menu.folder")+"module-"+app_id+".xml");
							map.put("node_checkboxchecked",parseXml.isItemList(sonTreeId));
						}
					}
					// The item path uses the raw id of the node being expanded: "item:<father
					// id>/<item id>".
					addNode(father,sonTreeId,sonTreeName,nodeType,true,curLevel,null,item.getId(),"item:"+treeID+"/"+item.getId(),map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// true is returned even after a caught failure, with whatever nodes were added before it.
		return true;
	}
	
}
