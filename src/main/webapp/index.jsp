<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.framework.*, com.meltano.framework.Module, com.meltano.epp.shortcutmenu.dbmanager.Shorcut_menuManager, com.meltano.epp.util.EgpManager"%>
<%!
	/** A module's items as links, then its sub-modules as nested lists. */
	void menu(JspWriter out, String context, Module module) throws java.io.IOException {
		out.print("<ul>");
		for (int i = 0; i < module.getItems().size(); i++) {
			Item item = module.getItems().getItem(i);
			out.print("<li><a href=\"" + context + "/index.jsp?item=" + item.getId() + "\">" + item.getName() + "</a></li>");
		}
		for (int i = 0; i < module.getSubModules().size(); i++) {
			out.print("<li>" + module.getSubModules().getModule(i).getName());
			menu(out, context, module.getSubModules().getModule(i));
			out.print("</li>");
		}
		out.print("</ul>");
	}

	/** The item of that id the user may see, or null. */
	Item find(Module module, String id) {
		for (int i = 0; i < module.getItems().size(); i++)
			if (module.getItems().getItem(i).getId().equals(id))
				return module.getItems().getItem(i);
		Item item = null;
		for (int i = 0; i < module.getSubModules().size() && item == null; i++)
			item = find(module.getSubModules().getModule(i), id);
		return item;
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	boolean loggedIn = accesscontroler.checkAccess(request, response, false);
	String subsystem = FrameworkServlet.getSubSystem(request, response, accesscontroler.getUserAccount());
	Module root = new MenuHelper(subsystem, accesscontroler).getModule(Framework.getSuperMenu(subsystem));
	String context = request.getContextPath();
	// Opening an item (item=<id>): its pages run on the item's datasource, or on the application's when it names none.
	Item opened = root == null || request.getParameter("item") == null ? null : find(root, request.getParameter("item"));
	if (opened != null) {
		session.setAttribute("menuDatasource", EgpManager.getMenuDBNameByMenuID(subsystem, opened.getId()));
		response.sendRedirect(context + MenuHelper.getPerspectiveContentUrl(null, opened, null));
		return;
	}
%>
<html><head><title>政务服务门户</title></head>
<body>
<h1>政务服务门户</h1>
<p><% if (loggedIn) { %>
<span id="user"><%= accesscontroler.getUserName() %></span> <a href="logout.jsp">退出</a>
<% } else { %><a href="login.jsp">登录</a><% } %></p>
<%
	if (root != null) {
		if (loggedIn) {
			String shortcuts = new Shorcut_menuManager().getMenuByisUser(accesscontroler.getUserID());
			if (!shortcuts.equals("")) {
				out.print("<h3>快捷菜单</h3><ul id=\"shortcuts\">");
				for (String shortcut : shortcuts.split(",")) {
					Item item = find(root, shortcut.split("#")[0]);
					if (item != null)
						out.print("<li><a href=\"" + context + "/index.jsp?item=" + item.getId() + "\">" + item.getName() + "</a></li>");
				}
				out.print("</ul>");
			}
		}
		for (int i = 0; i < root.getItems().size(); i++)
			out.print("<p><a href=\"" + context + "/index.jsp?item=" + root.getItems().getItem(i).getId() + "\">" + root.getItems().getItem(i).getName() + "</a></p>");
		for (int i = 0; i < root.getSubModules().size(); i++) {
			out.print("<h3>" + root.getSubModules().getModule(i).getName() + "</h3>");
			menu(out, context, root.getSubModules().getModule(i));
		}
	}
%>
</body></html>
