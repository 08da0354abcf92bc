<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.email.form.form"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	form f = (form) request.getAttribute("emailForm");
%>
<html><head><title>回复信件</title></head>
<body>
<h2 id="topic"><%= f.getTopic() %></h2>
<p>来信人: <span id="sender"><%= f.getSenderid() %></span> 姓名: <%= f.getUser_realname() %> 电话: <%= f.getUser_hometel() %>
 身份证: <%= f.getUser_idcard() %> 邮箱: <%= f.getUser_email() %></p>
<p>来信时间: <%= f.getTime() %> 状态: <span id="state"><%= f.getState() %></span> 回复时间: <%= f.getReverttime() %>
 附件: <%= request.getAttribute("filename") %> <%= request.getAttribute("filepath") %></p>
<div id="content"><%= f.getContent() %></div>
<form action="revert2.do" method="post">
<input type="hidden" name="id" value="<%= f.getId() %>">
回复 <textarea name="revert" rows="4" cols="60"><%= f.getRevert() == null ? "" : f.getRevert() %></textarea><br>
状态 <select name="state"><option>已处理</option><option>处理中</option><option>未处理</option><option>废件</option></select>
公开 <select name="ispublic"><option>是</option><option>否</option></select>
<input type="submit" value="回复">
</form>
<p><a href="list.do">信件列表</a></p>
</body></html>
