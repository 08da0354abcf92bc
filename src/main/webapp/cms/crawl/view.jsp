<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.documentmanager.crawl.*, com.meltano.cms.sitemanager.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	EDocumentManagerImpl manager = new EDocumentManagerImpl();
	EDocument doc = manager.getDocumentById(request.getParameter("id"));
	if (doc == null) {
		out.print("<p id=\"msg\">文档不存在</p>");
		return;
	}
	Channel channel = SiteCacheManager.getInstance().getChannel(String.valueOf(doc.getChannelId()));
	boolean duplicate = manager.comTitle(doc.getTitle(), String.valueOf(doc.getChannelId()));
%>
<html><head><title><%= doc.getTitle() %></title></head>
<body>
<h2><%= doc.getTitle() %></h2>
<p><%= doc.getSubtitle() == null ? "" : doc.getSubtitle() %></p>
<p>频道: <%= channel == null ? "" : channel.getName() %> 来源网站: <%= doc.getExtendSite() %> 来源: <%= doc.getDocsource_name() %>
 撰写时间: <%= doc.getDocwtime() %> 状态: <span id="status"><%= doc.getImportStatus() == 1 ? "已导入" : "未导入" %></span></p>
<% if (duplicate) { %><p id="duplicate">本频道的文档库中已有同名文档</p><% } %>
<div id="content"><%= doc.getContent() == null ? "" : doc.getContent() %></div>
<form action="list.jsp" method="post"><input type="hidden" name="ids" value="<%= doc.getDocId() %>">
<button name="op" value="import">导入文档库</button> <button name="op" value="delete">删除</button></form>
<p><a href="list.jsp">抓取文档</a></p>
</body></html>
