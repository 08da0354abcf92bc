<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.wsly.WslyImp, com.meltano.comm.wsly.WslyInfo"%>
<%
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		WslyInfo info = new WslyInfo();
		info.setName(request.getParameter("name"));
		info.setSex(request.getParameter("sex"));
		info.setCompany(request.getParameter("company"));
		info.setMailadd(request.getParameter("mailadd"));
		info.setPhone(request.getParameter("phone"));
		info.setCellphone(request.getParameter("cellphone"));
		info.setAddr(request.getParameter("addr"));
		info.setTopic(request.getParameter("topic"));
		info.setMatter(request.getParameter("matter"));
		info.setIp(request.getRemoteAddr());
		info.setIspublic(request.getParameter("ispublic"));
		info.setIsmessage(request.getParameter("ismessage"));
		String ret = new WslyImp().addHotlineWsly(info);
		msg = "true".equals(ret) ? "留言成功" : ret;
	}
%>
<html><head><title>热线留言</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>热线留言</h2>
<form action="hotline.jsp" method="post">
姓名 <input name="name"> 性别 <select name="sex"><option>男</option><option>女</option></select><br>
单位 <input name="company"> 邮箱 <input name="mailadd"><br>
电话 <input name="phone"> (固定电话加区号, 如 0571-88886666) 手机 <input name="cellphone"> 地址 <input name="addr"><br>
主题 <input name="topic" size="60"><br>
内容 <textarea name="matter" rows="6" cols="60"></textarea><br>
公开 <select name="ispublic"><option value="1">是</option><option value="0">否</option></select>
短信通知 <select name="ismessage"><option value="0">否</option><option value="1">是</option></select>
<input type="submit" value="提交留言">
</form>
<p><a href="front.jsp">返回公众留言</a></p>
</body></html>
