package com.meltano.cms.documentmanager.crawl;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Stand-in for the web crawler, a program outside this portal that stores the documents it gathers from other
 * sites in TD_CMS_CRAWL_DOCUMENT for the crawled-documents pages. Here a person enters what the crawler would
 * store (page cms/crawl/crawler.jsp).
 */
public class CrawlerStandIn {

	public void store(int channelId, String title, String subtitle, String content, String extendSite,
			String docsourceName, Date docwtime, int createUser) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into td_cms_crawl_document (channel_id, title, subtitle, content, extendsite, docsource_name, "
				+ "docwtime, createuser) values (?, ?, ?, ?, ?, ?, ?, ?)");
		db.setInt(1, channelId);
		db.setString(2, title);
		db.setString(3, subtitle);
		db.setString(4, content);
		db.setString(5, extendSite);
		db.setString(6, docsourceName);
		db.setTimestamp(7, new Timestamp(docwtime.getTime()));
		db.setInt(8, createUser);
		db.executePrepared();
	}
}
