<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The chosen applications are activated (1) or deregistered (0), then listed (app_id: their ids, comma separated).
	if ("POST".equals(request.getMethod())) {
		String[] ids = request.getParameterValues("ids");
		if (ids == null || ids.length == 0) {
			out.print("<p id=\"msg\">请选择应用</p><p><a href=\"list.jsp\">应用管理</a></p>");
			return;
		}
		new ApplyChange().updateApplyStatus(ids, Integer.parseInt(request.getParameter("enablestatus")), accesscontroler.getUserAccount(),
				request.getRemoteAddr());
		response.sendRedirect("status.jsp?app_id=" + java.net.URLEncoder.encode(String.join(",", ids), "UTF-8"));
		return;
	}
%>
<html><head><title>应用状态</title></head>
<body>
<h2>应用状态</h2>
<pg:listdata dataInfo="com.meltano.epp.applymanager.menu.DelApplyList" keyName="DelApplyList"/>
<pg:pager maxPageItems="10" scope="request" data="DelApplyList" isList="false">
<pg:param name="app_id"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>状态(1启用 0注销)</th></tr>
<pg:list>
<tr><td><pg:cell colName="app_id"/></td><td><pg:cell colName="app_name"/></td><td><pg:cell colName="enablestatus"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="list.jsp">应用管理</a></p>
</body></html>
