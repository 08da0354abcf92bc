<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>审核意见</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>审核意见</h2>
<% SchedularForm s = (SchedularForm) request.getAttribute("schedular"); %>
<%@ include file="/schedular/view.jspf"%>
</body></html>
