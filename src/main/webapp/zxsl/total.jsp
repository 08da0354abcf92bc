<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%
	// received (受理) and finished (办结) online applications, in all and by period
	String[][] totals = { { "BJTotal", "总计" }, { "DRBJTotal", "今日" }, { "ZTBJTotal", "昨日" }, { "DMBJTotal", "本月" }, { "DYBJTotal", "本年" } };
%>
<html><head><title>在线受理统计</title></head>
<body>
<h2>在线受理统计</h2>
<table id="totals"><tr><th></th><th>受理</th><th>办结</th></tr>
<% for (int i = 0; i < totals.length; i++) { %>
<pg:listdata dataInfo='<%= "com.meltano.zxsl." + totals[i][0] %>' keyName="<%= totals[i][0] %>"/>
<pg:pager maxPageItems="10" scope="request" data="<%= totals[i][0] %>" isList="true">
<pg:list><tr id="<%= totals[i][0] %>"><td><%= totals[i][1] %></td><td><pg:cell colName="shoujian"/></td><td><pg:cell colName="banjian"/></td></tr></pg:list>
</pg:pager>
<% } %>
</table>
<p><a href="../wsbs/hall.jsp">办事大厅</a> · <a href="../index.jsp">首页</a></p>
</body></html>
