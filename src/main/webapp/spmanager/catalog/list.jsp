<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>类别列表</title></head>
<body>
<h2>类别列表</h2>
<form action="list.jsp" method="get">显示名称 <input name="catalogName"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.catalog.tag.CatalogSearchList" keyName="CatalogSearchList"/>
<pg:pager maxPageItems="20" scope="request" data="CatalogSearchList" isList="false">
<pg:param name="catalogName"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>显示名称</th><th>上级</th><th>层次</th><th>序号</th><th>创建人</th><th>创建时间</th></tr>
<pg:list>
<tr><td><pg:cell colName="id"/></td><td><a href="edit.jsp?catalogId=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="display_name"/></td>
<td><pg:cell colName="parent_id"/></td><td><pg:cell colName="layer"/></td><td><pg:cell colName="sequence"/></td><td><pg:cell colName="creator"/></td><td><pg:cell colName="createtime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="tree.jsp">类别树</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
