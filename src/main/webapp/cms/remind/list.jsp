<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.mq.*, com.frameworkset.util.ListInfo, java.util.Date, java.util.List, java.text.SimpleDateFormat"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	RemindManager manager = new RemindManagerImpl();
	String msg = "";
	String op = request.getParameter("op");
	String userId = request.getParameter("userId");
	userId = userId == null || userId.trim().equals("") ? "" : String.valueOf(Integer.parseInt(userId.trim()));
	if ("POST".equals(request.getMethod())) {
		try {
			if ("delete".equals(op)) {
				String[] ids = request.getParameterValues("ids");
				boolean done = ids != null;
				for (int i = 0; ids != null && i < ids.length; i++)
					done = manager.deleteRemindInfo(Integer.parseInt(ids[i])) && done;
				msg = done ? "删除成功" : "删除失败";
			} else if ("deleteUser".equals(op)) {
				msg = userId.equals("") ? "请填写用户ID" : manager.deleteRemindInfoByUserId(Integer.parseInt(userId)) ? "已删除该用户的全部提醒" : "删除失败";
			} else {
				String content = request.getParameter("content");
				if (userId.equals("") || content == null || content.trim().equals("")) {
					msg = "请填写用户ID和提醒内容";
				} else {
					RemindInfo remindInfo = new RemindInfo();
					remindInfo.setUserId(Integer.parseInt(userId));
					remindInfo.setType(request.getParameter("type"));
					remindInfo.setSource(request.getParameter("source"));
					remindInfo.setContent(content);
					remindInfo.setTime(new Date());
					msg = "已保存, 编号 " + manager.storeRemindInfo(remindInfo);
				}
			}
		} catch (RemindException e) {
			msg = e.getMessage();
		}
	}
	int offset = request.getParameter("offset") == null ? 0 : Integer.parseInt(request.getParameter("offset"));
	ListInfo listInfo = userId.equals("")
			? manager.getRemindInfoAndUser("select r.id, r.time, r.type, r.source, r.content, r.user_id, u.user_name, u.user_realname "
					+ "from td_remindinfo r left join td_sm_user u on u.user_id = r.user_id order by r.id desc", offset, 10)
			: manager.getRemind("select id, time, type, source, content, user_id from td_remindinfo where user_id = " + userId
					+ " order by id desc", offset, 10);
	List reminds = listInfo.getDatas();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
%>
<html><head><title>提醒管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>提醒管理</h2>
<form action="list.jsp" method="get">
用户ID <input name="userId" value="<%= userId %>"> <input type="submit" value="查询">
</form>
<form action="list.jsp?userId=<%= userId %>" method="post">
<table id="list">
<tr><th></th><th>时间</th><th>用户ID</th><th>用户</th><th>类型</th><th>来源</th><th>内容</th></tr>
<% for (int i = 0; i < reminds.size(); i++) { RemindInfo remind = (RemindInfo) reminds.get(i); %>
<tr><td><input type="checkbox" name="ids" value="<%= remind.getId() %>"></td><td><%= remind.getTime() == null ? "" : format.format(remind.getTime()) %></td>
<td><%= remind.getUserId() %></td><td><%= remind.getUserName() == null ? "" : (remind.getUserName() + " " + remind.getUserRealName()).trim() %></td>
<td><%= remind.getType() %></td><td><%= remind.getSource() %></td><td><%= remind.getContent() %></td></tr>
<% } %>
</table>
<button name="op" value="delete">删除</button><% if (!userId.equals("")) { %> <button name="op" value="deleteUser">删除该用户的全部提醒</button><% } %>
</form>
<p>共 <span id="total"><%= listInfo.getTotalSize() %></span> 条
<% if (offset > 0) { %><a href="list.jsp?userId=<%= userId %>&offset=<%= Math.max(0, offset - 10) %>">上一页</a><% } %>
<% if (offset + 10 < listInfo.getTotalSize()) { %><a href="list.jsp?userId=<%= userId %>&offset=<%= offset + 10 %>">下一页</a><% } %></p>
<h3>保存提醒</h3>
<form action="list.jsp" method="post">
<input type="hidden" name="op" value="store">
用户ID <input name="userId"><br>
类型 <input name="type"><br>
来源 <input name="source"><br>
内容 <textarea name="content"></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="my.jsp">我的提醒</a> · <a href="send.jsp">发送提醒</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
