<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.form.form, java.util.Iterator"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	form topics = (form) request.getAttribute("yjzjForm");
%>
<html><head><title>意见调查 - 主题管理</title></head>
<body>
<h2>意见调查主题 (共 <span id="count"><%= topics == null || topics.getCount_table() == null ? "0" : topics.getCount_table() %></span> 个)</h2>
<form action="query.do" method="post">主题 <input name="topic"> <input type="submit" value="查询"></form>
<table id="list">
<tr><th>编号</th><th>主题</th><th>时间</th><th>操作</th></tr>
<% if (topics != null && topics.getAllTable() != null) for (Iterator it = topics.getAllTable().iterator(); it.hasNext();) { form t = (form) it.next(); %>
<tr><td><%= t.getId() %></td><td><a href="addsurvey1.do?id=<%= t.getId() %>"><%= t.getTopic() %></a></td><td><%= t.getTime() %></td>
<td><a href="deletetopic.do?id=<%= t.getId() %>">删除</a></td></tr>
<% } %>
</table>
<h3>新增主题</h3>
<form action="addtopic.do" method="post">主题 <input name="topic" size="40"> 简介 <input name="intro" size="60"> <input type="submit" value="新增"></form>
<p><a href="viewlist.do">前台查看</a> · <a href="../index.jsp">首页</a></p>
</body></html>
