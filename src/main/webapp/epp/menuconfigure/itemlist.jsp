<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.FrameworkServlet"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	String moduleId = request.getParameter("moduleId") == null ? "" : request.getParameter("moduleId");
%>
<html><head><title>菜单项</title></head>
<body>
<h2>菜单项 <%= moduleId.equals("0") ? "(全部)" : moduleId %></h2>
<form action="itemlist.jsp" method="get">
<input type="hidden" name="moduleId" value="<%= moduleId %>">
编号 <input name="idQuery"> 名称 <input name="nameQuery">
状态 <select name="isUsedQuery"><option value="">全部</option><option value="true">活动</option><option value="false">未启用</option></select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.epp.xml.ItemList" keyName="ItemList"/>
<pg:pager maxPageItems="10" scope="request" data="ItemList" isList="false">
<pg:param name="moduleId"/><pg:param name="idQuery"/><pg:param name="nameQuery"/><pg:param name="isUsedQuery"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>状态</th><th>模块</th><th>页面</th><th>数据源</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="id"/></td><td><pg:cell colName="name"/></td><td><pg:cell colName="isUsed"/></td><td><pg:cell colName="parentName"/></td>
<td><pg:cell colName="workspacecontent"/></td><td><pg:cell colName="datasource"/></td>
<td><a href="item.jsp?id=<pg:cell colName="id"/>">修改</a>
<form action="item.jsp" method="post" style="display:inline"><input type="hidden" name="id" value="<pg:cell colName="id"/>"><button name="op" value="default">设为默认</button> <button name="op" value="delete">删除</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="item.jsp?moduleId=<%= moduleId %>">新建菜单项</a> · <a href="modulelist.jsp">菜单配置</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
