<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.LiveGCDataAccess, com.meltano.comm.interactionmanager.entity.LiveBroadcastGC"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String id = (String) field.get("value");
	if (id != null) session.setAttribute("liveGCId", id);
	id = (String) session.getAttribute("liveGCId");
	if (upload != null) {
		String name = upload.getName();
		String path = new LiveGCDataAccess(-1).SaveLivePhotoData(Long.parseLong(id), null, request.getContextPath(), "/interaction/upload/gc/",
				name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "", (String) field.get("description"));
		File file = new File(application.getRealPath(path));
		file.getParentFile().mkdirs();
		upload.write(file);
	}
	LiveBroadcastGC[] photos = new LiveGCDataAccess(Long.parseLong(id)).getLiveGraphicsList();
%>
<html><head><title>实况图片</title></head>
<body>
<h2>实况图片</h2>
<table id="list">
<% for (int i = 0; photos != null && i < photos.length; i++) { %>
<tr><td><img src="<%= photos[i].getPhotoPath() %>" height="40"></td><td><%= photos[i].getPhotoPath() %></td><td><%= photos[i].getDescription() %></td>
<td><a href="liveGC.do?method=deleteLiveGCPhoto&currentId=<%= photos[i].getLiveGCId() %>">删除</a></td></tr>
<% } %>
</table>
<form action="liveGraphicsPublish.jsp" method="post" enctype="multipart/form-data">
说明 <input name="description"> 图片 <input type="file" name="photo"> <input type="submit" value="上传">
</form>
<p><a href="liveGC.do?method=getLiveGCList&isAdmin=1">图文管理</a></p>
</body></html>
