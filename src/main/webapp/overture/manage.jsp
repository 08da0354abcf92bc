<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.overture.overtureImpl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (!accesscontroler.isAdmin()) {
		request.setAttribute("user_id", accesscontroler.getUserID());
		request.setAttribute("org_id", accesscontroler.getChargeOrgId());
	}
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] values = request.getParameterValues("ids");
		String op = request.getParameter("op");
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		overtureImpl imp = new overtureImpl();
		if (values == null) msg = "请选择提案";
		else if ("delete".equals(op)) {
			boolean ok = true;
			for (int i = 0; i < values.length; i++) ok &= imp.delOverture(values[i], account, userName, ip);
			msg = ok ? "操作成功" : "操作失败";
		} else msg = imp.doPublish(String.join(",", values), "publish".equals(op) ? 1 : 0, account, userName, ip) ? "操作成功" : "操作失败";
	}
%>
<html><head><title>议案提案管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>议案提案管理</h2>
<pg:listdata dataInfo="com.meltano.comm.overture.tag.overtureTypeList" keyName="types"/>
<form action="manage.jsp" method="get">
标题 <input name="title"> 提案人 <input name="overtureman"> 类型 <select name="type_id"><option value="all">全部</option>
<pg:pager maxPageItems="1000" scope="request" data="types" isList="false"><pg:list><option value="<pg:cell colName="type_id"/>"><pg:cell colName="type_name"/></option></pg:list></pg:pager>
</select>
种类 <select name="kind"><option value="all">全部</option><option>议案</option><option>提案</option><option>建议</option></select>
状态 <select name="status_id"><option value="all">全部</option><option value="0">未办理</option><option value="1">办理中</option><option value="2">已办结</option></select>
发布 <select name="ispublic"><option value="all">全部</option><option value="1">已发布</option><option value="0">未发布</option></select>
<input type="submit" value="查询">
</form>
<form action="manage.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.overture.tag.overtureList" keyName="overtureList"/>
<pg:pager maxPageItems="10" scope="request" data="overtureList" isList="false">
<pg:param name="title"/><pg:param name="overtureman"/><pg:param name="type_id"/><pg:param name="kind"/><pg:param name="status_id"/><pg:param name="ispublic"/>
<table id="list">
<tr><th></th><th>标题</th><th>种类</th><th>提案人</th><th>承办部门</th><th>提案日期</th><th>状态</th><th>点击</th><th>发布</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="edit.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="title"/></a></td>
<td><pg:cell colName="kind"/></td><td><pg:cell colName="overtureman"/></td><td><pg:cell colName="transact_dept"/></td><td><pg:cell colName="casetime"/></td>
<td><pg:equal colName="status_id" value="0">未办理</pg:equal><pg:equal colName="status_id" value="1">办理中</pg:equal><pg:equal colName="status_id" value="2">已办结</pg:equal></td>
<td><pg:cell colName="hitcount"/></td><td><pg:equal colName="ispublic" value="1">已发布</pg:equal><pg:equal colName="ispublic" value="0">未发布</pg:equal></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="publish">发布</button> <button name="op" value="unpublish">取消发布</button> <button name="op" value="delete">删除</button>
</form>
<p><a href="edit.jsp">新增提案</a> · <a href="types.jsp">提案类型</a> · <a href="front.jsp">公开提案</a> · <a href="../index.jsp">首页</a></p>
</body></html>
