<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.transactOnline.TransactionImpl, com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean"%>
<%@ page import="com.meltano.wsbs.transactOnline.DAO, com.meltano.wsbs.transactOnline.Form"%>
<%@ include file="../spmanager/options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	TransactionImpl impl = new TransactionImpl();
	String id = nvl(request.getParameter("id")), msg = "";
	TransactOnlineBean bean = impl.getTransaction(id);
	if ("POST".equals(request.getMethod()) && bean.getId() != null) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		String op = nvl(request.getParameter("op")), answer = request.getParameter("answercontent");
		if (op.equals("pass")) msg = impl.departPass(id, answer, account, userName, ip) ? "预审通过，已转领导审核" : "操作失败";
		else if (op.equals("return")) msg = impl.isreturn(id, answer, account, userName, ip) ? "已预审驳回" : "操作失败";
		else if (op.equals("close")) msg = impl.ispass(id, answer, account, userName, ip) ? "已办结" : "操作失败";
		else if (op.equals("reply")) {
			Form form = new Form();
			form.setId(id);
			form.setAnswercontent(answer);
			form.setResult(request.getParameter("result"));
			new DAO().updateOfBack(form);
			msg = "已答复";
		} else if (op.equals("forward")) {
			String target = nvl(request.getParameter("target"));
			if (target.equals("") || target.equals(bean.getWindow())) msg = "请选择另一个窗口";
			else if (impl.translation(target, id) && impl.insertTranslationRecord(bean.getWindow(), target, id, request.getParameter("note"))) {
				impl.translationLOG(target, id, account, userName, ip);
				msg = "已转发到" + impl.getwindowNameByid(target);
			} else msg = "转发失败";
		} else if (op.equals("delete")) msg = impl.deleteSb(id, account, userName, ip) ? "已删除" : "删除失败";
		bean = impl.getTransaction(id);
	}
%>
<html><head><title>在线受理 - 申请</title></head>
<body>
<p id="msg"><%= msg %></p>
<% if (bean.getId() == null) { %><p>没有该申请</p><% } else { %>
<h2>申请 <%= bean.getFlownum() %></h2>
<table id="apply">
<tr><th>事项</th><td><%= bean.getItemname() %></td></tr>
<tr><th>窗口</th><td id="window"><%= impl.getwindowNameByid(bean.getWindow()) %></td></tr>
<tr><th>申请人</th><td><%= bean.getUser_realname() %> (<%= bean.getUser_name() %>)</td></tr>
<tr><th>身份证号</th><td><%= bean.getUser_postalcode() %></td></tr>
<tr><th>邮箱 / 电话</th><td><%= bean.getUser_email() %> / <%= bean.getUser_worktel() %></td></tr>
<tr><th>内容</th><td><%= bean.getContent() %></td></tr>
<tr><th>附件</th><td><%= bean.getAccessoriesname() %></td></tr>
<tr><th>申请时间</th><td><%= bean.getApplytime() %></td></tr>
<tr><th>处理</th><td id="flag"><%= bean.getFlag() %></td></tr>
<tr><th>结果</th><td id="result"><%= bean.getResult() %></td></tr>
<tr><th>状态</th><td id="state"><%= bean.getState() %></td></tr>
<tr><th>答复</th><td id="answer"><%= bean.getAnswercontent() %></td></tr>
<tr><th>答复时间</th><td><%= bean.getAnswertime() %></td></tr>
<tr><th>短信通知</th><td><%= "1".equals(bean.getIsmessage()) ? "是，窗口人员手机 " + impl.getTelByDepartId(bean.getWindow()) : "否" %></td></tr>
</table>
<form action="detail.jsp" method="post">
<input type="hidden" name="id" value="<%= bean.getId() %>">
答复意见 <textarea name="answercontent" rows="3" cols="60"></textarea><br>
<button name="op" value="pass">预审通过(转领导审核)</button> <button name="op" value="return">预审驳回</button> <button name="op" value="close">办结</button>
答复结果 <select name="result"><option value="3">已办结</option><option value="4">申请驳回</option><option value="2">预审驳回</option></select> <button name="op" value="reply">答复</button><br>
转发到 <select name="target"><option value=""></option><%= windowOptions("") %></select> 说明 <input name="note"> <button name="op" value="forward">转发</button>
<button name="op" value="delete">删除</button>
</form>
<p><a href="history.jsp?baseinfo_id=<%= bean.getId() %>">转发记录</a> · <a href="list.jsp?windowId=<%= bean.getWindow() %>">在线受理</a> · <a href="leader.jsp?id=<%= bean.getId() %>">领导审核</a></p>
<% } %>
<p><a href="../index.jsp">首页</a></p>
</body></html>
