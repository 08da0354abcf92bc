<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The module menu trees of the current system (and the menu-package tree, root only), by the parameter "tree".
	String tree = request.getParameter("tree");
	String[][] trees = {{"spmanager", "com.meltano.spmanager.menu.SPManagerTree", "审批管理菜单"},
			{"message", "com.meltano.comm.message.menu.MessageTree", "信息管理菜单"},
			{"orginfo", "com.meltano.comm.orginfomanager.menu.OrgInfoManagerTree", "单位信息菜单"},
			{"pkg", "com.meltano.menu.PkgTree", "菜单包"}};
	String[] chosen = trees[0];
	for (String[] t : trees)
		if (t[0].equals(tree))
			chosen = t;
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute(chosen[0] + "_tree");
%>
<html><head><title><%= chosen[2] %></title>
<script>
// The tree tag calls these on a click: open the node's link (an item's page, or the tree with the node opened or closed).
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
</script></head>
<body>
<h2><%= chosen[2] %></h2>
<tree:tree tree="<%= chosen[0] + \"_tree\" %>" node="<%= chosen[0] + \"_tree.node\" %>" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="tree"/>
  <tree:treedata treetype="<%= chosen[1] %>" scope="session" rootid="<%= Framework.getSuperMenu(subsystem) %>" rootName="<%= chosen[2] %>"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="../index.jsp">首页</a></p>
</body></html>
