<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.datasourcemanage.*, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The datasources of poolman.xml; the checked ones are removed from it (the portal's, the first, stays).
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] names = request.getParameterValues("dbname");
		msg = names != null && new DatasourceChange().delDatasource(names) ? "删除成功" : "未删除数据源";
	}
	List list = new DatasourceManage().getDatasources();
%>
<html><head><title>数据源管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>数据源管理</h2>
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>名称</th><th>驱动</th><th>URL</th><th>用户</th></tr>
<% for (Object o : list) { Poolman pool = (Poolman) o; %>
<tr><td><input type="checkbox" name="dbname" value="<%= pool.getDbname() %>"></td><td><a href="edit.jsp?dbname=<%= pool.getDbname() %>"><%= pool.getDbname() %></a></td>
<td><%= pool.getDriver() %></td><td><%= pool.getUrl() %></td><td><%= pool.getUsername() %></td></tr>
<% } %>
</table>
<input type="submit" value="删除">
</form>
<p><a href="edit.jsp">新增数据源</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
