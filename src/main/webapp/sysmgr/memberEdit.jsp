<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.memberManager.*"%>
<%!
	static String v(String value) {
		return value == null ? "" : value;
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	memberImpl impl = new memberImpl();
	String userid = request.getParameter("userid");
	String msg = "";
	Member m = new Member();
	if ("POST".equals(request.getMethod())) {
		m.setUser_name(request.getParameter("user_name"));
		m.setUser_password(request.getParameter("user_password"));
		m.setUser_realname(request.getParameter("user_realname"));
		m.setUser_sex(request.getParameter("user_sex"));
		m.setUser_email(request.getParameter("user_email"));
		m.setUser_mobiletel1(request.getParameter("user_mobiletel1"));
		m.setUser_worktel(request.getParameter("user_worktel"));
		m.setUser_address(request.getParameter("user_address"));
		m.setUser_postalcode(request.getParameter("user_postalcode"));
		m.setUser_idcard(request.getParameter("user_idcard"));
		m.setQuestion(request.getParameter("question"));
		m.setAnswer(request.getParameter("answer"));
		if (userid == null || userid.equals("")) {
			m.setUser_sn(100);
			msg = impl.memberAdd(m);
			msg = msg.equals(m.getUser_name()) ? "新增成功" : "帐号已被使用";
		} else {
			m.setUser_id(Integer.parseInt(userid));
			m.setUser_sn(Integer.parseInt(request.getParameter("user_sn")));
			if (v(m.getUser_password()).equals(""))
				impl.memberUpdateFore(m);
			else
				impl.memberUpdate(m);
			msg = "保存成功";
		}
	}
	if (userid != null && !userid.equals(""))
		m = impl.GetMemberInfo(Integer.parseInt(userid));
%>
<html><head><title>会员信息</title></head>
<body>
<h2>会员信息</h2>
<p id="msg"><%= msg %></p>
<form action="memberEdit.jsp" method="post">
<input type="hidden" name="userid" value="<%= v(userid) %>"><input type="hidden" name="user_sn" value="<%= m.getUser_sn() %>">
帐号 <input name="user_name" value="<%= v(m.getUser_name()) %>"<%= userid != null && !userid.equals("") ? " readonly" : "" %>>
密码 <input type="password" name="user_password"> (修改时留空则不改)<br>
姓名 <input name="user_realname" value="<%= v(m.getUser_realname()) %>"> 性别 <input name="user_sex" value="<%= v(m.getUser_sex()) %>">
邮件 <input name="user_email" value="<%= v(m.getUser_email()) %>"> 手机 <input name="user_mobiletel1" value="<%= v(m.getUser_mobiletel1()) %>"><br>
电话 <input name="user_worktel" value="<%= v(m.getUser_worktel()) %>"> 地址 <input name="user_address" value="<%= v(m.getUser_address()) %>">
邮编 <input name="user_postalcode" value="<%= v(m.getUser_postalcode()) %>"> 身份证 <input name="user_idcard" value="<%= v(m.getUser_idcard()) %>"><br>
密码提示问题 <input name="question" value="<%= v(m.getQuestion()) %>"> 答案 <input name="answer" value="<%= v(m.getAnswer()) %>"><br>
<input type="submit" value="保存">
</form>
<p><a href="memberList.jsp">会员管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
