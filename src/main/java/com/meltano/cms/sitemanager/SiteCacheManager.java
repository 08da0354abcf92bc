/*
 * Loads every site and channel in the constructor into insertion-ordered maps keyed by id, so
 * listings follow each query's ORDER BY. getInstance builds the single instance and builds a fresh
 * one whenever the last load failed.
 */
package com.meltano.cms.sitemanager;

import com.frameworkset.common.poolman.DBUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The sites and channels of the CMS, loaded once from TD_CMS_SITE and TD_CMS_CHANNEL.
 */
public class SiteCacheManager {
	private static final Logger log = Logger.getLogger(SiteCacheManager.class);

	private static SiteCacheManager instance;

	private final Map<String, Site> sites = new LinkedHashMap<String, Site>();

	private final Map<String, Channel> channels = new LinkedHashMap<String, Channel>();

	/**
	 * Stays false when loading threw. The call that built the instance still returns it, with
	 * empty or partial maps, and the next getInstance call retries the load.
	 */
	private boolean loaded;

	private SiteCacheManager() {
		DBUtil db = new DBUtil();
		try {
			db.executeSelect("select site_id, name, sitedir from td_cms_site order by site_id");
			for (int i = 0; i < db.size(); i++)
				sites.put(db.getString(i, "site_id"), new Site(db.getString(i, "site_id"), db.getString(i, "name"), db.getString(i, "sitedir")));
			db.executeSelect("select channel_id, site_id, name, channel_path from td_cms_channel order by channel_id");
			for (int i = 0; i < db.size(); i++)
				channels.put(db.getString(i, "channel_id"), new Channel(db.getString(i, "channel_id"), db.getString(i, "site_id"),
						db.getString(i, "name"), db.getString(i, "channel_path")));
			loaded = true;
		} catch (Exception e) {
			log.error("加载站点及频道失败", e);
		}
	}

	public static synchronized SiteCacheManager getInstance() {
		if (instance == null || !instance.loaded)
			instance = new SiteCacheManager();
		return instance;
	}

	public Site getSite(String siteId) {
		return sites.get(siteId);
	}

	public List<Site> getSites() {
		// Returns a copy, so callers can change the list without changing the cache.
		return new ArrayList<Site>(sites.values());
	}

	public Channel getChannel(String channelId) {
		return channels.get(channelId);
	}

	/**
	 * Scans every channel; the result keeps the channel_id order of the load.
	 */
	public List<Channel> getChannels(String siteId) {
		List<Channel> list = new ArrayList<Channel>();
		for (Channel channel : channels.values())
			if (channel.getSiteId().equals(siteId))
				list.add(channel);
		return list;
	}
}
