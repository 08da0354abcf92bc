<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.wsly.form.form, java.util.Iterator"%>
<html><head><title>公众留言</title></head>
<body>
<h2>已回复留言</h2>
<% form f = (form) request.getAttribute("wslyForm"); %>
<p>共 <span id="count"><%= f == null || f.getCount_table() == null ? "0" : f.getCount_table() %></span> 条</p>
<table id="list">
<tr><th>主题</th><th>姓名</th><th>时间</th></tr>
<% if (f != null && f.getAllTable() != null) for (Iterator it = f.getAllTable().iterator(); it.hasNext();) { form r = (form) it.next(); %>
<tr><td><a href="view.do?id=<%= r.getId() %>"><%= r.getTopic() %></a></td><td><%= r.getName() %></td><td><%= r.getTime() %></td></tr>
<% } %>
</table>
<p><a href="front.jsp">返回公众留言</a></p>
</body></html>
