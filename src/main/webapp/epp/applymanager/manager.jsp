<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("app_manager_tree");
	// The administrators (role 1) of an application, chosen among the users of its database ("user:<org>/<user>").
	String appId = request.getParameter("app_id") == null ? "" : request.getParameter("app_id");
	ApplyChange applyChange = new ApplyChange();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] managers = request.getParameterValues("manager");
		applyChange.saveappmanager(appId, managers == null ? "" : String.join(";", managers), "edit", accesscontroler.getUserAccount(),
				request.getRemoteAddr());
		msg = "保存成功";
	}
%>
<html><head><title>应用管理员</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() {}
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>应用 <%= appId %> 的管理员</h2>
<p>当前: <span id="managers"><%= applyChange.getApplyManagerStr(appId) %></span></p>
<form action="manager.jsp" method="post">
<input type="hidden" name="app_id" value="<%= appId %>">
<tree:tree tree="app_manager_tree" node="app_manager_tree.node" checkBox="manager" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
  <tree:param name="app_id"/>
  <tree:treedata treetype="com.meltano.epp.applymanager.menu.AppManagerSelectTree" scope="session" rootid="0" rootName="应用机构"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="保存">
</form>
<p><a href="edit.jsp?app_id=<%= appId %>">应用信息</a></p>
</body></html>
