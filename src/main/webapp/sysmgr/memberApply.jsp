<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.memberManager.*"%>
<%
	memberImpl impl = new memberImpl();
	String name = request.getParameter("user_name");
	String msg = "";
	if ("check".equals(request.getParameter("op"))) {
		msg = impl.memberAccountCheck(name) == 1 ? "帐号已被使用" : "帐号可以使用";
	} else if ("POST".equals(request.getMethod())) {
		Member m = new Member();
		m.setUser_name(name);
		m.setUser_password(request.getParameter("user_password"));
		m.setUser_realname(request.getParameter("user_realname"));
		m.setUser_address(request.getParameter("user_address"));
		m.setUser_worktel(request.getParameter("user_worktel"));
		m.setUser_postalcode(request.getParameter("user_postalcode"));
		m.setUser_email(request.getParameter("user_email"));
		m.setUser_idcard(request.getParameter("user_idcard"));
		m.setQuestion(request.getParameter("question"));
		m.setAnswer(request.getParameter("answer"));
		msg = impl.memberApply(m).equals(name) ? "注册成功" : "帐号已被使用";
	}
%>
<html><head><title>会员注册</title></head>
<body>
<h2>会员注册</h2>
<p id="msg"><%= msg %></p>
<form action="memberApply.jsp" method="post">
帐号 <input name="user_name"> <button name="op" value="check">检查帐号</button><br>
密码 <input type="password" name="user_password"> 姓名 <input name="user_realname"> 身份证 <input name="user_idcard"><br>
邮件 <input name="user_email"> 电话 <input name="user_worktel"> 地址 <input name="user_address"> 邮编 <input name="user_postalcode"><br>
密码提示问题 <input name="question"> 答案 <input name="answer"><br>
<button name="op" value="apply">注册</button>
</form>
<p><a href="memberPwd.jsp">修改或取回密码</a> · <a href="../index.jsp">首页</a></p>
</body></html>
