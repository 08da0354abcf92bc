<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.Framework, com.meltano.framework.FrameworkServlet, com.meltano.epp.menuconfigure.ParseXmlAddDS, com.meltano.epp.xml.Item"%>
<%!
	String param(HttpServletRequest request, String name, String defaultValue) {
		String value = request.getParameter(name);
		return value == null || value.trim().equals("") ? defaultValue : value.trim();
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// An item of the current system's menu file: new (under moduleId), edited, made the default, or removed.
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	ParseXmlAddDS px = new ParseXmlAddDS(Framework.getMenuFile(subsystem));
	String op = request.getParameter("op");
	String id = param(request, "id", "");
	boolean exists = !id.equals("") && px.getElementById("item", id) != null;
	String moduleId = exists ? px.getMenuPropByItemId(id, "id") : param(request, "moduleId", "");
	String name = param(request, "name", "");
	String used = param(request, "used", "true");
	String content = param(request, "workspacecontent", "");
	String datasource = param(request, "datasource", "");
	String enicon = param(request, "enicon", "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif");
	String disicon = param(request, "disicon", "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif");
	// A new entry's form says so: its id must not be in use yet.
	boolean adding = "true".equals(request.getParameter("isnew"));
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if ("delete".equals(op)) {
			px.removeNode(id, "item");
			msg = "删除成功";
		} else if ("default".equals(op)) {
			px.setItemDefault(id);
			msg = "已设为默认";
		} else if (id.equals("") || name.equals("")) {
			msg = "编号和名称不能为空";
		} else if (px.idDuplicate(id, adding)) {
			msg = "编号已存在";
		} else if (px.nameDuplicate(name, adding)) {
			msg = "名称已存在";
		} else if (!adding && exists) {
			Item item = px.getItemById(id);
			px.updateItem(moduleId, id, name, item.getNavigatortoolbar(), item.getNavigatorcontent(), item.getWorkspacetoolbar(), content,
					used, item.getModuletype(), item.getConfigtype(), item.getIsedit(), item.getIsdelete(), datasource, disicon, enicon);
			msg = "保存成功";
		} else {
			px.createItem(moduleId, id, name, "", "", "", content, used, "", "", "true", "true", datasource, disicon, enicon);
			msg = "保存成功";
			exists = true;
		}
	}
	if (!"POST".equals(request.getMethod()) && exists) {
		Item item = px.getItemById(id);
		name = item.getName();
		used = item.getIsUsed();
		content = item.getWorkspacecontent();
		datasource = item.getDatasource();
		enicon = item.getMouseupimg();
		disicon = item.getMouseoutimg();
	}
%>
<html><head><title>菜单项</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>菜单项</h2>
<form action="item.jsp" method="post">
<input type="hidden" name="isnew" value="<%= !exists %>">
<input type="hidden" name="moduleId" value="<%= moduleId %>">
模块 <%= moduleId.equals("") ? "(根)" : moduleId %><br>
编号 <input name="id" value="<%= id %>" <%= exists ? "readonly" : "" %>><br>
名称 <input name="name" value="<%= name %>"><br>
状态 <select name="used"><option value="true">活动</option><option value="false" <%= "false".equals(used) ? "selected" : "" %>>未启用</option></select><br>
页面 <input name="workspacecontent" size="60" value="<%= content %>"> (从网站根起, 如 /wsly/manage.jsp)<br>
数据源 <input name="datasource" value="<%= datasource %>"><br>
图标 <input name="enicon" size="60" value="<%= enicon %>"> 停用图标 <input name="disicon" size="60" value="<%= disicon %>"> <a href="iconlist.jsp">图标</a><br>
<button name="op" value="save">保存</button>
</form>
<p><a href="itemlist.jsp?moduleId=<%= moduleId %>">菜单项</a> · <a href="modulelist.jsp">菜单配置</a></p>
</body></html>
