<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.memberManager.memberImpl, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String op = request.getParameter("op");
	String userid = request.getParameter("userid");
	String msg = "";
	if (op != null && userid != null) {
		memberImpl member = new memberImpl();
		if (op.equals("stop"))
			member.memberStop(userid);
		else if (op.equals("start"))
			member.memberStart(userid);
		else if (op.equals("del"))
			member.memberDel(userid);
		msg = "操作成功";
	}
	PreparedDBUtil db = new PreparedDBUtil();
	db.executeSelect("select user_id, user_name, user_realname, user_email, user_isvalid from td_sm_user where user_type = '1' order by user_id desc");
%>
<html><head><title>会员管理</title></head>
<body>
<h2>会员管理</h2>
<p id="msg"><%= msg %></p>
<p><a href="memberEdit.jsp">新增会员</a></p>
<table id="list">
<tr><th>帐号</th><th>姓名</th><th>邮件</th><th>状态</th><th></th></tr>
<% for (int i = 0; i < db.size(); i++) { String id = db.getString(i, "user_id"); %>
<tr><td><a href="memberEdit.jsp?userid=<%= id %>"><%= db.getString(i, "user_name") %></a></td><td><%= db.getString(i, "user_realname") %></td>
<td><%= db.getString(i, "user_email") %></td><td><%= db.getInt(i, "user_isvalid") == 3 ? "停用" : "启用" %></td>
<td><a href="memberList.jsp?op=stop&userid=<%= id %>">停用</a> <a href="memberList.jsp?op=start&userid=<%= id %>">启用</a>
<a href="memberList.jsp?op=del&userid=<%= id %>">删除</a></td></tr>
<% } %>
</table>
<p><a href="../index.jsp">首页</a></p>
</body></html>
