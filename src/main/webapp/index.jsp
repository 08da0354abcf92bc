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
<h3>考核、机构信息与信息公开</h3>
<ul>
  <li>公众: <a href="zxkh/front.jsp">政风行风评议</a> · <a href="userquery/search.jsp">工作人员查询</a> · <a href="infoclass/front.jsp">按机构浏览信息公开</a> · <a href="wscp/vote.jsp?depid=1">部门网上测评</a></li>
  <li>考核: <a href="zxkh/depart.jsp">考核部门</a> · <a href="zxkh/check.jsp">考核信息</a> · <a href="zxkh/recommendlist.jsp">群众建议</a> · <a href="zxkh/total.jsp">回复率统计</a></li>
  <li>机构信息: <a href="orginfo/tree.jsp">机构基本信息（机构树）</a> · <a href="userquery/list.jsp">工作人员</a></li>
  <li>信息公开: <a href="infoclass/list.jsp">信息公开类别</a> · <a href="infoclass/indexno.jsp">索引号生成</a> · <a href="wscp/count.jsp?qid=1">测评统计</a></li>
</ul>
</body></html>
