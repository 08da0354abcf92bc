<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	session.setAttribute("sign", "3");
%>
<html><head><title>网友发言审核</title><script>function ids(form, name) { var v = []; var c = document.getElementsByName('id'); for (var i = 0; i < c.length; i++) if (c[i].checked) v.push(c[i].value); form[name].value = v.join(','); }</script></head>
<body>
<h2>网友发言审核</h2>
<form action="interviewOnline.do" method="post" onsubmit="ids(this, 'radioButton')">
<input type="hidden" name="method" value="changeSpeechSign"><input type="hidden" name="speechSign" value="4"><input type="hidden" name="radioButton">
<%@ include file="speeches.jspf"%>
<input type="submit" value="通过,交嘉宾回答">
</form>
<form action="interviewOnline.do" method="post" onsubmit="ids(this, 'values')">
<input type="hidden" name="method" value="deleteInterviewDetail"><input type="hidden" name="navigateSign" value="0"><input type="hidden" name="values">
<input type="submit" value="删除所选 (在上表勾选)">
</form>
<p><a href="interviewOnline.do?method=interviewDisplayOnline">控制台</a></p>
</body></html>
