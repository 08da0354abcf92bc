<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.time.TimeImp, com.meltano.comm.time.TimeForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	TimeImp imp = new TimeImp();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		TimeForm t = new TimeForm();
		t.setId(1);
		t.setMonth(Integer.parseInt(request.getParameter("month")));
		t.setDay(Integer.parseInt(request.getParameter("day")));
		t.setHour(Integer.parseInt(request.getParameter("hour")));
		msg = imp.doEditTime(t, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "保存成功" : "保存失败";
	}
	TimeForm t = imp.getTime(1);
%>
<html><head><title>回复期限</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>回复期限</h2>
<p>来信超过以下时间未处理即为超期。</p>
<form action="time.jsp" method="post">
<input name="month" size="3" value="<%= t.getMonth() %>"> 月 <input name="day" size="3" value="<%= t.getDay() %>"> 天 <input name="hour" size="3" value="<%= t.getHour() %>"> 小时
<input type="submit" value="保存">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
