<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wszb.*"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	LiveGcImp imp = new LiveGcImp();
	String id = (String) field.get("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		LiveGcInfo info = new LiveGcInfo();
		info.setTopic((String) field.get("topic"));
		info.setStarttime((String) field.get("starttime"));
		info.setEndtime((String) field.get("endtime"));
		info.setCreatedatetime((String) field.get("createdatetime"));
		info.setLiveplace((String) field.get("liveplace"));
		info.setDepart((String) field.get("depart"));
		info.setContent((String) field.get("content"));
		info.setPhonecontent((String) field.get("phonecontent"));
		info.setPhonepath((String) field.get("phonepath"));
		info.setCreatedid(Integer.parseInt(accesscontroler.getUserID()));
		boolean ok;
		if (id == null || id.equals("")) {
			ok = imp.addlivegcmaininfo(info, account, userName, ip);
			id = String.valueOf(info.getCms_livegc_id());
		} else {
			info.setCms_livegc_id(Integer.parseInt(id));
			ok = imp.updatelivegcmaininfo(info, account, userName, ip);
		}
		// the picture goes into the broadcast's own folder, which deleting the broadcast removes
		String name = save(upload, new java.io.File(application.getRealPath("/wszb/upload"), id + "file"));
		if (name != null) {
			info.setCms_livegc_id(Integer.parseInt(id));
			info.setPhonepath("/wszb/upload/" + id + "file/" + name);
			ok = imp.updatelivegcmaininfo(info, account, userName, ip);
		}
		msg = ok ? "保存成功" : "保存失败";
	}
	LiveGcInfo w = id == null || id.equals("") ? new LiveGcInfo() : imp.getlivegcinfobyid(Integer.parseInt(id));
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>直播信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>直播信息</h2>
<% if (w.getCms_livegc_id() > 0) { %>
<p>编号 <span id="id"><%= w.getCms_livegc_id() %></span> 创建人 <%= v(w.getCreator()) %> 发布时间 <%= v(w.getCreatedatetime()) %>
 <% if (w.getPhonepath() != null && w.getPhonepath().length() > 0) { %><img id="photo" src="<%= request.getContextPath() + w.getPhonepath() %>" height="60"><% } %></p>
<% } %>
<form action="edit.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="id" value="<%= w.getCms_livegc_id() > 0 ? String.valueOf(w.getCms_livegc_id()) : "" %>">
<input type="hidden" name="phonepath" value="<%= v(w.getPhonepath()) %>">
主题 <input name="topic" size="60" value="<%= v(w.getTopic()) %>"><br>
开始时间 <input name="starttime" value="<%= v(w.getStarttime()) %>"> 结束时间 <input name="endtime" value="<%= v(w.getEndtime()) %>">
发布时间 <input name="createdatetime" value="<%= v(w.getCreatedatetime()) %>"> (yyyy-mm-dd hh24:mi:ss, 发布时间空为当前时间)<br>
地点 <input name="liveplace" value="<%= v(w.getLiveplace()) %>"> 主办单位 <input name="depart" value="<%= v(w.getDepart()) %>"><br>
简介 <textarea name="content" rows="4" cols="60"><%= v(w.getContent()) %></textarea><br>
图片说明 <textarea name="phonecontent" rows="2" cols="60"><%= v(w.getPhonecontent()) %></textarea><br>
图片 <input type="file" name="photo"><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">网上直播管理</a></p>
</body></html>
