<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.epp.util.orgusertb.RtxSynchronization"%>
<%@ include file="dirsync.jspf"%>
<%
	// RTX -> platform: pick RTX users (or all), sync them with their departments incrementally or in full.
	String queryString1 = param(request, "queryString1");
	String op = param(request, "op");
	String msg = null;
	if (op.equals("add") || op.equals("all") || op.equals("clear")) {
		queryString1 = op.equals("clear") ? "" : addNames(queryString1.replace("all_select", ""), request.getParameterValues("sel"));
		if (op.equals("all"))
			queryString1 += "all_select";
		String q = java.net.URLEncoder.encode(queryString1, "UTF-8");
		response.sendRedirect("rtx2pt.jsp?queryString1=" + q + "&queryString=" + q + "&resName="
				+ java.net.URLEncoder.encode(param(request, "resName"), "UTF-8"));
		return;
	}
	if (op.equals("incre"))
		msg = new RtxSynchronization().increRTXSyn2PT(queryString1, "");
	else if (op.equals("comp"))
		msg = new RtxSynchronization().compRTXSyn2PT(queryString1, "");
%>
<html><head><title>RTX用户同步到平台</title></head>
<body>
<h2>RTX用户同步到平台</h2>
<% if (msg != null) { %><p id="msg"><%= html(msg) %></p><% } %>
<form action="rtx2pt.jsp" method="get">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>"><input type="hidden" name="queryString" value="<%= html(queryString1) %>">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>">
RTX部门ID <input name="orgId" id="orgId" value="<%= html(param(request, "orgId")) %>"> <a href="rtxtree.jsp?rtxdisplayValueInput=orgId" target="_blank">选择部门</a>
部门名称 <input name="orgName" value="<%= html(param(request, "orgName")) %>"> <input type="submit" value="查询RTX用户">
</form>
<form action="rtx2pt.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Rtx_UserList" keyName="Rtx_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Rtx_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="orgId"/><pg:param name="orgName"/><pg:param name="queryString"/>
<table id="rtx"><tr><th></th><th>用户名</th><th>姓名</th><th>部门</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
显示平台机构(名称)的用户 <input name="resName" value="<%= html(param(request, "resName")) %>">
<button name="op" value="add">加入已选</button> <button name="op" value="all">选择全部</button> <button name="op" value="clear">清空已选</button>
</form>
<h3>已选用户</h3>
<p>已选: <span id="selected"><%= html(queryString1) %></span></p>
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Sel_Rtx_UserList" keyName="Sel_Rtx_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Sel_Rtx_UserList" isList="false">
<pg:param name="queryString1"/><pg:param name="orgId"/><pg:param name="resName"/>
<table id="selectedList"><tr><th>用户名</th><th>姓名</th><th>部门</th></tr>
<pg:list><tr><td><pg:cell colName="userName"/></td><td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<form action="rtx2pt.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
<button name="op" value="incre">增量同步</button> <button name="op" value="comp">全量同步(先同步全部部门)</button>
</form>
<p><a href="pt2rtx.jsp">平台用户同步到RTX</a> · <a href="../index.jsp">首页</a></p>
</body></html>
