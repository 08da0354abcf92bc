<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>重新申请安排</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>重新申请安排</h2>
<%
	SchedularForm s = (SchedularForm) request.getAttribute("schedular");
	int status = 2;
	boolean remind = false, pick = false;
%>
<%@ include file="/schedular/form.jspf"%>
<a href="<%= act %>?method=viewAdvice&ID=<%= s.getSchedularID() %>">拒绝意见</a> <button name="method" value="reRequestSchedular">重新申请</button>
</form>
</body></html>
