<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String module = request.getParameter("module_name");
	if (request.getParameter("deptName") == null) {
		String deptName = accesscontroler.isAdmin() ? "admin" : accesscontroler.isGrantedRole("部门领导") ? "leader" : "";
		response.sendRedirect("manage.jsp?module_name=" + URLEncoder.encode(module, "UTF-8") + "&deptID=" + accesscontroler.getChargeOrgId()
				+ "&deptName=" + deptName + "&leader_user_id=" + accesscontroler.getUserID());
		return;
	}
%>
<html><head><title><%= module %> - 信件管理</title></head>
<body>
<h2><%= module %> 信件管理</h2>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<form action="manage.jsp" method="get">
<input type="hidden" name="module_name" value="<%= module %>">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
<input type="hidden" name="leader_user_id" value="<%= request.getParameter("leader_user_id") %>">
标题 <input name="title"> 回复日期 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd) 站点 <input name="siteID" size="4">
状态 <select name="state"><option value="">全部</option><option value="0">未处理</option><option value="1">处理中</option><option value="2">已处理</option><option value="3">废件</option></select>
受理部门 <select name="search_depart"><option value="">全部</option>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="查询">
</form>
<form action="batch.jsp" method="post">
<input type="hidden" name="module_name" value="<%= module %>">
<pg:listdata dataInfo="com.meltano.comm.common.list.BackInfoList" keyName="BackInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="BackInfoList" isList="false">
<pg:param name="module_name"/><pg:param name="title"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="siteID"/><pg:param name="state"/><pg:param name="search_depart"/>
<pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="leader_user_id"/>
<table id="list">
<tr><th></th><th>标题</th><th>类别</th><th>来信人</th><th>受理部门</th><th>状态</th><th>超期</th><th>来信时间</th><th>回复时间</th><th>公开</th><th>发布</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="reply.jsp?module_name=<%= URLEncoder.encode(module, "UTF-8") %>&id=<pg:cell colName="id"/>"><pg:cell colName="title"/></a></td>
<td><pg:cell colName="type_name"/></td><td><pg:cell colName="user_name"/></td><td><pg:cell colName="depart_name"/></td>
<td><pg:equal colName="state" value="0">未处理</pg:equal><pg:equal colName="state" value="1">处理中</pg:equal><pg:equal colName="state" value="2">已处理</pg:equal><pg:equal colName="state" value="3">废件</pg:equal></td>
<td><pg:equal colName="time_out" value="1">超期</pg:equal><pg:equal colName="time_out" value="0">未超期</pg:equal><pg:equal colName="time_out" value="2">已处理</pg:equal></td>
<td><pg:cell colName="create_time"/></td><td><pg:cell colName="reply_time"/></td>
<td><pg:equal colName="ispublic" value="1">是</pg:equal><pg:equal colName="ispublic" value="0">否</pg:equal></td>
<td><pg:equal colName="is_audit" value="1">已发布</pg:equal><pg:equal colName="is_audit" value="0">未发布</pg:equal></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="delete">删除</button> <button name="op" value="audit1">发布</button> <button name="op" value="audit0">取消发布</button><br>
转到部门 <select name="depart_id">
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> <button name="op" value="transmit">部门转发</button>
转给领导 用户ID <input name="leader_id" size="4"> 姓名 <input name="leader_name" size="8"> <button name="op" value="leader">领导转发</button>
</form>
<p><a href="types.jsp?module_name=<%= URLEncoder.encode(module, "UTF-8") %>">信件类别</a> · <a href="stats.jsp?module_name=<%= URLEncoder.encode(module, "UTF-8") %>">统计</a> · <a href="time.jsp">回复期限</a> · <a href="../index.jsp">首页</a></p>
</body></html>
