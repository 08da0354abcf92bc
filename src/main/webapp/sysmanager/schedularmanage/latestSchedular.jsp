<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>未开始的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>未开始的日程</h2>
<% String view = "latest"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
