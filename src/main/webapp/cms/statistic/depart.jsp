<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.sitemanager.*, com.frameworkset.common.poolman.DBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String startDate = request.getParameter("startDate"), endDate = request.getParameter("endDate");
	String orgid = request.getParameter("orgid"), channelId = request.getParameter("channel_id");
	boolean all = "1".equals(request.getParameter("all"));
	DBUtil orgs = new DBUtil();
	orgs.executeSelect("select org_id, org_name from td_sm_organization order by org_sn");
%>
<html><head><title>部门工作量统计</title></head>
<body>
<h2>部门工作量统计</h2>
<form action="depart.jsp" method="get">
开始时间 <input name="startDate" value="<%= startDate == null ? "" : startDate %>"> 结束时间 <input name="endDate" value="<%= endDate == null ? "" : endDate %>"> (yyyy-MM-dd [HH:mm:ss])
部门 <select name="orgid"><option value="">全部</option><% for (int i = 0; i < orgs.size(); i++) { %>
<option value="<%= orgs.getString(i, "org_id") %>" <%= orgs.getString(i, "org_id").equals(orgid) ? "selected" : "" %>><%= orgs.getString(i, "org_name") %></option><% } %></select>
频道 <select name="channel_id"><option value="">全部</option><% for (Site site : cache.getSites()) for (Channel channel : cache.getChannels(site.getSiteId())) { %>
<option value="<%= channel.getChannelId() %>" <%= channel.getChannelId().equals(channelId) ? "selected" : "" %>><%= channel.getName() %></option><% } %></select>
<input type="checkbox" name="all" value="1" <%= all ? "checked" : "" %>>不分页
<input type="submit" value="统计">
</form>
<% if (endDate != null) { %>
<pg:listdata dataInfo="com.meltano.cms.statisticManage.tag.DepartStatisticList" keyName="DepartStatisticList"/>
<pg:pager maxPageItems="10" scope="request" data="DepartStatisticList" isList="<%= all %>">
<pg:param name="startDate"/><pg:param name="endDate"/><pg:param name="orgid"/><pg:param name="channel_id"/><pg:param name="all"/>
<table id="list">
<tr><th>部门</th><th>撰稿数</th><th>字数</th><th>审核数</th><th>发布数</th></tr>
<pg:list>
<tr><td><pg:cell colName="org_name"/></td><td><pg:cell colName="writeDocs"/></td><td><pg:cell colName="totalWords"/></td><td><pg:cell colName="auditDocs"/></td><td><pg:cell colName="publishDocs"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<% } %>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
