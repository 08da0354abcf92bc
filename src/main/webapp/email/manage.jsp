<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("deptName") == null) {
		String deptName = accesscontroler.isAdmin() ? "admin" : accesscontroler.isGrantedRole("部门领导") ? "leader" : "";
		response.sendRedirect("manage.jsp?deptID=" + accesscontroler.getChargeOrgId() + "&deptName=" + deptName + "&user_id=" + accesscontroler.getUserID());
		return;
	}
%>
<html><head><title>信件管理</title></head>
<body>
<h2>县长信箱 信件管理</h2>
<pg:listdata dataInfo="com.meltano.comm.email.emailInfoList" keyName="departs"/>
<form action="manage.jsp" method="get">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
<input type="hidden" name="user_id" value="<%= request.getParameter("user_id") %>">
主题 <input name="topic"> 回复日期 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd)
状态 <select name="state"><option value="">全部</option><option>未处理</option><option>处理中</option><option>已处理</option><option>废件</option></select>
处理部门 <select name="disposedept"><option value="">全部</option>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="查询">
</form>
<form action="batch.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.email.emailInfoList" keyName="emailInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="emailInfoList" isList="false">
<pg:param name="topic"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="state"/><pg:param name="disposedept"/>
<pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="user_id"/>
<table id="list">
<tr><th></th><th>主题</th><th>来信人</th><th>处理部门</th><th>状态</th><th>超期</th><th>来信时间</th><th>回复时间</th><th>公开</th><th>发布</th><th>领导</th><th>IP</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="reply.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></td>
<td><pg:cell colName="user_realname"/></td><td><pg:cell colName="disposedepName"/></td><td><pg:cell colName="state"/></td>
<td><pg:equal colName="time_out" value="1">超期</pg:equal><pg:equal colName="time_out" value="0">未超期</pg:equal><pg:equal colName="time_out" value="2">已处理</pg:equal></td>
<td><pg:cell colName="time"/></td><td><pg:cell colName="reverttime"/></td><td><pg:cell colName="ispublic"/></td>
<td><pg:equal colName="isaudit" value="1">已发布</pg:equal><pg:equal colName="isaudit" value="0">未发布</pg:equal></td>
<td><pg:cell colName="leader_user_name"/></td><td><pg:cell colName="ip"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="delete">删除</button> <button name="op" value="audit1">发布</button> <button name="op" value="audit0">取消发布</button><br>
转发到部门 <select name="disposedept">
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> <button name="op" value="transmit">部门转发</button>
转发给领导 <input name="leader" size="12"> (用户ID;姓名) <button name="op" value="leader">领导转发</button>
</form>
<p><a href="list.do">信件列表</a> · <a href="count.jsp">信件统计</a> · <a href="../comm/time.jsp">回复期限</a> · <a href="../index.jsp">首页</a></p>
</body></html>
