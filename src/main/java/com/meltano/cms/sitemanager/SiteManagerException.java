package com.meltano.cms.sitemanager;

/**
 * A failure reading site settings.
 */
public class SiteManagerException extends Exception {
	public SiteManagerException(String message) {
		super(message);
	}
}
