<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.interactionmanager.InterviewDataAccess, com.meltano.comm.interactionmanager.entity.InterviewOnline"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String id = request.getParameter("value");
	if (id == null) id = (String) session.getAttribute("discussId");
	session.setAttribute("discussId", id);
	InterviewOnline info = new InterviewDataAccess().InterviewDetailInfo(id);
	String[] main = info.getMainInterviewInfo();
	String[] guests = info.getGuestInfo();
%>
<html><head><title>访谈直播控制台</title></head>
<body>
<h2>访谈直播控制台: <span id="topic"><%= main[0] %></span></h2>
<p><%= main[1] %> 至 <%= main[2] %>, 嘉宾 <%= main[4] %> 位:
<% for (int i = 0; i < guests.length; i += 4) { %> <%= guests[i] %>(<%= guests[i + 1] %>)<% } %></p>
<p><%= main[3] %></p>
<ul>
<li><a href="interviewOnline.do?method=refreshInfoPublish">主持人/嘉宾发言</a></li>
<li><a href="interviewOnline.do?method=refreshDiscussSanction">网友发言审核</a></li>
<li><a href="interviewOnline.do?method=refreshGuestControlInfo">嘉宾控制台</a></li>
<li><a href="interviewPhotoPublish.jsp">访谈图片</a></li>
<li><a href="interviewFront.jsp?value=<%= id %>">访谈页面</a></li>
</ul>
<p><a href="interviewManager.do?method=getInterviewList">在线访谈管理</a></p>
</body></html>
