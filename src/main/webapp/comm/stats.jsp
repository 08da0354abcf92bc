<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String module = request.getParameter("module_name");
	if (request.getParameter("deptName") == null) {
		response.sendRedirect("stats.jsp?module_name=" + URLEncoder.encode(module, "UTF-8") + "&deptID=" + accesscontroler.getChargeOrgId()
				+ "&deptName=" + (accesscontroler.isAdmin() ? "admin" : ""));
		return;
	}
	boolean all = request.getParameter("all") != null;
%>
<html><head><title><%= module %> - 统计</title></head>
<body>
<h2><%= module %> 统计</h2>
<form action="stats.jsp" method="get">
<input type="hidden" name="module_name" value="<%= module %>">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
来信日期 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd) 站点 <input name="siteID" size="4">
受理部门 <select name="disposedept"><option value="">全部</option>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
类别 <select name="info_type"><option value="">全部</option>
<pg:listdata dataInfo="com.meltano.comm.common.list.emailTypeList" keyName="types"/>
<pg:pager maxPageItems="1000" scope="request" data="types" isList="false"><pg:list><option value="<pg:cell colName="type_id"/>"><pg:cell colName="type_name"/></option></pg:list></pg:pager>
</select>
<input type="checkbox" name="all" value="1" <%= all ? "checked" : "" %>>不分页
<input type="submit" value="统计">
</form>
<h3>按部门</h3>
<pg:listdata dataInfo="com.meltano.comm.common.list.BmTotalList" keyName="BmTotalList"/>
<pg:pager maxPageItems="10" scope="request" data="BmTotalList" isList="<%= all %>">
<pg:param name="module_name"/><pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="siteID"/><pg:param name="disposedept"/>
<table id="bydepart">
<tr><th>受理部门</th><th>未处理</th><th>处理中</th><th>已处理</th><th>废件</th><th>合计</th></tr>
<pg:list><tr><td><pg:cell colName="depart_name"/></td><td><pg:cell colName="state_1"/></td><td><pg:cell colName="state_2"/></td><td><pg:cell colName="state_3"/></td><td><pg:cell colName="state_4"/></td><td><pg:cell colName="total"/></td></tr></pg:list>
</table>
</pg:pager>
<h3>按类别</h3>
<pg:listdata dataInfo="com.meltano.comm.common.list.LbTotalList" keyName="LbTotalList"/>
<pg:pager maxPageItems="10" scope="request" data="LbTotalList" isList="<%= all %>">
<pg:param name="module_name"/><pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="siteID"/><pg:param name="info_type"/>
<table id="bytype">
<tr><th>类别</th><th>未处理</th><th>处理中</th><th>已处理</th><th>废件</th><th>合计</th></tr>
<pg:list><tr><td><pg:cell colName="type_name"/></td><td><pg:cell colName="state_1"/></td><td><pg:cell colName="state_2"/></td><td><pg:cell colName="state_3"/></td><td><pg:cell colName="state_4"/></td><td><pg:cell colName="total"/></td></tr></pg:list>
</table>
</pg:pager>
<p><a href="manage.jsp?module_name=<%= URLEncoder.encode(module, "UTF-8") %>">信件管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
