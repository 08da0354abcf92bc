<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.LiveGCDataAccess, com.meltano.comm.interactionmanager.struts.form.LiveBroadcastGCForm"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if ("POST".equals(request.getMethod()) && field.get("topic") != null) {
		// a new picture's type names the file; without one the old picture's type keeps its file
		String type = (String) session.getAttribute("oldFileType");
		if (upload != null) type = upload.getName().lastIndexOf(".") >= 0 ? upload.getName().substring(upload.getName().lastIndexOf(".")) : "";
		String path = new LiveGCDataAccess(Long.parseLong((String) field.get("liveGCId"))).SaveLiveGCData((String) field.get("topic"), (String) field.get("liveTime"),
				(String) field.get("livePlace"), (String) field.get("content"), request.getContextPath(), "/interaction/upload/gc/", type);
		if (upload != null) {
			File file = new File(application.getRealPath(path));
			file.getParentFile().mkdirs();
			upload.write(file);
		}
		response.sendRedirect("liveGC.do?method=getLiveGCList&isAdmin=1");
		return;
	}
	LiveBroadcastGCForm gc = (LiveBroadcastGCForm) request.getAttribute("currentLiveGC");
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>图文信息</title></head>
<body>
<h2><%= gc == null ? "新增图文" : "修改图文" %></h2>
<form action="liveGCDetail.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="liveGCId" value="<%= gc == null ? -1 : gc.getLiveGCId() %>">
主题 <input name="topic" size="60" value="<%= gc == null ? "" : v(gc.getTopic()) %>"><br>
时间 <input name="liveTime" value="<%= gc == null ? "" : v(gc.getLiveTime()) %>"> (yyyy-mm-dd hh24:mi:ss) 地点 <input name="livePlace" value="<%= gc == null ? "" : v(gc.getLivePlace()) %>"><br>
内容 <textarea name="content" rows="4" cols="60"><%= gc == null ? "" : v(gc.getContent()) %></textarea><br>
图片 <input type="file" name="photo"> <%= gc == null ? "" : v(gc.getPhotoPath()) %><br>
<input type="submit" value="保存">
</form>
<p><a href="liveGC.do?method=getLiveGCList&isAdmin=1">图文管理</a></p>
</body></html>
