/*
 * Feeds a file-system tree that is expanded on demand: the tree framework asks hasSon whether a
 * node can expand, then calls setSon to add that node's children. The root lists the configured
 * approot folder. Every other node keeps its absolute path in its memo, and both methods read that
 * memo back to list the node's folder.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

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
 * 加载文件管理树
 * @filename FileList.java
 */
public class FileList extends COMTree{
	private static final long serialVersionUID = 3594976158527491619L;
	/**
	 * Read once per instance; only setSon uses it, and only for the root level.
	 */
	private String fileRoot = ConfigManager.getInstance().getConfigValue("approot");
	public FileList() {
		super();
	}
	/*
	 * 判断是否有下级
	 */ 
	public boolean hasSon(ITreeNode father)
	{
		Filemanager filemanager = new Filemanager();
		if (father.isRoot())
		{
			// The root is always shown as expandable, even if approot has no entries.
			return true;
		}
		else
		{
			// A plain file or an empty folder has no children.
			if (filemanager.isDirectory(father.getMemo()))
			{
				List list = filemanager.listFile(new File(father.getMemo())) ;
				if(!list.isEmpty())
				{
					return true;
				}
			}
		}
		return false;
	}
	/*
	 * 生成树节点
	 */ 
	public boolean setSon(ITreeNode father, int curLevel)
	{
		Filemanager filemanager = new Filemanager();
		List list =new ArrayList();
		if (father.isRoot())			
		{
			list =  filemanager.listFile(new File(fileRoot)) ;
		}else {
			list =  filemanager.listFile(new File(father.getMemo())) ;
		}
		if (!list.isEmpty())
		{
			for(int i=0;i<list.size();i++)
			{
				Map map = new HashMap();
				File file = new File(list.get(i).toString())   ;
				String nodeType = "";				
				
				if (file.isDirectory()){
					nodeType="site";
				}else{
					nodeType="file";
				}				
				addNode(father, list.get(i).toString(), file.getName(), nodeType, true, curLevel, list.get(i).toString(), null,null,  map);
			}
		}
		return true;
	}
}
