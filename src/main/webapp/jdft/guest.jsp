<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*"%>
<%@ include file="upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	GuestImp imp = new GuestImp();
	String id = (String) field.get("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		GuestInfo info = new GuestInfo();
		info.setName((String) field.get("name"));
		info.setPost((String) field.get("post"));
		info.setDepart((String) field.get("depart"));
		info.setInterviewname((String) field.get("interviewname"));
		info.setPersonalinfo((String) field.get("personalinfo"));
		info.setPhotopath((String) field.get("photopath"));
		String name = save(upload, new java.io.File(application.getRealPath("/jdft/upload/guest")));
		if (name != null) info.setPhotopath("/jdft/upload/guest/" + name);
		boolean ok;
		if (id == null || id.equals("")) {
			ok = imp.addguestinfo(info, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		} else {
			info.setCms_guestinfo_id(Integer.parseInt(id));
			ok = imp.updateguestinfo(info, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		}
		msg = ok ? "保存成功" : "保存失败";
	}
	GuestInfo g = id == null || id.equals("") ? new GuestInfo() : imp.getguestinfo(Integer.parseInt(id));
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>嘉宾信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>嘉宾信息</h2>
<form action="guest.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="id" value="<%= g.getCms_guestinfo_id() > 0 ? String.valueOf(g.getCms_guestinfo_id()) : "" %>">
<input type="hidden" name="photopath" value="<%= v(g.getPhotopath()) %>">
姓名 <input name="name" value="<%= v(g.getName()) %>"> 职务 <input name="post" value="<%= v(g.getPost()) %>">
单位 <input name="depart" value="<%= v(g.getDepart()) %>"> 访谈称谓 <input name="interviewname" value="<%= v(g.getInterviewname()) %>"><br>
简介 <textarea name="personalinfo" rows="4" cols="60"><%= v(g.getPersonalinfo()) %></textarea><br>
照片 <input type="file" name="photo"> <%= v(g.getPhotopath()) %><br>
<input type="submit" value="保存">
</form>
<p><a href="guestlist.jsp">嘉宾管理</a></p>
</body></html>
