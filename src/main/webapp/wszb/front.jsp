<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.wszb.*, java.util.List"%>
<%
	LiveGcImp imp = new LiveGcImp();
	LiveGcInfo playing = imp.getplayinglivegc();
	LiveGcInfo latest = imp.getlatestplaylivegc();
	LiveGcInfo shown = imp.getplayinglivegc1();
	List upcoming = imp.getplaylivegc();
%>
<html><head><title>网上直播</title></head>
<body>
<h2>网上直播</h2>
<p>正在直播: <span id="playing"><%= playing.getTopic() == null ? "无" : playing.getTopic() + " " + playing.getStarttime() %></span></p>
<p>最新直播: <span id="latest"><%= latest.getTopic() == null ? "无" : latest.getTopic() %></span></p>
<p>直播或实录: <span id="shown"><%= shown.getTopic() == null ? "无" : shown.getTopic() %></span>
<% if (shown.getCms_videofile_id() > 0) { %> 视频 <%= new VideoFileImp().getvideofilebyvideid(shown.getCms_videofile_id()).getTopic() %><% } %></p>
<h3>直播预告</h3>
<ul id="upcoming">
<% for (int i = 0; i < upcoming.size(); i++) { LiveGcInfo u = (LiveGcInfo) upcoming.get(i); %>
<li><%= u.getTopic() %> <%= u.getStarttime() %> <%= u.getLiveplace() == null ? "" : u.getLiveplace() %></li>
<% } %>
</ul>
<h3>往期直播</h3>
<pg:listdata dataInfo="com.meltano.comm.wszb.HistoryLivegcList" keyName="HistoryLivegcList"/>
<pg:pager maxPageItems="10" scope="request" data="HistoryLivegcList" isList="false">
<table id="history">
<pg:list>
<tr><td><pg:cell colName="topic"/></td><td><pg:cell colName="starttime"/></td><td><pg:cell colName="depart"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
