<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.mq.*, com.frameworkset.util.ListInfo, java.util.List, java.text.SimpleDateFormat"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	RemindManager manager = new RemindManagerImpl();
	int userId = Integer.parseInt(accesscontroler.getUserID());
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		try {
			if ("deleteAll".equals(request.getParameter("op"))) {
				msg = manager.deleteRemindInfoByUserId(userId) ? "已全部删除" : "删除失败";
			} else {
				String[] ids = request.getParameterValues("ids");
				boolean done = ids != null;
				for (int i = 0; ids != null && i < ids.length; i++)
					done = manager.deleteRemindInfo(Integer.parseInt(ids[i])) && done;
				msg = done ? "删除成功" : "删除失败";
			}
		} catch (RemindException e) {
			msg = e.getMessage();
		}
	}
	int offset = request.getParameter("offset") == null ? 0 : Integer.parseInt(request.getParameter("offset"));
	ListInfo listInfo = manager.getRemindInfo("select id, time, type, source, content from td_remindinfo where user_id = " + userId
			+ " order by id desc", offset, 10);
	List reminds = listInfo.getDatas();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
%>
<html><head><title>我的提醒</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>我的提醒</h2>
<form action="my.jsp" method="post">
<table id="list">
<tr><th></th><th>时间</th><th>类型</th><th>来源</th><th>内容</th></tr>
<% for (int i = 0; i < reminds.size(); i++) { RemindInfo remind = (RemindInfo) reminds.get(i); %>
<tr><td><input type="checkbox" name="ids" value="<%= remind.getId() %>"></td><td><%= remind.getTime() == null ? "" : format.format(remind.getTime()) %></td>
<td><%= remind.getType() %></td><td><%= remind.getSource() %></td><td><%= remind.getContent() %></td></tr>
<% } %>
</table>
<button name="op" value="delete">删除</button> <button name="op" value="deleteAll">全部删除</button>
</form>
<p>共 <span id="total"><%= listInfo.getTotalSize() %></span> 条
<% if (offset > 0) { %><a href="my.jsp?offset=<%= Math.max(0, offset - 10) %>">上一页</a><% } %>
<% if (offset + 10 < listInfo.getTotalSize()) { %><a href="my.jsp?offset=<%= offset + 10 %>">下一页</a><% } %></p>
<p><a href="list.jsp">提醒管理</a> · <a href="send.jsp">发送提醒</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
