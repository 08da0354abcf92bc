<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.email.form.form, java.util.Iterator"%>
<html><head><title>我的信件</title></head>
<body>
<h2>我的信件</h2>
<% form f = (form) request.getAttribute("emailForm"); %>
<p>共 <span id="count"><%= f.getCount_table() == null ? "0" : f.getCount_table() %></span> 封</p>
<table id="list">
<tr><th>主题</th><th>处理部门</th><th>状态</th><th>来信时间</th><th>回复时间</th><th>公开</th></tr>
<% if (f.getAllTable() != null) for (Iterator it = f.getAllTable().iterator(); it.hasNext();) { form r = (form) it.next(); %>
<tr><td><a href="view.do?id=<%= r.getId() %>"><%= r.getTopic() %></a></td><td><%= r.getDisposedepName() %></td><td><%= r.getState() %></td>
<td><%= r.getTime() %></td><td><%= r.getReverttime() %></td><td><%= r.getIspublic() %></td></tr>
<% } %>
</table>
<p><a href="write.jsp">我要写信</a> · <a href="index.jsp">县长信箱</a></p>
</body></html>
