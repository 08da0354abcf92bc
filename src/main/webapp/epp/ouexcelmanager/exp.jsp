<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.ouexcelmanager.ExpExeclOrgUser, java.io.File"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("exp_orguser_tree");
	// The checked organisations and users ("org:<id>", "user:<org>/<user>") written to an Excel file in the import's format.
	String msg = "", link = "";
	if ("POST".equals(request.getMethod())) {
		String[] orgusers = request.getParameterValues("orguser");
		String[] result = new ExpExeclOrgUser().expExeclByOrgUserId(orgusers == null ? "" : String.join(";", orgusers));
		if ("succeed".equals(result[0])) {
			link = "eppissuefile/temp/" + new File(result[1]).getName();
			msg = "导出成功";
		} else {
			msg = result[1];
		}
	}
%>
<html><head><title>导出机构用户</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link.replace(/#/g, '%23'); }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<% if (!link.equals("")) { %><p><a id="file" href="<%= request.getContextPath() %>/<%= link %>">下载</a></p><% } %>
<h2>导出机构和用户到 Excel</h2>
<form action="exp.jsp" method="post">
<tree:tree tree="exp_orguser_tree" node="exp_orguser_tree.node" checkBox="orguser" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:treedata treetype="com.meltano.epp.applymanager.menu.EppOrgUserTree" scope="session" rootid="0" rootName="机构"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="导出">
</form>
<p><a href="imp.jsp">导入机构用户</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
