<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.interactionmanager.InterviewDataAccess, com.meltano.comm.interactionmanager.tag.InterviewPhotoInfoList, com.meltano.comm.interactionmanager.entity.*"%>
<%
	// the newest interview unless one is asked for; the transcript shows its published speeches
	String id = request.getParameter("value");
	if (id == null) id = new InterviewDataAccess().getFirstInterviewInfo();
	if (id == null || id.length() == 0 || id.equals("0")) { out.println("<html><body>暂无访谈 <a href=\"../index.jsp\">首页</a></body></html>"); return; }
	// the transcript list reads the interview and the speech filter from the request
	if (request.getParameter("value") == null || request.getParameter("sign") == null) { response.sendRedirect("interviewFront.jsp?sign=0&value=" + id); return; }
	InterviewPhotoInfoList photoList = new InterviewPhotoInfoList();
	InterviewOnline[] all = photoList.getDataList(id);
	String[] guests = photoList.getGuestDataList(id);
	Interview[] newest = photoList.getInterviewInfo();
%>
<html><head><title>在线访谈</title></head>
<body>
<h2>在线访谈</h2>
<div id="interview">
<% for (int i = 0; all != null && i < all.length; i++) { %>
<p><%= all[i].getSignNum() == 1 ? "访谈" : all[i].getSignNum() == 2 ? "嘉宾" : "图片" %>: <%= all[i].getName() == null ? "" : all[i].getName() %> <%= all[i].getDescription() == null ? "" : all[i].getDescription() %>
<% if (all[i].getPhotoPath() != null) { %><img src="<%= all[i].getPhotoPath() %>" height="40"><% } %></p>
<% } %>
</div>
<p>嘉宾: <span id="guests"><% for (int i = 0; guests != null && i < guests.length; i++) { %><%= guests[i] %> <% } %></span></p>
<h3>访谈实录</h3>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.InterviewInfoList" keyName="InterviewInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="InterviewInfoList" isList="false">
<pg:param name="sign"/><pg:param name="value"/>
<table id="transcript">
<pg:list>
<tr><td><pg:cell colName="speaker"/></td><td><pg:cell colName="speech"/></td><td><pg:cell colName="createDateTime"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<h3>网友发言</h3>
<form action="interviewOnline.do" method="post">
<input type="hidden" name="method" value="submitDiscussInfo"><input type="hidden" name="idValue" value="-1"><input type="hidden" name="rolesign" value="0">
<input type="hidden" name="currentInterviewId" value="<%= id %>">
昵称 <input name="speaker"> 内容 <input name="speech" size="50"> <input type="submit" value="发言">
</form>
<h3>最近访谈</h3>
<ul id="newest">
<% for (int i = 0; newest != null && i < newest.length; i++) { %>
<li><a href="interviewFront.jsp?value=<%= newest[i].getInterviewId() %>"><%= newest[i].getTopic() %></a> <%= newest[i].getGuestName() == null ? "" : newest[i].getGuestName() %></li>
<% } %>
</ul>
<h3>往期访谈</h3>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.InterviewHistoryList" keyName="InterviewHistoryList"/>
<pg:pager maxPageItems="10" scope="request" data="InterviewHistoryList" isList="false">
<ul id="history">
<pg:list>
<li><a href="interviewFront.jsp?value=<pg:cell colName="interviewId"/>"><pg:cell colName="topic"/></a></li>
</pg:list>
</ul>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
