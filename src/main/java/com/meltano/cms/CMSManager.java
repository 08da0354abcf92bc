package com.meltano.cms;

import com.meltano.cms.sitemanager.Site;
import com.meltano.cms.sitemanager.SiteCacheManager;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.frameworkset.security.AccessControlInf;

/**
 * The CMS context of a request: the site being worked on. A "siteId" request parameter chooses it and the
 * session keeps it; without a choice it is the first site.
 */
public class CMSManager {
	private static final String SITE_ID = "cms.siteID";

	private String siteID;

	public void init(HttpServletRequest request, HttpSession session, HttpServletResponse response,
			AccessControlInf accessControl) {
		String chosen = request.getParameter("siteId");
		if (chosen != null && !chosen.trim().equals("") && session != null)
			session.setAttribute(SITE_ID, chosen.trim());
		siteID = session == null ? null : (String) session.getAttribute(SITE_ID);
		if (siteID == null) {
			List<Site> sites = SiteCacheManager.getInstance().getSites();
			siteID = sites.isEmpty() ? null : sites.get(0).getSiteId();
		}
	}

	public String getSiteID() {
		return siteID;
	}
}
