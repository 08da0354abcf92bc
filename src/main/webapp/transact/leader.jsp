<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.transactOnline.TransactionImpl, com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean"%>
<%@ include file="../spmanager/options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	TransactionImpl impl = new TransactionImpl();
	String id = nvl(request.getParameter("id")), windowId = nvl(request.getParameter("windowId")), msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		String op = nvl(request.getParameter("op")), answer = request.getParameter("answercontent");
		String[] ids = request.getParameterValues("ids");
		if (op.startsWith("all") && ids == null) msg = "请选择申请";
		else if (op.equals("allpass")) msg = impl.ispass1(String.join(",", ids), "", account, userName, ip) ? "审核通过" : "操作失败";
		else if (op.equals("allreturn")) msg = impl.isBJReturn(String.join(",", ids)) ? "已驳回" : "操作失败";
		else if (op.equals("pass")) msg = impl.ispass1(id, answer) ? "审核通过" : "操作失败";
		else if (op.equals("return")) msg = impl.isBJReturn(id, answer, account, userName, ip) ? "已驳回" : "操作失败";
	}
	TransactOnlineBean bean = id.equals("") ? null : impl.getBJTransaction(id);
	if (bean != null && windowId.equals("")) windowId = nvl(bean.getWindow());
%>
<html><head><title>在线受理 - 领导审核</title></head>
<body>
<h2>领导审核</h2>
<p id="msg"><%= msg %></p>
<% if (bean != null && bean.getId() != null) { %>
<table id="apply">
<tr><th>流水号</th><td><%= bean.getFlownum() %></td></tr>
<tr><th>事项</th><td><%= bean.getItemname() %></td></tr>
<tr><th>申请人</th><td><%= bean.getUser_realname() %></td></tr>
<tr><th>内容</th><td><%= bean.getContent() %></td></tr>
<tr><th>处理</th><td id="flag"><%= bean.getFlag() %></td></tr>
<tr><th>结果</th><td id="result"><%= bean.getResult() %></td></tr>
<tr><th>状态</th><td id="state"><%= bean.getState() %></td></tr>
<tr><th>预审意见</th><td id="answer"><%= bean.getAnswercontent() %></td></tr>
</table>
<form action="leader.jsp" method="post">
<input type="hidden" name="id" value="<%= bean.getId() %>">
审核意见 <textarea name="answercontent" rows="3" cols="60"></textarea><br>
<button name="op" value="pass">审核通过</button> <button name="op" value="return">驳回</button>
</form>
<% } %>
<form action="leader.jsp" method="get">窗口 <select name="windowId"><option value=""></option><%= windowOptions(windowId) %></select> <input type="submit" value="查看"></form>
<form action="leader.jsp" method="post">
<input type="hidden" name="windowId" value="<%= windowId %>">
<pg:listdata dataInfo="com.meltano.spmanager.sptm.transactOnline.list.UnDoBJList" keyName="pending"/>
<pg:pager maxPageItems="10" scope="request" data="pending" isList="false">
<pg:param name="windowId"/>
<table id="list"><tr><th></th><th>流水号</th><th>事项</th><th>用户名</th><th>申请时间</th><th>状态</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="leader.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="flownum"/></a></td><td><pg:cell colName="itemname"/></td><td><pg:cell colName="user_name"/></td><td><pg:cell colName="applytime"/></td><td><pg:cell colName="state"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="allpass">批量审核通过</button> <button name="op" value="allreturn">批量驳回</button>
</form>
<p><a href="list.jsp?windowId=<%= windowId %>">在线受理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
