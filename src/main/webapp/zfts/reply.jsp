<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zfts.ZftsImp, com.meltano.comm.zfts.ZftsForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ZftsImp imp = new ZftsImp();
	int id = Integer.parseInt(request.getParameter("id"));
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		ZftsForm f = imp.getZftsInfoById(id);
		f.setAnswerContent(request.getParameter("answerContent"));
		f.setState(Integer.parseInt(request.getParameter("state")));
		f.setIsshow(Integer.parseInt(request.getParameter("isshow")));
		f.setIsmessage(request.getParameter("ismessage"));
		f.setUser_id(Integer.parseInt(accesscontroler.getUserID()));
		f.setUserName(accesscontroler.getUserName());
		msg = imp.updateZftsInfoByID(f, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "回复成功" : "回复失败";
		if (request.getParameter("sendmail") != null) msg += imp.sendEmail(f) ? "，邮件已发送" : "，邮件发送失败";
	}
	ZftsForm f = imp.getZftsInfoById(id);
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>执法投诉 - 回复</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="title"><%= v(f.getTitle()) %></h2>
<p>类别: <%= v(f.getClass_name()) %> 投诉人: <%= v(f.getUser_name()) %> (<%= v(f.getUser_sex()) %>, <%= v(f.getUser_age()) %>) <%= v(f.getPersonorunit()) %> <%= v(f.getUnit()) %>
 电话: <%= v(f.getUser_tel()) %> 身份证: <%= v(f.getUser_idcard()) %> 邮箱: <%= v(f.getUser_email()) %> 地址: <%= v(f.getUser_address()) %></p>
<p>投诉时间: <span id="createtime"><%= v(f.getCreatetime()) %></span> 被投诉部门: <span id="depart"><%= v(f.getDepartName()) %></span>
 部门电话: <span id="tel"><%= imp.getTelByDepartId(f.getDepart_id()) %></span> 附件: <%= v(imp.getFileNameById(id)) %>
 状态: <span id="state"><%= f.getState() %></span> 回复时间: <span id="answertime"><%= v(f.getAnswertime()) %></span>
 回复期限: <%= imp.getTime(1, "month") %> 月 <%= imp.getTime(1, "day") %> 天 <%= imp.getTime(1, "hour") %> 小时</p>
<div id="content"><%= v(f.getContent()) %></div>
<form action="reply.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
回复 <textarea name="answerContent" rows="4" cols="60"><%= v(f.getAnswerContent()) %></textarea><br>
状态 <select name="state"><option value="2">已处理</option><option value="1">处理中</option><option value="0">未处理</option><option value="3">废件</option></select>
公开 <select name="isshow"><option value="1">是</option><option value="0">否</option></select>
短信通知 <select name="ismessage"><option value="0">否</option><option value="1">是</option></select>
<input type="checkbox" name="sendmail" value="1" checked>邮件通知投诉人
<input type="submit" value="回复">
</form>
<p><a href="write.jsp?id=<%= id %>">修改投诉</a> · <a href="manage.jsp">投诉管理</a></p>
</body></html>
