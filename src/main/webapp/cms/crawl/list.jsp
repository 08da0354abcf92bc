<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.documentmanager.DistributeUser, com.meltano.cms.documentmanager.crawl.*, com.meltano.cms.sitemanager.*, com.frameworkset.util.ListInfo, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	EDocumentManagerImpl manager = new EDocumentManagerImpl();
	SiteCacheManager cache = SiteCacheManager.getInstance();
	String msg = "";
	String[] ids = request.getParameterValues("ids");
	if ("POST".equals(request.getMethod()) && ids != null) {
		try {
			if ("import".equals(request.getParameter("op"))) {
				manager.importDoc(ids);
				msg = "导入成功";
			} else {
				manager.deleteDocs(ids);
				msg = "删除成功";
			}
		} catch (EDocumentException e) {
			msg = e.getMessage();
		}
	}
	String channelId = request.getParameter("channelId"), createuser = request.getParameter("createuser"), importstatus = request.getParameter("importstatus");
	channelId = channelId == null || channelId.equals("") ? "" : String.valueOf(Integer.parseInt(channelId));
	createuser = createuser == null || createuser.equals("") ? "" : String.valueOf(Integer.parseInt(createuser));
	importstatus = importstatus == null || importstatus.equals("") ? "" : String.valueOf(Integer.parseInt(importstatus));
	String sql = "select a.document_id, a.doctype, a.title, a.subtitle, a.status, case a.importstatus when 1 then '已导入' else '未导入' end statusName, "
			+ "a.createuser, to_char(a.docwtime, 'yyyy-mm-dd hh24:mi:ss') time, u.user_realname username, a.importstatus, a.extendsite, c.name channelName "
			+ "from td_cms_crawl_document a left join td_sm_user u on u.user_id = a.createuser left join td_cms_channel c on c.channel_id = a.channel_id where 1 = 1"
			+ (channelId.equals("") ? "" : " and a.channel_id = " + channelId) + (createuser.equals("") ? "" : " and a.createuser = " + createuser)
			+ (importstatus.equals("") ? "" : " and a.importstatus = " + importstatus) + " order by a.document_id desc";
	int offset = request.getParameter("offset") == null ? 0 : Integer.parseInt(request.getParameter("offset"));
	ListInfo listInfo = manager.getDocList(sql, offset, 10);
	List docs = listInfo.getDatas();
	List users = channelId.equals("") ? manager.getDistributeList1() : manager.getDistributeList(channelId);
	String query = "channelId=" + channelId + "&createuser=" + createuser + "&importstatus=" + importstatus;
%>
<html><head><title>抓取文档</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>抓取文档</h2>
<form action="list.jsp" method="get">
频道 <select name="channelId"><option value="">全部</option><% for (Site site : cache.getSites()) for (Channel channel : cache.getChannels(site.getSiteId())) { %>
<option value="<%= channel.getChannelId() %>" <%= channel.getChannelId().equals(channelId) ? "selected" : "" %>><%= channel.getName() %></option><% } %></select>
抓取人 <select name="createuser"><option value="">全部</option><% for (int i = 0; i < users.size(); i++) { DistributeUser user = (DistributeUser) users.get(i); %>
<option value="<%= user.getUser_id() %>" <%= String.valueOf(user.getUser_id()).equals(createuser) ? "selected" : "" %>><%= user.getUser_name() %></option><% } %></select>
状态 <select name="importstatus"><option value="">全部</option><option value="0" <%= "0".equals(importstatus) ? "selected" : "" %>>未导入</option><option value="1" <%= "1".equals(importstatus) ? "selected" : "" %>>已导入</option></select>
<input type="submit" value="查询">
</form>
<form action="list.jsp?<%= query %>" method="post">
<table id="list">
<tr><th></th><th>标题</th><th>频道</th><th>来源网站</th><th>抓取人</th><th>撰写时间</th><th>状态</th></tr>
<% for (int i = 0; i < docs.size(); i++) { EDocument doc = (EDocument) docs.get(i); %>
<tr><td><input type="checkbox" name="ids" value="<%= doc.getDocId() %>"></td><td><a href="view.jsp?id=<%= doc.getDocId() %>"><%= doc.getTitle() %></a></td>
<td><%= doc.getChannelName() %></td><td><%= doc.getExtendSite() %></td><td><%= doc.getUserName() %></td><td><%= doc.getDocwtime1() %></td><td><%= doc.getStatusName() %></td></tr>
<% } %>
</table>
<button name="op" value="import">导入文档库</button> <button name="op" value="delete">删除</button>
</form>
<p>共 <span id="total"><%= listInfo.getTotalSize() %></span> 篇
<% if (offset > 0) { %><a href="list.jsp?<%= query %>&offset=<%= Math.max(0, offset - 10) %>">上一页</a><% } %>
<% if (offset + 10 < listInfo.getTotalSize()) { %><a href="list.jsp?<%= query %>&offset=<%= offset + 10 %>">下一页</a><% } %></p>
<p><a href="crawler.jsp">文档抓取</a> · <a href="stat.jsp">抓取统计</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
