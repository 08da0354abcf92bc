<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String orgId = nvl(request.getParameter("orgId"));
	if (!orgId.equals("")) session.setAttribute("orgId", orgId);
	String list = orgId.equals("") ? "com.meltano.spmanager.sptm.printtemplate.PrintTemplateList" : "com.meltano.spmanager.sptm.printtemplate.SubPrintTempList";
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/printtemplate/"><title>打印模板</title></head>
<body>
<h2>打印模板</h2>
<form action="list.jsp" method="get">
窗口 <select name="orgId"><option value="">（全部）</option><%= windowOptions(orgId) %></select> 模板名称 <input name="tempname"> 窗口名称 <input name="temptype"> <input type="submit" value="查询">
</form>
<p id="message"><%= request.getAttribute("isDelete") != null ? "打印模板已删除" : "" %></p>
<pg:listdata dataInfo="<%= list %>" keyName="PrintTemplateList"/>
<pg:pager maxPageItems="10" scope="request" data="PrintTemplateList" isList="false">
<pg:param name="orgId"/><pg:param name="tempname"/><pg:param name="temptype"/>
<form action="../printtemplate.do" method="post"><input type="hidden" name="method" value="deleteMember">
<table id="list">
<tr><th></th><th>模板名称</th><th>窗口</th><th>说明</th><th>处理程序</th><th>类型</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="name"/></td><td><pg:cell colName="orgname"/></td>
<td><pg:cell colName="remark"/></td><td><pg:cell colName="actionname"/></td><td><pg:cell colName="type"/></td></tr>
</pg:list>
</table>
<input type="submit" value="删除">
</form>
<pg:index/>
</pg:pager>
<p><a href="../printtemplate.do?method=newMember">上传打印模板</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
