<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.util.ResetCache"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		new ResetCache().reset();
		msg = "缓存已刷新";
	}
%>
<html><head><title>刷新缓存</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>刷新缓存</h2>
<p>重新读取用户组、角色、机构、机构管理员和权限。</p>
<form action="resetcache.jsp" method="post"><input type="submit" value="刷新"></form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
