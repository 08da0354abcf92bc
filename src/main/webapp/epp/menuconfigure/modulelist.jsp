<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.framework.FrameworkServlet"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
%>
<html><head><title>菜单配置</title></head>
<body>
<h2>菜单配置</h2>
<p>系统 <span id="subsystem"><%= subsystem %></span>: <%= Framework.getMenuFile(subsystem) %></p>
<form action="modulelist.jsp" method="get">
编号 <input name="idQuery"> 名称 <input name="nameQuery"> 描述 <input name="descriptionQuery">
状态 <select name="usedQuery"><option value="">全部</option><option value="true">活动</option><option value="false">未启用</option></select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.epp.xml.ModuleList" keyName="ModuleList"/>
<pg:pager maxPageItems="10" scope="request" data="ModuleList" isList="false">
<pg:param name="idQuery"/><pg:param name="nameQuery"/><pg:param name="usedQuery"/><pg:param name="descriptionQuery"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>状态</th><th>描述</th><th>数据源</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="id"/></td><td><a href="itemlist.jsp?moduleId=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td>
<td><pg:cell colName="used"/></td><td><pg:cell colName="description"/></td><td><pg:cell colName="datasource"/></td>
<td><a href="module.jsp?id=<pg:cell colName="id"/>">修改</a> <a href="module.jsp?parentId=<pg:cell colName="id"/>">新建子模块</a>
<form action="module.jsp" method="post" style="display:inline"><input type="hidden" name="id" value="<pg:cell colName="id"/>"><button name="op" value="delete">删除</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="module.jsp">新建模块</a> · <a href="moduletree.jsp">菜单结构</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
