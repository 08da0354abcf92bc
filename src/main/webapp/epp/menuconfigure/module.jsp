<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.framework.FrameworkServlet, com.meltano.epp.menuconfigure.ParseXmlAddDS"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// A module of the current system's menu file: new (under parentId, blank: the root), edited, or removed.
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	ParseXmlAddDS px = new ParseXmlAddDS(Framework.getMenuFile(subsystem));
	String op = request.getParameter("op");
	String id = request.getParameter("id") == null ? "" : request.getParameter("id").trim();
	String parentId = request.getParameter("parentId") == null ? "" : request.getParameter("parentId");
	String name = request.getParameter("name") == null ? "" : request.getParameter("name").trim();
	String used = request.getParameter("used") == null ? "true" : request.getParameter("used");
	String description = request.getParameter("description") == null ? "" : request.getParameter("description");
	String datasource = request.getParameter("datasource") == null ? "" : request.getParameter("datasource");
	String disicon = request.getParameter("disicon") == null || request.getParameter("disicon").equals("") ? "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif" : request.getParameter("disicon");
	String enicon = request.getParameter("enicon") == null || request.getParameter("enicon").equals("") ? "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif" : request.getParameter("enicon");
	boolean exists = !id.equals("") && px.getMenuElement(id) != null;
	// A new entry's form says so: its id must not be in use yet.
	boolean adding = "true".equals(request.getParameter("isnew"));
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if ("delete".equals(op)) {
			px.removeNode(id, "module");
			msg = "删除成功";
			exists = false;
		} else if (id.equals("") || name.equals("")) {
			msg = "编号和名称不能为空";
		} else if (px.idDuplicate(id, adding)) {
			msg = "编号已存在";
		} else if (px.nameDuplicate(name, adding)) {
			msg = "名称已存在";
		} else if (!adding && exists) {
			px.updateModule(id, name, used, px.getIsEditById(id), px.getIsDeleteById(id), description, datasource, disicon, enicon);
			msg = "保存成功";
		} else {
			px.createModule(parentId, id, name, used, "true", "true", description, datasource, disicon, enicon);
			msg = "保存成功";
			exists = true;
		}
	} else if (exists) {
		name = px.getNodePropById(id, "module", "name");
		used = px.getNodePropById(id, "module", "used");
		description = px.getModuleDescription(id);
		datasource = px.getDatasourceById(id);
		disicon = px.getNodeTextByMenuIdAndTagName(id, "mouseoutimg");
		enicon = px.getNodeTextByMenuIdAndTagName(id, "mouseupimg");
	}
	if (exists)
		parentId = px.getFatherMenuIdByMenuId(id);
%>
<html><head><title>菜单模块</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>菜单模块</h2>
<form action="module.jsp" method="post">
<input type="hidden" name="isnew" value="<%= !exists %>">
<input type="hidden" name="parentId" value="<%= parentId %>">
上级 <%= parentId.equals("") ? "(根)" : parentId %><br>
编号 <input name="id" value="<%= id %>" <%= exists ? "readonly" : "" %>><br>
名称 <input name="name" value="<%= name %>"><br>
状态 <select name="used"><option value="true">活动</option><option value="false" <%= "false".equals(used) ? "selected" : "" %>>未启用</option></select><br>
描述 <input name="description" size="60" value="<%= description %>"><br>
数据源 <input name="datasource" value="<%= datasource %>"><br>
图标 <input name="enicon" size="60" value="<%= enicon %>"> 停用图标 <input name="disicon" size="60" value="<%= disicon %>"> <a href="iconlist.jsp">图标</a><br>
<button name="op" value="save">保存</button>
</form>
<p><% if (exists) { %><a href="itemlist.jsp?moduleId=<%= id %>">菜单项</a> · <% } %><a href="modulelist.jsp">菜单配置</a></p>
</body></html>
