<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.mq.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	RemindManager manager = new RemindManagerImpl();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String receiver = request.getParameter("receiver"), content = request.getParameter("content");
		String source = request.getParameter("source"), type = request.getParameter("type");
		String typeDesc = request.getParameter("typeDesc"), url = request.getParameter("url");
		type = "".equals(type) ? null : type;
		typeDesc = "".equals(typeDesc) ? null : typeDesc;
		url = "".equals(url) ? null : url;
		String isSys = String.valueOf(request.getParameter("isSys") != null);
		String isEmail = String.valueOf(request.getParameter("isEmail") != null);
		String isMessage = String.valueOf(request.getParameter("isMessage") != null);
		boolean byName = "userName".equals(request.getParameter("by"));
		boolean full = type != null || typeDesc != null || url != null;
		if (receiver == null || receiver.trim().equals("") || content == null || content.trim().equals("")) {
			msg = "请填写接收人和提醒内容";
		} else {
			receiver = receiver.trim();
			boolean sent;
			if (byName)
				sent = full ? manager.sendRemindInfoByUserName(source, isSys, isEmail, isMessage, receiver, content, type, typeDesc, url)
						: manager.sendRemindInfoByUserName(source, isSys, isEmail, isMessage, receiver, content);
			else
				sent = full ? manager.sendRemindInfoByUserId(source, isSys, isEmail, isMessage, Integer.parseInt(receiver), content, type, typeDesc, url)
						: manager.sendRemindInfoByUserId(source, isSys, isEmail, isMessage, Integer.parseInt(receiver), content);
			msg = sent ? "已发送" : "发送失败";
		}
	}
%>
<html><head><title>发送提醒</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>发送提醒</h2>
<form action="send.jsp" method="post">
接收人 <select name="by"><option value="userId">用户ID</option><option value="userName">用户名</option></select> <input name="receiver"><br>
来源 <input name="source"><br>
内容 <textarea name="content"></textarea><br>
<input type="checkbox" name="isSys" value="true" checked>系统内提醒 <input type="checkbox" name="isEmail" value="true">邮件 <input type="checkbox" name="isMessage" value="true">短信<br>
类型 <input name="type"> 类型说明 <input name="typeDesc"> 链接 <input name="url"> (可不填)<br>
<input type="submit" value="发送">
</form>
<p><a href="list.jsp">提醒管理</a> · <a href="my.jsp">我的提醒</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
