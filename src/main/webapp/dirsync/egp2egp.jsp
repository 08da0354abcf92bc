<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.syndatemanager.EGPtoEGP.Egpsyn"%>
<%@ include file="dirsync.jspf"%>
<%
	// Organisation and user sync with another portal instance (pool bs); the sync itself is unfinished in the code.
	String op = param(request, "op");
	String msg = null;
	if (op.equals("org"))
		msg = new Egpsyn().EGP2EGP_org(addNames(param(request, "orgIds"), request.getParameterValues("orgIdList")),
				Integer.parseInt(param(request, "type")));
	else if (op.equals("user"))
		msg = new Egpsyn().EGP2EGP_user(param(request, "userNames"));
%>
<html><head><title>平台实例间同步</title></head>
<body>
<h2>平台实例间同步</h2>
<script type="text/javascript">
function doClickTreeNode(url) { }
function doClickImageIcon(url) { }
function doclickevt(icon) { }
function link(id, name) { }
</script>
<% if (msg != null) { %><p id="msg"><%= html(msg) %></p><% } %>
<table><tr><td valign="top">
<form action="egp2egp.jsp" method="post">
<h3>本平台机构</h3>
<tree:tree tree="egpTree" node="egpTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="egp2egp.jsp" target="_self" mode="static">
<tree:checkbox name="orgIdList"/>
<tree:treedata treetype="com.meltano.syndatemanager.EGP_Tree" scope="request" rootid="pttree" rootName="平台机构" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
机构ID(逗号分隔) <input name="orgIds"> <select name="type"><option value="0">同步到对方平台</option><option value="1">从对方平台同步</option></select>
<button name="op" value="org">同步机构</button>
</form>
</td><td valign="top">
<h3>对方平台机构</h3>
<tree:tree tree="outerTree" node="outerTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="egp2egp.jsp" target="_self" mode="static">
<tree:treedata treetype="com.meltano.syndatemanager.EGPtoEGP.OuterEgpTree" scope="request" rootid="pttree" rootName="对方平台机构" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
</td></tr></table>
<form action="egp2egp.jsp" method="post">
<h3>用户</h3>
用户名(逗号分隔) <input name="userNames"> <button name="op" value="user">同步用户</button>
</form>
<p><a href="rtxsyn.jsp">RTX组织同步</a> · <a href="../index.jsp">首页</a></p>
</body></html>
