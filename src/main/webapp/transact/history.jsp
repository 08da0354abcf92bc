<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.transactOnline.TransactionImpl"%>
<%@ include file="../spmanager/options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String msg = "";
	String[] ids = request.getParameterValues("ids");
	if ("POST".equals(request.getMethod()))
		msg = ids == null ? "请选择记录" : new TransactionImpl().deleteTranslationRecord(String.join(",", ids)) ? "已删除" : "删除失败";
	// the list reads one of windowId (records leaving a window) and baseinfo_id (records of an application)
	String windowId = nvl(request.getParameter("windowId"));
%>
<html><head><title>在线受理 - 转发记录</title></head>
<body>
<h2>转发记录</h2>
<p id="msg"><%= msg %></p>
<form action="history.jsp" method="get">转出窗口 <select name="windowId"><option value=""></option><%= windowOptions(windowId) %></select> <input type="submit" value="查看"></form>
<form action="history.jsp" method="post">
<% if (request.getParameter("baseinfo_id") != null) { %><input type="hidden" name="baseinfo_id" value="<%= request.getParameter("baseinfo_id").replace("\"", "") %>"><% } else { %><input type="hidden" name="windowId" value="<%= windowId %>"><% } %>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.transactOnline.list.DepartTransList" keyName="records"/>
<pg:pager maxPageItems="10" scope="request" data="records" isList="false">
<pg:param name="windowId"/><pg:param name="baseinfo_id"/>
<table id="list"><tr><th></th><th>流水号</th><th>事项</th><th>从</th><th>转到</th><th>转发时间</th><th>说明</th><th>结果</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="detail.jsp?id=<pg:cell colName="itemid"/>"><pg:cell colName="flownum"/></a></td><td><pg:cell colName="itemname"/></td>
<td><pg:cell colName="window1name"/></td><td><pg:cell colName="window2name"/></td><td><pg:cell colName="translation_time"/></td><td><pg:cell colName="trcontent"/></td><td><pg:cell colName="result"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<button>删除记录</button>
</form>
<p><a href="list.jsp?windowId=<%= windowId %>">在线受理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
