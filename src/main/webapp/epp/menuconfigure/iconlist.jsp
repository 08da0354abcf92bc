<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>菜单项图标</title></head>
<body>
<h2>菜单项图标</h2>
<pg:listdata dataInfo="com.meltano.epp.menuconfigure.menu.ItemConfigIconList" keyName="ItemConfigIconList"/>
<pg:pager maxPageItems="20" scope="request" data="ItemConfigIconList" isList="false">
<table id="list">
<tr><th>图标</th><th>文件</th><th>引用路径</th></tr>
<pg:list>
<tr><td><img src="<%= request.getContextPath() %>/<pg:cell colName="fileCall"/>"></td><td><pg:cell colName="fileName"/></td><td><pg:cell colName="fileCall"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="modulelist.jsp">菜单配置</a></p>
</body></html>
