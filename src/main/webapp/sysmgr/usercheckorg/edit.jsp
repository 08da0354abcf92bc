<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean.UserChangeOrgDateBean, com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.*, java.text.SimpleDateFormat, java.util.Date"%>
<%!
	String day(Date date) {
		return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	String html(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	UserChangeOrgDateBean row = new UserCheckInOrgDBManager().getUserChangeOrgDateBeanByUserID(request.getParameter("userID"), request.getParameter("orgID"));
	String userID = html(row.getUser_id()), orgID = html(row.getOrg_id());
	String appIDs = html(new UserCheckOrgDBManager().getAppIDByUser(row.getUser_id()));
%>
<html><head><title>修改借调</title>
<script type="text/javascript" src="../../dwr/engine.js"></script>
<script type="text/javascript" src="../../dwr/interface/UserCheckOrgDWRManager.js"></script>
<script type="text/javascript">
function show(result, done) {
	document.getElementById("msg").innerHTML = result[0] == "true" ? done : result[1];
}
function save() {
	var f = document.getElementById("edit");
	UserCheckOrgDWRManager.editUserCheckInOrgBySecondUser("<%= userID %>", "<%= orgID %>", f.cacheTime.value, f.endTime.value,
		f.secondEndOperation.value, f.appIDs.value, function(result) { show(result, "修改成功"); });
}
function checkIn() {
	UserCheckOrgDWRManager.saveUserCheckInOrg("<%= userID %>:<%= orgID %>", document.getElementById("edit").appIDs.value,
		function(result) { show(result, "已归还"); });
}
</script>
</head>
<body>
<h2>修改借调</h2>
<p id="msg"><%= row.getUser_id() == null ? "没有该借调记录" : "" %></p>
<table id="detail">
<tr><td>用户</td><td><%= html(row.getUser_realname()) %>(<%= userID %>)</td></tr>
<tr><td>借调机构</td><td><%= html(row.getOrg_name()) %>(<%= orgID %>)</td></tr>
<tr><td>类型</td><td><%= html(row.getChange_name()) %></td></tr>
<tr><td>开始</td><td><%= day(row.getStart_time()) %></td></tr>
</table>
<form id="edit" onsubmit="save(); return false;">
<table>
<tr><td>借调缓冲期</td><td><input name="cacheTime" value="<%= day(row.getCache_time()) %>"> yyyy-MM-dd（缓冲操作执行后不再改变）</td></tr>
<tr><td>借调结束期</td><td><input name="endTime" value="<%= day(row.getEnd_time()) %>"> yyyy-MM-dd</td></tr>
<tr><td>借调结束操作</td><td><select name="secondEndOperation"><option value="0">普通（到期提醒管理员）</option>
<option value="1"<%= "1".equals(row.getEnd_operation()) ? " selected" : "" %>>二级借调（到期提醒本人）</option></select></td></tr>
<tr><td>应用</td><td><input name="appIDs" value="<%= appIDs %>"> 应用编号，多个用逗号隔开</td></tr>
</table>
<input type="submit" value="保存"> <input type="button" value="归还" onclick="checkIn()">
</form>
<p><a href="list.jsp">借调记录</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
