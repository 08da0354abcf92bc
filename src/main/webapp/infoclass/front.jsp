<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.infoClass.InfoClassImp, com.meltano.comm.infoClass.InfoClassForm"%>
<%
	String target = request.getParameter("target");
	String rootId = target == null || target.equals("") ? "1" : "1;" + target;
	String extOrg = request.getParameter("ext_org");
	InfoClassImp imp = new InfoClassImp();
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("org_comm_front_tree");
%>
<html><head><title>政府信息公开</title>
<script>
<%-- The tree tag's nodes call these (its own script files are not part of the portal). --%>
function doClickTreeNode(url) { location.href = url; }
function doClickImageIcon(url) { location.href = url; }
function doclickevt(icon) { icon.onclick(); }
</script></head>
<body>
<h2>政府信息公开 · 按机构浏览</h2>
<tree:tree tree="org_comm_front_tree" node="org_comm_front_tree.node" imageFolder="/sysmanager/images/tree_images/" collapse="true"
	includeRootNode="true" href="front.jsp?state=0" target="_self" mode="static">
<tree:treedata treetype="com.meltano.comm.infoClass.OrgCommFrontTree" scope="session" rootid="<%= rootId %>" rootName="市政府"
	expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
<% if (extOrg != null) { %>
<h3 id="org"><%= extOrg %></h3>
<pg:listdata dataInfo="com.meltano.comm.infoClass.InfoClassList" keyName="InfoClassList"/>
<pg:pager maxPageItems="50" scope="request" data="InfoClassList" isList="false">
<table id="list">
<tr><th>信息类别</th><th>已公开文档</th></tr>
<pg:list var="row">
<tr><td><pg:cell colName="className"/></td><td><%= imp.getCountFormDocument(((InfoClassForm) request.getAttribute("row")).getClassName()) %></td></tr>
</pg:list>
</table>
</pg:pager>
<% } %>
<p><a href="../index.jsp">首页</a></p>
</body></html>
