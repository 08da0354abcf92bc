<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.web.struts.form.UserInfoForm"%>
<%!
	static String v(Object value) {
		return value == null ? "" : value.toString();
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String ctx = request.getContextPath();
	UserInfoForm u = (UserInfoForm) request.getAttribute("currUser");
	if (u == null)
		u = new UserInfoForm();
	boolean edit = u.getUserId() != null && !u.getUserId().equals("");
	String orgId = u.getOrgId() != null ? u.getOrgId() : request.getParameter("orgId") != null ? request.getParameter("orgId") : (String) session.getAttribute("orgId");
	String errMsg = (String) session.getAttribute("errMsg");
	session.removeAttribute("errMsg");
	String method = request.getParameter("method");
	String msg = errMsg != null ? errMsg : edit && ("storeUser".equals(method) || "updateUser".equals(method)) ? "保存成功" : "";
%>
<html><head><title>用户信息</title></head>
<body>
<h2><%= edit ? "修改用户" : "新增用户" %></h2>
<p id="msg"><%= msg %></p>
<% if (edit) { %><p>编号 <span id="userId"><%= u.getUserId() %></span> · 所属机构 <span id="ou"><%= v(u.getOu()) %></span></p><% } %>
<form action="<%= ctx %>/sysmgr/userInfo.do" method="post">
<input type="hidden" name="method" value="<%= edit ? "updateUser" : "storeUser" %>">
<input type="hidden" name="userId" value="<%= v(u.getUserId()) %>">
<input type="hidden" name="orgId" value="<%= v(orgId) %>">
<input type="hidden" name="userType" value="<%= v(u.getUserType()) %>">
<input type="hidden" name="dredgeTime" value="<%= v(u.getDredgeTime()) %>">
<table>
<tr><td>登录名</td><td><input name="userName" value="<%= v(u.getUserName()) %>"<%= edit ? " readonly" : "" %>></td></tr>
<tr><td>密码</td><td><input type="password" name="userPassword" value="<%= v(u.getUserPassword()) %>"> (修改时留空则不改)</td></tr>
<tr><td>姓名</td><td><input name="userRealname" value="<%= v(u.getUserRealname()) %>"></td></tr>
<tr><td>性别</td><td><select name="userSex"><option value="M">男</option><option value="F"<%= "F".equals(u.getUserSex()) ? " selected" : "" %>>女</option></select></td></tr>
<tr><td>排序号</td><td><input name="userSn" value="<%= v(u.getUserSn()) %>"></td></tr>
<tr><td>状态</td><td><select name="userIsvalid"><option value="2">开通</option><option value="3"<%= u.getUserIsvalid() == 3 ? " selected" : "" %>>停用</option></select></td></tr>
<tr><td>电子邮件</td><td><input name="mail" value="<%= v(u.getMail()) %>"></td></tr>
<tr><td>手机</td><td><input name="mobile" value="<%= v(u.getMobile()) %>"></td></tr>
<tr><td>办公电话</td><td><input name="userWorktel" value="<%= v(u.getUserWorktel()) %>"></td></tr>
<tr><td>家庭电话</td><td><input name="homePhone" value="<%= v(u.getHomePhone()) %>"></td></tr>
<tr><td>身份证</td><td><input name="userIdcard" value="<%= v(u.getUserIdcard()) %>"></td></tr>
<tr><td>生日</td><td><input name="userBirthday" value="<%= v(u.getUserBirthday()) %>"> (yyyy-mm-dd)</td></tr>
<tr><td>注册日期</td><td><input name="userRegdate" value="<%= v(u.getUserRegdate()) %>"> (yyyy-mm-dd)</td></tr>
<tr><td>地址</td><td><input name="userAddress" value="<%= v(u.getUserAddress()) %>"> 邮编 <input name="postalCode" value="<%= v(u.getPostalCode()) %>"></td></tr>
<tr><td>工龄</td><td><input name="worklength" value="<%= v(u.getWorklength()) %>"> 政治面貌 <input name="politics" value="<%= v(u.getPolitics()) %>"></td></tr>
<tr><td>备注</td><td><input name="remark1" value="<%= v(u.getRemark1()) %>"></td></tr>
</table>
<input type="submit" value="保存">
</form>
<% if (edit) { %>
<form action="<%= ctx %>/sysmgr/userList.do" method="post">
<input type="hidden" name="method" value="updateUserPassword"><input type="hidden" name="userId" value="<%= u.getUserId() %>">
新密码 <input type="password" name="newPassword1"> <input type="submit" value="修改密码">
</form>
<% } %>
<p><a href="<%= ctx %>/cms/userManage/main.jsp">用户管理</a> · <a href="<%= ctx %>/index.jsp">首页</a></p>
</body></html>
