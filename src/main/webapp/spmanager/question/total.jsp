<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>解答查询</title></head>
<body>
<h2>法律法规解答查询</h2>
<form action="total.jsp" method="get">问题 <input name="questionName"> 类别编号 <input name="catalogId"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.question.TotalQuestionList" keyName="TotalQuestionList"/>
<pg:pager maxPageItems="10" scope="request" data="TotalQuestionList" isList="false">
<pg:param name="questionName"/><pg:param name="catalogId"/>
<table id="list">
<tr><th>问题</th><th>类别</th><th>解答</th><th>登记日期</th></tr>
<pg:list>
<tr><td><a href="../question.do?method=getLaw&lawId=<pg:cell colName="questionid"/>"><pg:cell colName="questionname"/></a></td><td><pg:cell colName="display_name"/></td><td><pg:cell colName="content"/></td><td><pg:cell colName="djdate"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="list.jsp">法律法规解答</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
