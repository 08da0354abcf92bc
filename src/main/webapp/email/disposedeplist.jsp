<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.email.form.form, java.util.Iterator"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	form f = (form) request.getAttribute("emailForm");
%>
<html><head><title>部门列表</title></head>
<body>
<h2>部门列表</h2>
<p>共 <span id="count"><%= f.getCount_table() == null ? "0" : f.getCount_table() %></span> 个</p>
<table id="list">
<tr><th>编号</th><th>部门名称</th><th>操作</th></tr>
<% if (f.getAllTable() != null) for (Iterator it = f.getAllTable().iterator(); it.hasNext();) { form r = (form) it.next(); %>
<tr><td><%= r.getId() %></td><td><%= r.getDisposedept() %></td>
<td><a href="departedit.jsp?id=<%= r.getId() %>">修改</a> <a href="disposedepdelete.do?id=<%= r.getId() %>">删除</a></td></tr>
<% } %>
</table>
<p><a href="depart.jsp">处理部门管理</a></p>
</body></html>
