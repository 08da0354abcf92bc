<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*"%>
<%@ include file="upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	InterviewImp imp = new InterviewImp();
	String id = (String) field.get("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		InterviewInfo info = new InterviewInfo();
		info.setTopic((String) field.get("topic"));
		info.setStarttime((String) field.get("starttime"));
		info.setEndtime((String) field.get("endtime"));
		info.setCreatedatetime((String) field.get("createdatetime"));
		info.setPlace((String) field.get("place"));
		info.setDepart((String) field.get("depart"));
		info.setModule_name((String) field.get("module_name"));
		info.setContent((String) field.get("content"));
		info.setPhotocontent((String) field.get("photocontent"));
		info.setPhotopath((String) field.get("photopath"));
		info.setCreatedid(Integer.parseInt(accesscontroler.getUserID()));
		boolean ok;
		if (id == null || id.equals("")) {
			ok = imp.addinfo(info, account, userName, ip);
			id = String.valueOf(info.getCms_interview_id());
		} else {
			info.setCms_interview_id(Integer.parseInt(id));
			ok = imp.updateinfo(info, account, userName, ip);
		}
		// the picture goes into the interview's own folder, which deleting the interview removes
		String name = save(upload, new java.io.File(application.getRealPath("/jdft/upload"), id + "file"));
		if (name != null) {
			info.setCms_interview_id(Integer.parseInt(id));
			info.setPhotopath("/jdft/upload/" + id + "file/" + name);
			ok = imp.updateinfo(info, account, userName, ip);
		}
		msg = ok ? "保存成功" : "保存失败";
	}
	InterviewInfo w = id == null || id.equals("") ? new InterviewInfo() : imp.getinterviewinfobyid(Integer.parseInt(id));
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>访谈信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>访谈信息</h2>
<% if (w.getCms_interview_id() > 0) { %>
<p>编号 <span id="id"><%= w.getCms_interview_id() %></span> 创建人 <%= v(w.getCreator()) %> 发布时间 <%= v(w.getCreatedatetime()) %>
 进度 <span id="isend"><%= w.getIsend() == 1 ? "未开始" : w.getIsend() == 3 ? "进行中" : "已结束" %></span>
 <% if (w.getPhotopath() != null && w.getPhotopath().length() > 0) { %><img id="photo" src="<%= request.getContextPath() + w.getPhotopath() %>" height="60"><% } %></p>
<% } %>
<form action="edit.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="id" value="<%= w.getCms_interview_id() > 0 ? String.valueOf(w.getCms_interview_id()) : "" %>">
<input type="hidden" name="photopath" value="<%= v(w.getPhotopath()) %>">
主题 <input name="topic" size="60" value="<%= v(w.getTopic()) %>"><br>
开始时间 <input name="starttime" value="<%= v(w.getStarttime()) %>"> 结束时间 <input name="endtime" value="<%= v(w.getEndtime()) %>">
发布时间 <input name="createdatetime" value="<%= v(w.getCreatedatetime()) %>"> (yyyy-mm-dd hh24:mi:ss, 发布时间空为当前时间)<br>
地点 <input name="place" value="<%= v(w.getPlace()) %>"> 主持单位 <input name="depart" value="<%= v(w.getDepart()) %>">
板块 <select name="module_name"><option>嘉宾访谈</option><option <%= "效能访谈".equals(w.getModule_name()) ? "selected" : "" %>>效能访谈</option></select><br>
简介 <textarea name="content" rows="4" cols="60"><%= v(w.getContent()) %></textarea><br>
图片说明 <textarea name="photocontent" rows="2" cols="60"><%= v(w.getPhotocontent()) %></textarea><br>
图片 <input type="file" name="photo"><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">嘉宾访谈管理</a></p>
</body></html>
