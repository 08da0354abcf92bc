<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange, com.meltano.epp.applymanager.vo.Apply, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// An application's name and remark; links to its menus, organisations and users, administrators, look, files and login page.
	ApplyChange applyChange = new ApplyChange();
	String appId = request.getParameter("app_id") == null ? "" : request.getParameter("app_id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] result = applyChange.updateApply(appId, request.getParameter("app_name"), request.getParameter("remark") == null ? "" : request.getParameter("remark"),
				accesscontroler.getUserAccount(), request.getRemoteAddr());
		msg = "addApplySucceed".equals(result[0]) ? "保存成功" : "stringNull".equals(result[0]) ? "名称不能为空" : "保存失败";
	}
	List list = applyChange.getApply(appId);
	Apply apply = list == null || list.isEmpty() ? null : (Apply) list.get(0);
%>
<html><head><title>应用信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>应用信息</h2>
<% if (apply == null) { %>
<p>应用不存在</p>
<% } else { %>
<form action="edit.jsp" method="post">
<input type="hidden" name="app_id" value="<%= apply.getApp_id() %>">
编号 <%= apply.getApp_id() %> 数据源 <span id="dbname"><%= apply.getDbname() %></span> 用户 <%= apply.getDbuser() %> 状态 <%= apply.getEnablestatus() == 1 ? "启用" : "注销" %><br>
目录 <%= apply.getWorkfoledr() %> 访问地址 <%= apply.getAccpath() %><br>
名称 <input name="app_name" value="<%= apply.getApp_name() %>"> 说明 <input name="remark" size="60" value="<%= apply.getRemark() == null ? "" : apply.getRemark().trim() %>">
<input type="submit" value="保存">
</form>
<p><a href="menu.jsp?app_id=<%= appId %>">应用菜单</a> · <a href="orguser.jsp?app_id=<%= appId %>">机构与用户</a> · <a href="manager.jsp?app_id=<%= appId %>">应用管理员</a>
 · <a href="logo.jsp?app_id=<%= appId %>&app_type=logo">界面</a> · <a href="../file/tree.jsp?app_id=<%= appId %>">应用文件</a>
 · <a href="login.jsp?app_id=<%= appId %>">登录页</a> · <a href="../../index.jsp?subsystem_id=<%= appId %>">进入应用</a></p>
<% } %>
<p><a href="list.jsp">应用管理</a> · <a href="tree.jsp">应用树</a></p>
</body></html>
