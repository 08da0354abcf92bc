<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/dictionary.tld" prefix="dict"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.channelmanager.publish.*, com.meltano.cms.sitemanager.*, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	OrderPublishManager manager = new OrderPublishManager();
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		int id = Integer.parseInt(request.getParameter("id"));
		if ("delete".equals(request.getParameter("op"))) {
			try {
				manager.deleteOrderPublish(id);
				msg = "删除成功";
			} catch (OperatorException e) {
				msg = e.getMessage();
			}
		} else {
			Publish publish = manager.getPublish(id);
			manager.doPublish(request, response, pageContext, accesscontroler, publish);
			Channel channel = cache.getChannel(String.valueOf(publish.getChannelId()));
			String path = request.getContextPath() + "/cms/siteResource/" + cache.getSite(channel.getSiteId()).getSiteDir() + "/" + channel.getChannelPath() + "/";
			msg = "已发布: <a href=\"" + path + "index.html\">" + channel.getName() + "</a>";
		}
	}
	List list = manager.getOrderPublish();
%>
<html><head><title>定时发布</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>定时发布</h2>
<table id="list">
<tr><th>频道</th><th>发布范围</th><th>方式</th><th>星期</th><th>时间</th><th>发布方式</th><th></th></tr>
<% for (int i = 0; i < list.size(); i++) {
	Publish publish = (Publish) list.get(i);
	Channel channel = cache.getChannel(String.valueOf(publish.getChannelId())); %>
<tr><td><%= channel == null ? publish.getChannelId() : channel.getName() %></td>
<td><% if (publish.getPublishScopes() == null) { %>全部<% } else for (String part : publish.getPublishScope().split(",")) { %><dict:itemname dictTypeName="publishscope" itemValue="<%= part %>"/> <% } %></td>
<td><dict:itemname dictTypeName="publishlever" itemValue="<%= String.valueOf(publish.getLever()) %>"/></td>
<td><% if (publish.getLever() == 0) { %><dict:itemname dictTypeName="weekday" itemValue="<%= String.valueOf(publish.getDay()) %>"/><% } else { %>-<% } %></td>
<td><%= publish.getTime() %>点</td>
<td><dict:itemname dictTypeName="increment" itemValue="<%= String.valueOf(publish.getIncrement()) %>"/></td>
<td><a href="edit.jsp?id=<%= publish.getId() %>">修改</a>
<form action="list.jsp" method="post" style="display:inline"><input type="hidden" name="id" value="<%= publish.getId() %>">
<button name="op" value="publish">立即发布</button> <button name="op" value="delete">删除</button></form></td></tr>
<% } %>
</table>
<p><a href="edit.jsp">添加定时发布</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
