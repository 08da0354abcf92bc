<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.AnswerImpl, com.meltano.comm.yjzj.Answer"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	AnswerImpl imp = new AnswerImpl();
	String msg = "";
	String answerId = request.getParameter("answer_id");
	if ("POST".equals(request.getMethod())) {
		String op = request.getParameter("op");
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		if ("name".equals(op)) {
			Answer a = imp.viewOneAnswer(Integer.parseInt(answerId));
			a.setName(request.getParameter("name"));
			msg = imp.modifyAnswer(a) ? "修改成功" : "修改失败";
		} else {
			String[] values = request.getParameterValues("ids");
			if (values == null) {
				msg = "请选择回复";
			} else if ("pass".equals(op) && imp.getState(String.join(",", values) + ",", 1)) {
				msg = "所选回复中有已审核或已作废的";
			} else if ("cancel".equals(op) && imp.getState(String.join(",", values) + ",", 2)) {
				msg = "所选回复中有已作废的";
			} else {
				boolean ok = true;
				for (int i = 0; i < values.length; i++) {
					int one = Integer.parseInt(values[i]);
					if ("pass".equals(op)) ok &= imp.passAnswer(one, account, userName, ip);
					if ("cancel".equals(op)) ok &= imp.cancelAnswer(one, account, userName, ip);
					if ("delete".equals(op)) ok &= imp.delAnswer(one, account, userName, ip);
				}
				msg = ok ? "操作成功" : "操作失败";
			}
		}
	}
	Answer one = answerId == null || answerId.equals("") ? null : imp.viewOneAnswer(Integer.parseInt(answerId));
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>意见征集 - 回复审核</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>回复审核</h2>
<form action="answers.jsp" method="get">征集编号 <input name="cid" value="<%= v(request.getParameter("cid")) %>"> 内容 <input name="answer"> 姓名 <input name="name"> IP <input name="who_ip">
状态 <select name="state"><option value="">全部</option><option value="0">未审核</option><option value="1">已审核</option><option value="2">已作废</option></select> <input type="submit" value="查询"></form>
<form action="answers.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.yjzj.tag.AnswerList" keyName="AnswerList"/>
<pg:pager maxPageItems="10" scope="request" data="AnswerList" isList="false">
<pg:param name="cid"/><pg:param name="answer"/><pg:param name="name"/><pg:param name="who_ip"/><pg:param name="state"/>
<table id="list">
<tr><th></th><th>意见</th><th>姓名</th><th>IP</th><th>状态</th><th>时间</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="answer_id"/>"></td><td><a href="answers.jsp?answer_id=<pg:cell colName="answer_id"/>"><pg:cell colName="answer"/></a></td>
<td><pg:cell colName="name"/></td><td><pg:cell colName="who_ip"/></td>
<td><pg:equal colName="state" value="0">未审核</pg:equal><pg:equal colName="state" value="1">已审核</pg:equal><pg:equal colName="state" value="2">已作废</pg:equal></td>
<td><pg:cell colName="otime" dateformat="yyyy-MM-dd HH:mm"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="pass">审核通过</button> <button name="op" value="cancel">作废</button> <button name="op" value="delete">删除</button>
</form>
<% if (one != null) { %>
<h3>回复详情</h3>
<p id="one">征集 <%= one.getCid() %>: <%= v(one.getAnswer()) %> — <%= v(one.getName()) %> 电话 <%= v(one.getPhone()) %> 邮箱 <%= v(one.getEmail()) %> 地址 <%= v(one.getAddress()) %> 证件 <%= v(one.getCard()) %> IP <%= v(one.getWho_ip()) %></p>
<form action="answers.jsp" method="post"><input type="hidden" name="answer_id" value="<%= one.getAnswer_id() %>">
姓名 <input name="name" value="<%= v(one.getName()) %>"> <button name="op" value="name">修改</button></form>
<% } %>
<p>共 <%= imp.viewAnswer().size() %> 条回复 · <a href="collect.jsp">征集管理</a></p>
</body></html>
