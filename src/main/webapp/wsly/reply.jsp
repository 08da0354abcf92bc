<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wsly.WslyImp, com.meltano.comm.wsly.WslyInfo"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	WslyImp imp = new WslyImp();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		WslyInfo info = new WslyInfo();
		info.setId(id);
		info.setTopic(request.getParameter("topic"));
		info.setMatter(request.getParameter("matter"));
		info.setReventcontent(request.getParameter("reventcontent"));
		info.setIspublic(request.getParameter("ispublic"));
		info.setState(request.getParameter("state"));
		info.setIsmessage(request.getParameter("ismessage"));
		info.setReplymanid(Integer.parseInt(accesscontroler.getUserID()));
		msg = imp.updateWslyInfoByID(info, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "回复成功" : "回复失败";
	}
	WslyInfo w = imp.getWslyInfoByID(id);
%>
<html><head><title>回复留言</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>回复留言</h2>
<p>留言人: <%= w.getName() %> 时间: <%= w.getTime() %> IP: <%= w.getIp() %></p>
<p>状态: <span id="state"><%= w.getState() %></span> 公开: <span id="ispublic"><%= w.getIspublic() %></span>
 回复人: <span id="replyman"><%= w.getReplymanname() %></span> 回复时间: <%= w.getReplytime() %></p>
<form action="reply.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
主题 <input name="topic" size="60" value="<%= w.getTopic() == null ? "" : w.getTopic() %>"><br>
内容 <textarea name="matter" rows="4" cols="60"><%= w.getMatter() == null ? "" : w.getMatter() %></textarea><br>
回复 <textarea name="reventcontent" rows="4" cols="60"><%= w.getReventcontent() == null ? "" : w.getReventcontent() %></textarea><br>
公开 <select name="ispublic"><option value="1">是</option><option value="0" <%= "否".equals(w.getIspublic()) ? "selected" : "" %>>否</option></select>
状态 <select name="state"><option value="2">已处理</option><option value="1">处理中</option><option value="0">未处理</option><option value="3">废件</option></select>
短信通知 <select name="ismessage"><option value="0">否</option><option value="1">是</option></select>
<input type="submit" value="回复">
</form>
<p><a href="manage.jsp">留言管理</a></p>
</body></html>
