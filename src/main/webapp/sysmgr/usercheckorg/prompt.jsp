<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.*, com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.UserCheckOrgDBManager"%>
<%!
	String value(String parameter) {
		return parameter == null ? "" : parameter.trim();
	}

	String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	IUserCheckOrg checks = UserCheckOrgFactory.getIUserCheckOrgInstance();
	UserCheckOrgDBManager records = new UserCheckOrgDBManager();
	String userID = value(request.getParameter("userID"));
	if (userID.equals(""))
		userID = accesscontroler.getUserID();
	String orgID = value(request.getParameter("orgID"));
	String msg = "";
	if ("cache".equals(request.getParameter("op"))) {
		StringBuffer messStr = new StringBuffer();
		msg = checks.saveSecondCacheEndUserByUserID(userID, orgID, value(request.getParameter("appIDs")), messStr) ? "已执行缓冲期到期操作" : "缓冲期到期操作未执行。" + messStr;
	}
	StringBuffer endOrg = new StringBuffer(), cacheOrg = new StringBuffer();
	boolean end = checks.isExistsSecondEndUserByUserID(userID, endOrg);
	boolean cache = checks.isExistsSecondCacheEndUserByUserID(userID, cacheOrg);
%>
<html><head><title>借调提醒</title></head>
<body>
<h2>借调提醒</h2>
<p id="msg"><%= html(msg) %></p>
<p id="admin"><%= checks.isExistsSecondEndUserByAdmin(accesscontroler) ? "有借调已到期的用户，请在借调记录中归还" : "您管理的用户中没有到期的借调" %></p>
<form action="prompt.jsp">用户编号 <input name="userID" value="<%= html(userID) %>"> 机构编号 <input name="orgID" value="<%= html(orgID) %>"> <input type="submit" value="查看"></form>
<table id="user">
<tr><td>借调机构</td><td><%= html(checks.getSecondOrgIDByUserID(userID)) %></td></tr>
<tr><td>借调到期（二级借调）</td><td id="end"><%= end ? "已到期，机构 " + html(endOrg.toString()) : "否" %></td></tr>
<tr><td>缓冲期到期</td><td id="cache"><%= cache ? "已到期，机构 " + html(cacheOrg.toString()) : "否" %></td></tr>
<tr><td>已执行缓冲操作</td><td id="buffered"><%= records.isUserSecondCache(userID) ? "是" : "否" %></td></tr>
<tr><td>借调记录所在应用</td><td><%= html(records.getAppIDByUser(userID)) %></td></tr>
<% if (!orgID.equals("")) { %>
<tr><td>机构 <%= html(orgID) %> 是主机构</td><td id="main"><%= checks.isMainOrg(userID, orgID) ? "是" : "否" %></td></tr>
<% } %>
</table>
<% if (cache) { %>
<form action="prompt.jsp" method="post"><input type="hidden" name="op" value="cache"><input type="hidden" name="userID" value="<%= html(userID) %>">
<input type="hidden" name="orgID" value="<%= html(cacheOrg.toString()) %>"> 应用 <input name="appIDs" value="<%= html(records.getAppIDByUser(userID)) %>">
<input type="submit" value="执行缓冲期到期操作（收回其他机构的权限）"></form>
<% } %>
<p><a href="list.jsp">借调记录</a> · <a href="checkout.jsp">用户调出</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
