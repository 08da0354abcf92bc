<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>修改便笺</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>修改便笺</h2>
<% SchedularForm s = (SchedularForm) request.getAttribute("schedular"); %>
<form action="<%= act %>" method="post"><input type="hidden" name="schedularID" value="<%= s.getSchedularID() %>">
<textarea name="content" rows="5" cols="50"><%= h(s.getContent()) %></textarea> <button name="method" value="modifyNotepaper">保存</button></form>
</body></html>
