<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("app_orguser_tree");
	// The portal's organisations and users an application keeps in its database: the checked ones ("org:<id>",
	// "user:<org>/<user>") are copied there and the others removed from it.
	String appId = request.getParameter("app_id") == null ? "" : request.getParameter("app_id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] orgusers = request.getParameterValues("orguser");
		new ApplyChange().buildAppOrgUser(appId, orgusers == null ? "" : String.join(";", orgusers), "edit", accesscontroler.getUserAccount(),
				request.getRemoteAddr());
		msg = "保存成功";
	}
%>
<html><head><title>应用机构与用户</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link.replace(/#/g, '%23'); }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>应用 <%= appId %> 的机构与用户</h2>
<form action="orguser.jsp" method="post">
<input type="hidden" name="app_id" value="<%= appId %>">
<tree:tree tree="app_orguser_tree" node="app_orguser_tree.node" checkBox="orguser" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="app_id"/>
  <tree:treedata treetype="com.meltano.epp.applymanager.menu.EppOrgUserTree" scope="session" rootid="0" rootName="门户机构"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="保存">
</form>
<p><a href="edit.jsp?app_id=<%= appId %>">应用信息</a></p>
</body></html>
