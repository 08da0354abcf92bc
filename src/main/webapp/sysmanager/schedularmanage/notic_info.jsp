<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>会议通知</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>会议通知</h2>
<% com.meltano.sysmgrcore.web.struts.form.NoticForm n = (com.meltano.sysmgrcore.web.struts.form.NoticForm) request.getAttribute("notic"); %>
<table id="notic" border="1">
<tr><td>主题</td><td id="topic"><%= h(n.getTopic()) %></td></tr>
<tr><td>地点</td><td><%= h(n.getPlace()) %></td></tr>
<tr><td>时间</td><td><%= h(n.getBeginTime()) %> 至 <%= h(n.getEndTime()) %></td></tr>
<tr><td>来源</td><td><%= h(n.getSource()) %></td></tr>
<tr><td>通知人</td><td><%= h(n.getNoticPlannerName()) %></td></tr>
<tr><td>内容</td><td><%= h(n.getContent()) %></td></tr>
<tr><td>状态</td><td id="status"><%= n.getStatus() == 1 ? "已安排" : "未安排" %></td></tr>
</table>
<% if (n.getStatus() != 1) { %><p><a href="<%= act %>?method=getArrangeNotic&ID=<%= n.getNoticID() %>">安排到日程</a></p><% } %>
</body></html>
