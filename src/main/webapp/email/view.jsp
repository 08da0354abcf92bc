<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.email.form.form"%>
<html><head><title>县长信箱 - 信件</title></head>
<body>
<% form f = (form) request.getAttribute("emailForm"); %>
<h2 id="topic"><%= f.getTopic() %></h2>
<p>来信人: <span id="sender"><%= f.getSenderid() %></span> 来信时间: <%= f.getTime() %> 类别: <%= f.getType() %> 公开: <%= f.getIspublic() %></p>
<div id="content"><%= f.getContent() %></div>
<p>附件: <%= request.getAttribute("filename") %> <%= request.getAttribute("filepath") %></p>
<h3>回复</h3>
<p>回复时间: <span id="reverttime"><%= f.getReverttime() %></span></p>
<div id="revert"><%= f.getRevert() == null ? "" : f.getRevert() %></div>
<p><a href="index.jsp">县长信箱</a></p>
</body></html>
