<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if (AccessControl.getInstance().login(request, response, request.getParameter("userName"), request.getParameter("password"))) {
			response.sendRedirect(request.getContextPath() + "/index.jsp");
			return;
		}
		msg = "用户名或密码错误";
	}
%>
<html><head><title>登录</title></head>
<body>
<h2>政务服务门户 登录</h2>
<p id="msg"><%= msg %></p>
<form action="login.jsp" method="post">
用户名 <input name="userName"> 密码 <input type="password" name="password">
<input type="submit" value="登录">
</form>
<p><a href="index.jsp">首页</a></p>
</body></html>
