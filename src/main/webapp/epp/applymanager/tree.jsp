<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("apply_tree");
%>
<html><head><title>应用树</title>
<script>
// The tree tag calls these on a click; an application's node opens its page.
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function editApply(id) { location.href = 'edit.jsp?app_id=' + encodeURIComponent(id); }
</script></head>
<body>
<h2>应用树</h2>
<tree:tree tree="apply_tree" node="apply_tree.node" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
<tree:treedata treetype="com.meltano.epp.applymanager.menu.ApplyTree" scope="session" rootid="0" rootName="应用" expandLevel="2"
    showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="list.jsp">应用管理</a></p>
</body></html>
