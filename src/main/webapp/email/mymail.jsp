<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("user_name") == null) {
		response.sendRedirect("mymail.jsp?user_name=" + URLEncoder.encode(accesscontroler.getUserAccount(), "UTF-8"));
		return;
	}
%>
<html><head><title>我的来信记录</title></head>
<body>
<h2>我的来信记录</h2>
<pg:listdata dataInfo="com.meltano.comm.email.tag.MailList" keyName="MailList"/>
<pg:pager maxPageItems="10" scope="request" data="MailList" isList="false">
<pg:param name="user_name"/><pg:param name="siteID"/>
<table id="list">
<tr><th>主题</th><th>处理部门</th><th>状态</th><th>来信时间</th><th>回复时间</th></tr>
<pg:list><tr><td><a href="view.do?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="disposedepName"/></td><td><pg:cell colName="state"/></td><td><pg:cell colName="time"/></td><td><pg:cell colName="reverttime"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="index.jsp">县长信箱</a></p>
</body></html>
