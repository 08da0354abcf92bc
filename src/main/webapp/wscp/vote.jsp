<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.wscp.WscpImp, com.meltano.comm.wscp.webTestInfo, java.util.List"%>
<%
	WscpImp imp = new WscpImp();
	int depid = Integer.parseInt(request.getParameter("depid"));
	String msg = "";
	String[] items = request.getParameterValues("itemId");
	if ("POST".equals(request.getMethod()))
		msg = items == null ? "请选择选项" : imp.doVote(String.join(",", items)) ? "投票成功" : "投票失败";
	List questions = imp.getQuestionListBydepId(depid);
%>
<html><head><title>网上测评</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>部门网上测评</h2>
<form action="vote.jsp" method="post">
<input type="hidden" name="depid" value="<%= depid %>">
<% for (int i = 0; i < questions.size(); i++) { webTestInfo q = (webTestInfo) questions.get(i); List options = imp.getItemListByQid(q.getQid()); %>
<h3><%= q.getQname() %></h3>
<ul>
<% for (int j = 0; j < options.size(); j++) { webTestInfo o = (webTestInfo) options.get(j); %>
<li><input type="radio" name="itemId" value="<%= o.getItemId1() %>"> <%= o.getItemName1() %> (<span id="count<%= o.getItemId1() %>"><%= o.getCount() %></span>票)</li>
<% } %>
</ul>
<% } %>
<input type="submit" value="投票">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
