<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.config.ConfigManager, com.meltano.epp.ouexcelmanager.ImpExcelOrgUser, java.io.File, java.util.Iterator, org.apache.commons.fileupload.FileItem, org.apache.commons.fileupload.disk.DiskFileItemFactory, org.apache.commons.fileupload.servlet.ServletFileUpload"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// Organisations and users imported from an Excel file (sheets 机构信息表 and 用户信息表 of the template); the upload
	// waits in approot/eppissuefile/temp/ and is deleted after the import.
	String msg = "";
	if (ServletFileUpload.isMultipartContent(request)) {
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setHeaderEncoding("UTF-8");
		for (Iterator it = upload.parseRequest(request).iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getSize() > 0) {
				File dir = new File(ConfigManager.getInstance().getConfigValue("approot"), "eppissuefile/temp");
				dir.mkdirs();
				File file = new File(dir, "impOrgUser" + System.currentTimeMillis() + ".xls");
				item.write(file);
				msg = new ImpExcelOrgUser().impExcelOrgUser(file.getPath(), accesscontroler.getUserID());
			}
		}
		if (msg.equals(""))
			msg = "请选择 Excel 文件";
	}
%>
<html><head><title>导入机构用户</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>从 Excel 导入机构和用户</h2>
<form action="imp.jsp" method="post" enctype="multipart/form-data">
<input type="file" name="file"> <input type="submit" value="导入">
</form>
<p><a href="orguser.xls">模板</a> · <a href="exp.jsp">导出机构用户</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
