<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.infoClass.InfoClassImp"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	String orgName = request.getParameter("orgName");
	String className = request.getParameter("className");
%>
<html><head><title>索引号生成</title></head>
<body>
<h2>信息公开文档索引号</h2>
<form action="indexno.jsp" method="get">
发布机构 <input name="orgName" value="<%= orgName == null ? "" : orgName %>"> 信息类别 <input name="className" value="<%= className == null ? "" : className %>">
<input type="submit" value="生成">
</form>
<% if (orgName != null && className != null) { %><p>下一个索引号: <span id="index"><%= new InfoClassImp().getIndexNumber(orgName, className) %></span></p><% } %>
<p><a href="list.jsp">信息公开类别管理</a></p>
</body></html>
