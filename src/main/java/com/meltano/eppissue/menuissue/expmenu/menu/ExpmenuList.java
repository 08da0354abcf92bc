/*
 * Lists the menu update zip archives for a pager, with a download address for each built from the
 * current request. getDataList derives the base address, passes the zip folder, address prefix and
 * extension to FileManager, then pages the result.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.eppissue.menuissue.expmenu.dbmanager.FileManager;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpmenuList extends DataInfoImpl {

	private static final long serialVersionUID = 3651799974835734230L;

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {

		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		
		String schemeName = request.getScheme();
		String serverName = request.getServerName();
		String serverPort = request.getServerPort()+"";
		String contextPath = request.getContextPath();
		
		String url = "";
		
		if(schemeName != null && serverName != null) {
			
			url += schemeName + "://" + serverName ;
			
			if(serverPort != null && !serverPort.trim().equals("")) {
				url += ":" + serverPort;
			}
			if(contextPath != null && !contextPath.trim().equals("")) {
				url += contextPath;
			}
			
			List fileList = new ArrayList();
			FileManager fileManager = new FileManager();
			// Files are read from MenuIssueVo.s_MENUUPDATE_ZIP_PATH, and their addresses use the
			// fixed eppissuefile/menuupdatefile/menuupdatezip/ path under the base.
			fileList = fileManager.getFileList(new File(MenuIssueVo.s_MENUUPDATE_ZIP_PATH), url + "/eppissuefile/menuupdatefile/menuupdatezip/", ".zip");
			return pagerList(fileList, (int) offset, maxPagesize);
		} else {
			return listInfo;
		}
	}

}
