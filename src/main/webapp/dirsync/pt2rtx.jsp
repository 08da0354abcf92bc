<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.epp.util.orgusertb.RtxSynchronization"%>
<%@ include file="dirsync.jspf"%>
<%
	// platform -> RTX: pick platform users, sync them with their organisations (RTX departments by version).
	String queryString1 = param(request, "queryString1");
	String op = param(request, "op");
	String msg = null;
	if (op.equals("add") || op.equals("clear")) {
		queryString1 = op.equals("clear") ? "" : addNames(queryString1, request.getParameterValues("sel"));
		String q = java.net.URLEncoder.encode(queryString1, "UTF-8");
		response.sendRedirect("pt2rtx.jsp?queryString1=" + q + "&queryString=" + q + "&orgId="
				+ java.net.URLEncoder.encode(param(request, "orgId"), "UTF-8") + "&resName="
				+ java.net.URLEncoder.encode(param(request, "resName"), "UTF-8"));
		return;
	}
	if (op.equals("incre"))
		msg = new RtxSynchronization().increPTSyn2RTX(queryString1, "") ? "同步成功" : "同步失败";
	else if (op.equals("comp"))
		msg = new RtxSynchronization().compPTSyn2RTX(queryString1, "") ? "同步成功" : "同步失败";
%>
<html><head><title>平台用户同步到RTX</title></head>
<body>
<h2>平台用户同步到RTX</h2>
<% if (msg != null) { %><p id="msg"><%= msg %></p><% } %>
<form action="pt2rtx.jsp" method="get">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>"><input type="hidden" name="queryString" value="<%= html(queryString1) %>">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>">
机构ID <input name="orgId" id="orgId" value="<%= html(param(request, "orgId")) %>"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
<input type="submit" value="查询平台用户">
</form>
<form action="pt2rtx.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>"><input type="hidden" name="orgId" value="<%= html(param(request, "orgId")) %>">
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Pt_UserList" keyName="Pt_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Pt_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="orgId"/><pg:param name="queryString"/>
<table id="pt"><tr><th></th><th>用户名</th><th>姓名</th><th>机构</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
显示RTX部门(名称)的用户 <input name="resName" value="<%= html(param(request, "resName")) %>">
<button name="op" value="add">加入已选</button> <button name="op" value="clear">清空已选</button>
</form>
<h3>已选用户</h3>
<p>已选: <span id="selected"><%= html(queryString1) %></span></p>
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Sel_Pt_UserList" keyName="Sel_Pt_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Sel_Pt_UserList" isList="false">
<pg:param name="queryString1"/><pg:param name="orgId"/><pg:param name="resName"/>
<table id="selectedList"><tr><th>用户名</th><th>姓名</th></tr>
<pg:list><tr><td><pg:cell colName="userName"/></td><td><pg:cell colName="userRealname"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<form action="pt2rtx.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
<button name="op" value="incre">增量同步</button> <button name="op" value="comp">全量同步(先同步全部机构)</button>
</form>
<p><a href="rtx2pt.jsp">RTX用户同步到平台</a> · <a href="rtxusers.jsp">RTX部门与用户</a> · <a href="../index.jsp">首页</a></p>
</body></html>
