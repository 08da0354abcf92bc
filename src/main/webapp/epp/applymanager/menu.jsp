<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.epp.applymanager.ApplyChange"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("app_menu_tree");
	// The portal's modules and items an application gets: the checked ones ("menu:<parent>/<id>", "item:<module>/<id>")
	// make up its menu file module-<app_id>.xml.
	String appId = request.getParameter("app_id") == null ? "" : request.getParameter("app_id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] menus = request.getParameterValues("menu");
		new ApplyChange().buildAppMenuItem(appId, menus == null ? "" : String.join(";", menus), "edit", accesscontroler.getUserAccount(),
				request.getRemoteAddr());
		msg = "保存成功";
	}
%>
<html><head><title>应用菜单</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>应用 <%= appId %> 的菜单</h2>
<form action="menu.jsp" method="post" onsubmit="for (var i = 0; i < this.elements.length; i++) this.elements[i].disabled = false;">
<input type="hidden" name="app_id" value="<%= appId %>">
<tree:tree tree="app_menu_tree" node="app_menu_tree.node" checkBox="menu" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="app_id"/>
  <tree:treedata treetype="com.meltano.epp.applymanager.menu.EppMenuTree" scope="session" rootid="<%= Framework.getSuperMenu(accesscontroler.getCurrentSystemID()) %>"
      rootName="门户菜单" expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="保存">
</form>
<p><a href="edit.jsp?app_id=<%= appId %>">应用信息</a></p>
</body></html>
