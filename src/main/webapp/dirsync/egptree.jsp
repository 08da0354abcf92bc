<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ include file="dirsync.jspf"%>
<%
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("egpTree");
%>
<html><head><title>选择平台机构</title></head>
<body>
<h2>平台机构</h2>
<script type="text/javascript">
function doClickTreeNode(url) { location.href = url; }
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
// a node's link: the organisation's id goes into the opener's field displayValueInput (added to a comma list with multi=1)
function link(id, name) {
	var field = window.opener && opener.document.getElementById('<%= html(param(request, "displayValueInput")) %>');
	if (!field) { alert(id + ' ' + name); return; }
	field.value = '<%= param(request, "multi") %>' == '1' && field.value != '' ? field.value + ',' + id : id;
	window.close();
}
</script>
<tree:tree tree="egpTree" node="egpTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="egptree.jsp" target="_self" mode="static">
<tree:param name="displayNameInput"/><tree:param name="displayValueInput"/><tree:param name="multi"/>
<tree:treedata treetype="com.meltano.syndatemanager.EGP_Tree" scope="session" rootid="pttree" rootName="平台机构" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
</body></html>
