<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.CMSManager, com.meltano.cms.garbagemanager.*, com.meltano.cms.sitemanager.SiteCacheManager, com.meltano.cms.templatemanager.*, com.meltano.cms.util.CMSUtil, java.util.ArrayList, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	CMSManager cmsManager = new CMSManager();
	cmsManager.init(request, session, response, accesscontroler);
	String siteId = cmsManager.getSiteID();
	String siteDir = SiteCacheManager.getInstance().getSite(siteId).getSiteDir();
	// node ids of SiteProjectTree: _webprj:<path> under the site's _webprj folder, _template:<path> under its templates
	String node = request.getParameter("selected");
	boolean template = node.startsWith("_template:");
	String path = node.substring(node.indexOf(':') + 1);
	String root = template ? CMSUtil.getTemplateRootPath(siteDir) : CMSUtil.getPath(CMSUtil.getSiteRootPath(siteDir), "_webprj");
	GarbageManager garbageManager = new GarbageManagerImp();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		// only the chosen files that nothing references
		List<String> garbage = new ArrayList<String>();
		for (String name : request.getParameterValues("files") == null ? new String[0] : request.getParameterValues("files"))
			if (garbageManager.isFileOfGarbage(path, name))
				garbage.add(name);
		garbageManager.deleteFilesOfGarbage(CMSUtil.getPath(root, path), garbage.toArray(new String[0]));
		msg = "删除完成";
	}
	FileManagerImpl fileManager = new FileManagerImpl();
	List files = template ? fileManager.getDirectoryResource(siteId, path) : fileManager.getWebPrjDirectoryResource(siteId, path);
	String format = request.getParameter("format") == null ? "" : request.getParameter("format");
%>
<html><head><title>上传文件</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>上传文件: <span id="folder"><%= CMSUtil.getPath(root, path) %></span></h2>
<form action="files.jsp" method="get"><input type="hidden" name="selected" value="<%= node %>">
文件类型 <input name="format" value="<%= format %>"> (如 .jpg|.doc, 空为全部) <input type="submit" value="查看"></form>
<form action="files.jsp?selected=<%= java.net.URLEncoder.encode(node, "UTF-8") %>" method="post">
<table id="list">
<tr><th></th><th>文件</th><th>引用</th></tr>
<% for (int i = 0; i < files.size(); i++) {
	FileResource file = (FileResource) files.get(i);
	if (file.isDirectory()) continue;
	boolean garbage = garbageManager.isFileOfGarbage(path, file.getName(), format); %>
<tr><td><% if (garbage) { %><input type="checkbox" name="files" value="<%= file.getName() %>"><% } %></td><td><%= file.getName() %></td><td><%= garbage ? "未引用" : "-" %></td></tr>
<% } %>
</table>
<input type="submit" value="删除选中的垃圾文件">
</form>
<p><a href="tree.jsp">清理工程垃圾</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
