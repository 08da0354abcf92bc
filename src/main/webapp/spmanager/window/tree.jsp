<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("windowTree");
%>
<html><head><title>服务窗口</title></head>
<body>
<h2>服务窗口</h2>
<script type="text/javascript">function doClickTreeNode(url) { location.href = url; } function doClickImageIcon(url) { location.href = url; } function doclickevt(icon) { icon.onclick(); }</script>
<tree:tree tree="windowTree" node="windowTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="edit.jsp" target="_self" mode="static">
<tree:param name="displayNameInput"/><tree:param name="displayValueInput"/>
<tree:treedata treetype="com.meltano.spmanager.sptm.window.menu.SPWindowTree" scope="session" rootid="0" rootName="服务窗口" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
<form action="edit.jsp" method="get">窗口 <select name="windowId"><%= windowOptions("") %></select> <input type="submit" value="打开"></form>
<p><a href="edit.jsp?parentId=0">新增顶级窗口</a> · <a href="../sysop/addinfo.jsp">部门联系信息</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
