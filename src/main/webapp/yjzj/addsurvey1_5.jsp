<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.form.form"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	form f = (form) request.getAttribute("yjzjForm");
%>
<html><head><title>意见调查 - 新增调查项</title></head>
<body>
<h2>新增调查项</h2>
<form action="addsurvey2.do" method="post">
<input type="hidden" name="topic_id" value="<%= f.getTopic_id() %>">
调查项 <input name="survey" size="60"> <input type="submit" value="保存">
</form>
<p><a href="addsurvey1.do?id=<%= f.getTopic_id() %>">返回</a></p>
</body></html>
