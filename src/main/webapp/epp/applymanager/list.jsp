<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>应用管理</title></head>
<body>
<h2>应用管理</h2>
<form action="list.jsp" method="get">
应用名称 <input name="app_name" value="<%= request.getParameter("app_name") == null ? "" : request.getParameter("app_name") %>">
说明 <input name="remark" value="<%= request.getParameter("remark") == null ? "" : request.getParameter("remark") %>">
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.epp.applymanager.menu.ApplySearchList" keyName="ApplySearchList"/>
<pg:pager maxPageItems="10" scope="request" data="ApplySearchList" isList="false">
<pg:param name="app_name"/><pg:param name="remark"/>
<form action="status.jsp" method="post">
<table id="list">
<tr><th></th><th>编号</th><th>名称</th><th>数据源</th><th>状态(1启用 0注销)</th><th>说明</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="app_id"/>"></td><td><a href="edit.jsp?app_id=<pg:cell colName="app_id"/>"><pg:cell colName="app_id"/></a></td>
<td><pg:cell colName="app_name"/></td><td><pg:cell colName="dbname"/></td><td><pg:cell colName="enablestatus"/></td><td><pg:cell colName="remark"/></td></tr>
</pg:list>
</table>
<button name="enablestatus" value="1">激活</button> <button name="enablestatus" value="0">注销</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="add.jsp">注册应用</a> · <a href="tree.jsp">应用树</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
