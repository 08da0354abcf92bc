<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcoreext.manager.IUserManagerExt, com.meltano.sysmgrcoreext.manager.SecurityDatabaseExt"%>
<%!
	String value(String parameter) {
		return parameter == null ? "" : parameter.trim();
	}

	String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String userID = value(request.getParameter("userID"));
	String orgID = value(request.getParameter("orgID"));
	String op = value(request.getParameter("op"));
	IUserManagerExt users = SecurityDatabaseExt.getIUserManagerExt();
	String msg = "";
	if (op.equals("out"))
		msg = users.userCheckoutOrg(userID, orgID) ? "已调出" : "调出失败";
	else if (op.equals("in"))
		msg = users.userCheckinOrg(userID, orgID) ? "已调回" : "调回失败";
%>
<html><head><title>单个用户调出调回</title></head>
<body>
<h2>单个用户调出调回</h2>
<p id="msg"><%= msg %></p>
<p>调出：备份并收回用户的全部角色、用户组、岗位、资源和机构管理权限，把用户调到该机构；调回：把用户调回原机构并恢复备份的权限。</p>
<form action="legacy.jsp" method="post">用户编号 <input name="userID" value="<%= html(userID) %>"> 机构编号 <input name="orgID" value="<%= html(orgID) %>">
<button type="submit" name="op" value="out">调出到该机构</button> <button type="submit" name="op" value="in">调回该机构</button></form>
<p><a href="../userOrgs.jsp?userId=<%= html(userID) %>">用户机构查询</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
