<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.frameworkset.common.poolman.PreparedDBUtil, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("deptID") == null) {
		String deptID = accesscontroler.isAdmin() ? "" : accesscontroler.getChargeOrgId(), deptName = "";
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select org_name from td_sm_organization where org_id = ?");
		db.setString(1, deptID);
		db.executePrepared();
		if (db.size() > 0) deptName = db.getString(0, "org_name");
		response.sendRedirect("count.jsp?deptID=" + deptID + "&deptName=" + URLEncoder.encode(deptName, "UTF-8"));
		return;
	}
%>
<html><head><title>信件统计</title></head>
<body>
<h2>县长信箱 信件统计</h2>
<form action="count.jsp" method="get">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
来信日期 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd) 站点 <input name="siteID" size="4">
处理部门 <select name="disposedept"><option value="">全部</option>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
超期 <select name="stateStr"><option value="">全部</option><option value="0">未超期</option><option value="1">已超期</option></select>
<input type="submit" value="统计">
</form>
<h3>按状态统计</h3>
<pg:listdata dataInfo="com.meltano.comm.email.CountEmail" keyName="CountEmail"/>
<pg:pager maxPageItems="100" scope="request" data="CountEmail" isList="false">
<pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="disposedept"/><pg:param name="siteID"/><pg:param name="deptID"/><pg:param name="deptName"/>
<table id="count">
<tr><th>处理部门</th><th>未处理</th><th>处理中</th><th>已处理</th><th>废件</th><th>合计</th></tr>
<pg:list><tr><td><pg:cell colName="departName"/></td><td><pg:cell colName="state1"/></td><td><pg:cell colName="state2"/></td><td><pg:cell colName="state3"/></td><td><pg:cell colName="state4"/></td><td><pg:cell colName="total"/></td></tr></pg:list>
</table>
</pg:pager>
<h3>待处理信件</h3>
<pg:listdata dataInfo="com.meltano.comm.email.tag.EmailTotal" keyName="EmailTotal"/>
<pg:pager maxPageItems="100" scope="request" data="EmailTotal" isList="false">
<pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="disposedept"/><pg:param name="siteID"/><pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="stateStr"/>
<table id="open">
<tr><th>处理部门</th><th>未处理</th><th>处理中</th><th>合计</th></tr>
<pg:list><tr><td><pg:cell colName="departName"/></td><td><pg:cell colName="state1"/></td><td><pg:cell colName="state2"/></td><td><pg:cell colName="total"/></td></tr></pg:list>
</table>
</pg:pager>
<p><a href="manage.jsp">信件管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
