<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>视频管理</title>
<script>function paths() { var c = document.getElementsByName('checkBoxOne'); for (var i = 0; i < c.length; i++) document.getElementById('path' + c[i].value).disabled = !c[i].checked; }</script>
</head>
<body>
<h2>视频管理</h2>
<form action="liveVideo.do" method="post">
<input type="hidden" name="method" value="getVideoList"><input type="hidden" name="isAdmin" value="1">
主题 <input name="conditionTopic"> 来源 <input name="conditionVideoSource"> 时间 从 <input name="conditionStartTime"> 到 <input name="conditionEndTime"> (yyyy-mm-dd hh24:mi:ss)
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.VideoFileList" keyName="VideoFileList"/>
<pg:pager maxPageItems="10" scope="request" data="VideoFileList" isList="false">
<pg:param name="method"/><pg:param name="isAdmin"/><pg:param name="conditionTopic"/><pg:param name="conditionVideoSource"/><pg:param name="conditionStartTime"/><pg:param name="conditionEndTime"/>
<form action="liveVideo.do" method="post" onsubmit="paths()">
<input type="hidden" name="method" value="deleteVideo">
<table id="list">
<tr><th></th><th>主题</th><th>时间</th><th>来源</th><th>文件</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="videoFileId"/>"><input type="hidden" name="filePath" id="path<pg:cell colName="videoFileId"/>" value="<pg:cell colName="filePath"/>"></td>
<td><a href="liveVideo.do?method=getVideoDetail&value=<pg:cell colName="videoFileId"/>"><pg:cell colName="videoTopic"/></a></td><td><pg:cell colName="liveTime"/></td>
<td><pg:cell colName="videoSource"/></td><td><pg:cell colName="filePath"/></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="liveVideo.do?method=addVideo">新增视频</a> · <a href="videoFront.jsp">视频点播</a> · <a href="../index.jsp">首页</a></p>
</body></html>
