<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>网友发言</title></head>
<body>
<p id="msg"><%= "true".equals(request.getAttribute("success")) ? "发言已提交,审核后显示" : "" %></p>
<p><%= session.getAttribute("onlineInterviewName") == null ? "" : session.getAttribute("onlineInterviewName") %>,
 <a href="interviewFront.jsp?value=<%= session.getAttribute("onlineInterviewId") %>">返回访谈</a></p>
</body></html>
