<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.framework.FrameworkServlet, com.meltano.epp.shortcutmenu.dbmanager.Shorcut_menuManager"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The user's shortcut menu: the checked items ("id#name") replace his saved shortcuts.
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("shortcut_tree");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		new Shorcut_menuManager().setMenuByUser(accesscontroler.getUserID(), request.getParameterValues("shortcut"));
		msg = "保存成功";
	}
%>
<html><head><title>快捷菜单配置</title>
<script>
// The tree tag calls these on a click: open the tree with the node opened or closed.
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>快捷菜单配置</h2>
<form action="shortcut.jsp" method="post">
<tree:tree tree="shortcut_tree" node="shortcut_tree.node" checkBox="shortcut" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="menu_id"/>
  <tree:param name="isCheckmenu"/>
  <tree:treedata treetype="com.meltano.epp.shortcutmenu.menu.Shortcut_menu" scope="session" rootid="<%= Framework.getSuperMenu(subsystem) %>"
      rootName="<%= subsystem %>" expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="保存">
</form>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
