<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.form.form, java.util.Iterator"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	form topic = (form) request.getAttribute("yjzjForm");
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>意见调查 - 调查项</title></head>
<body>
<h2 id="topic"><%= v(topic.getTopic()) %></h2>
<p><%= v(topic.getIntro()) %> <%= v(topic.getTime()) %></p>
<table id="list">
<tr><th>编号</th><th>调查项</th><th>操作</th></tr>
<% if (topic.getAllTable() != null) for (Iterator it = topic.getAllTable().iterator(); it.hasNext();) { form s = (form) it.next(); %>
<tr><td><%= s.getId() %></td><td><%= s.getSurvey() %></td><td><a href="addoption1.do?id=<%= s.getId() %>">添加选项</a> · <a href="deletesurvey.do?id=<%= s.getId() %>">删除</a></td></tr>
<% } %>
</table>
<p><a href="addsurvey1_5.do?topic_id=<%= v(topic.getTopic_id()) %>">新增调查项</a> · <a href="list.do">主题管理</a></p>
</body></html>
