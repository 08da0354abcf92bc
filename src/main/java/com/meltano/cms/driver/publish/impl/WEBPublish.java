/*
 * Call init before publishChannel, because the AccessControl it keeps supplies the user id for the
 * publish log. The callback defaults to writing to the log and can be replaced with
 * setPublishCallBack. publishChannel reads the channel's documents in one query and writes each
 * document page as it goes, then the index and list pages at the end.
 */
package com.meltano.cms.driver.publish.impl;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.cms.driver.publish.PublishCallBack;
import com.meltano.cms.sitemanager.Channel;
import com.meltano.cms.sitemanager.Site;
import com.meltano.cms.sitemanager.SiteCacheManager;
import com.meltano.cms.util.CMSUtil;
import com.meltano.security.AccessControl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * Publishes a channel's documents (TD_CMS_DOCUMENT) as static pages into the channel's folder of its site.
 * Scope 1 writes the channel's index page (the ten latest documents), 2 its list page (all documents),
 * 3 a page per document; a null scope writes all three. An incremental run writes the pages of documents
 * never published before only. A document published for the first time gets a publish entry (DOC_OPER_ID 20)
 * of the current user in TL_CMS_DOC_OPER_LOG, and count[0] adds it.
 */
public class WEBPublish {
	private AccessControl accessControl;

	private PublishCallBack publishCallBack = new PublishCallBackImpl();

	public void init(HttpServletRequest request, HttpServletResponse response, PageContext pageContext,
			AccessControl accessControl) {
		this.accessControl = accessControl;
	}

	public void setPublishCallBack(PublishCallBack publishCallBack) {
		this.publishCallBack = publishCallBack;
	}

	/**
	 * @param local2ndRemote {local, remote}: the destinations of the site; no remote target is set up here
	 */
	public void publishChannel(String siteId, String channelId, int[] scope, boolean[] local2ndRemote,
			boolean increment, int[] count) {
		Site site = SiteCacheManager.getInstance().getSite(siteId);
		Channel channel = SiteCacheManager.getInstance().getChannel(channelId);
		// Besides unknown ids, this rejects a channel that belongs to another site, because the
		// channel found by id must name the same siteId.
		if (site == null || channel == null || !channel.getSiteId().equals(siteId)) {
			publishCallBack.output("站点 " + siteId + " 下没有频道 " + channelId);
			return;
		}
		// Remote publishing only produces a message; when local publishing is off as well, the
		// method returns without touching files or the log.
		if (local2ndRemote[1])
			publishCallBack.output("没有配置远程发布目标, 频道 " + channel.getName() + " 不做远程发布");
		if (!local2ndRemote[0])
			return;
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			// The subquery counts earlier publish entries, so published > 0 means the document was
			// published before. The newest docwtime comes first, and on ties the higher id comes
			// first.
			db.preparedSelect("select d.document_id, d.title, d.content, d.docwtime, (select count(*) from tl_cms_doc_oper_log l "
					+ "where l.doc_id = d.document_id and l.doc_oper_id = 20) published from td_cms_document d where d.channel_id = ? "
					+ "order by d.docwtime desc, d.document_id desc");
			db.setString(1, channelId);
			db.executePrepared();
			File folder = new File(CMSUtil.getSiteRootPath(site.getSiteDir()), channel.getChannelPath());
			folder.mkdirs();
			StringBuilder index = new StringBuilder(), list = new StringBuilder();
			for (int i = 0; i < db.size(); i++) {
				String id = db.getString(i, "document_id"), title = escape(db.getString(i, "title"));
				String date = db.getDate(i, "docwtime") == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(db.getDate(i, "docwtime"));
				String item = "<li><a href=\"" + id + ".html\">" + title + "</a> " + date + "</li>\n";
				list.append(item);
				// With 25 documents, rows 0 to 9 go into index and all 25 go into list.
				if (i < 10)
					index.append(item);
				boolean published = db.getInt(i, "published") > 0;
				// A full run rewrites every page; an incremental run writes only the pages of
				// documents not published before.
				if (has(scope, 3) && !(increment && published))
					write(new File(folder, id + ".html"), page(title, "<p>" + date + "</p>\n" + nullToEmpty(db.getString(i, "content"))));
				// If a later row fails, the pages and log entries already written stay in place,
				// and the index and list pages are not written.
				if (!published && has(scope, 3)) {
					PreparedDBUtil log = new PreparedDBUtil();
					log.preparedInsert("insert into tl_cms_doc_oper_log (doc_id, user_id, doc_oper_id, oper_time) values (?, ?, 20, sysdate)");
					log.setString(1, id);
					log.setString(2, accessControl.getUserID());
					log.executePrepared();
					// count needs at least one element; it is added to rather than reset, so it
					// can sum across several channels.
					count[0]++;
				}
			}
			if (has(scope, 1))
				write(new File(folder, "index.html"), page(escape(channel.getName()), "<ul>\n" + index + "</ul>"));
			if (has(scope, 2))
				write(new File(folder, "list.html"), page(escape(channel.getName()), "<ul>\n" + list + "</ul>"));
			publishCallBack.output("频道 " + channel.getName() + " 发布到 " + folder.getPath() + " (" + new Date() + ")");
		} catch (Exception e) {
			publishCallBack.output("频道 " + channel.getName() + " 发布失败: " + e.getMessage());
		}
	}

	/**
	 * A null scope means every part and an empty array means none; with {1,3}, parts 1 and 3 are
	 * true and part 2 is false.
	 */
	private static boolean has(int[] scope, int part) {
		for (int i = 0; scope != null && i < scope.length; i++)
			if (scope[i] == part)
				return true;
		return scope == null;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head>\n<body><h1>" + title + "</h1>\n" + body + "\n</body></html>\n";
	}

	private static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * & is replaced first so the & of the entities added afterwards is not escaped again.
	 */
	private static String escape(String s) {
		return nullToEmpty(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
