<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>公众留言</title></head>
<body>
<% String add = (String) request.getAttribute("add"); %>
<p id="msg"><%= "1".equals(add) ? "留言提交失败" : "操作成功" %></p>
<p><a href="front.jsp">返回公众留言</a></p>
</body></html>
