<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String baseinfoid = request.getParameter("baseinfoid");
	String windowId = request.getParameter("windowId");
	String itemName = new SpxmManager().getSpxm(baseinfoid).getName();
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/workguide/"><title>新增办事指南</title></head>
<body>
<h2>新增办事指南：<%= itemName %></h2>
<form action="../guide.do" method="post"><input type="hidden" name="method" value="storeGuide">
<input type="hidden" name="baseinfo" value="<%= baseinfoid %>"><input type="hidden" name="windowId" value="<%= windowId %>">
指南名称 <input name="name" size="40" value="<%= itemName %>"> 流水号 <input name="serialnumber"> 序号 <input name="sequence" value="1"><br>
链接 <input name="url"> 说明 <input name="description"><br>
内容 <textarea name="content" rows="6" cols="60"></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp?baseinfoid=<%= baseinfoid %>">办事指南</a></p>
</body></html>
