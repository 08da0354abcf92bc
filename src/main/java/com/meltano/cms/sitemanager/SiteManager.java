package com.meltano.cms.sitemanager;

/**
 * Site settings that publishing reads.
 */
public interface SiteManager {
	/** Where a site's pages go: {local, remote}. */
	public boolean[] getSitePublishDestination(String siteId) throws SiteManagerException;
}
