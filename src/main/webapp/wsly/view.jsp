<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.wsly.form.form, com.frameworkset.common.poolman.PreparedDBUtil"%>
<html><head><title>公众留言</title></head>
<body>
<% form f = (form) request.getAttribute("wslyForm"); %>
<h2 id="topic"><%= f.getTopic() == null ? "" : f.getTopic() %></h2>
<p>留言人: <%= f.getName() %> (<%= f.getSex() %>) <%= f.getCompany() %></p>
<div id="matter"><%= f.getMatter() %></div>
<h3>评论</h3>
<ul id="comments">
<%
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select comments from td_comm_leavewordscomment where leavewords_id = ?");
	db.setString(1, f.getId());
	db.executePrepared();
	for (int i = 0; i < db.size(); i++) { %><li><%= db.getString(i, "comments") %></li><% } %>
</ul>
<h3>发表评论</h3>
<form action="comments.do" method="post">
<input type="hidden" name="id" value="<%= f.getId() %>">
<input type="hidden" name="ip" value="<%= request.getRemoteAddr() %>">
<textarea name="comments" rows="4" cols="60"></textarea><br>
<input type="submit" value="评论">
</form>
<p><a href="front.jsp">返回公众留言</a></p>
</body></html>
