<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.sitemanager.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String startDate = request.getParameter("startDate"), endDate = request.getParameter("endDate"), channelId = request.getParameter("channelId");
%>
<html><head><title>抓取统计</title></head>
<body>
<h2>抓取统计</h2>
<form action="stat.jsp" method="get">
开始时间 <input name="startDate" value="<%= startDate == null ? "" : startDate %>"> 结束时间 <input name="endDate" value="<%= endDate == null ? "" : endDate %>"> (yyyy-MM-dd [HH:mm:ss])
频道 <select name="channelId"><option value="">全部</option><% for (Site site : cache.getSites()) for (Channel channel : cache.getChannels(site.getSiteId())) { %>
<option value="<%= channel.getChannelId() %>" <%= channel.getChannelId().equals(channelId) ? "selected" : "" %>><%= channel.getName() %></option><% } %></select>
<input type="submit" value="统计">
</form>
<% if (endDate != null) { %>
<pg:listdata dataInfo="com.meltano.cms.documentmanager.crawl.EDocStatisticList" keyName="EDocStatisticList"/>
<pg:pager maxPageItems="10" scope="request" data="EDocStatisticList" isList="false">
<pg:param name="startDate"/><pg:param name="endDate"/><pg:param name="channelId"/>
<table id="list">
<tr><th>来源网站</th><th>抓取数</th><th>未导入</th><th>已导入</th></tr>
<pg:list>
<tr><td><pg:cell colName="extendSource"/></td><td><pg:cell colName="crawlCount"/></td><td><pg:cell colName="collectionCount"/></td><td><pg:cell colName="sendCount"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<% } %>
<p><a href="list.jsp">抓取文档</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
