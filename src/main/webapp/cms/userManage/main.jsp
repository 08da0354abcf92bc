<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.manager.SecurityDatabase, com.meltano.sysmgrcore.entity.*, com.frameworkset.common.poolman.PreparedDBUtil, java.util.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String ctx = request.getContextPath();
	String orgId = request.getParameter("orgId");
	if (orgId == null || orgId.equals(""))
		orgId = (String) session.getAttribute("orgId");
	if (orgId == null || orgId.equals(""))
		orgId = "1";
	session.setAttribute("orgId", orgId);
	Organization org = SecurityDatabase.getOrgManager().getOrgById(orgId);
	List users = org == null ? new ArrayList() : SecurityDatabase.getUserManager().getUserList(org);
	PreparedDBUtil orgs = new PreparedDBUtil();
	orgs.executeSelect("select org_id, org_name from td_sm_organization order by org_sn, org_id");
	PreparedDBUtil roles = new PreparedDBUtil();
	roles.executeSelect("select role_id, role_name from td_sm_role order by role_id");
%>
<html><head><title>用户管理</title></head>
<body>
<h2>用户管理</h2>
<form action="<%= ctx %>/cms/userManage/main.jsp">机构 <select name="orgId">
<% for (int i = 0; i < orgs.size(); i++) { %><option value="<%= orgs.getString(i, "org_id") %>"<%= orgs.getString(i, "org_id").equals(orgId) ? " selected" : "" %>><%= orgs.getString(i, "org_name") %></option><% } %>
</select> <input type="submit" value="查看"></form>
<% if ("true".equals(request.getParameter("isAdminOrSelf"))) { %><p id="msg">选中的用户中有管理员、当前用户或机构管理员，不能改变其状态。</p><% } %>
<% String errMsg = (String) session.getAttribute("errMsg"); session.removeAttribute("errMsg"); if (errMsg != null) { %><p id="msg"><%= errMsg %></p><% } %>
<p>机构：<span id="org"><%= org == null ? "离散用户" : org.getOrgName() %></span> · <a href="<%= ctx %>/sysmgr/userInfo.jsp?orgId=<%= orgId %>">新增用户</a></p>
<form action="<%= ctx %>/sysmgr/userList.do" method="post">
<input type="hidden" name="queryString" value="orgId=<%= orgId %>">
<table id="list">
<tr><th></th><th>登录名</th><th>姓名</th><th>状态</th><th>开通时间</th></tr>
<% for (int i = 0; i < users.size(); i++) { User u = (User) users.get(i); %>
<tr><td><input type="checkbox" name="checkBoxOne" value="<%= u.getUserId() %>"></td>
<td><a href="<%= ctx %>/sysmgr/userInfo.do?method=getUser&userId=<%= u.getUserId() %>"><%= u.getUserName() %></a></td><td><%= u.getUserRealname() %></td>
<td><%= Integer.valueOf(2).equals(u.getUserIsvalid()) ? "开通" : Integer.valueOf(3).equals(u.getUserIsvalid()) ? "停用" : "未开通" %></td><td><%= u.getDredgeTime() == null ? "" : u.getDredgeTime() %></td></tr>
<% } %>
</table>
状态 <select name="status"><option value="2">开通</option><option value="3">停用</option><option value="4">删除</option></select>
<button name="method" value="userStatus">设置状态</button>
有效 <select name="userIsvalid"><option value="2">有效</option><option value="3">无效</option></select>
<button name="method" value="updateUserIsvalid">设置有效</button>
<button name="method" value="deleteUser">从本机构删除</button>
</form>
<form action="<%= ctx %>/sysmgr/userList.do"><input type="hidden" name="method" value="getUserList"><input type="hidden" name="orgId" value="<%= orgId %>">
角色 <select name="roleId"><% for (int i = 0; i < roles.size(); i++) { %><option value="<%= roles.getString(i, "role_id") %>"><%= roles.getString(i, "role_name") %></option><% } %></select>
<input type="submit" value="本机构的角色用户"></form>
<p><a href="<%= ctx %>/index.jsp">首页</a></p>
</body></html>
