<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="org.frameworkset.spi.BaseSPIManager, com.meltano.epp.util.orgusertb.OrgNameThreadLocal, com.meltano.message.util.MsgConfig, com.meltano.sysmgrcoreext.manager.db.RTXOrgManager, com.meltano.sysmgrcoreext.manager.db.RTXUserManagerImpl, com.meltano.sysmgrcore.entity.Organization, com.meltano.sysmgrcore.entity.User, com.meltano.sysmgrcore.manager.SecurityDatabase"%>
<%@ include file="dirsync.jspf"%>
<%
	// Pushes a platform organisation's or user's change to the RTX server through the RTX providers; RTX departments
	// are found by name (OrgNameThreadLocal: the name the department has in RTX).
	String op = param(request, "op");
	String msg = null;
	if (op.startsWith("org")) {
		RTXOrgManager orgs = (RTXOrgManager) BaseSPIManager.getProvider("rtxOrgManager");
		Organization org = SecurityDatabase.getOrgManager().getOrgById(param(request, "orgId"));
		if (org == null)
			msg = "平台无此机构";
		else if (op.equals("orgAdd"))
			msg = orgs.insertOrg(org) ? "RTX添加部门成功" : "RTX添加部门失败";
		else {
			OrgNameThreadLocal.add(param(request, "rtxName").equals("") ? org.getOrgName() : param(request, "rtxName"));
			if (op.equals("orgStore"))
				msg = orgs.storeOrg(org) ? "RTX修改部门成功" : "RTX修改部门失败";
			else
				msg = orgs.deleteOrg(org) ? "RTX删除部门成功" : "RTX删除部门失败";
			OrgNameThreadLocal.remove();
		}
	} else if (op.startsWith("user")) {
		RTXUserManagerImpl users = (RTXUserManagerImpl) BaseSPIManager.getProvider("rtxUserManager");
		User user = SecurityDatabase.getUserManager().getUserByName(param(request, "userName"));
		if (user == null)
			msg = "平台无此用户";
		else if (op.equals("userAdd")) {
			users.creatorUser(user, param(request, "orgId"), "1");
			msg = "已发送";
		} else if (op.equals("userUpdate"))
			msg = users.updateUser(user) ? "RTX修改用户成功" : "RTX修改用户失败";
		else if (op.equals("userPassword"))
			msg = users.updateUserPassword(user) ? "RTX修改密码成功" : "RTX修改密码失败";
		else
			msg = users.deleteUser(user) ? "RTX删除用户成功" : "RTX删除用户失败";
	}
%>
<html><head><title>RTX实时推送</title></head>
<body>
<h2>RTX实时推送</h2>
<p>方式: <%= "1".equals(MsgConfig.getProperties("RTX_USER_RMISEND")) ? "经消息服务器(RMI)" : "直接调用RTX接口" %></p>
<% if (msg != null) { %><p id="msg"><%= html(msg) %></p><% } %>
<form action="rtxpush.jsp" method="post">
<h3>机构</h3>
平台机构ID <input name="orgId" id="orgId"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
RTX中的原名称(修改、删除时) <input name="rtxName">
<button name="op" value="orgAdd">新增到RTX</button> <button name="op" value="orgStore">修改到RTX</button> <button name="op" value="orgDelete">从RTX删除</button>
</form>
<form action="rtxpush.jsp" method="post">
<h3>用户</h3>
平台用户名 <input name="userName"> 所在机构ID(新增时) <input name="orgId" id="userOrgId"> <a href="egptree.jsp?displayValueInput=userOrgId" target="_blank">选择机构</a>
<button name="op" value="userAdd">新增到RTX</button> <button name="op" value="userUpdate">修改资料</button> <button name="op" value="userPassword">修改密码</button> <button name="op" value="userDelete">从RTX删除</button>
</form>
<p><a href="rtxusers.jsp">RTX部门与用户</a> · <a href="../index.jsp">首页</a></p>
</body></html>
