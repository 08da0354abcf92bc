<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, java.io.File, java.util.Iterator, org.apache.commons.fileupload.FileItem, org.apache.commons.fileupload.disk.DiskFileItemFactory, org.apache.commons.fileupload.servlet.ServletFileUpload"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String field = request.getParameter("field");
	String path = null;
	if (ServletFileUpload.isMultipartContent(request)) {
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		for (Iterator it = upload.parseRequest(request).iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField()) {
				if (item.getFieldName().equals("field")) field = item.getString("UTF-8");
			} else if (item.getSize() > 0) {
				String name = item.getName().replaceAll("^.*[/\\\\]", "");
				File dir = new File(application.getRealPath("/orginfo/upload"));
				dir.mkdirs();
				String saved = System.currentTimeMillis() + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
				item.write(new File(dir, saved));
				path = "orginfo/upload/" + saved;
			}
		}
	}
%>
<html><head><title>上传文件</title></head>
<body>
<% if (path != null) { %>
<p>已上传: <span id="path"><%= path %></span></p>
<script>if (window.opener && opener.document.getElementById('<%= field %>')) { opener.document.getElementById('<%= field %>').value = '<%= path %>'; window.close(); }</script>
<% } %>
<form action="upload.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="field" value="<%= field == null ? "" : field %>">
<input type="file" name="file"> <input type="submit" value="上传">
</form>
</body></html>
