<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.email.emailImp"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String[] values = request.getParameterValues("ids");
	String op = request.getParameter("op");
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String msg;
	if (values == null) {
		msg = "请选择信件";
	} else {
		String ids = String.join(",", values);
		emailImp imp = new emailImp();
		boolean ok = false;
		if ("delete".equals(op)) ok = imp.doDelete(ids, account, userName, ip);
		if ("audit1".equals(op) || "audit0".equals(op)) ok = imp.doAudit(ids, "audit1".equals(op) ? 1 : 0, account, userName, ip);
		if ("transmit".equals(op)) ok = imp.transmitEmail(ids, request.getParameter("disposedept"), account, userName, ip);
		if ("leader".equals(op)) ok = imp.transmitEmail1(ids, request.getParameter("leader"), account, userName, ip);
		msg = ok ? "操作成功" : "操作失败";
	}
%>
<html><head><title>信件管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<p><a href="manage.jsp">信件管理</a></p>
</body></html>
