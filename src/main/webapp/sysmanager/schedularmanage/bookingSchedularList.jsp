<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>他人预约的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>他人预约的日程</h2>
<% String view = "bookingSchedularList"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
