<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/dictionary.tld" prefix="dict"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.channelmanager.publish.*, com.meltano.cms.sitemanager.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	OrderPublishManager manager = new OrderPublishManager();
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String id = request.getParameter("id");
	boolean editing = id != null && !id.equals("");
	Publish publish = editing ? manager.getPublish(Integer.parseInt(id)) : new Publish();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if (!editing) {
			Channel channel = cache.getChannel(request.getParameter("channelId"));
			publish.setSiteId(Integer.parseInt(channel.getSiteId()));
			publish.setChannelId(Integer.parseInt(channel.getChannelId()));
		}
		String[] scopes = request.getParameterValues("scope");
		publish.setPublishScope(scopes == null ? "" : String.join(",", scopes));
		publish.setIncrement(Integer.parseInt(request.getParameter("increment")));
		publish.setLever(Integer.parseInt(request.getParameter("lever")));
		publish.setDay(Integer.parseInt(request.getParameter("day")));
		publish.setTime(Integer.parseInt(request.getParameter("time")));
		try {
			if (editing) {
				manager.updateOrderPublish(publish);
				msg = "修改成功";
			} else if (manager.isExiste(publish)) {
				manager.updateOrderPublish(publish);
				msg = "该频道已有定制发布, 已修改";
			} else {
				manager.addOrderPublish(publish);
				msg = "添加成功";
			}
		} catch (OperatorException e) {
			msg = e.getMessage();
		}
	}
	String scope = publish.getPublishScope() == null ? "1#2#3" : publish.getPublishScope().replace(',', '#');
%>
<html><head><title>定时发布设置</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>定时发布设置</h2>
<form action="edit.jsp" method="post">
<input type="hidden" name="id" value="<%= editing ? id : "" %>">
频道 <% if (editing) { Channel channel = cache.getChannel(String.valueOf(publish.getChannelId())); %><%= channel == null ? "" : channel.getName() %><% } else { %>
<select name="channelId"><% for (Site site : cache.getSites()) for (Channel channel : cache.getChannels(site.getSiteId())) { %>
<option value="<%= channel.getChannelId() %>"><%= site.getName() %> / <%= channel.getName() %></option><% } %></select><% } %><br>
发布范围 <dict:checkbox name="scope" dictTypeName="publishscope" defaultValue="<%= scope %>"/><br>
方式 <dict:select name="lever" dictTypeName="publishlever" value="<%= String.valueOf(publish.getLever()) %>"/>
星期 <dict:select name="day" dictTypeName="weekday" value="<%= String.valueOf(publish.getDay()) %>"/>
时间 <select name="time"><% for (int h = 0; h < 24; h++) { %><option value="<%= h %>" <%= h == publish.getTime() ? "selected" : "" %>><%= h %>点</option><% } %></select><br>
<dict:radio name="increment" dictTypeName="increment" defaultValue="<%= String.valueOf(publish.getIncrement()) %>"/><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">定时发布列表</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
