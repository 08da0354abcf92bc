<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager, com.meltano.spmanager.util.PrimaryKeyCreator, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("orgId") != null) session.setAttribute("orgId", request.getParameter("orgId"));
	String orgId = nvl((String) session.getAttribute("orgId"));
	SpxmManager manager = new SpxmManager();
	String op = request.getParameter("op");
	String message = "";
	String[] ids = request.getParameterValues("checkBoxOne");
	if ("add".equals(op)) {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into td_sp_attachment(id,name,sequence,orgid,orgname,type,transact,quantity,rawversion) values(?,?,?,?,?,?,?,?,'0')");
		db.setString(1, PrimaryKeyCreator.getAttachmentId());
		db.setString(2, request.getParameter("name"));
		db.setString(3, request.getParameter("sequence"));
		db.setString(4, orgId);
		db.setString(5, manager.getwindowNameByid(orgId));
		db.setString(6, request.getParameter("type"));
		db.setString(7, request.getParameter("transact"));
		db.setString(8, request.getParameter("quantity"));
		db.executePrepared();
		message = "材料模板已添加";
	} else if ("move".equals(op) && ids != null) {
		String target = request.getParameter("targetId");
		String targetName = manager.getwindowNameByid(target);
		message = manager.translationAttachmentTemplate(target, String.join(",", ids), targetName, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "已转发到" + targetName : "转发失败";
	}
%>
<html><head><title>材料发放模板</title></head>
<body>
<h2>材料发放模板</h2>
<form action="list.jsp" method="get">
窗口 <select name="orgId"><option value="">（全部）</option><%= windowOptions(orgId) %></select> 序号 <input name="query_id"> 名称 <input name="query_name"> <input type="submit" value="查询">
</form>
<p id="message"><%= message %></p>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.attachmentTemplate.AttachmentList" keyName="AttachmentList"/>
<pg:pager maxPageItems="10" scope="request" data="AttachmentList" isList="false">
<pg:param name="query_id"/><pg:param name="query_name"/>
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>序号</th><th>材料名称</th><th>窗口</th><th>类型</th><th>办理</th><th>份数</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="sequence"/></td><td><pg:cell colName="name"/></td>
<td><pg:cell colName="orgName"/></td><td><pg:cell colName="type"/></td><td><pg:cell colName="transact"/></td><td><pg:cell colName="quantity"/></td></tr>
</pg:list>
</table>
转发到 <select name="targetId"><%= windowOptions("") %></select> <button name="op" value="move">转发</button>
</form>
<pg:index/>
</pg:pager>
<% if (!orgId.equals("")) { %>
<h3>新增材料模板（<%= manager.getwindowNameByid(orgId) %>）</h3>
<form action="list.jsp" method="post"><input type="hidden" name="op" value="add">
名称 <input name="name" size="40"> 序号 <input name="sequence" value="<%= manager.getAttachmentSequence() %>"><br>
类型 <input name="type"> 办理 <input name="transact"> 份数 <input name="quantity" value="1"><br>
<input type="submit" value="新增">
</form>
<% } %>
<p><a href="total.jsp">全部材料模板</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
