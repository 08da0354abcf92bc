/*
 * Pages the files of the session's app folder under approot/ccapp for a pager tag, or the files of
 * a subfolder given as a file URI in the filePath request parameter. A requested folder is listed
 * only if its canonical path lies inside the app folder. Otherwise, or when the URI is malformed,
 * an empty list is paged.
 */
package com.meltano.epp.file.menu;

import com.meltano.config.ConfigManager;
import com.meltano.epp.file.filemanager.Filemanager;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: FileList.java</p>
 * <p>Description: 文件列表</p>
 */
public class FileList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String file_url = ConfigManager.getInstance().getConfigValue("approot")+"/ccapp/";
		String app_id = session.getAttribute("app_id").toString();
		Filemanager filemanager = new Filemanager();
		// A blank app id or a missing app folder gives null rather than an empty page.
		if (app_id.trim().equals("")
				|| filemanager.exists(file_url + "app_" + app_id) == false)
			return null;
		ListInfo listInfo = new ListInfo();
		List fileList = new ArrayList();
		if (request.getParameter("filePath") == null
				|| request.getParameter("filePath").trim().equals("")) {
			fileList = filemanager.getFile(new File(file_url + "app_" + app_id),
					app_id, file_url);
		} else {
			try {
				File dir = new File(new URI(request.getParameter("filePath")));
				if (isWithin(new File(file_url + "app_" + app_id), dir)) {
					fileList = filemanager.getFile(dir, app_id, file_url);
				}
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}

		listInfo = pagerList(fileList, (int) offset, maxPagesize);
		return listInfo;

	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	private boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// Comparing against the base plus a separator keeps "app_1" from accepting "app_12";
			// canonical paths resolve ".." segments first.
			return targetPath.equals(basePath)
					|| targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
