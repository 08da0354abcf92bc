<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.memberManager.memberImpl, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%
	memberImpl impl = new memberImpl();
	String op = request.getParameter("op");
	String msg = "";
	if ("change".equals(op)) {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select user_id from td_sm_user where user_name = ?");
		db.setString(1, request.getParameter("account"));
		db.executePrepared();
		String ret = db.size() == 0 ? "error oldpassword"
				: impl.pwdChange(db.getString(0, "user_id"), request.getParameter("oldpwd"), request.getParameter("newpwd"));
		msg = ret.equals("success") ? "密码已修改" : "帐号或原密码不对";
	} else if ("getback".equals(op)) {
		msg = impl.pwdGetBack(request.getParameter("account"), request.getParameter("question"), request.getParameter("answer"));
	}
%>
<html><head><title>会员密码</title></head>
<body>
<h2>会员密码</h2>
<p id="msg"><%= msg %></p>
<h3>修改密码</h3>
<form action="memberPwd.jsp" method="post"><input type="hidden" name="op" value="change">
帐号 <input name="account"> 原密码 <input type="password" name="oldpwd"> 新密码 <input type="password" name="newpwd"> <input type="submit" value="修改">
</form>
<h3>取回密码</h3>
<form action="memberPwd.jsp" method="post"><input type="hidden" name="op" value="getback">
帐号 <input name="account"> 密码提示问题 <input name="question"> 答案 <input name="answer"> <input type="submit" value="取回">
</form>
<p><a href="memberApply.jsp">会员注册</a> · <a href="../index.jsp">首页</a></p>
</body></html>
