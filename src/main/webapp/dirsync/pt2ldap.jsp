<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.epp.util.orgusertb.LdapSynchronization"%>
<%@ include file="dirsync.jspf"%>
<%
	// platform -> LDAP: pick platform users, sync incrementally (add or update) or in full (delete and add).
	String op = param(request, "op");
	String userNames = addNames("", request.getParameterValues("sel"));
	String msg = null;
	if (op.equals("incre"))
		msg = new LdapSynchronization().increPTSyn2Ldap(userNames) ? "同步成功" : "同步失败";
	else if (op.equals("comp"))
		msg = new LdapSynchronization().compPTSyn2Ldap(userNames) ? "同步成功" : "同步失败";
%>
<html><head><title>平台用户同步到LDAP</title></head>
<body>
<h2>平台用户同步到LDAP</h2>
<% if (msg != null) { %><p id="msg"><%= msg %> (<%= html(userNames) %>)</p><% } %>
<form action="pt2ldap.jsp" method="get">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>">
机构ID <input name="orgId" id="orgId" value="<%= html(param(request, "orgId")) %>"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
机构名称 <input name="orgName" value="<%= html(param(request, "orgName")) %>"> <input type="submit" value="查询平台用户">
</form>
<form action="pt2ldap.jsp" method="post">
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Pt_UserList" keyName="Pt_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Pt_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="orgId"/><pg:param name="orgName"/><pg:param name="queryString"/>
<table id="pt"><tr><th></th><th>用户名</th><th>姓名</th><th>机构</th><th>邮件</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td><td><pg:cell colName="userEmail"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<button name="op" value="incre">增量同步到LDAP</button> <button name="op" value="comp">全量同步到LDAP</button>
</form>
<p><a href="ldap2pt.jsp">LDAP用户同步到平台</a> · <a href="../index.jsp">首页</a></p>
</body></html>
