<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>日程与提醒</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>日程与提醒</h2>
<% SchedularForm s = (SchedularForm) request.getAttribute("schedular"); %>
<%@ include file="/schedular/view.jspf"%>
<p><a href="<%= act %>?method=getModifySchedular&ID=<%= s.getSchedularID() %>">修改</a></p>
</body></html>
