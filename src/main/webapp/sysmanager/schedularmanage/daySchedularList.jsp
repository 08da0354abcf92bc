<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>当天日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>当天日程</h2>
<%
	String date = h(request.getParameter("date"));
	java.util.Date day = date.equals("") ? new java.util.Date() : com.frameworkset.util.StringUtil.stringToDate(date, "yyyy-MM-dd");
	date = com.frameworkset.util.StringUtil.getFormatDate(day, "yyyy-MM-dd");
	String view = "day";
%>
<form action="<%= sm %>daySchedularList.jsp">日期 <input name="date" value="<%= date %>"> <input type="submit" value="查看">
<a href="<%= sm %>daySchedularList.jsp?date=<%= com.frameworkset.util.StringUtil.getFormatDate(new java.util.Date(day.getTime() - 86400000L), "yyyy-MM-dd") %>">前一天</a>
<a href="<%= sm %>daySchedularList.jsp?date=<%= com.frameworkset.util.StringUtil.getFormatDate(new java.util.Date(day.getTime() + 86400000L), "yyyy-MM-dd") %>">后一天</a></form>
<%@ include file="/schedular/list.jspf"%>
<form action="<%= act %>" method="post">快速添加: <input type="hidden" name="method" value="addSchedular1"><input type="hidden" name="date" value="<%= date %>">
<input type="hidden" name="plannerID" value="<%= userID %>"><input type="hidden" name="executorID" value="<%= userID %>"><input type="hidden" name="type" value="个人事务">
主题 <input name="topic"> 从 <input name="beginTime" value="<%= date %> 09:00"> 到 <input name="endTime" value="<%= date %> 10:00"> <input type="submit" value="添加"></form>
</body></html>
