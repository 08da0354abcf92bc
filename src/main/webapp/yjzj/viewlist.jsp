<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.yjzj.form.form, java.util.Iterator"%>
<% form topics = (form) request.getAttribute("yjzjForm"); %>
<html><head><title>意见调查</title></head>
<body>
<h2>意见调查</h2>
<form action="viewlist.do" method="post">主题 <input name="topic"> <input type="submit" value="查询"></form>
<ul id="list">
<% if (topics != null && topics.getAllTable() != null) for (Iterator it = topics.getAllTable().iterator(); it.hasNext();) { form t = (form) it.next(); %>
<li><%= t.getTopic() %> (<%= t.getTime() %>)</li>
<% } %>
</ul>
<p><a href="../index.jsp">首页</a></p>
</body></html>
