<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>全部材料模板</title></head>
<body>
<h2>全部材料模板</h2>
<form action="total.jsp" method="get">序号 <input name="query_id"> 名称 <input name="query_name"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.attachmentTemplate.TotalAttachmentList" keyName="TotalAttachmentList"/>
<pg:pager maxPageItems="10" scope="request" data="TotalAttachmentList" isList="false">
<pg:param name="query_id"/><pg:param name="query_name"/>
<table id="list">
<tr><th>序号</th><th>材料名称</th><th>窗口</th><th>类型</th><th>办理</th><th>份数</th></tr>
<pg:list>
<tr><td><pg:cell colName="sequence"/></td><td><pg:cell colName="name"/></td><td><pg:cell colName="orgName"/></td><td><pg:cell colName="type"/></td><td><pg:cell colName="transact"/></td><td><pg:cell colName="quantity"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="list.jsp">材料发放模板</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
