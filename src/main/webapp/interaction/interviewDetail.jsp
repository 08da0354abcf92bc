<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.struts.form.InterviewManagerForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	InterviewManagerForm f = (InterviewManagerForm) request.getAttribute("currentInterview");
	String[] names = (String[]) request.getAttribute("nameValues");
	String[] posts = (String[]) request.getAttribute("postValues");
	String[] intros = (String[]) request.getAttribute("personalInfoValues");
	String[] photos = (String[]) session.getAttribute("guestPhotoPath");
	int current = names == null ? 0 : names.length;
	int rows = Math.max(current, 5);
%>
<%! static String v(String s) { return s == null ? "" : s; } static String at(String[] a, int i) { return a == null || i >= a.length || a[i] == null ? "" : a[i]; } %>
<html><head><title>访谈信息</title></head>
<body>
<h2><%= f == null ? "新增访谈" : "修改访谈" %></h2>
<form action="interviewManager.do" method="post">
<input type="hidden" name="method" value="saveInterview">
<input type="hidden" name="sign" value="<%= f == null ? 0 : 1 %>">
<input type="hidden" name="currentInterviewId" value="<%= f == null ? "-1" : f.getInterviewId() %>">
<input type="hidden" name="currentGuestTotals" value="<%= current %>">
主题 <input name="topic" size="60" value="<%= f == null ? "" : v(f.getTopic()) %>"><br>
开始时间 <input name="startTime" value="<%= f == null ? "" : v(f.getStartTime()) %>"> 结束时间 <input name="endTime" value="<%= f == null ? "" : v(f.getEndTime()) %>"> (yyyy-mm-dd hh24:mi:ss)<br>
简介 <textarea name="content" rows="3" cols="60"><%= f == null ? "" : v(f.getContent()) %></textarea><br>
嘉宾人数 <input name="totalCount" size="3" value="<%= Math.max(current, 1) %>">
<table id="guests">
<tr><th>序号</th><th>嘉宾</th><th>职务</th><th>简介</th><th>照片</th></tr>
<% for (int i = 0; i < rows; i++) { %>
<tr><td><%= i %></td><td><input name="guestName<%= i %>" value="<%= at(names, i) %>"></td><td><input name="post<%= i %>" value="<%= at(posts, i) %>"></td>
<td><input name="guestIntro<%= i %>" value="<%= at(intros, i) %>"></td><td><%= at(photos, i) %></td></tr>
<% } %>
</table>
<input type="submit" value="保存"> <a href="interviewManager.do?method=getInterviewList&loadId=-1">取消</a>
</form>
<h3>上传嘉宾照片</h3>
<form action="guestPhoto.jsp" method="post" enctype="multipart/form-data" target="photo">
序号 <input name="index" size="3" value="0"> <input type="file" name="photo"> <input type="submit" value="上传">
</form>
<iframe name="photo" height="40" width="600"></iframe>
</body></html>
