<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean.UserChangeOrgDateBean, com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.*, com.frameworkset.util.ListInfo, java.text.SimpleDateFormat, java.util.Date, java.util.List"%>
<%!
	static final int PAGE_SIZE = 10;

	String day(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The list takes the whole statement; the filter picks one of three fixed conditions.
	String type = "0".equals(request.getParameter("type")) || "1".equals(request.getParameter("type")) ? request.getParameter("type") : "";
	String condition = type.equals("") ? "" : " and uc.change_type = " + type;
	String sql = "select u.user_id,u.user_realname,o.org_id,o.org_name,uc.change_type,ut.change_name,uc.start_time,uc.end_time,uc.cache_time,uc.end_operation"
			+ " from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o,td_sm_userchangeorg_type ut"
			+ " where u.user_id=uc.user_id and o.org_id=uc.org_id and uc.change_type=ut.change_type" + condition + " order by uc.start_time desc,u.user_id desc";
	long offset = 0;
	try {
		offset = Math.max(0, Long.parseLong(request.getParameter("offset")));
	} catch (Exception noOffset) {
	}
	ListInfo listInfo = new UserCheckInOrgDBManager().getUserCheckInOrgList(sql, offset, PAGE_SIZE);
	List rows = listInfo.getDatas();
	UserCheckOrgDBManager apps = new UserCheckOrgDBManager();
%>
<html><head><title>借调记录</title>
<script type="text/javascript" src="../../dwr/engine.js"></script>
<script type="text/javascript" src="../../dwr/interface/UserCheckOrgDWRManager.js"></script>
<script type="text/javascript">
function checkIn(userOrg, appIDs) {
	if (!confirm("确定归还该用户吗？")) return;
	UserCheckOrgDWRManager.saveUserCheckInOrg(userOrg, appIDs, function(result) {
		if (result[0] == "true") location.reload(); else document.getElementById("msg").innerHTML = result[1];
	});
}
</script>
</head>
<body>
<h2>借调记录</h2>
<p id="msg"></p>
<form action="list.jsp">类型 <select name="type"><option value="">全部</option><option value="0"<%= type.equals("0") ? " selected" : "" %>>兼职</option>
<option value="1"<%= type.equals("1") ? " selected" : "" %>>借调</option></select> <input type="submit" value="查询"></form>
<table id="list" border="1">
<tr><th>用户</th><th>机构</th><th>类型</th><th>开始</th><th>缓冲期</th><th>结束期</th><th>结束操作</th><th>操作</th></tr>
<% for (int i = 0; rows != null && i < rows.size(); i++) {
	UserChangeOrgDateBean row = (UserChangeOrgDateBean) rows.get(i);
	String userOrg = row.getUser_id() + ":" + row.getOrg_id(); %>
<tr><td><%= html(row.getUser_realname()) %>(<%= row.getUser_id() %>)</td><td><%= html(row.getOrg_name()) %>(<%= row.getOrg_id() %>)</td>
<td><%= html(row.getChange_name()) %></td><td><%= day(row.getStart_time()) %></td><td><%= day(row.getCache_time()) %></td><td><%= day(row.getEnd_time()) %></td>
<td><%= "1".equals(row.getChange_type()) ? ("1".equals(row.getEnd_operation()) ? "二级借调" : "普通") : "" %></td>
<td><% if ("1".equals(row.getChange_type())) { %><a href="edit.jsp?userID=<%= row.getUser_id() %>&orgID=<%= row.getOrg_id() %>">修改</a> <% } %>
<input type="button" value="<%= "1".equals(row.getChange_type()) ? "归还" : "结束兼职" %>" onclick="checkIn('<%= userOrg %>', '<%= apps.getAppIDByUser(row.getUser_id()) %>')"></td></tr>
<% } %>
</table>
<p>共 <span id="total"><%= listInfo.getTotalSize() %></span> 条
<% if (offset > 0) { %><a href="list.jsp?type=<%= type %>&offset=<%= Math.max(0, offset - PAGE_SIZE) %>">上一页</a><% } %>
<% if (offset + PAGE_SIZE < listInfo.getTotalSize()) { %><a href="list.jsp?type=<%= type %>&offset=<%= offset + PAGE_SIZE %>">下一页</a><% } %></p>
<p><a href="checkout.jsp">用户调出</a> · <a href="prompt.jsp">借调提醒</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
