<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.epp.util.orgusertb.LdapSynchronization"%>
<%@ include file="dirsync.jspf"%>
<%
	// LDAP -> platform: pick LDAP users (or all of ou=pRole), pick the platform organisation, sync incrementally or in full.
	String queryString1 = param(request, "queryString1");
	String orgId = param(request, "orgId");
	String op = param(request, "op");
	String msg = null;
	if (op.equals("add"))
		queryString1 = addNames(queryString1, request.getParameterValues("sel"));
	else if (op.equals("all"))
		queryString1 = "[$ALL$]";
	else if (op.equals("clear"))
		queryString1 = "";
	else if (op.equals("incre"))
		msg = new LdapSynchronization().increLdapSyn2PT(queryString1, orgId) ? "同步成功" : "同步失败";
	else if (op.equals("comp"))
		msg = new LdapSynchronization().compLdapSyn2PT(queryString1, orgId) ? "同步成功" : "同步失败";
	if (op.equals("add") || op.equals("all") || op.equals("clear")) {
		String q = java.net.URLEncoder.encode(queryString1, "UTF-8");
		response.sendRedirect("ldap2pt.jsp?queryString1=" + q + "&queryString=" + q + "&orgId=" + java.net.URLEncoder.encode(orgId, "UTF-8"));
		return;
	}
%>
<html><head><title>LDAP用户同步到平台</title></head>
<body>
<h2>LDAP用户同步到平台</h2>
<% if (msg != null) { %><p id="msg"><%= msg %></p><% } %>
<form action="ldap2pt.jsp" method="get">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>"><input type="hidden" name="queryString" value="<%= html(queryString1) %>"><input type="hidden" name="orgId" value="<%= html(orgId) %>">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>"> <input type="submit" value="查询LDAP用户">
</form>
<form action="ldap2pt.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>"><input type="hidden" name="orgId" value="<%= html(orgId) %>">
<h3>LDAP用户</h3>
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Ldap_UserList" keyName="Ldap_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Ldap_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="queryString"/>
<table id="ldap"><tr><th></th><th>用户名</th><th>姓名</th><th>邮件</th><th>电话</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="userEmail"/></td><td><pg:cell colName="userHometel"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<button name="op" value="add">加入已选</button> <button name="op" value="all">选择全部(ou=pRole)</button> <button name="op" value="clear">清空已选</button>
</form>
<h3>已选用户与目标机构的用户</h3>
<p>已选: <span id="selected"><%= html(queryString1) %></span></p>
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Sel_Ldap_UserList" keyName="Sel_Ldap_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Sel_Ldap_UserList" isList="false">
<pg:param name="queryString1"/><pg:param name="orgId"/>
<table id="selectedList"><tr><th>用户名</th><th>姓名</th></tr>
<pg:list><tr><td><pg:cell colName="userName"/></td><td><pg:cell colName="userRealname"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<form action="ldap2pt.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
目标机构ID <input name="orgId" id="orgId" value="<%= html(orgId) %>"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
<button name="op" value="incre">增量同步</button> <button name="op" value="comp">全量同步</button>
</form>
<p><a href="pt2ldap.jsp">平台用户同步到LDAP</a> · <a href="../index.jsp">首页</a></p>
</body></html>
