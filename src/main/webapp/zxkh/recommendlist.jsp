<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.RecommendInfoManager, com.meltano.comm.zxkh.DepartCheckException"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String[] idList = request.getParameterValues("ids");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		try {
			if (idList == null) {
				msg = "请选择建议";
			} else {
				new RecommendInfoManager().delRecommends(idList);
				msg = "删除成功";
			}
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
%>
<html><head><title>群众建议</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>群众建议</h2>
<form action="recommendlist.jsp" method="get">
部门 <select name="orgId"><option value="">全部</option>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="DepartList"/>
<pg:pager scope="request" data="DepartList" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
时间 从 <input name="starttime" size="10"> 到 <input name="endTime" size="10"> (yyyy-mm-dd)
状态 <select name="status"><option value="">全部</option><option value="0">未回复</option><option value="1">已回复</option></select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.zxkh.RecommendCheckInfoList" keyName="RecommendList"/>
<pg:pager maxPageItems="10" scope="request" data="RecommendList" isList="false">
<pg:param name="orgId"/><pg:param name="starttime"/><pg:param name="endTime"/><pg:param name="status"/>
<form action="recommendlist.jsp" method="post">
<table id="list">
<tr><th></th><th>标题</th><th>部门</th><th>姓名</th><th>类别</th><th>时间</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td>
<td><a href="reply.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="deptName"/></td><td><pg:cell colName="name"/></td>
<td><pg:cell colName="type"/></td><td><pg:cell colName="time"/></td><td><pg:equal colName="status" value="1">已回复</pg:equal><pg:notequal colName="status" value="1">未回复</pg:notequal></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="check.jsp">考核信息管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
