<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	session.setAttribute("sign", "0");
%>
<html><head><title>主持人/嘉宾发言</title><script>function ids(form, name) { var v = []; var c = document.getElementsByName('id'); for (var i = 0; i < c.length; i++) if (c[i].checked) v.push(c[i].value); form[name].value = v.join(','); }</script></head>
<body>
<p id="msg"><%= "true".equals(request.getAttribute("success")) ? "发言成功" : "" %></p>
<h2>主持人/嘉宾发言</h2>
<form action="interviewOnline.do" method="post">
<input type="hidden" name="method" value="submitDiscussInfo"><input type="hidden" name="idValue" value="-1">
<input type="hidden" name="currentInterviewId" value="<%= session.getAttribute("discussId") %>">
身份 <select name="rolesign"><option value="2">主持人</option><option value="1">嘉宾</option></select>
发言人 <input name="speaker" value="<%= session.getAttribute("liveSpeaker") == null ? "" : session.getAttribute("liveSpeaker") %>"><br>
内容 <textarea name="speech" rows="3" cols="60"></textarea><br>
<input type="submit" value="发言">
</form>
<h3>已发布发言</h3>
<form action="interviewOnline.do" method="post" onsubmit="ids(this, 'values')">
<input type="hidden" name="method" value="deleteInterviewDetail"><input type="hidden" name="navigateSign" value="1"><input type="hidden" name="values">
<%@ include file="speeches.jspf"%>
<input type="submit" value="删除">
</form>
<p><a href="interviewOnline.do?method=interviewDisplayOnline">控制台</a></p>
</body></html>
