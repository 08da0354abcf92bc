<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wscp.WscpImp, com.meltano.comm.wscp.webTestInfo, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	WscpImp imp = new WscpImp();
	int qid = Integer.parseInt(request.getParameter("qid"));
	String start = request.getParameter("start");
	String end = request.getParameter("end");
	List options = imp.getItemListByQid(qid);
	List counts = imp.getItemListByQidTime(qid, start, end);
%>
<html><head><title>测评统计</title></head>
<body>
<h2>测评统计</h2>
<form action="count.jsp" method="get">
<input type="hidden" name="qid" value="<%= qid %>">
从 <input name="start" size="10" value="<%= start == null ? "" : start %>"> 到 <input name="end" size="10" value="<%= end == null ? "" : end %>"> (yyyy-mm-dd)
<input type="submit" value="统计">
</form>
<table id="list">
<tr><th>选项</th><th>票数</th></tr>
<% for (int i = 0; i < options.size(); i++) { %>
<tr><td><%= ((webTestInfo) options.get(i)).getItemName1() %></td><td><%= ((webTestInfo) counts.get(i)).getCount() %></td></tr>
<% } %>
</table>
<p><a href="../index.jsp">首页</a></p>
</body></html>
