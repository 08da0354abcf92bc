<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>发送会议通知</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>发送会议通知(会议系统)</h2>
<%
	// the meeting system's part (NoticStandIn): the notice it would send to the users it invites
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		int sent = new com.meltano.schedularmanage.NoticStandIn().send(request.getParameter("source"), userID,
				h(request.getParameter("executors")).split(","), request.getParameter("topic"), request.getParameter("place"),
				com.frameworkset.util.StringUtil.stringToDate(request.getParameter("beginTime"), "yyyy-MM-dd HH:mm"),
				com.frameworkset.util.StringUtil.stringToDate(request.getParameter("endTime"), "yyyy-MM-dd HH:mm"), request.getParameter("content"));
		msg = "已发送 " + sent + " 份通知";
	}
%>
<p id="msg"><%= msg %></p>
<form action="<%= ctx %>/schedular/notic_send.jsp" method="post"><table>
<tr><td>主题</td><td><input name="topic" size="50"></td></tr>
<tr><td>地点</td><td><input name="place" size="50"></td></tr>
<tr><td>时间</td><td>从 <input name="beginTime"> 到 <input name="endTime"> (yyyy-MM-dd HH:mm)</td></tr>
<tr><td>来源</td><td><input name="source" value="会议系统"></td></tr>
<tr><td>内容</td><td><textarea name="content" rows="3" cols="50"></textarea></td></tr>
<tr><td>参会人</td><td><input id="executorNames" size="30" readonly> 用户ID <input id="executors" name="executors"> (逗号分隔)
<a href="#" onclick="window.open('<%= ctx %>/schedular/userList.do?orgId=1&displayNameInput=executorNames&displayValueInput=executors'); return false;">选择</a></td></tr>
</table><input type="submit" value="发送"></form>
</body></html>
