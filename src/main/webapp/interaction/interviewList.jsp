<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>在线访谈管理</title>
<script>function ids(form, name) { var v = []; var c = document.getElementsByName('id'); for (var i = 0; i < c.length; i++) if (c[i].checked) v.push(c[i].value); form[name].value = v.join(','); }</script>
</head>
<body>
<h2>在线访谈管理</h2>
<pg:listdata dataInfo="com.meltano.comm.jdft.InterviewList" keyName="InterviewList"/>
<pg:pager maxPageItems="10" scope="request" data="InterviewList" isList="false">
<pg:param name="method"/>
<form action="interviewManager.do" method="post" onsubmit="ids(this, 'values')">
<input type="hidden" name="method" value="deleteInterview"><input type="hidden" name="values">
<table id="list">
<tr><th></th><th>主题</th><th>开始时间</th><th>管理</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="id" value="<pg:cell colName="cms_interview_id"/>"></td>
<td><a href="interviewManager.do?method=getInterview&interviewId=<pg:cell colName="cms_interview_id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="starttime"/></td>
<td><a href="interviewOnline.do?method=interviewDisplayOnline&value=<pg:cell colName="cms_interview_id"/>">直播控制台</a></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="interviewManager.do?method=addInterview">新增访谈</a> · <a href="interviewFront.jsp">在线访谈</a> · <a href="../index.jsp">首页</a></p>
</body></html>
