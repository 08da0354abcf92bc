<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.law.LawManager, com.meltano.spmanager.sptm.law.Law"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String orgId = (String) request.getAttribute("orgId");
	LawManager manager = new LawManager();
	Law law = new Law();
	law.setSequence(String.valueOf(manager.getSequence()));
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/law/"><title>新增法律法规</title></head>
<body>
<h2>新增法律法规（<%= manager.getOrgname(orgId) %>）</h2>
<form action="../law.do" method="post"><input type="hidden" name="method" value="storeLaw">
<input type="hidden" name="org" value="<%= orgId %>"><input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="orgname" value="<%= manager.getOrgname(orgId) %>">
<%@ include file="fields.jspf"%>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">法律法规</a></p>
</body></html>
