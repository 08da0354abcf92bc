<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String windowId = (String) request.getAttribute("windowId");
	SpxmManager manager = new SpxmManager();
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/spxm/"><title>新增审批项目</title></head>
<body>
<h2>新增审批项目（窗口 <%= manager.getwindowNameByid(windowId) %>）</h2>
<form action="../spxm.do" method="post"><input type="hidden" name="method" value="storeSpxm"><input type="hidden" name="windowId" value="<%= windowId %>">
<%@ include file="fields.jspf"%>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">审批项目</a></p>
</body></html>
