<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.config.ConfigManager, com.meltano.eppissue.menuissue.MenuissueChange,
	com.meltano.eppissue.menuissue.vo.MenuIssueVo, java.io.File, java.util.Iterator, org.apache.commons.fileupload.FileItem,
	org.apache.commons.fileupload.disk.DiskFileItemFactory, org.apache.commons.fileupload.servlet.ServletFileUpload"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// a menu package is uploaded into eppissuefile/temp (where its parts are unpacked beside it), checked and shown,
	// then deployed into an application or thrown away
	MenuissueChange change = new MenuissueChange();
	String zip = request.getParameter("zip"), op = request.getParameter("op"), msg = "", log = "";
	String[] content = null;
	if (ServletFileUpload.isMultipartContent(request)) {
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		for (Iterator it = upload.parseRequest(request).iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getSize() > 0) {
				zip = item.getName().replaceAll("^.*[/\\\\]", "");
				new File(MenuIssueVo.s_MENUUPDATE_TEMP).mkdirs();
				item.write(new File(MenuIssueVo.s_MENUUPDATE_TEMP, zip));
			}
		}
		if (zip == null || !zip.endsWith(".zip")) {
			msg = "请选择菜单更新包(.zip)";
			zip = null;
		} else {
			content = change.impmenuShowContent(MenuIssueVo.s_MENUUPDATE_TEMP + "/" + zip);
			msg = "true".equals(content[0]) ? "更新包校验通过" : "更新包校验失败";
			log = change.showLog();
			if (!"true".equals(content[0]))
				zip = null;
		}
	} else if ("POST".equals(request.getMethod()) && "xpdl".equals(op)) {
		msg = change.impXpdlToDB(new File(ConfigManager.getInstance().getConfigValue("approot"), request.getParameter("folder")).getPath());
	} else if ("POST".equals(request.getMethod()) && zip != null) {
		String path = MenuIssueVo.s_MENUUPDATE_TEMP + "/" + zip.replaceAll("^.*[/\\\\]", "");
		if ("deploy".equals(op)) {
			msg = "true".equals(change.menudateDeploy(request.getParameter("app_id"), request.getParameter("isLob") == null ? "false" : "true", path))
					? "导入成功" : "导入失败";
			log = change.showLog();
		} else {
			change.menudateDelFile(path);
			msg = "已删除更新包";
		}
		if (!new File(path).exists())
			zip = null;
	}
%>
<html><head><title>菜单更新包导入</title></head>
<body>
<h2>菜单更新包导入</h2>
<p id="msg"><%= msg %></p>
<% if (content != null && "true".equals(content[0])) { %>
<table id="content" border="1">
<tr><td>类型</td><td><%= content[1] %></td></tr><tr><td>导出时间</td><td><%= content[2] %></td></tr>
<tr><td>业务类别</td><td><%= content[3] %></td></tr><tr><td>表单</td><td><%= content[4] %> <%= content[5] %></td></tr>
<tr><td>流程</td><td><%= content[6] %> <%= content[7] %></td></tr><tr><td>报表</td><td><%= content[8] %> <%= content[9] %></td></tr>
<tr><td>文件</td><td><%= content[10] %> <%= content[11] %></td></tr><tr><td>说明</td><td id="remark"><%= content[12] %></td></tr>
</table>
<% } %>
<% if (zip != null) { %>
<form action="import.jsp" method="post">
<input type="hidden" name="zip" value="<%= zip.replace("\"", "&quot;") %>">
导入到应用 <input name="app_id" value="<%= accesscontroler.getCurrentSystemID() %>">
<input type="checkbox" name="isLob" value="true" checked>导入数据库大字段
<button name="op" value="deploy">导入</button> <button name="op" value="delete">放弃并删除</button>
</form>
<% } else { %>
<form action="import.jsp" method="post" enctype="multipart/form-data">
更新包 <input type="file" name="file"> <input type="submit" value="上传并校验">
</form>
<form action="import.jsp" method="post">
流程定义(xpdl)所在目录(应用目录下) <input name="folder" value="WEB-INF/repository/external" size="40">
<button name="op" value="xpdl">导入流程定义</button>
</form>
<% } %>
<div id="log"><%= log %></div>
<p><a href="list.jsp">菜单更新包列表</a> · <a href="../index.jsp">首页</a></p>
</body></html>
