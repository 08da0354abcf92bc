<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.framework.FrameworkServlet"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("eppmodule_tree");
%>
<html><head><title>菜单结构</title>
<script>
// The tree tag calls these on a click: open the node's link (an item's list, or the tree with the node opened or closed).
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
</script></head>
<body>
<h2>菜单结构</h2>
<tree:tree tree="eppmodule_tree" node="eppmodule_tree.node" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:treedata treetype="com.meltano.epp.menuconfigure.menu.EppModuleTree" scope="session" rootid="<%= Framework.getSuperMenu(subsystem) %>"
      rootName="<%= subsystem %>" expandLevel="1" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="modulelist.jsp">菜单配置</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
