package com.meltano.cms.sitemanager;

import java.io.Serializable;

/**
 * A channel of TD_CMS_CHANNEL: its pages are published to the folder CHANNEL_PATH of its site.
 */
public class Channel implements Serializable {
	private String channelId;

	private String siteId;

	private String name;

	private String channelPath;

	public Channel(String channelId, String siteId, String name, String channelPath) {
		this.channelId = channelId;
		this.siteId = siteId;
		this.name = name;
		this.channelPath = channelPath;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getName() {
		return name;
	}

	public String getChannelPath() {
		return channelPath;
	}
}
