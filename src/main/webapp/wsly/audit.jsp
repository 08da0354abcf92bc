<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wsly.WslyImp"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String[] ids = request.getParameterValues("ids");
	String op = request.getParameter("op");
	String msg = "请选择留言";
	if (ids != null) {
		StringBuffer idList = new StringBuffer();
		for (int i = 0; i < ids.length; i++)
			idList.append(i == 0 ? "" : ",").append(ids[i]);
		WslyImp imp = new WslyImp();
		boolean ok = "delete".equals(op)
				? imp.doDelete(idList.toString(), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr())
				: imp.doAudit(idList.toString(), "1".equals(op) ? 1 : 0, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		msg = ok ? "操作成功" : "操作失败";
	}
%>
<html><head><title>留言管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<p><a href="manage.jsp">留言管理</a></p>
</body></html>
