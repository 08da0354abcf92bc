/*
 * Builds a file tree of the session's app folder under approot/ccapp that expands one level at a
 * time. Each node's memo holds its absolute path; hasSon tests that path for being a directory,
 * and setSon lists it when the node is opened. The root always counts as having children and maps
 * to the app folder itself.
 */
package com.meltano.epp.file.menu;

import com.meltano.config.ConfigManager;
import com.meltano.epp.file.filemanager.Filemanager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: FileTree.java</p>
 * <p>Description: 文件树状显示</p>
 */
public class FileTree extends COMTree {  

	
	
	
	/* (non-Javadoc)
	 * @see com.frameworkset.common.tag.tree.COMTree#hasSon(com.frameworkset.common.tag.tree.itf.ITreeNode)
	 */
	public boolean hasSon(ITreeNode father) {
		Filemanager filemanager=new Filemanager();
		if (father.isRoot())
			return true;
		return filemanager.isDirectory(father.getMemo());
	}

	
	/* (non-Javadoc)
	 * @see com.frameworkset.common.tag.tree.COMTree#setSon(com.frameworkset.common.tag.tree.itf.ITreeNode, int)
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		String file_url = ConfigManager.getInstance().getConfigValue("approot")+"/ccapp/";
		String app_id = session.getAttribute("app_id").toString();
		Filemanager filemanager=new Filemanager();
		// A blank app id or a missing app folder yields no children but still reports success.
		if (app_id.trim().equals("")
				|| filemanager.exists(file_url + "app_" + app_id) == false)
			return true;
		List list = new ArrayList();
		if (father.isRoot())
			list = filemanager.listFile(new File(file_url + "app_" + app_id));
		else
			list = filemanager.listFile(new File(father.getMemo()));
		if (!list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				Map map = new HashMap();
				File file = new File(list.get(i).toString());
				String nodeType = "file";
				// Folders become "site" nodes with no link. Files become "file" nodes whose link
				// calls toUrl with the URI of the folder being expanded, or of the app folder when
				// the father's memo is empty.
				if (file.isDirectory() == true) {
					nodeType = "site";
					map.put("nodeLink","");
				} else {
					map.put("nodeLink","javascript:toUrl('"+new File((father.getMemo().equals("")?file_url + "app_" + app_id:father.getMemo())).toURI()+"');");
				}
				addNode(father, file.getPath().replace("\\", "/"), file.getName(), nodeType,
						true, curLevel, list.get(i).toString(),(String)null, (String)null,map);
			}
		}
		return true;
	}

}
