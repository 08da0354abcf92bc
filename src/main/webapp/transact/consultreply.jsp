<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.zxts.Consultation, com.meltano.spmanager.sptm.zxts.ConsultationImpl, com.meltano.wsbs.BaseInforManager, com.meltano.eg.util.FormatUtil"%>
<%!	int number(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ConsultationImpl impl = new ConsultationImpl();
	int topicid = number(String.valueOf(request.getParameter("topicid")));
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		Consultation reply = new Consultation();
		reply.setTopicid(topicid);
		reply.setReversion(request.getParameter("reversion"));
		reply.setIsmessage(request.getParameter("ismessage") == null ? "0" : "1");
		reply.setReplydate(FormatUtil.getTodayTime());
		if (reply.getReversion() == null || reply.getReversion().trim().equals("")) msg = "请填写回复内容";
		else msg = impl.addConsultation(reply, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "已回复" : "回复失败";
	}
	Consultation c = impl.getConsultationByTopicid(topicid, "1");
	String kind = impl.getTypeByid(String.valueOf(topicid)) == 1 ? "投诉" : "咨询";
%>
<html><head><title>回复<%= kind %></title></head>
<body>
<h2>回复<%= kind %></h2>
<p id="msg"><%= msg %></p>
<% if (c.getTopicid() == 0) { %><p>没有该咨询投诉</p><% } else { %>
<table>
<tr><th>标题</th><td id="title"><%= c.getTitle() %></td></tr>
<tr><th>窗口</th><td><%= c.getOrgName() %> (窗口人员手机 <%= new BaseInforManager().getTelByDepartId(c.getDepid()) %>)</td></tr>
<tr><th>提交人</th><td><%= c.getName() %> <%= c.getEmail() %> <%= c.getTel() %></td></tr>
<tr><th>提交时间</th><td><%= c.getSubmitdate() %></td></tr>
<tr><th>内容</th><td><%= c.getContent() %></td></tr>
<tr><th>回复</th><td id="reply"><%= c.getReversion() %></td></tr>
<tr><th>回复时间</th><td id="replydate"><%= c.getReplydate() %></td></tr>
</table>
<form action="consultreply.jsp" method="post">
<input type="hidden" name="topicid" value="<%= topicid %>">
回复 <textarea name="reversion" rows="4" cols="60"><%= c.getReversion() %></textarea><br>
<input type="checkbox" name="ismessage" value="1"<%= "1".equals(c.getIsmessage()) ? " checked" : "" %>>短信通知 <input type="submit" value="回复">
</form>
<% } %>
<p><a href="consult.jsp?orgId=<%= c.getDepid() == null ? "" : c.getDepid() %>">咨询投诉管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
