<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>已结束的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>已结束的日程</h2>
<% String view = "success"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
