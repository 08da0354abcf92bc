<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String module = request.getParameter("module");
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select * from (select log_operuser, log_content, oper_module, log_visitorial,"
			+ " to_char(log_opertime, 'yyyy-mm-dd hh24:mi:ss') log_opertime from td_sm_log"
			+ " where oper_module like ? order by log_id desc) where rownum <= 100");
	db.setString(1, module == null || module.equals("") ? "%" : module);
	db.executePrepared();
%>
<html><head><title>日志查询</title></head>
<body>
<h2>日志查询</h2>
<form action="loglist.jsp">模块 <input name="module"> <input type="submit" value="查询"></form>
<table id="list">
<tr><th>用户</th><th>内容</th><th>模块</th><th>IP</th><th>时间</th></tr>
<% for (int i = 0; i < db.size(); i++) { %>
<tr><td><%= db.getString(i, "log_operuser") %></td><td><%= db.getString(i, "log_content") %></td><td><%= db.getString(i, "oper_module") %></td>
<td><%= db.getString(i, "log_visitorial") %></td><td><%= db.getString(i, "log_opertime") %></td></tr>
<% } %>
</table>
<p><a href="../index.jsp">首页</a></p>
</body></html>
