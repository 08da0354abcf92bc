<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	session.setAttribute("sign", "2");
%>
<html><head><title>嘉宾控制台</title></head>
<body>
<h2>嘉宾控制台: 待回答的网友发言</h2>
<form action="interviewOnline.do" method="post">
<input type="hidden" name="method" value="changeSpeechSign"><input type="hidden" name="speechSign" value="3">
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.InterviewInfoList" keyName="InterviewInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="InterviewInfoList" isList="false">
<table id="list">
<tr><th></th><th>发言人</th><th>内容</th><th>时间</th></tr>
<pg:list>
<tr><td><input type="radio" name="radioButton" value="<pg:cell colName="interviewDetailId"/>"></td><td><pg:cell colName="speaker"/></td><td><pg:cell colName="speech"/></td><td><pg:cell colName="createDateTime"/></td></tr>
</pg:list>
</table>
</pg:pager>
<input type="submit" value="发布到访谈">
</form>
<p><a href="interviewOnline.do?method=interviewDisplayOnline">控制台</a></p>
</body></html>
