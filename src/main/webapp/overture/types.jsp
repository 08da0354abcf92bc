<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.overture.overtureTypeImpl, com.meltano.comm.overture.overTureType"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	overtureTypeImpl imp = new overtureTypeImpl();
	String typeId = request.getParameter("type_id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		overTureType t = new overTureType();
		t.setType_id(typeId);
		t.setType_name(request.getParameter("type_name"));
		if ("delete".equals(request.getParameter("op"))) msg = imp.delType(typeId, account, userName, ip) ? "删除成功" : "删除失败";
		else if (imp.typeIsExist(t.getType_name())) msg = "类型已存在";
		else if (typeId == null || typeId.equals("")) msg = imp.addType(t, account, userName, ip) ? "添加成功" : "添加失败";
		else msg = imp.updateType(t, account, userName, ip) ? "修改成功" : "修改失败";
		typeId = null;
	}
	overTureType edit = typeId == null || typeId.equals("") ? null : imp.GetTypeInfo(typeId);
%>
<html><head><title>议案提案 - 提案类型</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>提案类型</h2>
<form action="types.jsp" method="get">名称 <input name="name"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.comm.overture.tag.overtureTypeList" keyName="overtureTypeList"/>
<pg:pager maxPageItems="10" scope="request" data="overtureTypeList" isList="false">
<pg:param name="name"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>操作</th></tr>
<pg:list>
<tr><td><pg:cell colName="type_id"/></td><td><pg:cell colName="type_name"/></td>
<td><a href="types.jsp?type_id=<pg:cell colName="type_id"/>">修改</a>
<form action="types.jsp" method="post" style="display:inline"><input type="hidden" name="type_id" value="<pg:cell colName="type_id"/>"><button name="op" value="delete">删除(连同其提案)</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<h3><%= edit == null ? "新增类型" : "修改类型" %></h3>
<form action="types.jsp" method="post">
<input type="hidden" name="type_id" value="<%= edit == null ? "" : edit.getType_id() %>">
名称 <input name="type_name" value="<%= edit == null ? "" : edit.getType_name() %>"> <input type="submit" value="保存">
</form>
<p>下一个文号: <span id="no"><%= imp.getAccountNo() %></span> · <a href="manage.jsp">议案提案管理</a></p>
</body></html>
