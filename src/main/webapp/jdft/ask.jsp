<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.jdft.*"%>
<%
	request.setCharacterEncoding("UTF-8");
	String livegcid = request.getParameter("livegcid");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		InterviewQuestion q = new InterviewQuestion();
		q.setCms_interview_id(Integer.parseInt(livegcid));
		q.setSpeaker(request.getParameter("speaker"));
		q.setSpeech(request.getParameter("speech"));
		msg = new InterviewQuestionImp().addquestinfo(q) ? "提问已提交" : "提交失败";
	}
%>
<html><head><title>网友提问</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>向嘉宾提问: <%= new InterviewImp().getTitlesById(livegcid) %></h2>
<form action="ask.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>">
昵称 <input name="speaker"><br>
问题 <textarea name="speech" rows="3" cols="60"></textarea><br>
<input type="submit" value="提问">
</form>
<p><a href="front.jsp">访谈首页</a></p>
</body></html>
