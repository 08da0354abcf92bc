<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>查询日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>查询日程</h2>
<form action="<%= sm %>querySchedular.jsp">主题 <input name="topic" value="<%= h(request.getParameter("topic")) %>">
类型 <input name="type" value="<%= h(request.getParameter("type")) %>">
开始日期 从 <input name="date" value="<%= h(request.getParameter("date")) %>"> 到 <input name="date1" value="<%= h(request.getParameter("date1")) %>"> (yyyy-MM-dd)
<input type="submit" value="查询"></form>
<% String view = "query"; %>
<%@ include file="/schedular/list.jspf"%>
</body></html>
