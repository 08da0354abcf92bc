package com.meltano.cms.sitemanager;

import java.io.Serializable;

/**
 * A site of TD_CMS_SITE: its files live in the folder SITEDIR under the site resource root.
 */
public class Site implements Serializable {
	private String siteId;

	private String name;

	private String siteDir;

	public Site(String siteId, String name, String siteDir) {
		this.siteId = siteId;
		this.name = name;
		this.siteDir = siteDir;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getName() {
		return name;
	}

	public String getSiteDir() {
		return siteDir;
	}
}
