<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wszb.*, java.text.SimpleDateFormat, java.util.Date"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String livegcid = (String) field.get("livegcid");
	VideoFileImp imp = new VideoFileImp();
	String op = (String) field.get("op");
	String msg = "";
	if ("save".equals(op)) {
		VideoFile f = new VideoFile();
		f.setCms_livegc_id(Integer.parseInt(livegcid));
		f.setTopic((String) field.get("topic"));
		f.setIntroduction((String) field.get("introduction"));
		f.setVideosource((String) field.get("videosource"));
		f.setVideotype(Integer.parseInt((String) field.get("videotype")));
		f.setFilepath((String) field.get("filepath"));
		f.setEditid(Integer.parseInt(accesscontroler.getUserID()));
		f.setCreatedatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		String name = save(upload, new java.io.File(application.getRealPath("/wszb/upload"), livegcid + "file"));
		if (name != null) f.setFilepath("/wszb/upload/" + livegcid + "file/" + name);
		String vid = (String) field.get("vid");
		if (vid == null || vid.equals("")) {
			msg = imp.addvideofile(f, account, userName, ip) ? "保存成功" : "保存失败";
		} else {
			f.setCms_videofile_id(Integer.parseInt(vid));
			msg = imp.updatevideofile(f, account, userName, ip) ? "保存成功" : "保存失败";
		}
	} else if ("delete".equals(op)) {
		msg = imp.doDelete(Integer.parseInt(livegcid), account, userName, ip) ? "删除成功" : "删除失败";
	}
	VideoFile v = imp.getvideofile(Integer.parseInt(livegcid));
	if (v.getCms_videofile_id() > 0) v = imp.getvideofilebyvideid(v.getCms_videofile_id());
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>直播视频</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>直播视频: <%= new LiveGcImp().getTitlesById(livegcid) %></h2>
<% if (v.getCms_videofile_id() > 0) { %>
<p id="video">视频 <%= v.getCms_videofile_id() %>: <%= v.getTopic() %> 来源 <%= v.getVideosource() %> 文件 <a href="<%= request.getContextPath() + v.getFilepath() %>"><%= v.getFilepath() %></a> 上传时间 <%= v.getCreatedatetime() %></p>
<% } %>
<form action="video.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="livegcid" value="<%= livegcid %>"><input type="hidden" name="vid" value="<%= v.getCms_videofile_id() > 0 ? String.valueOf(v.getCms_videofile_id()) : "" %>">
<input type="hidden" name="filepath" value="<%= v(v.getFilepath()) %>">
主题 <input name="topic" value="<%= v(v.getTopic()) %>"> 来源 <input name="videosource" value="<%= v(v.getVideosource()) %>">
类型 <select name="videotype"><option value="0">点播</option><option value="1" <%= v.getVideotype() == 1 ? "selected" : "" %>>直播</option></select><br>
简介 <textarea name="introduction" rows="2" cols="60"><%= v(v.getIntroduction()) %></textarea><br>
视频文件 <input type="file" name="video"><br>
<button name="op" value="save">保存</button> <button name="op" value="delete">删除视频</button>
</form>
<p><a href="list.jsp">网上直播管理</a></p>
</body></html>
