<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.zxts.ConsultationImpl"%>
<%@ include file="../spmanager/options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ConsultationImpl impl = new ConsultationImpl();
	String msg = "", orgId = nvl(request.getParameter("orgId"));
	if (!orgId.equals("")) session.setAttribute("orgId", orgId);
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		String op = nvl(request.getParameter("op"));
		String[] ids = request.getParameterValues("ids");
		if (ids == null) msg = "请选择咨询投诉";
		else if (op.equals("pass")) {
			int r = impl.passConsultation(String.join(",", ids), account, userName, ip);
			msg = r == 1 ? "已通过前台显示" : r == 2 ? "所选信息中已有通过前台显示的" : r == 3 ? "内容为空，不能前台显示" : "操作失败";
		} else if (op.equals("cancel")) {
			int r = impl.cancelpassConsultation(String.join(",", ids), account, userName, ip);
			msg = r == 1 ? "已取消前台显示" : r == 2 ? "所选信息中有未通过前台显示的" : "操作失败";
		} else if (op.equals("delete")) msg = impl.delConsulation(String.join(",", ids), account, userName, ip) ? "已删除" : "删除失败";
	}
%>
<html><head><title>咨询投诉管理</title></head>
<body>
<h2>咨询投诉管理</h2>
<p id="msg"><%= msg %></p>
<form action="consult.jsp" method="get">
标题 <input name="consultationName"> 类别编号 <input name="catalogId" size="5">
状态 <select name="state"><option value="">全部</option><option value="0">未回复</option><option value="1">已回复</option></select>
窗口 <select name="orgId"><option value=""></option><%= windowOptions(orgId) %></select> <input type="submit" value="查询">
</form>
<form action="consult.jsp" method="post">
<input type="hidden" name="orgId" value="<%= orgId %>">
<pg:listdata dataInfo="com.meltano.spmanager.sptm.zxts.tag.ConsultationList" keyName="consults"/>
<pg:pager maxPageItems="10" scope="request" data="consults" isList="false">
<pg:param name="consultationName"/><pg:param name="catalogId"/><pg:param name="state"/><pg:param name="orgId"/>
<table id="list"><tr><th></th><th>类型</th><th>标题</th><th>窗口</th><th>姓名</th><th>提交时间</th><th>回复时间</th><th>前台显示</th><th>赞</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="topicid"/>"></td><td><pg:cell colName="typestr"/></td><td><a href="consultreply.jsp?topicid=<pg:cell colName="topicid"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="orgName"/></td>
<td><pg:cell colName="name"/></td><td><pg:cell colName="submitdate"/></td><td><pg:cell colName="replydate"/></td><td><pg:cell colName="ispassStr"/></td><td><pg:cell colName="approve"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="pass">前台显示</button> <button name="op" value="cancel">取消前台显示</button> <button name="op" value="delete">删除</button>
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
