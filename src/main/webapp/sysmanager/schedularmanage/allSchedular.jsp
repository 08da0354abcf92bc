<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>全部日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>全部日程</h2>
<% String view = "allSchedular"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
