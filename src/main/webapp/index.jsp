<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<% AccessControl accesscontroler = AccessControl.getInstance(); %>
<html><head><title>政务服务门户</title></head>
<body>
<h1>政务服务门户</h1>
<p><% if (accesscontroler.checkAccess(request, response, false)) { %>
<span id="user"><%= accesscontroler.getUserName() %></span> <a href="logout.jsp">退出</a>
<% } else { %><a href="login.jsp">登录</a><% } %></p>
<h3>公众服务</h3>
<ul>
  <li><a href="wsly/front.jsp">公众留言</a></li>
</ul>
<h3>后台管理</h3>
<ul>
  <li><a href="wsly/list.do">留言列表</a> · <a href="wsly/manage.jsp">留言管理</a></li>
  <li><a href="sysmgr/loglist.jsp">日志查询</a></li>
</ul>
<h3>用户与机构</h3>
<ul>
  <li><a href="cms/userManage/main.jsp">用户管理</a> · <a href="sysmgr/userInfo.jsp">新增用户</a> · <a href="sysmgr/userOrgs.jsp">用户机构查询</a></li>
  <li><a href="sysmgr/memberList.jsp">会员管理</a> · <a href="sysmgr/memberApply.jsp">会员注册</a> · <a href="sysmgr/memberPwd.jsp">会员密码</a></li>
</ul>
</body></html>
