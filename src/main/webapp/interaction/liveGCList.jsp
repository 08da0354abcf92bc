<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>图文直播管理</title>
<script>function ids(form, name) { var v = []; var c = document.getElementsByName('id'); for (var i = 0; i < c.length; i++) if (c[i].checked) v.push(c[i].value); form[name].value = v.join(','); }</script>
</head>
<body>
<h2>流动宣传车图文管理</h2>
<form action="liveGC.do" method="post">
<input type="hidden" name="method" value="getLiveGCList"><input type="hidden" name="isAdmin" value="1">
主题 <input name="conditionTopic"> 地点 <input name="conditionLivePlace"> 时间 从 <input name="conditionStartTime"> 到 <input name="conditionEndTime"> (yyyy-mm-dd hh24:mi:ss)
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.GCList" keyName="GCList"/>
<pg:pager maxPageItems="10" scope="request" data="GCList" isList="false">
<pg:param name="method"/><pg:param name="isAdmin"/><pg:param name="conditionTopic"/><pg:param name="conditionLivePlace"/><pg:param name="conditionStartTime"/><pg:param name="conditionEndTime"/>
<form action="liveGC.do" method="post" onsubmit="ids(this, 'values')">
<input type="hidden" name="method" value="deleteLiveGC"><input type="hidden" name="values">
<table id="list">
<tr><th></th><th>主题</th><th>时间</th><th>地点</th><th>管理</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="id" value="<pg:cell colName="liveGCId"/>"></td>
<td><a href="liveGC.do?method=getLiveGCDetail&value=<pg:cell colName="liveGCId"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="liveTime"/></td><td><pg:cell colName="livePlace"/></td>
<td><a href="liveContextPublish.jsp?value=<pg:cell colName="liveGCId"/>">文字实况</a> <a href="liveGraphicsPublish.jsp?value=<pg:cell colName="liveGCId"/>">实况图片</a></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="liveGC.do?method=addLiveGC">新增图文</a> · <a href="liveGCFront.jsp">流动宣传车</a> · <a href="../index.jsp">首页</a></p>
</body></html>
