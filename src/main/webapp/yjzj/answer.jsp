<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.comm.yjzj.*"%>
<%
	int id = Integer.parseInt(request.getParameter("id"));
	String ip = request.getRemoteAddr();
	CollectAnswer c = new CollectAnswerImpl().getCollectAnswerDepart(String.valueOf(id));
	AnswerImpl imp = new AnswerImpl();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		int can = new IpCtrlUse().canVote(id, ip);
		int gap = imp.IPTime(id, ip);
		if (can == 2) msg = "不在征集时间内";
		else if (can == 3 || gap == 102) msg = "您的IP不在允许范围内";
		else if (gap == 103) msg = "每个IP只能提交一次";
		else if (gap != 0 && gap != 101 && gap != 104) msg = "请在上次提交 " + gap + " 小时后再提交";
		else if (request.getParameter("answer") == null || request.getParameter("answer").trim().equals("")) msg = "请填写意见";
		else {
			Answer a = new Answer();
			a.setCid(id);
			a.setWho_ip(ip);
			a.setAnswer(request.getParameter("answer"));
			a.setName(request.getParameter("name"));
			a.setPhone(request.getParameter("phone"));
			a.setEmail(request.getParameter("email"));
			a.setAddress(request.getParameter("address"));
			a.setCard(request.getParameter("card"));
			msg = imp.addAnswer(a) ? "提交成功，审核后公布" : "提交失败";
		}
	}
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>意见征集 - <%= v(c.getName()) %></title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="name"><%= v(c.getName()) %></h2>
<p>负责部门: <%= v(c.getDisposedep()) %></p>
<div id="content"><%= v(c.getContent()) %></div>
<% if (new IpCtrlUse().hasVoted(id, ip) == 1) { %><p id="voted">您已提交过意见</p><% } %>
<form action="answer.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>"><input type="hidden" name="cid" value="<%= id %>">
意见 <textarea name="answer" rows="4" cols="60"></textarea><br>
姓名 <input name="name"> 电话 <input name="phone"> 邮箱 <input name="email"><br>
地址 <input name="address"> 证件号 <input name="card"> <input type="submit" value="提交">
</form>
<h3>已公布的意见</h3>
<pg:listdata dataInfo="com.meltano.comm.yjzj.tag.AnswerListPre" keyName="AnswerListPre"/>
<pg:pager maxPageItems="10" scope="request" data="AnswerListPre" isList="false">
<pg:param name="cid"/>
<ul id="answers"><pg:list><li><pg:cell colName="answer"/> — <pg:cell colName="name"/></li></pg:list></ul>
<pg:index/>
</pg:pager>
<p><a href="front.jsp">意见征集</a></p>
</body></html>
