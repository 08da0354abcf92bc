<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.RecommendInfoManager, com.meltano.comm.zxkh.RecommendInfo, com.meltano.comm.zxkh.DepartCheckException, java.text.SimpleDateFormat, java.util.Date"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	RecommendInfoManager manager = new RecommendInfoManager();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		try {
			if ("delete".equals(request.getParameter("op"))) {
				manager.delRecommend(id);
				msg = "删除成功";
			} else {
				manager.reply(id, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), request.getParameter("replyContent"), request.getParameter("isDisplay"));
				msg = "回复成功";
			}
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
	RecommendInfo r = manager.getRecommendInfo(id);
	if (r == null) r = new RecommendInfo();
%>
<html><head><title>回复建议</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= v(r.getTitle()) %></h2>
<p>部门: <%= v(r.getDeptName()) %> 姓名: <%= v(r.getName()) %> 职业: <%= v(r.getJob()) %> 电话: <%= v(r.getPhone()) %> 邮箱: <%= v(r.getEmail()) %>
 地址: <%= v(r.getAddress()) %> 邮编: <%= v(r.getPostcode()) %> 类别: <%= v(r.getType()) %> 时间: <%= v(r.getTime()) %></p>
<div><%= v(r.getContent()) %></div>
<p>状态: <span id="status"><%= "1".equals(r.getStatus()) ? "已回复" : "未回复" %></span> 回复时间: <%= v(r.getReplyTime()) %></p>
<form action="reply.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
回复 <textarea name="replyContent" rows="4" cols="60"><%= v(r.getReplyContent()) %></textarea><br>
公开 <select name="isDisplay"><option value="1">是</option><option value="0" <%= "0".equals(r.getIsDisplay()) ? "selected" : "" %>>否</option></select>
<input type="submit" value="回复"> <button name="op" value="delete">删除</button>
</form>
<p><a href="recommendlist.jsp">群众建议</a></p>
</body></html>
