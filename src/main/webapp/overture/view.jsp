<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.overture.overtureImpl, com.meltano.comm.overture.overTure"%>
<%
	overtureImpl imp = new overtureImpl();
	String id = request.getParameter("id");
	imp.addHit(id);
	overTure o = imp.GetCaseInfo(id);
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>议案提案</title></head>
<body>
<% if (o == null) { %><p id="msg">提案不存在</p><% } else { %>
<h2 id="title"><%= v(o.getTitle()) %></h2>
<p><%= v(o.getKind()) %> <%= v(o.getType_name()) %> 提案人: <%= v(o.getOvertureman()) %> 承办部门: <%= v(o.getTransact_dept()) %> 日期: <%= v(o.getCasetime()) %> 点击: <span id="hits"><%= o.getHitcount() %></span></p>
<p>案由: <%= v(o.getCaseorigin()) %></p><div><%= v(o.getContent()) %></div>
<p>答复: <span id="result"><%= v(o.getTransact_result()) %></span></p>
<% } %>
<p><a href="front.jsp">议案提案查询</a></p>
</body></html>
