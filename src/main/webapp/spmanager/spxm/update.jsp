<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager, com.meltano.spmanager.sptm.spxm.SpxmForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String id = (String) request.getAttribute("spxmid");
	SpxmManager manager = new SpxmManager();
	SpxmForm spxm = manager.getSpxm(id);
	spxm.setCatalogId(manager.getCatalogIdByBaseInfoId(id));
	request.setAttribute("spxm", spxm);
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/spxm/"><title>修改审批项目</title></head>
<body>
<h2>修改审批项目（窗口 <%= manager.getwindowNameByid(spxm.getOrg()) %>）</h2>
<p>所属类别：<span id="catalogs"><%= manager.getCatalogNameByBaseinfoId(id) %></span>，最后修改 <%= spxm.getStandby_datetime8() %></p>
<form action="../spxm.do" method="post"><input type="hidden" name="method" value="updateSpxm"><input type="hidden" name="id" value="<%= id %>"><input type="hidden" name="org" value="<%= spxm.getOrg() %>">
<%@ include file="fields.jspf"%>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">审批项目</a></p>
</body></html>
