<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.wsly.form.form, java.util.Iterator"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>留言列表</title></head>
<body>
<h2>留言列表</h2>
<form action="query.do" method="post">
主题 <input name="topic"> 姓名 <input name="name">
时间 从 <input name="time1"> 到 <input name="time2"> (yyyy-mm-dd hh24:mi:ss)
<input type="submit" value="查询">
</form>
<% form f = (form) request.getAttribute("wslyForm"); %>
<p>共 <span id="count"><%= f == null || f.getCount_table() == null ? "0" : f.getCount_table() %></span> 条</p>
<table id="list">
<tr><th>主题</th><th>姓名</th><th>时间</th><th>公开</th><th>操作</th></tr>
<% if (f != null && f.getAllTable() != null) for (Iterator it = f.getAllTable().iterator(); it.hasNext();) { form r = (form) it.next(); %>
<tr><td><a href="view.do?id=<%= r.getId() %>"><%= r.getTopic() %></a></td><td><%= r.getName() %></td><td><%= r.getTime() %></td>
<td><%= "1".equals(r.getIspublic()) ? "是" : "否" %></td>
<td><a href="ispublic.do?id=<%= r.getId() %>&ispublic=<%= "1".equals(r.getIspublic()) ? "0" : "1" %>"><%= "1".equals(r.getIspublic()) ? "取消公开" : "公开" %></a>
 <a href="delete.do?id=<%= r.getId() %>">删除</a></td></tr>
<% } %>
</table>
<h3>录入留言</h3>
<form action="add.do" method="post">
姓名 <input name="name"> 性别 <select name="sex"><option>男</option><option>女</option></select>
单位 <input name="company"> 邮箱 <input name="mailadd"> 电话 <input name="phone"> 手机 <input name="cellphone"> 地址 <input name="addr"><br>
主题 <input name="topic" size="60"><br>
内容 <textarea name="matter" rows="4" cols="60"></textarea><br>
<input type="submit" value="录入">
</form>
<p><a href="manage.jsp">留言管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
