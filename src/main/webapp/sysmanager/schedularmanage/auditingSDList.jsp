<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>待我审核的安排</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>待我审核的安排</h2>
<% String view = "auditingSDList"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
