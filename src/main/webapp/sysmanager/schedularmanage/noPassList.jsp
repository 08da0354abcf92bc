<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>我拒绝的安排</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>我拒绝的安排</h2>
<% String view = "noPassList"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
