<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.email.form.form, java.util.Iterator"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>信件列表</title></head>
<body>
<h2>信件列表</h2>
<% form f = (form) request.getAttribute("emailForm"); %>
<p>共 <span id="count"><%= f.getCount_table() == null ? "0" : f.getCount_table() %></span> 封</p>
<table id="list">
<tr><th>主题</th><th>处理部门</th><th>状态</th><th>来信时间</th><th>回复时间</th><th>公开</th><th>操作</th></tr>
<% if (f.getAllTable() != null) for (Iterator it = f.getAllTable().iterator(); it.hasNext();) { form r = (form) it.next(); %>
<tr><td><%= r.getTopic() %></td><td><%= r.getDisposedept() %></td><td><%= r.getState() %></td>
<td><%= r.getTime() %></td><td><%= r.getReverttime() %></td><td><%= r.getIspublic() %></td>
<td><a href="revert1.do?id=<%= r.getId() %>">回复</a> <a href="reply.jsp?id=<%= r.getId() %>">回复并发邮件</a> <a href="delete.do?id=<%= r.getId() %>">删除</a></td></tr>
<% } %>
</table>
<p><a href="manage.jsp">信件管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
