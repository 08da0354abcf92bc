<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>超时未审核的安排</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>超时未审核的安排</h2>
<% String view = "overtime"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
