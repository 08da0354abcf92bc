<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.documentmanager.crawl.CrawlerStandIn, com.meltano.cms.sitemanager.*, java.text.SimpleDateFormat, java.util.Date"%>
<%-- Stand-in for the outside crawler (stubs/): stores a gathered document as the crawler would. --%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String time = request.getParameter("docwtime");
		Date docwtime = time == null || time.trim().equals("") ? new Date() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim());
		new CrawlerStandIn().store(Integer.parseInt(request.getParameter("channelId")), request.getParameter("title"),
				request.getParameter("subtitle"), request.getParameter("content"), request.getParameter("extendsite"),
				request.getParameter("docsource"), docwtime, Integer.parseInt(accesscontroler.getUserID()));
		msg = "已抓取";
	}
%>
<html><head><title>文档抓取</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>文档抓取 (抓取程序替身)</h2>
<form action="crawler.jsp" method="post">
频道 <select name="channelId"><% for (Site site : cache.getSites()) for (Channel channel : cache.getChannels(site.getSiteId())) { %>
<option value="<%= channel.getChannelId() %>"><%= site.getName() %> / <%= channel.getName() %></option><% } %></select><br>
标题 <input name="title" size="60"><br>
副标题 <input name="subtitle" size="60"><br>
来源网站 <input name="extendsite"> 来源 <input name="docsource"><br>
撰写时间 <input name="docwtime"> (yyyy-MM-dd HH:mm:ss, 空为现在)<br>
内容 <textarea name="content" rows="6" cols="60"></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">抓取文档</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
