<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="java.util.List, com.meltano.syndatemanager.rtxmanager, com.meltano.syndatemanager.RTXDept"%>
<%@ include file="dirsync.jspf"%>
<%
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("rtxUserTree");
%>
<html><head><title>RTX部门与用户</title></head>
<body>
<h2>RTX部门与用户</h2>
<script type="text/javascript">
function doClickTreeNode(url) { location.href = url; }
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
</script>
<table id="depts"><tr><th>部门ID</th><th>上级部门</th><th>名称</th><th>版本(平台机构)</th></tr>
<%
	rtxmanager rtx = new rtxmanager();
	List depts = rtx.getAllRtxDept();
	rtx.closeConnection();
	for (int i = 0; i < depts.size(); i++) {
		RTXDept dept = (RTXDept) depts.get(i);
%><tr><td><%= dept.getDeptId() %></td><td><%= dept.getParentDeptId() %></td><td><%= html(dept.getDeptName()) %></td><td><%= dept.getVersion() %></td></tr>
<% } %>
</table>
<h3>部门与用户(用户名)</h3>
<form action="rtxsyn.jsp" method="post">
<tree:tree tree="rtxUserTree" node="rtxUserTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxusers.jsp" target="_self" mode="static">
<tree:checkbox name="rtxUserNames"/>
<tree:treedata treetype="com.meltano.syndatemanager.RtxDeptUserTree" scope="session" rootid="rtxusertree" rootName="RTX" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
<button name="op" value="rtxUser2egp">勾选的用户同步到平台</button>
</form>
<p><a href="rtxsyn.jsp">RTX组织同步</a> · <a href="../index.jsp">首页</a></p>
</body></html>
