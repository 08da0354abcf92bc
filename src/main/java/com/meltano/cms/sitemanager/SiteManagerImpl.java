/*
 * Runs one query per call. A site with LOCAL_PUBLISH 1 and REMOTE_PUBLISH 0 gives {true, false},
 * and any value other than 1 counts as off.
 */
package com.meltano.cms.sitemanager;

import com.frameworkset.common.poolman.PreparedDBUtil;

/**
 * Reads the publish destinations of TD_CMS_SITE (LOCAL_PUBLISH, REMOTE_PUBLISH: 1 on).
 */
public class SiteManagerImpl implements SiteManager {

	public boolean[] getSitePublishDestination(String siteId) throws SiteManagerException {
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedSelect("select local_publish, remote_publish from td_cms_site where site_id = ?");
			db.setString(1, siteId);
			db.executePrepared();
			if (db.size() == 0)
				throw new SiteManagerException("站点不存在: " + siteId);
			return new boolean[] {db.getInt(0, "local_publish") == 1, db.getInt(0, "remote_publish") == 1};
		} catch (java.sql.SQLException e) {
			throw new SiteManagerException(e.getMessage());
		}
	}
}
