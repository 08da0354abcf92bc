<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String baseinfoid = request.getParameter("baseinfoid");
	String windowId = request.getParameter("windowId");
%>
<html><head><title>办事指南</title></head>
<body>
<h2>办事指南</h2>
<form action="list.jsp" method="get">指南名称 <input name="guideName"> 说明 <input name="serviceDep"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.workguide.WorkGuideList" keyName="WorkGuideList"/>
<pg:pager maxPageItems="10" scope="request" data="WorkGuideList" isList="false">
<pg:param name="baseinfoid"/><pg:param name="guideName"/><pg:param name="serviceDep"/><pg:param name="windowId"/>
<form action="../guide.do" method="post"><input type="hidden" name="method" value="DeleteGuide">
<table id="list">
<tr><th></th><th>指南名称</th><th>流水号</th><th>说明</th><th>部门</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td><td><a href="../guide.do?method=getLaw&lawId=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td>
<td><pg:cell colName="serialnumber"/></td><td><pg:cell colName="description"/></td><td><pg:cell colName="orgname"/></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><% if (baseinfoid != null) { %><a href="../guide.do?method=addLaw&baseinfoid=<%= baseinfoid %>&windowId=<%= windowId %>">新增本项目的办事指南</a> · <% } %><a href="../spxm/list.jsp">审批项目</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
