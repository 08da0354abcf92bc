<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.InterviewDataAccess, com.meltano.comm.interactionmanager.tag.InterviewPhotoInfoList, com.meltano.comm.interactionmanager.entity.InterviewOnline"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String id = (String) session.getAttribute("discussId");
	if (upload != null) {
		String name = upload.getName();
		String type = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
		String path = new InterviewDataAccess().InsertInterviewPhoto(-1, Long.parseLong(id), null, request.getContextPath(),
				"/interaction/upload/interview/", type, (String) field.get("description"));
		File file = new File(application.getRealPath(path));
		file.getParentFile().mkdirs();
		upload.write(file);
	}
	InterviewOnline[] photos = new InterviewPhotoInfoList().getPhotoPathList(id);
%>
<html><head><title>访谈图片</title></head>
<body>
<h2>访谈图片</h2>
<table id="list">
<% for (int i = 0; photos != null && i < photos.length; i++) { %>
<tr><td><img src="<%= photos[i].getPhotoPath() %>" height="40"></td><td><%= photos[i].getPhotoPath() %></td><td><%= photos[i].getDescription() %></td>
<td><a href="interviewOnline.do?method=deleteInterviewPhoto&currentId=<%= photos[i].getInterviewDetailId() %>">删除</a></td></tr>
<% } %>
</table>
<form action="interviewPhotoPublish.jsp" method="post" enctype="multipart/form-data">
说明 <input name="description"> 图片 <input type="file" name="photo"> <input type="submit" value="上传">
</form>
<p><a href="interviewOnline.do?method=interviewDisplayOnline">控制台</a></p>
</body></html>
