<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.email.departDAO, com.meltano.comm.email.emaildepart"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("departTree");
	String resId = request.getParameter("resId");
	String root = request.getParameter("root") == null ? "0" : request.getParameter("root");
%>
<html><head><title>部门树</title></head>
<body>
<h2>处理部门树</h2>
<script type="text/javascript">function doClickTreeNode(url) { location.href = url; } function doClickImageIcon(url) { location.href = url; } function doclickevt(icon) { icon.onclick(); }</script>
<tree:tree tree="departTree" node="departTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="departtree.jsp" target="_self" mode="static">
<tree:param name="displayNameInput"/><tree:param name="displayValueInput"/>
<tree:treedata treetype="com.meltano.comm.email.departTree" scope="session" rootid="<%= root %>" rootName="处理部门" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
<% if (resId != null) { emaildepart d = new departDAO().getOrgInfoFormById(resId); %>
<h3 id="selected"><%= d.getDisposedep() %></h3>
<p>部门领导: <%= d.getDepartleader() %> 电话: <%= d.getDeparttel() %> 邮箱: <%= d.getDepartemail() %> 地址: <%= d.getAddress() %></p>
<p><a href="departedit.jsp?id=<%= d.getId() %>">修改</a></p>
<h3>下级部门</h3>
<ul id="subs"><% java.util.List subs = new departDAO().getDirectSubList("select id, disposedep from td_comm_email_disposedep where parent_id = '"
		+ resId.replace("'", "''") + "' order by seq", 0, 100).getDatas();
	for (int i = 0; subs != null && i < subs.size(); i++) { %><li><%= ((emaildepart) subs.get(i)).getDisposedep() %></li><% } %></ul>
<% } %>
<p><a href="depart.jsp">处理部门管理</a></p>
</body></html>
