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
<h3>内容管理</h3>
<ul>
  <li><a href="cms/orderpublish/list.jsp">定时发布</a> · <a href="cms/orderpublish/edit.jsp">添加定时发布</a></li>
  <li><a href="cms/crawl/list.jsp">抓取文档</a> · <a href="cms/crawl/crawler.jsp">文档抓取</a> · <a href="cms/crawl/stat.jsp">抓取统计</a></li>
  <li><a href="cms/statistic/depart.jsp">部门工作量统计</a></li>
  <li><a href="cms/garbage/tree.jsp">清理工程垃圾</a></li>
  <li><a href="cms/mqnode.jsp">MQ节点</a></li>
  <li><a href="dictionary/tags.jsp">字典表单</a> · <a href="dictionary/fieldtype.jsp">字典字段类型检查</a></li>
</ul>
</body></html>
