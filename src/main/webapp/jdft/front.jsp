<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.jdft.*, java.util.List"%>
<%
	InterviewImp imp = new InterviewImp();
	InterviewInfo playing = imp.getplayinginterview();
	InterviewInfo efficiency = imp.getplayinginterview("效能访谈");
	InterviewInfo latest = imp.getlatestplayinterview("嘉宾访谈");
	InterviewInfo recorded = imp.prepareinterview();
	List upcoming = imp.getplaylivegc();
	int answerId = imp.getanswerid(4);
%>
<html><head><title>嘉宾访谈</title></head>
<body>
<h2>嘉宾访谈</h2>
<h3>正在直播</h3>
<% if (playing.getCms_interview_id() > 0) { %>
<p id="playing"><%= playing.getTopic() %> <%= playing.getStarttime() %> <%= playing.getDepart() == null ? "" : playing.getDepart() %>
 <%= playing.getIsend() == 0 ? "未开始" : playing.getIsend() == 1 ? "进行中" : "已结束" %>
 嘉宾: <%= new LiveContextImp().getguest(playing.getCms_interview_id()) %>
 <a href="ask.jsp?livegcid=<%= playing.getCms_interview_id() %>">我要提问</a>
 <% if (imp.getvideoid(playing.getCms_interview_id()) > 0) { %>视频 <%= imp.getvideoid(playing.getCms_interview_id()) %><% } %></p>
<% } %>
<p>效能访谈正在直播: <span id="efficiency"><%= efficiency.getTopic() == null ? "无" : efficiency.getTopic() %></span></p>
<p>最新嘉宾访谈: <span id="latest"><%= latest.getTopic() == null ? "无" : latest.getTopic() %></span></p>
<h3>访谈预告 (<span id="prepare"><%= imp.getprepartcounts() %></span>)</h3>
<ul id="upcoming">
<% for (int i = 0; i < upcoming.size(); i++) { InterviewInfo u = (InterviewInfo) upcoming.get(i); %>
<li><%= u.getTopic() %> <%= u.getStarttime() %> <%= u.getPlace() == null ? "" : u.getPlace() %></li>
<% } %>
</ul>
<h3>最新实录</h3>
<p id="recorded"><%= recorded.getTopic() == null ? "" : recorded.getTopic() + " " + recorded.getStarttime() %></p>
<h3>问答</h3>
<p>实录访谈数 <span id="live"><%= imp.getcounts(3) %></span> 往期回顾访谈数 <span id="history"><%= imp.getcounts(4) %></span>
 往期回顾: <span id="answer"><%= answerId > 0 && imp.isanswerhistory(answerId) ? imp.getTitlesById(String.valueOf(answerId)) : "无" %></span>
 已答访谈 <%= imp.getansweredid() %></p>
<p><a href="../index.jsp">首页</a></p>
</body></html>
