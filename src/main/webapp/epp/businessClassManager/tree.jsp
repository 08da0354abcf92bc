<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("form_class_tree");
%>
<html><head><title>表单类别</title>
<script>
// The tree tag calls these on a click; a class's node opens it.
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function toUrl(id, type, name) { location.href = 'edit.jsp?ec_id=' + encodeURIComponent(id); }
</script></head>
<body>
<h2>表单类别 (当前应用 <%= accesscontroler.getCurrentSystemID() %>)</h2>
<tree:tree tree="form_class_tree" node="form_class_tree.node" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
<tree:treedata treetype="com.meltano.epp.businessClassManager.businessManager.FormTree" scope="session" rootid="0" rootName="表单类别" expandLevel="5"
    showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="edit.jsp">新增顶级类别</a> · <a href="grant.jsp">类别授权</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
