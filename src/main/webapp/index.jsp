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
<h3>审批后台</h3>
<ul>
  <li><a href="spmanager/catalog/tree.jsp">服务类别</a> · <a href="spmanager/catalog/list.jsp">类别列表</a></li>
  <li><a href="spmanager/window/tree.jsp">服务窗口</a> · <a href="spmanager/sysop/addinfo.jsp">部门联系信息</a></li>
  <li><a href="spmanager/spxm/list.jsp">审批项目</a> · <a href="spmanager/workguide/list.jsp">办事指南</a></li>
  <li><a href="spmanager/law/list.jsp">法律法规</a> · <a href="spmanager/question/list.jsp">法律法规解答</a> · <a href="spmanager/question/total.jsp">解答查询</a></li>
  <li><a href="spmanager/attachmentTemplate/list.jsp">材料发放模板</a> · <a href="spmanager/attachmentTemplate/total.jsp">全部材料模板</a> · <a href="spmanager/printtemplate/list.jsp">打印模板</a></li>
</ul>
</body></html>
