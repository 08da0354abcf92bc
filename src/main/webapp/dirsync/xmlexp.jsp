<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.epp.util.orgusertb.DBTableXmlManager"%>
<%@ include file="dirsync.jspf"%>
<%
	// Exports the picked users with their organisations as an XML zip package.
	String path = null;
	String userNames = addNames("", request.getParameterValues("sel"));
	if (param(request, "op").equals("exp"))
		path = new DBTableXmlManager().expXMLToFilepath(userNames);
%>
<html><head><title>导出机构用户包</title></head>
<body>
<h2>导出机构用户包</h2>
<% if (path != null) { %><p id="msg"><%= path.equals("") ? "导出失败" : "导出成功: " %><% if (!path.equals("")) { %><a id="package" href="../<%= html(path.replace('\\', '/')) %>"><%= html(path) %></a><% } %></p><% } %>
<form action="xmlexp.jsp" method="get">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>">
机构ID <input name="orgId" id="orgId" value="<%= html(param(request, "orgId")) %>"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
<input type="submit" value="查询平台用户">
</form>
<form action="xmlexp.jsp" method="post">
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Pt_UserList" keyName="Pt_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Pt_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="orgId"/>
<table id="pt"><tr><th></th><th>用户名</th><th>姓名</th><th>机构</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<button name="op" value="exp">导出选中用户</button>
</form>
<p><a href="xmlimp.jsp">导入机构用户包</a> · <a href="../index.jsp">首页</a></p>
</body></html>
