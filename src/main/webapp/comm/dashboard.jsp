<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.common.imp.InfoImp, com.meltano.comm.common.imp.HdTotal"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	InfoImp imp = new InfoImp();
	HdTotal hd = new HdTotal();
	String userId = accesscontroler.getUserID(), orgId = accesscontroler.getChargeOrgId();
	boolean leader = accesscontroler.isGrantedRole("部门领导");
	String scope = accesscontroler.isAdmin() ? "admin" : leader ? "leader" : orgId;
	String startDate = request.getParameter("startDate"), endDate = request.getParameter("endDate");
	String[] modules = { "县长信箱", "效能投诉" };
	String[] states = { "未处理", "处理中", "已处理", "废件" };
%>
<%!	String roles(AccessControl a, String module) {
		String r = "";
		String[] names = { "administrator", module + "管理员", "部门领导" };
		for (int i = 0; i < names.length; i++)
			if (a.isGrantedRole(names[i])) r += (r.equals("") ? "" : ",") + names[i];
		return r;
	} %>
<html><head><title>待办信件</title></head>
<body>
<h2>待办信件</h2>
<table id="pending">
<tr><th>信箱</th><th>未处理</th><th>处理中</th></tr>
<% for (int i = 0; i < modules.length; i++) { %>
<tr><td><%= modules[i] %></td><td><%= imp.getCountBy(modules[i], "0", scope, userId) %></td><td><%= imp.getCountBy(modules[i], "1", scope, userId) %></td></tr>
<% } %>
<tr><td>网上咨询</td><td><%= imp.getTzzxCountBy("网上咨询", "0", scope, userId) %></td><td><%= imp.getTzzxCountBy("网上咨询", "1", scope, userId) %></td></tr>
<tr><td>执法投诉</td><td><%= imp.getZftsCountBy("0", scope, userId) %></td><td><%= imp.getZftsCountBy("1", scope, userId) %></td></tr>
<tr><td>申请公开</td><td><%= imp.getSqgkCountBy("0", scope, userId) %></td><td><%= imp.getSqgkCountBy("1", scope, userId) %></td></tr>
<tr><td>公众留言</td><td><%= imp.getLeavewordsBy("0") %></td><td><%= imp.getLeavewordsBy("1") %></td></tr>
<tr><td>审批咨询</td><td><%= imp.getSPZxzxBy("0", scope.equals("admin") ? scope : orgId) %></td><td></td></tr>
<tr><td>审批投诉</td><td><%= imp.getSPZxtsBy("0", scope.equals("admin") ? scope : orgId) %></td><td></td></tr>
<tr><td>在线办理</td><td><%= imp.getSPZxblBy("0", scope.equals("admin") ? scope : orgId) %></td><td></td></tr>
</table>
<p>本部门窗口: <%= imp.getWindowIdByOrgId(orgId) %></p>
<h2>信件统计</h2>
<form action="dashboard.jsp" method="get">
日期 从 <input name="startDate" value="<%= startDate == null ? "" : startDate %>"> 到 <input name="endDate" value="<%= endDate == null ? "" : endDate %>"> (yyyy-mm-dd)
<input type="submit" value="统计">
</form>
<table id="counts">
<tr><th>信箱</th><% for (int s = 0; s < states.length; s++) { %><th><%= states[s] %></th><% } %></tr>
<% for (int i = 0; i < modules.length; i++) { String r = roles(accesscontroler, modules[i]); %>
<tr><td><%= modules[i] %></td><% for (int s = 0; s < states.length; s++) { %><td><%= hd.getCountByEmail(modules[i], String.valueOf(s), r, orgId, userId, startDate, endDate) %></td><% } %></tr>
<% } %>
<tr><td>网上咨询</td><% for (int s = 0; s < states.length; s++) { %><td><%= hd.getCountByTzzx("网上咨询", String.valueOf(s), roles(accesscontroler, "网上咨询"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>执法投诉</td><% for (int s = 0; s < states.length; s++) { %><td><%= hd.getCountByZfts("执法投诉", String.valueOf(s), roles(accesscontroler, "执法投诉"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>申请公开</td><% for (int s = 0; s < 2; s++) { %><td><%= hd.getCountBySqgk("申请公开", String.valueOf(s), roles(accesscontroler, "申请公开"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>公众留言</td><% for (int s = 0; s < states.length; s++) { %><td><%= hd.getCountByLeavewords("公众留言", String.valueOf(s), roles(accesscontroler, "公众留言"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>审批咨询</td><% for (int s = 0; s < 2; s++) { %><td><%= hd.getCountBySpZxts("0", String.valueOf(s), roles(accesscontroler, "审批"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>审批投诉</td><% for (int s = 0; s < 2; s++) { %><td><%= hd.getCountBySpZxts("1", String.valueOf(s), roles(accesscontroler, "审批"), orgId, userId, startDate, endDate) %></td><% } %></tr>
<tr><td>在线办理</td><% for (int s = 0; s < 2; s++) { %><td><%= hd.getCountBySpZxbl(String.valueOf(s), roles(accesscontroler, "审批"), orgId, userId, startDate, endDate) %></td><% } %></tr>
</table>
<p><a href="../index.jsp">首页</a></p>
</body></html>
