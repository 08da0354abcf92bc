<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String windowId = request.getParameter("windowId");
	if (windowId == null) windowId = (String) request.getAttribute("windowId");
	if (windowId != null) session.setAttribute("windowId", windowId);
	windowId = nvl((String) session.getAttribute("windowId"));
	String message = "";
	String[] ids = request.getParameterValues("checkBoxOne");
	if ("move".equals(request.getParameter("op")) && ids != null) {
		String target = request.getParameter("targetId");
		boolean moved = new SpxmManager().translation(target, String.join(",", ids), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		message = moved ? "已转发到" + new SpxmManager().getwindowNameByid(target) : "转发失败";
	}
	if (request.getAttribute("isok") != null) message = "审批项目已添加";
	if (request.getAttribute("isUpdate") != null) message = "审批项目已更改";
	if (request.getAttribute("isDelete") != null) message = "审批项目已删除";
	if (request.getAttribute("isguide") != null) message = "办事指南已添加";
	if (request.getAttribute("is_guide_Update") != null) message = "办事指南已更改";
	if (request.getAttribute("is_guide_Delete") != null) message = "办事指南已删除";
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/spxm/"><title>审批项目</title></head>
<body>
<h2>审批项目</h2>
<form action="list.jsp" method="get">
窗口 <select name="windowId"><%= windowOptions(windowId) %></select> 项目名称 <input name="spxmName"> <input type="submit" value="查询">
</form>
<p id="message"><%= message %></p>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.spxm.SpxmRuleList" keyName="SpxmRuleList"/>
<pg:pager maxPageItems="10" scope="request" data="SpxmRuleList" isList="false">
<pg:param name="windowId"/><pg:param name="spxmName"/>
<form action="../spxm.do" method="post"><input type="hidden" name="windowId" value="<%= windowId %>">
<table id="list">
<tr><th></th><th>项目名称</th><th>说明</th><th>窗口</th><th>操作</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td>
<td><a href="../spxm.do?method=getSpxm&spxmId=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="remark"/></td><td><pg:cell colName="orgname"/></td>
<td><a href="../workguide/list.jsp?baseinfoid=<pg:cell colName="id"/>&windowId=<%= windowId %>">办事指南</a> <a href="bind.jsp?spxmId=<pg:cell colName="id"/>">绑定模板</a></td></tr>
</pg:list>
</table>
<button name="method" value="deleteSpxm">删除</button>
转发到 <select name="targetId"><%= windowOptions("") %></select> <button formaction="list.jsp" name="op" value="move">转发</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="../spxm.do?method=addSpxm&windowId=<%= windowId %>">新增审批项目</a> · <a href="../window/tree.jsp">服务窗口</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
