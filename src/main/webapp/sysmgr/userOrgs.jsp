<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcoreext.manager.IOrgManagerExt, com.meltano.sysmgrcoreext.manager.db.OrgManagerExtImpl, com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String userId = request.getParameter("userId");
	String orgId = request.getParameter("orgId");
	IOrgManagerExt orgs = new OrgManagerExtImpl();
%>
<html><head><title>用户机构查询</title></head>
<body>
<h2>用户机构查询</h2>
<form action="userOrgs.jsp">用户编号 <input name="userId" value="<%= userId == null ? "" : userId %>"> 机构编号 <input name="orgId" value="<%= orgId == null ? "" : orgId %>"> <input type="submit" value="查询"></form>
<% if (userId != null && !userId.equals("")) { %>
<p>主机构 <span id="main"><%= orgs.getMianOrgByUserID(userId) %></span> · 兼职机构 <span id="part"><%= orgs.getPartOrgByUserID(userId) %></span>
 · 借调机构 <span id="second"><%= orgs.getSecondByUserID(userId) %></span></p>
<% if (orgId != null && !orgId.equals("")) { UserOrgStatusBean status = orgs.getUserOrgStatusBeanByUserOrg(userId, orgId); %>
<p>在机构 <%= orgId %> 中：<span id="status"><%= status == null ? "" : status.getOrgStatusName() %></span></p>
<% } %>
<table id="list">
<tr><th>当前有效机构</th><th>关系</th></tr>
<% List<UserOrgStatusBean> list = orgs.getActivityOrg(userId);
   for (int i = 0; list != null && i < list.size(); i++) { %>
<tr><td><%= list.get(i).getOrgID() %></td><td><%= list.get(i).getOrgStatusName() %></td></tr>
<% } %>
</table>
<% } %>
<p><a href="../index.jsp">首页</a></p>
</body></html>
