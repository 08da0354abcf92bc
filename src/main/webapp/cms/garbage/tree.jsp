<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("site_project_tree");
%>
<html><head><title>清理工程垃圾</title></head>
<body>
<h2>清理工程垃圾</h2>
<p>选择上传文件目录, 查看其中未被引用的文件.</p>
<script>
// the tree tag's node links; the server expands and collapses the nodes
function doClickTreeNode(url) { location.href = url; }
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
</script>
<tree:tree tree="site_project_tree" node="site_project_tree.node" imageFolder="../../images/tree/" collapse="true" includeRootNode="true" href="files.jsp" target="_self" mode="static">
<tree:treedata treetype="com.meltano.cms.garbagemanager.SiteProjectTree" scope="session" rootid="0" rootName="站点工程" expandLevel="3" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
