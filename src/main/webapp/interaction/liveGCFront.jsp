<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.interactionmanager.LiveGCDataAccess, com.meltano.comm.interactionmanager.entity.LiveBroadcastGC"%>
<%
	String value = request.getParameter("value");
	LiveBroadcastGC[] shown = new LiveGCDataAccess(value == null ? -1 : Long.parseLong(value)).getNewLiveGCInfo();
	LiveBroadcastGC[] photos = value == null ? null : new LiveGCDataAccess(Long.parseLong(value)).getLiveGraphicsList();
%>
<html><head><title>流动宣传车</title></head>
<body>
<h2>流动宣传车</h2>
<div id="newest">
<% for (int i = 0; i < shown.length; i++) if (shown[i].getTopic() != null && shown[i].getTopic().length() > 0) { %>
<p><a href="liveGCFront.jsp?value=<%= shown[i].getLiveGCId() %>"><%= shown[i].getTopic() %></a> <%= shown[i].getLiveTime() %> <%= shown[i].getLivePlace() %><br><%= shown[i].getContent() %></p>
<% } %>
</div>
<% for (int i = 0; photos != null && i < photos.length; i++) { %><img src="<%= photos[i].getPhotoPath() %>" height="60" title="<%= photos[i].getDescription() %>"><% } %>
<% if (value != null) { request.setAttribute("liveGCId", value); %>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.LiveContextInfoList" keyName="LiveContextInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="LiveContextInfoList" isList="false">
<pg:param name="value"/>
<table id="context"><pg:list><tr><td><pg:cell colName="speaker"/></td><td><pg:cell colName="speech"/></td><td><pg:cell colName="createDateTime"/></td></tr></pg:list></table>
</pg:pager>
<% } %>
<h3>更多图文</h3>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.GCList" keyName="GCList"/>
<pg:pager maxPageItems="10" scope="request" data="GCList" isList="false">
<ul id="more"><pg:list><li><a href="liveGCFront.jsp?value=<pg:cell colName="liveGCId"/>"><pg:cell colName="topic"/></a> <pg:cell colName="liveTime"/></li></pg:list></ul>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
