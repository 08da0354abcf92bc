<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String nameInput = request.getParameter("displayNameInput");
	String valueInput = request.getParameter("displayValueInput");
	boolean picker = valueInput != null && !valueInput.equals("");
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("org_another_tree");
%>
<html><head><title>机构树</title>
<script>
<%-- The tree tag's nodes call these (its own script files are not part of the portal). --%>
function doClickTreeNode(url, id) {
<% if (picker) { %>
	opener.document.getElementById('<%= valueInput %>').value = id.split(';')[0];
	var name = opener.document.getElementById('<%= nameInput %>');
	if (name) name.value = document.getElementsByName(id)[0].innerHTML;
	window.close();
<% } else { %>
	location.href = url;
<% } %>
}
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
</script></head>
<body>
<h2><%= picker ? "选择机构" : "机构基本信息管理" %></h2>
<tree:tree tree="org_another_tree" node="org_another_tree.node" imageFolder="/sysmanager/images/tree_images/" collapse="true"
	includeRootNode="true" href="info.jsp" target="_self" mode="static">
<tree:param name="displayNameInput"/><tree:param name="displayValueInput"/>
<tree:treedata treetype="com.meltano.comm.orginfomanager.menu.OrgAnotherTree" scope="session" rootid="1" rootName="市政府"
	expandLevel="10" showRootHref="true" needObserver="false"/>
</tree:tree>
<p><a href="../index.jsp">首页</a></p>
</body></html>
