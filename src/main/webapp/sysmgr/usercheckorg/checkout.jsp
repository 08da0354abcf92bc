<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.dbmanager.ApplyManager, com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.UserCheckOrgFactory, com.meltano.sysmgrcore.purviewmanager.usercheckorg.impl.UserCheckOrgImpl, com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager.*"%>
<%!
	String value(String parameter) {
		return parameter == null ? "" : parameter.trim();
	}

	String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String userIDs = value(request.getParameter("userIDs"));
	String orgIDs = value(request.getParameter("orgIDs"));
	String appIDs = value(request.getParameter("appIDs"));
%>
<html><head><title>用户调出</title>
<script type="text/javascript" src="../../dwr/engine.js"></script>
<script type="text/javascript" src="../../dwr/interface/UserCheckOrgDWRManager.js"></script>
<script type="text/javascript">
function save() {
	var f = document.getElementById("checkout");
	UserCheckOrgDWRManager.saveUserCheckOutOrg(f.userIDs.value, f.orgIDs.value, f.outOperation.value, f.cacheTime.value,
		f.endTime.value, f.secondEndOperation.value, f.appIDs.value, function(result) {
			document.getElementById("msg").innerHTML = result[0] == "true" ? "保存成功" : result[1];
		});
}
</script>
</head>
<body>
<h2>用户调出（兼职、借调）</h2>
<p id="msg"></p>
<form id="checkout" action="checkout.jsp" method="post">
<table>
<tr><td>用户编号</td><td><input name="userIDs" value="<%= html(userIDs) %>"> 多个用逗号隔开</td></tr>
<tr><td>机构编号</td><td><input name="orgIDs" value="<%= html(orgIDs) %>"> 兼职可多个，借调只一个</td></tr>
<tr><td>调出方式</td><td><select name="outOperation"><option value="part">兼职</option><option value="second">借调</option></select></td></tr>
<tr><td>借调缓冲期</td><td><input name="cacheTime"> yyyy-MM-dd，到期后收回用户在其他机构的权限</td></tr>
<tr><td>借调结束期</td><td><input name="endTime"> yyyy-MM-dd</td></tr>
<tr><td>借调结束操作</td><td><select name="secondEndOperation"><option value="0">普通（到期提醒管理员）</option><option value="1">二级借调（到期提醒本人）</option></select></td></tr>
<tr><td>同时调到应用</td><td><input name="appIDs" value="<%= html(appIDs) %>"> 应用编号，多个用逗号隔开</td></tr>
</table>
<input type="submit" value="核对"> <input type="button" value="保存" onclick="save()">
</form>
<% if (!userIDs.equals("")) {
	UserCheckOutOrgDBManager outManager = new UserCheckOutOrgDBManager();
	UserCheckOrgImpl checks = (UserCheckOrgImpl) UserCheckOrgFactory.getIUserCheckOrgInstance();
	StringBuffer admins = new StringBuffer(), seconded = new StringBuffer(), part = new StringBuffer(), buffered = new StringBuffer();
%>
<table id="check">
<tr><td>用户</td><td><%= html(outManager.getUserNameStrByUserIDs(userIDs)) %></td></tr>
<tr><td>用户所在机构</td><td><%= outManager.getOrgIDListByUserIDs(userIDs) %></td></tr>
<tr><td>调入机构</td><td><%= html(outManager.getOrgNameStrByOrgIDs(orgIDs)) %></td></tr>
<tr><td>管理员</td><td><%= outManager.isRoleAdmin(accesscontroler, userIDs, admins) ? html(admins.toString()) : "无" %></td></tr>
<tr><td>已借调</td><td><%= checks.isSecondUser(userIDs, seconded) ? html(seconded.toString()) : "无" %></td></tr>
<tr><td>兼职</td><td><%= checks.isPartUser(userIDs, new ApplyManager().getdbnameByApplyId("module"), part) ? html(part.toString()) : "无" %></td></tr>
<tr><td>已在其他机构借调且过缓冲期</td><td><%= checks.isSecondUserByOrgIDToMess(userIDs, orgIDs, buffered) ? html(buffered.toString()) : "无" %></td></tr>
<% String[] apps = appIDs.split(",");
	for (int i = 0; i < apps.length; i++)
		if (!apps[i].trim().equals("")) { %>
<tr><td>应用 <%= html(apps[i].trim()) %> 中已有用户</td><td><%= new UserCheckOrgDBManager().isUserExist(userIDs, apps[i].trim()) ? "是" : "否" %></td></tr>
<% } %>
</table>
<% } %>
<p><a href="list.jsp">借调记录</a> · <a href="prompt.jsp">借调提醒</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
