<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcoreext.manager.*, com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean, com.meltano.sysmgrcore.entity.Permission, com.meltano.sysmgrcore.exception.ManagerException, java.util.List"%>
<%!
	String value(String parameter) {
		return parameter == null ? "" : parameter.trim();
	}

	void permissions(JspWriter out, String id, String title, List<Permission> list) throws java.io.IOException {
		out.println("<table id=\"" + id + "\"><tr><th>" + title + "</th><th>资源编号</th><th>操作</th><th>机构</th></tr>");
		for (int i = 0; list != null && i < list.size(); i++) {
			Permission p = list.get(i);
			out.println("<tr><td>" + p.getRestypeId() + "</td><td>" + p.getResId() + "</td><td>" + p.getOpId() + "</td><td>" + p.getOrgId() + "</td></tr>");
		}
		out.println("</table>");
	}

	void statuses(JspWriter out, String id, String title, List<UserOrgStatusBean> list) throws java.io.IOException {
		out.println("<table id=\"" + id + "\"><tr><th>" + title + "</th><th>关系</th></tr>");
		for (int i = 0; list != null && i < list.size(); i++)
			out.println("<tr><td>" + list.get(i).getOrgID() + "</td><td>" + list.get(i).getOrgStatusName() + "</td></tr>");
		out.println("</table>");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String userId = value(request.getParameter("userId"));
	String orgId = value(request.getParameter("orgId"));
	String resId = value(request.getParameter("resId"));
	String realname = value(request.getParameter("realname"));
	IUserManagerExt users = SecurityDatabaseExt.getIUserManagerExt();
	IOrgManagerExt orgs = SecurityDatabaseExt.getIOrgManagerExt();
	IResManagerExt res = SecurityDatabaseExt.getIResManagerExt();
%>
<html><head><title>用户机构查询</title></head>
<body>
<h2>用户机构查询</h2>
<form action="userOrgs.jsp">用户编号 <input name="userId" value="<%= userId %>"> 机构编号 <input name="orgId" value="<%= orgId %>">
 资源编号 <input name="resId" value="<%= resId %>"> 真实姓名 <input name="realname" value="<%= realname %>"> <input type="submit" value="查询"></form>
<% if (!realname.equals("")) {
	String loginName;
	try {
		loginName = users.getUserNameByUserRealname(realname);
	} catch (ManagerException e) {
		loginName = "";
	} %>
<p>真实姓名 <%= realname %> 的登录名 <span id="loginName"><%= loginName %></span> · 用户编号 <span id="loginId"><%= users.getUserIDByUserName(loginName) %></span></p>
<% } %>
<% if (!orgId.equals("")) { %>
<p>机构 <%= orgId %> 的兼职用户 <span id="partUsers"><%= users.getPartUserListByOrgID(orgId) %></span> · 借调用户 <span id="secondUsers"><%= users.getSecondUserListByOrgID(orgId) %></span></p>
<% } %>
<% if (!userId.equals("")) { %>
<p>主机构 <span id="main"><%= orgs.getMianOrgByUserID(userId) %></span> · 兼职机构 <span id="part"><%= orgs.getPartOrgByUserID(userId) %></span>
 · 借调机构 <span id="second"><%= orgs.getSecondByUserID(userId) %></span></p>
<% if (!orgId.equals("")) { UserOrgStatusBean status = orgs.getUserOrgStatusBeanByUserOrg(userId, orgId); %>
<p>在机构 <%= orgId %> 中：<span id="status"><%= status == null ? "" : status.getOrgStatusName() %></span></p>
<% }
	statuses(out, "list", "当前有效机构", orgs.getActivityOrg(userId));
	statuses(out, "history", "现有及历史机构", orgs.getHistoryOrg(userId));
	permissions(out, "rights", "权限", res.getResListByUserID(userId));
	if (!orgId.equals("")) {
		permissions(out, "orgRights", "在机构 " + orgId + " 的权限", res.getResList(userId, orgId));
		permissions(out, "roleRights", "在机构 " + orgId + " 的角色资源", res.getRoleResList(userId, orgId));
	}
	if (!resId.equals(""))
		statuses(out, "resOrgs", "可访问资源 " + resId + " 的机构", res.getResListByResId(userId, resId));
} %>
<p><a href="../index.jsp">首页</a></p>
</body></html>
