<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>便笺</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>便笺</h2>
<% PreparedDBUtil rows = SchedularList.notepapers(userID); %>
<form action="<%= act %>" method="post"><textarea name="content" rows="3" cols="50"></textarea> <button name="method" value="addNotepaper">保存便笺</button></form>
<form action="<%= act %>" method="post">
<table id="list" border="1"><tr><th></th><th>内容</th><th>时间</th></tr>
<% for (int i = 0; i < rows.size(); i++) { String id = rows.getString(i, "notepaper_id"); %>
<tr><td><input type="checkbox" name="ID" value="<%= id %>"></td><td><a href="<%= act %>?method=getNotepaper&ID=<%= id %>"><%= h(rows.getString(i, "content")) %></a></td><td><%= h(rows.getString(i, "paper_time")) %></td></tr>
<% } %>
</table>
<button name="method" value="deleteNotepaper">删除</button>
</form>
</body></html>
