<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String id = request.getParameter("currentGCId");
	if (id == null) id = request.getParameter("value");
	if (id != null) session.setAttribute("liveGCId", id);
	id = (String) session.getAttribute("liveGCId");
%>
<html><head><title>文字实况</title>
<script>function ids(form, name) { var v = []; var c = document.getElementsByName('id'); for (var i = 0; i < c.length; i++) if (c[i].checked) v.push(c[i].value); form[name].value = v.join(','); }</script>
</head>
<body>
<h2>文字实况</h2>
<form action="liveGC.do" method="post">
<input type="hidden" name="method" value="submitLiveContextInfo"><input type="hidden" name="currentGCId" value="<%= id %>"><input type="hidden" name="idvalue" value="-1">
身份 <select name="sign"><option value="0">主持人</option><option value="1">现场</option></select>
发言人 <input name="speaker" value="<%= session.getAttribute("liveSpeaker") == null ? "" : session.getAttribute("liveSpeaker") %>"><br>
内容 <textarea name="speech" rows="3" cols="60"></textarea><br>
<input type="submit" value="发布">
</form>
<pg:listdata dataInfo="com.meltano.comm.interactionmanager.tag.LiveContextInfoList" keyName="LiveContextInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="LiveContextInfoList" isList="false">
<form action="liveGC.do" method="post" onsubmit="ids(this, 'values')">
<input type="hidden" name="method" value="deleteLiveContext"><input type="hidden" name="values">
<table id="list">
<tr><th></th><th>发言人</th><th>内容</th><th>时间</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="id" value="<pg:cell colName="liveGCId"/>"></td><td><pg:cell colName="speaker"/></td><td><pg:cell colName="speech"/></td><td><pg:cell colName="createDateTime"/></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="liveGC.do?method=getLiveGCList&isAdmin=1">图文管理</a></p>
</body></html>
