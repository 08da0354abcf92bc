<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.common.imp.InfoImp, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String[] values = request.getParameterValues("ids");
	String op = request.getParameter("op");
	String module = request.getParameter("module_name");
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String msg;
	if (values == null) {
		msg = "请选择信件";
	} else {
		String ids = String.join(",", values);
		InfoImp imp = new InfoImp();
		boolean ok = false;
		if ("delete".equals(op)) ok = imp.doDelete(ids, module, account, userName, ip);
		if ("audit1".equals(op) || "audit0".equals(op)) ok = imp.doAudit(ids, "audit1".equals(op) ? 1 : 0, module, account, userName, ip);
		if ("transmit".equals(op)) ok = imp.transmitDepart(ids, request.getParameter("depart_id"), module, account, userName, ip);
		if ("leader".equals(op)) ok = imp.transmitLeader(ids, Integer.parseInt(request.getParameter("leader_id")), request.getParameter("leader_name"), module, account, userName, ip);
		msg = ok ? "操作成功" : "操作失败";
	}
%>
<html><head><title><%= module %> - 信件管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<p><a href="manage.jsp?module_name=<%= URLEncoder.encode(module, "UTF-8") %>">信件管理</a></p>
</body></html>
