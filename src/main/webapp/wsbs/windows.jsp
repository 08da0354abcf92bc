<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<% boolean all = request.getParameter("all") != null; %>
<html><head><title>服务窗口</title></head>
<body>
<h2>服务窗口</h2>
<p><a href="windows.jsp?all=1">全部(不分页)</a></p>
<pg:listdata dataInfo="com.meltano.wsbs.WindowList" keyName="windows"/>
<pg:pager maxPageItems="10" scope="request" data="windows" isList="<%= all %>">
<table id="list"><tr><th>窗口</th><th>名称</th><th>简称</th><th>机构</th></tr>
<pg:list><tr><td><pg:cell colName="window"/></td><td><a href="consults.jsp?orgId=<pg:cell colName="window"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="name_jc"/></td><td><pg:cell colName="org_id"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="hall.jsp">办事大厅</a> · <a href="../index.jsp">首页</a></p>
</body></html>
