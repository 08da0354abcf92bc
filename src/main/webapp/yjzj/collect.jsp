<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.CollectAnswerImpl, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("deptName") == null) {
		response.sendRedirect("collect.jsp?deptID=" + accesscontroler.getChargeOrgId() + "&deptName=" + URLEncoder.encode(accesscontroler.isAdmin() ? "管理员" : "", "UTF-8"));
		return;
	}
	String msg = "";
	String[] values = request.getParameterValues("ids");
	if ("POST".equals(request.getMethod())) {
		if (values == null) {
			msg = "请选择征集";
		} else {
			CollectAnswerImpl imp = new CollectAnswerImpl();
			String ids = String.join(",", values), op = request.getParameter("op");
			String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
			int r = 0;
			if ("delete".equals(op)) r = imp.doDel(ids, account, userName, ip);
			if ("top".equals(op)) r = imp.doPass(ids, account, userName, ip);
			if ("untop".equals(op)) r = imp.cancelPass(ids, account, userName, ip);
			if ("pass".equals(op)) r = imp.isPass(ids, account, userName, ip);
			if ("over".equals(op)) r = imp.selectOver(ids) ? 1 : 0;
			if ("doc".equals(op)) r = imp.doDoc(ids, account, userName, ip);
			if ("undoc".equals(op)) r = imp.cancelDoc(ids, account, userName, ip);
			if ("reopen".equals(op)) r = imp.modify(ids) ? 1 : 0;
			msg = r == 1 ? "操作成功" : r == 2 ? "所选征集的状态不允许此操作" : r == -1 ? "没有可操作的征集" : "操作失败";
		}
	}
%>
<html><head><title>意见征集 - 征集管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>意见征集管理</h2>
<form action="collect.jsp" method="get">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
主题 <input name="name"> 状态 <select name="state"><option value="">全部</option><option value="0">未审核</option><option value="1">征集中</option><option value="2">已结束</option><option value="3">已归档</option></select>
创建日期 从 <input name="starttime"> 到 <input name="endtime">
<input type="checkbox" name="questionState" value="0">只看征集中与已结束 <input type="submit" value="查询">
</form>
<form action="collect.jsp" method="post">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
<pg:listdata dataInfo="com.meltano.comm.yjzj.tag.CollectAnswerList" keyName="CollectAnswerList"/>
<pg:pager maxPageItems="10" scope="request" data="CollectAnswerList" isList="false">
<pg:param name="name"/><pg:param name="state"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="questionState"/><pg:param name="deptID"/><pg:param name="deptName"/>
<table id="list">
<tr><th></th><th>主题</th><th>负责部门</th><th>开始</th><th>结束</th><th>状态</th><th>置顶</th><th>回复</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="collectedit.jsp?id=<pg:cell colName="id"/>&did=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td>
<td><pg:cell colName="depart"/></td><td><pg:cell colName="stime" dateformat="yyyy-MM-dd"/></td><td><pg:cell colName="etime" dateformat="yyyy-MM-dd"/></td>
<td><pg:equal colName="state" value="0">未审核</pg:equal><pg:equal colName="state" value="1">征集中</pg:equal><pg:equal colName="state" value="2">已结束</pg:equal><pg:equal colName="state" value="3">已归档</pg:equal></td>
<td><pg:equal colName="istop" value="1">置顶</pg:equal></td><td><a href="answers.jsp?cid=<pg:cell colName="id"/>">查看回复</a></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="pass">审核通过</button> <button name="op" value="over">结束征集</button> <button name="op" value="doc">归档</button> <button name="op" value="undoc">恢复</button>
<button name="op" value="reopen">重新开放</button> <button name="op" value="top">置顶</button> <button name="op" value="untop">取消置顶</button> <button name="op" value="delete">删除</button>
</form>
<p><a href="collectedit.jsp">新增征集</a> · <a href="answers.jsp">全部回复</a> · <a href="../index.jsp">首页</a></p>
</body></html>
