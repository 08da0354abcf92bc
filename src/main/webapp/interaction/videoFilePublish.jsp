<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.LiveVideoDataAccess, com.meltano.comm.interactionmanager.struts.form.LiveBroadcastVideoForm"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if ("POST".equals(request.getMethod()) && field.get("videoTopic") != null) {
		// an uploaded file is stored under the web folder; a recording device's file keeps the type given
		String type = (String) field.get("fileType");
		if (upload != null) type = upload.getName().lastIndexOf(".") >= 0 ? upload.getName().substring(upload.getName().lastIndexOf(".")) : "";
		String path = new LiveVideoDataAccess(Long.parseLong((String) field.get("videoFileId"))).SaveVideoData((String) field.get("videoTopic"), (String) field.get("liveTime"),
				(String) field.get("introduction"), request.getContextPath(), "/interaction/upload/video/", type, upload != null ? "upload" : "device", accesscontroler.getUserName());
		if (upload != null) {
			File file = new File(application.getRealPath(path));
			file.getParentFile().mkdirs();
			upload.write(file);
		}
		response.sendRedirect("liveVideo.do?method=getVideoList&isAdmin=1");
		return;
	}
	LiveBroadcastVideoForm video = (LiveBroadcastVideoForm) request.getAttribute("currentVideoFile");
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>视频信息</title></head>
<body>
<h2><%= video == null ? "新增视频" : "修改视频" %></h2>
<% if (video != null) { %><p>来源 <%= video.getVideoSource() %> 编辑 <%= v(video.getEditor()) %> 文件 <%= video.getFilePath() %></p><% } %>
<form action="videoFilePublish.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="videoFileId" value="<%= video == null ? -1 : video.getVideoFileId() %>">
主题 <input name="videoTopic" size="60" value="<%= video == null ? "" : v(video.getVideoTopic()) %>"><br>
时间 <input name="liveTime" value="<%= video == null ? "" : v(video.getLiveTime()) %>"> (yyyy-mm-dd hh24:mi:ss)<br>
简介 <textarea name="introduction" rows="3" cols="60"><%= video == null ? "" : v(video.getIntroduction()) %></textarea><br>
上传文件 <input type="file" name="video"> 或设备录制, 文件类型 <input name="fileType" value=".flv" size="5"><br>
<input type="submit" value="保存">
</form>
<p><a href="liveVideo.do?method=getVideoList&isAdmin=1">视频管理</a></p>
</body></html>
