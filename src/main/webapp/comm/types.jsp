<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.common.imp.emailTypeImpl, com.meltano.comm.common.form.emailType"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	emailTypeImpl imp = new emailTypeImpl();
	String module = request.getParameter("module_name");
	String typeId = request.getParameter("type_id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		emailType t = new emailType();
		t.setType_id(typeId);
		t.setType_name(request.getParameter("type_name"));
		t.setModule_name(module);
		if ("delete".equals(request.getParameter("op")))
			msg = imp.delType(typeId, account, userName, ip) ? "删除成功" : "删除失败";
		else if (imp.typeIsExist(t.getType_name()))
			msg = "类别已存在";
		else if (typeId == null || typeId.equals(""))
			msg = imp.addType(t, account, userName, ip) ? "添加成功" : "添加失败";
		else
			msg = imp.updateType(t, account, userName, ip) ? "修改成功" : "修改失败";
		typeId = null;
	}
	emailType edit = typeId == null || typeId.equals("") ? null : imp.GetTypeInfo(typeId);
%>
<html><head><title><%= module %> - 信件类别</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= module %> 信件类别</h2>
<form action="types.jsp" method="get">
<input type="hidden" name="module_name" value="<%= module %>">
名称 <input name="name"> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.common.list.emailTypeList" keyName="emailTypeList"/>
<pg:pager maxPageItems="10" scope="request" data="emailTypeList" isList="false">
<pg:param name="name"/><pg:param name="module_name"/>
<table id="list">
<tr><th>编号</th><th>名称</th><th>操作</th></tr>
<pg:list>
<tr><td><pg:cell colName="type_id"/></td><td><pg:cell colName="type_name"/></td>
<td><a href="types.jsp?module_name=<%= java.net.URLEncoder.encode(module, "UTF-8") %>&type_id=<pg:cell colName="type_id"/>">修改</a>
<form action="types.jsp" method="post" style="display:inline"><input type="hidden" name="module_name" value="<%= module %>"><input type="hidden" name="type_id" value="<pg:cell colName="type_id"/>"><button name="op" value="delete">删除(连同其信件)</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<h3><%= edit == null ? "新增类别" : "修改类别" %></h3>
<form action="types.jsp" method="post">
<input type="hidden" name="module_name" value="<%= module %>">
<input type="hidden" name="type_id" value="<%= edit == null ? "" : edit.getType_id() %>">
名称 <input name="type_name" value="<%= edit == null ? "" : edit.getType_name() %>"> <input type="submit" value="保存">
</form>
<p><a href="manage.jsp?module_name=<%= java.net.URLEncoder.encode(module, "UTF-8") %>">信件管理</a></p>
</body></html>
