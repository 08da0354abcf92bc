<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// A user changes his own password; the answer "field,message" says which field the message is about.
	String field = "", msg = "";
	if ("POST".equals(request.getMethod())) {
		String result = new ApplyChange().editPassword(request.getParameter("username") == null ? "" : request.getParameter("username"),
				request.getParameter("oldpassword") == null ? "" : request.getParameter("oldpassword"),
				request.getParameter("newpassword") == null ? "" : request.getParameter("newpassword"));
		field = result.substring(0, result.indexOf(','));
		msg = result.substring(result.indexOf(',') + 1);
	}
%>
<html><head><title>修改密码</title></head>
<body>
<p id="msg" class="<%= field %>"><%= msg %></p>
<h2>修改密码</h2>
<form action="password.jsp" method="post">
用户名 <input name="username" value="<%= accesscontroler.getUserAccount() %>"><br>
原密码 <input type="password" name="oldpassword"><br>
新密码 <input type="password" name="newpassword"> (至少 6 位)<br>
<input type="submit" value="修改">
</form>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
