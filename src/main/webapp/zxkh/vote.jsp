<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.zxkh.DepartCheckManager, com.meltano.comm.zxkh.DepartCheckException, com.meltano.comm.zxkh.CheckContent"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	DepartCheckManager manager = new DepartCheckManager();
	String id = request.getParameter("id");
	String ip = request.getRemoteAddr();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if (!manager.isOpenOrCloseVote(id)) {
			msg = "投票未开启";
		} else if (!manager.isCanVote(id, ip)) {
			msg = "不在投票时间内，或距上次投票未满间隔时间";
		} else {
			try {
				manager.addVote(id, request.getParameter("flag"), ip);
				msg = "投票成功";
			} catch (DepartCheckException e) {
				msg = e.getMessage();
			}
		}
	}
	CheckContent c = manager.getCheckInfo(id);
	if (c == null) c = new CheckContent();
	String[] p = manager.getPercentInfo(id);
%>
<html><head><title>政风行风评议</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= v(c.getTitle()) %></h2>
<p>部门: <%= v(c.getDeptName()) %> 年度: <%= v(c.getYear()) %> 部门领导: <%= v(c.getOrgLeader()) %> 分管领导: <%= v(c.getLeader()) %></p>
<p>投票时间: <%= v(c.getStartVote()) %> 至 <%= v(c.getEndVote()) %></p>
<div><%= v(c.getContent()) %></div>
<form action="vote.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
<button name="flag" value="1">满意</button> <button name="flag" value="0">基本满意</button> <button name="flag" value="-1">不满意</button>
</form>
<h3>评议结果</h3>
<% if (p == null) { %><p id="result">暂无投票</p><% } else { %>
<p id="result">满意 <%= p[0] %> (<%= p[1] %>票) · 基本满意 <%= p[4] %> (<%= p[5] %>票) · 不满意 <%= p[2] %> (<%= p[3] %>票)</p>
<% } %>
<p><a href="recommend.jsp?zxkhId=<%= v(id) %>">提建议</a> · <a href="front.jsp">评议结果</a></p>
</body></html>
