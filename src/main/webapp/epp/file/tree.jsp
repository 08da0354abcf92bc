<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("app_file_tree");
	// The folders and files of an application (approot/ccapp/app_<app_id>); a file's node lists its folder.
	if (request.getParameter("app_id") != null)
		session.setAttribute("app_id", request.getParameter("app_id"));
	if (session.getAttribute("app_id") == null)
		session.setAttribute("app_id", "");
%>
<html><head><title>应用文件</title>
<script>
function doClickTreeNode(link) { location.href = link; }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function toUrl(path) { location.href = 'list.jsp?filePath=' + encodeURIComponent(path); }
</script></head>
<body>
<h2>应用 <%= session.getAttribute("app_id") %> 的文件</h2>
<tree:tree tree="app_file_tree" node="app_file_tree.node" imageFolder="/images/tree/" collapse="true" includeRootNode="true" mode="static">
<tree:treedata treetype="com.meltano.epp.file.menu.FileTree" scope="session" rootid="root" memo="" rootName="<%= \"app_\" + session.getAttribute(\"app_id\") %>" expandLevel="5"
    showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<p><a href="list.jsp">全部文件</a> · <a href="../applymanager/edit.jsp?app_id=<%= session.getAttribute("app_id") %>">应用信息</a></p>
</body></html>
