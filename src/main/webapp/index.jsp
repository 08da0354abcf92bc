<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>政务服务门户</title></head>
<body>
<h1>政务服务门户</h1>
<h3>公众服务</h3>
<ul>
  <li><a href="wsly/front.jsp">公众留言</a></li>
</ul>
<h3>后台管理</h3>
<ul>
  <li><a href="wsly/list.do">留言列表</a> · <a href="wsly/manage.jsp">留言管理</a></li>
</ul>
</body></html>
