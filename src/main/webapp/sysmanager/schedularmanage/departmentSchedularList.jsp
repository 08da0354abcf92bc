<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>部门共享日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>部门共享日程</h2>
<% String view = "departmentSchedularList"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
