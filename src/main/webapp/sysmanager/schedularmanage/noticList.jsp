<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>会议通知</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>会议通知</h2>
<% PreparedDBUtil rows = SchedularList.notices(userID); %>
<p><a href="<%= ctx %>/schedular/notic_send.jsp">发送会议通知(会议系统)</a></p>
<form action="<%= act %>" method="post">
<table id="list" border="1"><tr><th></th><th>主题</th><th>开始</th><th>地点</th><th>来源</th><th>通知人</th><th>状态</th></tr>
<% for (int i = 0; i < rows.size(); i++) { String id = rows.getString(i, "notic_id"); boolean arranged = "1".equals(rows.getString(i, "status")); %>
<tr><td><input type="checkbox" name="ID" value="<%= id %>"></td><td><a href="<%= act %>?method=getNotic&ID=<%= id %>"><%= h(rows.getString(i, "topic")) %></a></td>
<td><%= h(rows.getString(i, "begin_time")) %></td><td><%= h(rows.getString(i, "place")) %></td><td><%= h(rows.getString(i, "source")) %></td>
<td><%= h(rows.getString(i, "planner_name")) %></td><td><%= arranged ? "已安排" : "<a href=\"" + act + "?method=getArrangeNotic&ID=" + id + "\">安排到日程</a>" %></td></tr>
<% } %>
</table>
<button name="method" value="deleteNotic">删除</button>
</form>
</body></html>
