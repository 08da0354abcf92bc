/*
 * Pages the menu item icon images for the current system. It lists bmp, gif, jpg and jpeg files
 * from the system's own ccapp/app_<id>/itemicon folder first, then those of the shared
 * epp/eppTemplate/itemicon folder.
 */
package com.meltano.epp.menuconfigure.menu;

import com.meltano.config.ConfigManager;
import com.meltano.epp.file.filemanager.Filemanager;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: ItemConfigIconList.java</p>
 * <p>Description: 菜单项图标文件列表</p>
 */
public class ItemConfigIconList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String fileType = "bmp,gif,jpg,jpeg";
		String file_url = ConfigManager.getInstance().getConfigValue("approot");
		String app_id = accessControl.getCurrentSystemID();
		String app_type = "itemicon";
		Filemanager filemanager = new Filemanager();
		ListInfo listInfo = new ListInfo();
		List fileList = new ArrayList();
		String app_path1 = file_url + "/epp/eppTemplate/"+app_type;
		String app_path2 = file_url + "/ccapp/app_" + app_id+"/"+app_type;
		// Each folder's list is appended in reverse, so files listed a, b, c appear as c, b, a; a
		// missing folder adds nothing.
		if(filemanager.exists(app_path2)){
			List list = null;
			// Passing approot as the root lets getFileCall's fallback cut template icons, which
			// lie outside any app folder, at the approot text.
			list = filemanager.getFile(new File(app_path2),app_id, file_url,
					"bmp,gif,jpg,jpeg");
			if (!list.isEmpty())
				for (int i = 0; i < list.size(); i++) {
					fileList.add(list.get(list.size()-1-i));
				}
		}
		if(filemanager.exists(app_path1)){
			List list = null;
			list = filemanager.getFile(new File(app_path1),app_id, file_url,
					"bmp,gif,jpg,jpeg");
			if (!list.isEmpty())
				for (int i = 0; i < list.size(); i++) {
					fileList.add(list.get(list.size()-1-i));
				}
		}
		

		listInfo = pagerList(fileList, (int) offset, maxPagesize);
		return listInfo;

	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}
