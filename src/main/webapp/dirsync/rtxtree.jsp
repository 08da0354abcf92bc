<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ include file="dirsync.jspf"%>
<%
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("rtxTree");
%>
<html><head><title>选择RTX部门</title></head>
<body>
<h2>RTX部门</h2>
<script type="text/javascript">
function doClickTreeNode(url) { location.href = url; }
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
// a node's link: the department's id goes into the opener's field rtxdisplayValueInput (added to a comma list with multi=1)
function rtxlink(id, name) {
	var field = window.opener && opener.document.getElementById('<%= html(param(request, "rtxdisplayValueInput")) %>');
	if (!field) { alert(id + ' ' + name); return; }
	field.value = '<%= param(request, "multi") %>' == '1' && field.value != '' ? field.value + ',' + id : id;
	window.close();
}
</script>
<tree:tree tree="rtxTree" node="rtxTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxtree.jsp" target="_self" mode="static">
<tree:param name="rtxdisplayNameInput"/><tree:param name="rtxdisplayValueInput"/><tree:param name="multi"/>
<tree:treedata treetype="com.meltano.syndatemanager.RTX_Tree" scope="session" rootid="rtxtree" rootName="RTX部门" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
</body></html>
