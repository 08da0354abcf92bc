<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%@ include file="../spmanager/options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// the lists of a window's online applications, by their state
	String[][] lists = { { "UndoTransactionList", "待预审" }, { "DoTransactionList", "预审通过" }, { "UnDoBJList", "待领导审核" },
			{ "ResultTransactionList", "领导已审核" }, { "HasDoneTransactionList", "已处理" }, { "DOBJList", "已审结" },
			{ "TransactOnlineList", "全部申请" }, { "TransactOnlineDetailList", "申请明细" }, { "TransactionOnlineSearchList", "申请查询" } };
	String list = nvl(request.getParameter("list")), windowId = nvl(request.getParameter("windowId"));
	String title = null;
	for (int i = 0; i < lists.length; i++) if (lists[i][0].equals(list)) title = lists[i][1];
	if (title == null) { list = lists[0][0]; title = lists[0][1]; }
	if (!windowId.equals("")) session.setAttribute("orgId", windowId);
%>
<html><head><title>在线受理 - <%= title %></title></head>
<body>
<h2>在线受理：<%= title %></h2>
<p><% for (int i = 0; i < lists.length; i++) { %><a href="list.jsp?list=<%= lists[i][0] %>&windowId=<%= windowId %>"><%= lists[i][1] %></a> · <% } %></p>
<form action="list.jsp" method="get">
<input type="hidden" name="list" value="<%= list %>">
窗口 <select name="windowId"><option value=""></option><%= windowOptions(windowId) %></select>
<% if (list.equals("TransactOnlineList")) { %> 事项 <input name="sbName"><% } %>
<% if (list.equals("TransactOnlineDetailList")) { %> 申请日期 <input name="crttime" size="10"> 答复日期 <input name="answertime" size="10"> 处理 <select name="state"><option value="">全部</option><option value="0">未处理</option><option value="1">已处理</option></select> 内容 <input name="content"><% } %>
<% if (list.equals("TransactionOnlineSearchList")) { %> 事项 <input name="itemname"> 处理 <select name="state"><option value="">全部</option><option value="0">未处理</option><option value="1">已处理</option></select>
结果 <select name="result"><option value="">全部</option><option value="0">未处理</option><option value="1">预审通过</option><option value="2">预审驳回</option><option value="3">已办结</option><option value="4">申请驳回</option><option value="5">已审核</option></select>
从 <input name="starttime" size="10"> 到 <input name="endtime" size="10"> (yyyy-mm-dd)<% } %>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo='<%= "com.meltano.spmanager.sptm.transactOnline.list." + list %>' keyName="applications"/>
<pg:pager maxPageItems="10" scope="request" data="applications" isList="false">
<pg:param name="list"/><pg:param name="windowId"/><pg:param name="sbName"/><pg:param name="crttime"/><pg:param name="answertime"/><pg:param name="state"/>
<pg:param name="content"/><pg:param name="itemname"/><pg:param name="result"/><pg:param name="starttime"/><pg:param name="endtime"/>
<table id="list"><tr><th>流水号</th><th>事项</th><th>申请人</th><th>用户名</th><th>窗口</th><th>申请时间</th><th>处理</th><th>结果</th><th>状态</th><th>答复时间</th></tr>
<pg:list><tr><td><a href="detail.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="flownum"/></a></td><td><pg:cell colName="itemname"/></td><td><pg:cell colName="user_realname"/></td><td><pg:cell colName="user_name"/></td>
<td><pg:cell colName="window"/> <pg:cell colName="window1name"/></td><td><pg:cell colName="applytime"/></td><td><pg:cell colName="flag"/></td><td><pg:cell colName="result"/></td><td><pg:cell colName="state"/></td><td><pg:cell colName="answertime"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="leader.jsp?windowId=<%= windowId %>">领导审核</a> · <a href="history.jsp?windowId=<%= windowId %>">转发记录</a> · <a href="../index.jsp">首页</a></p>
</body></html>
