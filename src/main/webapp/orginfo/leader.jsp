<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.orgLeader.OrgLeaderDAO, com.meltano.comm.orgLeader.OrgLeaderForm, com.meltano.comm.userQuery.dao.UserQueryDao"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String orgId = request.getParameter("orgId");
	OrgLeaderDAO dao = new OrgLeaderDAO();
	String op = request.getParameter("op");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		if (op.equals("add")) {
			OrgLeaderForm f = new OrgLeaderForm();
			f.setId(UserQueryDao.getAccountNo());
			f.setOrg_id(orgId);
			f.setUser_id(request.getParameter("userId"));
			dao.insertLeader(f, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
			msg = "已设为领导";
		} else {
			dao.delLeader(request.getParameter("leaderId"), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
			msg = "已移出领导班子";
		}
	}
%>
<html><head><title>领导班子</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= dao.getTitlesById(orgId) %> 领导班子</h2>
<pg:listdata dataInfo="com.meltano.comm.orgLeader.OrgLeaderList" keyName="OrgLeaderList"/>
<pg:pager maxPageItems="10" scope="request" data="OrgLeaderList" isList="false">
<pg:param name="orgId"/>
<table id="leaders">
<tr><th>姓名</th><th>职务</th><th>电话</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="name"/></td><td><pg:cell colName="trust"/></td><td><pg:cell colName="workingtelephone"/></td>
<td><form action="leader.jsp" method="post"><input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="leaderId" value="<pg:cell colName="leaderid"/>">
<button name="op" value="delete">移出</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<h3>本机构其他人员</h3>
<form action="leader.jsp" method="get"><input type="hidden" name="orgId" value="<%= orgId %>">姓名 <input name="nameQuery"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.comm.userQuery.list.LeaderList" keyName="LeaderList"/>
<pg:pager maxPageItems="10" scope="request" data="LeaderList" isList="false">
<pg:param name="orgId"/><pg:param name="nameQuery"/>
<table id="candidates">
<tr><th>姓名</th><th>职务</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="name"/></td><td><pg:cell colName="trust"/></td>
<td><form action="leader.jsp" method="post"><input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="userId" value="<pg:cell colName="id"/>">
<button name="op" value="add">设为领导</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="info.jsp?orgId=<%= orgId %>">机构基本信息</a></p>
</body></html>
