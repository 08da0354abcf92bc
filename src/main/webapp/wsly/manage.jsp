<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>留言管理</title></head>
<body>
<h2>留言管理</h2>
<form action="manage.jsp" method="get">
主题 <input name="topic"> 姓名 <input name="name"> 开始日期 <input name="starttime"> 结束日期 <input name="endtime"> (yyyy-mm-dd)
状态 <select name="state"><option value="">全部</option><option value="0">未处理</option><option value="1">处理中</option><option value="2">已处理</option></select>
发布 <select name="isaudit"><option value="">全部</option><option value="0">待发</option><option value="1">已发</option></select>
<input type="checkbox" name="ispublic" value="1">仅公开
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.wsly.WslyList" keyName="WslyList"/>
<pg:pager maxPageItems="10" scope="request" data="WslyList" isList="false">
<pg:param name="topic"/><pg:param name="name"/><pg:param name="starttime"/><pg:param name="endtime"/>
<pg:param name="state"/><pg:param name="isaudit"/><pg:param name="ispublic"/>
<form action="audit.jsp" method="post">
<table id="list">
<tr><th></th><th>主题</th><th>姓名</th><th>时间</th><th>状态</th><th>公开</th><th>发布</th><th>回复时间</th><th>IP</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="reply.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="name"/></td><td><pg:cell colName="time"/></td>
<td><pg:cell colName="state"/></td><td><pg:cell colName="ispublic"/></td><td><pg:cell colName="isaudit"/></td>
<td><pg:cell colName="replytime"/></td><td><pg:cell colName="ip"/></td></tr>
</pg:list>
</table>
<button name="op" value="1">发布</button> <button name="op" value="0">取消发布</button> <button name="op" value="delete">删除</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="list.do">留言列表</a> · <a href="../index.jsp">首页</a></p>
</body></html>
