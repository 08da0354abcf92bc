<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eppissue.menuissue.MenuissueChange"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("expmenu_tree");
	// export the chosen menus ("menu:parent/id") and items ("item:menu/id") of the current system as a menu package
	String result = null, log = "";
	if ("POST".equals(request.getMethod())) {
		String[] chosen = request.getParameterValues("moduleIDs");
		StringBuilder moduleIDs = new StringBuilder();
		for (int i = 0; chosen != null && i < chosen.length; i++)
			moduleIDs.append(chosen[i]).append(";");
		MenuissueChange change = new MenuissueChange();
		result = change.expMenu(moduleIDs.toString(), accesscontroler.getCurrentSystemID(), request.getParameter("remark"));
		log = change.showLog();
	}
%>
<html><head><title>菜单更新包导出</title>
<script>
// the tree tag calls these; the boxes are only ticked here
function doClickTreeNode(link) { }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() { }
</script></head>
<body>
<h2>菜单更新包导出</h2>
<% if (result != null) { %>
<p id="result"><%= "true".equals(result) ? "导出成功" : "导出失败" %></p>
<div id="log"><%= log %></div>
<% } %>
<form action="export.jsp" method="post">
<p>选择要导出的菜单和菜单项（菜单项须连同其所在的菜单一起选择）：</p>
<tree:tree tree="expmenu_tree" node="expmenu_tree.node" imageFolder="/images/tree/" collapse="false" includeRootNode="true" mode="static" checkBox="moduleIDs">
  <tree:param name="moduleID"/>
  <tree:treedata treetype="com.meltano.eppissue.menuissue.expmenu.menu.ExpMenumoduleSelectTree" scope="session" rootid="" rootName="菜单"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p>说明 <input name="remark" size="60"></p>
<input type="submit" value="导出">
</form>
<p><a href="list.jsp">菜单更新包列表</a> · <a href="../index.jsp">首页</a></p>
</body></html>
