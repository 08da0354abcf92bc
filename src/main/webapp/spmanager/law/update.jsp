<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.law.LawManager, com.meltano.spmanager.sptm.law.Law"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String rawid = (String) request.getAttribute("rawid");
	LawManager manager = new LawManager();
	Law law = manager.getLaw(rawid);
	law.setCatalogId(manager.getCatalogIdByLawId(Integer.parseInt(rawid)));
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/law/"><title>修改法律法规</title></head>
<body>
<h2>修改法律法规（<%= law.getOrgname() %>）</h2>
<p>所属类别：<span id="catalogs"><%= manager.getCatalogNameByLawId(Integer.parseInt(rawid)) %></span></p>
<form action="../law.do" method="post"><input type="hidden" name="method" value="updateLaw">
<input type="hidden" name="rawid" value="<%= rawid %>"><input type="hidden" name="org" value="<%= law.getOrg() %>"><input type="hidden" name="orgId" value="<%= law.getOrg() %>"><input type="hidden" name="orgname" value="<%= law.getOrgname() %>">
<%@ include file="fields.jspf"%>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">法律法规</a></p>
</body></html>
