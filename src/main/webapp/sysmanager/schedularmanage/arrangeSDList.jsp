<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>我为他人安排的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>我为他人安排的日程</h2>
<% String view = "arrangeSDList"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
