<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.entity.User, java.util.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String ctx = request.getContextPath();
	String orgId = request.getParameter("orgId");
	String roleId = request.getParameter("roleId");
	List allUser = (List) request.getAttribute("allUser");
	Set<Integer> exist = new HashSet<Integer>();
	if (request.getAttribute("existUser") != null)
		for (Object o : (List) request.getAttribute("existUser"))
			exist.add(((User) o).getUserId());
%>
<html><head><title>角色用户</title></head>
<body>
<h2>机构 <%= orgId %> 中角色 <%= roleId %> 的用户</h2>
<% if (allUser == null) { %>
<p id="msg">已保存</p>
<p><a href="<%= ctx %>/sysmgr/userList.do?method=getUserList&orgId=<%= orgId %>&roleId=<%= roleId %>">查看</a></p>
<% } else { %>
<form action="<%= ctx %>/sysmgr/userList.do" method="post"
      onsubmit="var ids=[];for(var b of this.querySelectorAll('input.u:checked'))ids.push(b.value);this.userIds.value=ids.join(',');">
<input type="hidden" name="method" value="storeRoleUser"><input type="hidden" name="orgId" value="<%= orgId %>">
<input type="hidden" name="roleId" value="<%= roleId %>"><input type="hidden" name="userIds">
<ul id="list">
<% for (Object o : allUser) { User u = (User) o; %>
<li><input type="checkbox" class="u" value="<%= u.getUserId() %>"<%= exist.contains(u.getUserId()) ? " checked" : "" %>> <%= u.getUserName() %> <%= u.getUserRealname() %></li>
<% } %>
</ul>
<input type="submit" value="保存">
</form>
<% } %>
<p><a href="<%= ctx %>/cms/userManage/main.jsp">用户管理</a> · <a href="<%= ctx %>/index.jsp">首页</a></p>
</body></html>
