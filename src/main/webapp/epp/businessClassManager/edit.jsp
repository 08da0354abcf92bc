<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.businessClassManager.businessManager.FormClassManager, com.meltano.epp.businessClassManager.vo.FormClass, com.meltano.epp.util.AppIdThreadLocal, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// A form class of the current application (ec_id given: edited; else new, under ec_upid, "0" at the top) and its sub-classes.
	FormClassManager manager = new FormClassManager();
	String ecId = request.getParameter("ec_id") == null ? "" : request.getParameter("ec_id");
	String upId = request.getParameter("ec_upid") == null || request.getParameter("ec_upid").equals("") ? "0" : request.getParameter("ec_upid");
	String appId = AppIdThreadLocal.get();
	String msg = "";
	FormClass formClass = ecId.equals("") ? new FormClass() : manager.getFormClassByClassId(ecId);
	if ("POST".equals(request.getMethod())) {
		String name = request.getParameter("ec_name") == null ? "" : request.getParameter("ec_name").trim();
		formClass.setEc_name(name);
		formClass.setRemark(request.getParameter("remark") == null ? "" : request.getParameter("remark"));
		formClass.setEc_sn(Integer.parseInt(request.getParameter("ec_sn") == null || request.getParameter("ec_sn").equals("") ? "0" : request.getParameter("ec_sn")));
		if (name.equals("")) {
			msg = "类别名称不能为空";
		} else if (ecId.equals("")) {
			formClass.setApp_id(appId);
			formClass.setEc_upid(upId);
			formClass.setOwner_id(Integer.parseInt(request.getParameter("owner_id") == null || request.getParameter("owner_id").equals("") ? "0" : request.getParameter("owner_id")));
			if (manager.isExistByUpId(name, appId, upId))
				msg = "同级已有此名称";
			else
				msg = manager.insertFormClass(formClass) ? "保存成功" : "保存失败";
		} else if (manager.isExistByEc_name(name, appId, ecId, formClass.getEc_upid())) {
			msg = "同级已有此名称";
		} else {
			msg = manager.updateFormClass(formClass) ? "保存成功" : "保存失败";
		}
	}
	List children = ecId.equals("") ? null : manager.getEformClassList(appId, ecId);
%>
<html><head><title>表单类别</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= ecId.equals("") ? "新增表单类别" : "表单类别 " + ecId %></h2>
<form action="edit.jsp" method="post">
<input type="hidden" name="ec_id" value="<%= ecId %>"><input type="hidden" name="ec_upid" value="<%= ecId.equals("") ? upId : formClass.getEc_upid() %>">
上级 <%= ecId.equals("") ? upId : formClass.getEc_upid() %><br>
名称 <input name="ec_name" value="<%= formClass.getEc_name() == null ? "" : formClass.getEc_name() %>">
排序 <input name="ec_sn" size="4" value="<%= formClass.getEc_sn() %>">
<% if (ecId.equals("")) { %>所属角色 <input name="owner_id" size="4" value="0"><% } %><br>
说明 <input name="remark" size="60" value="<%= formClass.getRemark() == null ? "" : formClass.getRemark() %>"><br>
<input type="submit" value="保存">
</form>
<% if (children != null) { %>
<h3>下级类别</h3>
<table id="list">
<tr><th>编号</th><th>名称</th><th>说明</th></tr>
<% for (Object o : children) { FormClass child = (FormClass) o; %>
<tr><td><a href="edit.jsp?ec_id=<%= child.getEc_id() %>"><%= child.getEc_id() %></a></td><td><%= child.getEc_name() %></td><td><%= child.getRemark() %></td></tr>
<% } %>
</table>
<p><a href="edit.jsp?ec_upid=<%= ecId %>">新增下级类别</a></p>
<% } %>
<p><a href="tree.jsp">表单类别</a></p>
</body></html>
