<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.comm.zxkh.RecommendInfoManager, com.meltano.comm.zxkh.RecommendInfo, com.meltano.comm.zxkh.DepartCheckException, java.text.SimpleDateFormat, java.util.Date"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	request.setCharacterEncoding("UTF-8");
	String zxkhId = request.getParameter("zxkhId");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		RecommendInfo r = new RecommendInfo();
		r.setZxkhId(zxkhId);
		r.setName(request.getParameter("name"));
		r.setJob(request.getParameter("job"));
		r.setEmail(request.getParameter("email"));
		r.setPhone(request.getParameter("phone"));
		r.setPostcode(request.getParameter("postcode"));
		r.setAddress(request.getParameter("address"));
		r.setTitle(request.getParameter("title"));
		r.setType(request.getParameter("type"));
		r.setContent(request.getParameter("content"));
		r.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		try {
			new RecommendInfoManager().addRecommend(r);
			msg = "提交成功";
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
%>
<html><head><title>提建议</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>对评议部门提建议</h2>
<form action="recommend.jsp" method="post">
<input type="hidden" name="zxkhId" value="<%= v(zxkhId) %>">
姓名 <input name="name"> 职业 <input name="job"> 邮箱 <input name="email"> 电话 <input name="phone"> 邮编 <input name="postcode"> 地址 <input name="address"><br>
标题 <input name="title" size="50"> 类别 <select name="type"><option>建议</option><option>意见</option><option>投诉</option></select><br>
内容 <textarea name="content" rows="5" cols="60"></textarea><br>
<input type="submit" value="提交">
</form>
<p><a href="vote.jsp?id=<%= v(zxkhId) %>">返回</a></p>
</body></html>
