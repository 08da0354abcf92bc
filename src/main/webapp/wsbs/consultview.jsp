<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.wsbs.BaseInforManager, com.meltano.spmanager.sptm.zxts.Consultation, com.meltano.spmanager.sptm.zxts.ConsultationImpl"%>
<%!	int number(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } } %>
<%
	ConsultationImpl impl = new ConsultationImpl();
	int topicid = number(String.valueOf(request.getParameter("topicid")));
	String msg = "";
	if ("POST".equals(request.getMethod()) && "like".equals(request.getParameter("op")))
		msg = impl.addApprove(impl.getConsultationByTopicid(topicid, "1").getApprove() + 1, topicid) ? "已点赞" : "点赞失败";
	else if ("POST".equals(request.getMethod()) && "withdraw".equals(request.getParameter("op")))
		msg = new BaseInforManager().delConsulation(String.valueOf(topicid)) ? "已撤回" : "撤回失败";
	Consultation c = impl.getConsultationByTopicid(topicid, "1");
	if (c.getBaseinfoid() != null && !c.getBaseinfoid().equals("")) {
		Consultation withItem = impl.getConsultationByTopicid(topicid, "0"); // with the item's name
		if (withItem.getTopicid() != 0) c = withItem;
	}
%>
<html><head><title>咨询投诉</title></head>
<body>
<p id="msg"><%= msg %></p>
<% if (c.getTopicid() == 0) { %><p>没有该咨询投诉</p><% } else { %>
<h2 id="title"><%= c.getTitle() %></h2>
<table>
<tr><th>类型</th><td id="type"><%= c.getTypestr() %></td></tr>
<tr><th>受理窗口</th><td><%= c.getOrgName() %></td></tr>
<tr><th>审批事项</th><td id="item"><%= c.getDisplay_name() == null ? "" : c.getDisplay_name() %></td></tr>
<tr><th>提交人</th><td><%= c.getName() %></td></tr>
<tr><th>提交时间</th><td><%= c.getSubmitdate() %></td></tr>
<tr><th>内容</th><td><%= c.getContent() %></td></tr>
<tr><th>回复</th><td id="reply"><%= c.getReversion() %></td></tr>
<tr><th>回复时间</th><td><%= c.getReplydate() %></td></tr>
<tr><th>赞</th><td id="approve"><%= c.getApprove() %></td></tr>
</table>
<form action="consultview.jsp" method="post"><input type="hidden" name="topicid" value="<%= topicid %>"><button name="op" value="like">赞</button>
<% if (c.getReversion().equals("")) { %> <button name="op" value="withdraw">撤回</button> <a href="consult.jsp?topicid=<%= topicid %>">修改</a><% } %></form>
<% } %>
<p><a href="consults.jsp">已公开的咨询投诉</a> · <a href="consult.jsp">我要咨询投诉</a> · <a href="../index.jsp">首页</a></p>
</body></html>
