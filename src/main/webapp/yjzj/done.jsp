<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.yjzj.form.form"%>
<% form f = (form) request.getAttribute("yjzjForm"); %>
<html><head><title>意见调查</title></head>
<body>
<p id="msg">操作完成</p>
<p><% if (f != null && f.getTopic_id() != null && !f.getTopic_id().equals("")) { %><a href="addsurvey1.do?id=<%= f.getTopic_id() %>">返回调查项</a> · <% } %><a href="list.do">主题管理</a></p>
</body></html>
