<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>把会议安排到日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>把会议安排到日程</h2>
<%
	com.meltano.sysmgrcore.web.struts.form.NoticForm n = (com.meltano.sysmgrcore.web.struts.form.NoticForm) request.getAttribute("notic");
	SchedularForm s = new SchedularForm();
%>
<form action="<%= act %>" method="post">
<input type="hidden" name="schedularID" value="<%= n.getNoticID() %>"><input type="hidden" name="plannerID" value="<%= n.getNoticPlannerID() %>">
<table>
<tr><td>主题</td><td><input name="topic" size="50" value="<%= h(n.getTopic()) %>"></td></tr>
<tr><td>地点</td><td><input name="place" size="50" value="<%= h(n.getPlace()) %>"></td></tr>
<tr><td>时间</td><td>从 <input name="beginTime" value="<%= h(n.getBeginTime()) %>"> 到 <input name="endTime" value="<%= h(n.getEndTime()) %>"> (yyyy-MM-dd HH:mm)</td></tr>
<tr><td>重要性</td><td><select name="essentiality"><option>一般</option><option>重要</option><option>紧急</option></select> <label><input type="checkbox" name="isPublicAffair" value="1" checked>公务</label></td></tr>
<tr><td>内容</td><td><textarea name="content" rows="3" cols="50"><%= h(n.getContent()) %></textarea></td></tr>
<%@ include file="/schedular/remind.jspf"%>
</table>
<button name="method" value="arrangeNotic">安排到日程</button>
</form>
</body></html>
