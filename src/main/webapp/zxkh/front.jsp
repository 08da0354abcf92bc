<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.eg.util.FormatUtil"%>
<%
	String year = request.getParameter("year");
	if (year == null || year.equals("")) {
		response.sendRedirect("front.jsp?year=" + FormatUtil.getToday().substring(0, 4));
		return;
	}
%>
<html><head><title>政风行风评议</title></head>
<body>
<h2><%= year %> 年度政风行风评议结果</h2>
<form action="front.jsp">年度 <input name="year" size="6" value="<%= year %>"> <input type="submit" value="查看"></form>
<pg:listdata dataInfo="com.meltano.comm.zxkh.CheckInfoList" keyName="CheckTotal"/>
<pg:pager scope="request" data="CheckTotal" isList="true">
<table id="list">
<tr><th>部门</th><th>满意</th><th>基本满意</th><th>不满意</th><th>总票数</th><th>满意率</th><th>基本满意率</th><th>不满意率</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="deptName"/></td><td><pg:cell colName="numOfCont"/></td><td><pg:cell colName="numOfSat"/></td><td><pg:cell colName="numOfDisCont"/></td>
<td><pg:cell colName="total"/></td><td><pg:cell colName="satifiedNumPercent"/></td><td><pg:cell colName="numPercent"/></td><td><pg:cell colName="unSatifiedNumPercent"/></td>
<td><a href="vote.jsp?id=<pg:cell colName="id"/>">评议</a></td></tr>
</pg:list>
</table>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
