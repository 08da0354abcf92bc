<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eppissue.menuissue.MenuissueChange"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// the exported menu packages: download, view the record of one, delete
	MenuissueChange change = new MenuissueChange();
	String msg = "";
	if ("POST".equals(request.getMethod()))
		msg = request.getParameterValues("files") == null ? "请选择要删除的更新包" : change.delMenuupdateFile(request.getParameterValues("files"));
	String view = request.getParameter("view");
	String[] record = view == null ? null : change.showContentToFilename(view.replaceAll("^.*[/\\\\]", ""));
%>
<html><head><title>菜单更新包列表</title></head>
<body>
<h2>菜单更新包列表</h2>
<p id="msg"><%= msg %></p>
<% if (record != null) { %>
<% if ("true".equals(record[0])) { %>
<table id="record" border="1">
<tr><td>类型</td><td><%= record[1] %></td></tr><tr><td>导出时间</td><td><%= record[2] %></td></tr>
<tr><td>业务类别</td><td><%= record[3] %></td></tr><tr><td>表单</td><td><%= record[4] %> <%= record[5] %></td></tr>
<tr><td>流程</td><td><%= record[6] %> <%= record[7] %></td></tr><tr><td>报表</td><td><%= record[8] %> <%= record[9] %></td></tr>
<tr><td>文件</td><td><%= record[10] %> <%= record[11] %></td></tr><tr><td>说明</td><td id="remark"><%= record[12] %></td></tr>
</table>
<% } else { %><p id="error"><%= record[1] %></p><% } %>
<% } %>
<pg:listdata dataInfo="com.meltano.eppissue.menuissue.expmenu.menu.ExpmenuList" keyName="ExpmenuList"/>
<pg:pager maxPageItems="10" scope="request" data="ExpmenuList" isList="false">
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>更新包</th><th></th></tr>
<pg:list>
<tr><td><input type="checkbox" name="files" value="<pg:cell colName="filePath"/>"></td><td><a href="<pg:cell colName="fileCall"/>"><pg:cell colName="fileName"/></a></td>
<td><a href="list.jsp?view=<pg:cell colName="fileName"/>">查看</a></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="export.jsp">导出</a> · <a href="import.jsp">导入</a> · <a href="../index.jsp">首页</a></p>
</body></html>
