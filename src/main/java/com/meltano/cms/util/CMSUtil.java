package com.meltano.cms.util;

import com.meltano.config.ConfigManager;

import java.io.File;

/**
 * Folders of the sites: a site's files live under the web application's cms/siteResource/<siteDir>, its
 * templates under _template there.
 */
public class CMSUtil {

	public static String getSiteRootPath(String siteDir) {
		return getPath(getPath(ConfigManager.getInstance().getConfigValue("approot"), "cms/siteResource"), siteDir);
	}

	public static String getTemplateRootPath(String siteDir) {
		return getPath(getSiteRootPath(siteDir), "_template");
	}

	public static String getPath(String parent, String child) {
		return new File(parent, child).getPath();
	}
}
