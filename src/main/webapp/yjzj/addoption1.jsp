<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>意见调查 - 添加选项</title></head>
<body>
<h2>添加选项</h2>
<form action="addoption2.do" method="post">
<input type="hidden" name="survey_id" value="<%= request.getAttribute("survey_id") %>">
<% for (int i = 1; i <= 10; i++) { %>选项<%= i %> <input name="option<%= i %>"><br><% } %>
<input type="submit" value="保存">
</form>
</body></html>
