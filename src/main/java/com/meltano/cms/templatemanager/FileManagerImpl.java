package com.meltano.cms.templatemanager;

import com.meltano.cms.sitemanager.Site;
import com.meltano.cms.sitemanager.SiteCacheManager;
import com.meltano.cms.util.CMSUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files of a site: those under its template folder, and those under its _webprj folder.
 */
public class FileManagerImpl {

	/** The entries of the folder relativePath under the site's template folder. */
	public List getDirectoryResource(String siteId, String relativePath) throws TemplateManagerException {
		return list(CMSUtil.getTemplateRootPath(getSite(siteId).getSiteDir()), relativePath);
	}

	/** The entries of the folder relativePath under the site's _webprj folder. */
	public List getWebPrjDirectoryResource(String siteId, String relativePath) throws TemplateManagerException {
		return list(CMSUtil.getPath(CMSUtil.getSiteRootPath(getSite(siteId).getSiteDir()), "_webprj"), relativePath);
	}

	private Site getSite(String siteId) throws TemplateManagerException {
		Site site = SiteCacheManager.getInstance().getSite(siteId);
		if (site == null)
			throw new TemplateManagerException("站点不存在: " + siteId);
		return site;
	}

	private List list(String root, String relativePath) {
		List<FileResource> resources = new ArrayList<FileResource>();
		File[] files = new File(root, relativePath).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files)
				resources.add(new FileResource(file.getName(), relativePath + "/" + file.getName(), file.isDirectory()));
		}
		return resources;
	}
}
