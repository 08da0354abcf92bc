<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.law.LawManager, com.meltano.spmanager.sptm.spxm.SpxmManager"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("orgId") != null) session.setAttribute("orgId", request.getParameter("orgId"));
	String orgId = nvl((String) session.getAttribute("orgId"));
	String message = "";
	String[] ids = request.getParameterValues("checkBoxOne");
	if ("move".equals(request.getParameter("op")) && ids != null) {
		String target = request.getParameter("targetId");
		String targetName = new LawManager().getOrgname(target);
		message = new SpxmManager().translationLaw(target, String.join(",", ids), targetName, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "已转发到" + targetName : "转发失败";
	}
	if (request.getAttribute("isok") != null) message = "法律法规已添加";
	if (request.getAttribute("isUpdate") != null) message = "法律法规已更改";
	if (request.getAttribute("isDelete") != null) message = "法律法规已删除";
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/law/"><title>法律法规</title></head>
<body>
<h2>法律法规</h2>
<form action="list.jsp" method="get">
部门 <select name="orgId"><%= orgOptions(orgId) %></select> 名称 <input name="LawName"> <input type="submit" value="查询">
</form>
<p id="message"><%= message %></p>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.law.LawRuleList" keyName="LawRuleList"/>
<pg:pager maxPageItems="10" scope="request" data="LawRuleList" isList="false">
<pg:param name="orgId"/><pg:param name="LawName"/>
<form action="../law.do" method="post"><input type="hidden" name="orgId" value="<%= orgId %>">
<table id="list">
<tr><th></th><th>名称</th><th>说明</th><th>部门</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td><td><a href="../law.do?method=getLaw&lawId=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td>
<td><pg:cell colName="description"/></td><td><pg:cell colName="orgname"/></td></tr>
</pg:list>
</table>
<button name="method" value="deleteLaw">删除</button>
转发到 <select name="targetId"><%= orgOptions("") %></select> <button formaction="list.jsp" name="op" value="move">转发</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="../law.do?method=addLaw&orgId=<%= orgId %>">新增法律法规</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
