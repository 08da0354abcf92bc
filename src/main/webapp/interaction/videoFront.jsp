<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.interactionmanager.LiveVideoDataAccess, com.meltano.comm.interactionmanager.entity.LiveBroadcastVideo"%>
<%
	String value = request.getParameter("value");
	LiveBroadcastVideo[] shown = new LiveVideoDataAccess(value == null ? -1 : Long.parseLong(value)).queryFirstVideoInfo();
%>
<html><head><title>视频点播</title></head>
<body>
<h2>视频点播</h2>
<div id="newest">
<% for (int i = 0; i < shown.length; i++) if (shown[i].getVideoTopic() != null && shown[i].getVideoTopic().length() > 0) { %>
<p><a href="<%= shown[i].getFilePath() %>"><%= shown[i].getVideoTopic() %></a> <%= shown[i].getLiveTime() %><br><%= shown[i].getIntroduction() %></p>
<% } %>
</div>
<h3>更多视频</h3>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.VideoFileList" keyName="VideoFileList"/>
<pg:pager maxPageItems="10" scope="request" data="VideoFileList" isList="false">
<ul id="more"><pg:list><li><a href="videoFront.jsp?value=<pg:cell colName="videoFileId"/>"><pg:cell colName="videoTopic"/></a> <pg:cell colName="liveTime"/></li></pg:list></ul>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
