<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The files of a folder (filePath, a file: URI; none: the application's folder) of the session's application.
	if (session.getAttribute("app_id") == null)
		session.setAttribute("app_id", "");
%>
<html><head><title>应用文件列表</title></head>
<body>
<h2>应用 <%= session.getAttribute("app_id") %> 的文件</h2>
<pg:listdata dataInfo="com.meltano.epp.file.menu.FileList" keyName="FileList"/>
<pg:pager maxPageItems="10" scope="request" data="FileList" isList="false">
<pg:param name="filePath"/>
<table id="list">
<tr><th>文件</th><th>引用路径</th></tr>
<pg:list>
<tr><td><a href="<%= request.getContextPath() %>/<pg:cell colName="fileCall"/>"><pg:cell colName="fileName"/></a></td><td><pg:cell colName="fileCall"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="tree.jsp">文件树</a></p>
</body></html>
