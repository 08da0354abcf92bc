<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.security.authorization.impl.AppSecurityCollaborator, com.frameworkset.common.poolman.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("res_biztype_tree");
	// The form classes a role may read (operation readbiztype on resource type biztype): the checked ones
	// ("<ec_id>#biztype#<name>") replace the role's grants.
	String roleId = request.getParameter("currRoleId") == null ? "" : request.getParameter("currRoleId");
	String roleType = request.getParameter("role_type") == null ? "role" : request.getParameter("role_type");
	String msg = "";
	if ("POST".equals(request.getMethod()) && !roleId.equals("")) {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedDelete("delete from td_sm_roleresop where role_id=? and restype_id='biztype' and types=? and op_id='readbiztype'");
		db.setString(1, roleId);
		db.setString(2, roleType);
		db.addPreparedBatch();
		String[] classes = request.getParameterValues("bizres");
		for (int i = 0; classes != null && i < classes.length; i++) {
			String[] parts = classes[i].split("#", 3);
			db.preparedInsert("insert into td_sm_roleresop (op_id, res_id, role_id, restype_id, res_name, types) values ('readbiztype',?,?,?,?,?)");
			db.setString(1, parts[0]);
			db.setString(2, roleId);
			db.setString(3, parts[1]);
			db.setString(4, parts.length > 2 ? parts[2] : "");
			db.setString(5, roleType);
			db.addPreparedBatch();
		}
		db.executePreparedBatch();
		AppSecurityCollaborator.getInstance().resetPermissionCache();
		msg = "保存成功";
	}
	DBUtil roles = new DBUtil();
	roles.executeSelect("select role_id, role_name from td_sm_role order by role_id");
%>
<html><head><title>表单类别授权</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>表单类别授权</h2>
<form action="grant.jsp" method="get">
角色 <select name="currRoleId"><% for (int i = 0; i < roles.size(); i++) { %><option value="<%= roles.getString(i, "role_id") %>" <%= roles.getString(i, "role_id").equals(roleId) ? "selected" : "" %>><%= roles.getString(i, "role_name") %></option><% } %></select>
<input type="hidden" name="role_type" value="role"><input type="hidden" name="resTypeId" value="biztype">
<input type="submit" value="选择">
</form>
<% if (!roleId.equals("")) { %>
<form action="grant.jsp" method="post">
<input type="hidden" name="currRoleId" value="<%= roleId %>"><input type="hidden" name="role_type" value="<%= roleType %>"><input type="hidden" name="resTypeId" value="biztype">
<tree:tree tree="res_biztype_tree" node="res_biztype_tree.node" checkBox="bizres" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="currRoleId"/><tree:param name="role_type"/><tree:param name="resTypeId"/>
  <tree:treedata treetype="com.meltano.sysmgrcore.purviewmanager.menu.ResBizTypeTree" scope="session" rootid="0" rootName="表单类别" expandLevel="5"
      showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="保存">
</form>
<% } %>
<p><a href="tree.jsp">表单类别</a></p>
</body></html>
