<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.orgsecond.OrgDAO, com.meltano.comm.orgsecond.OrgForm, com.meltano.comm.userQuery.dao.UserQueryDao"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	String orgId = request.getParameter("orgId");
	String id = v(request.getParameter("id"));
	OrgDAO dao = new OrgDAO();
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String op = request.getParameter("op");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		if (op.equals("delete")) {
			dao.delOrg(id, account, userName, ip);
			msg = "删除成功";
			id = "";
		} else {
			OrgForm f = new OrgForm();
			f.setId(id.equals("") ? UserQueryDao.getAccountNo() : id);
			f.setOrg_id(orgId);
			f.setName(request.getParameter("name"));
			f.setPerson(request.getParameter("person"));
			f.setTel(request.getParameter("tel"));
			f.setType(request.getParameter("type"));
			f.setRecommand(request.getParameter("recommand"));
			f.setSqunece(request.getParameter("squnece"));
			f.setIntroduce(request.getParameter("introduce"));
			if (id.equals("")) dao.insertORG(f, account, userName, ip);
			else dao.updateORG(f, account, userName, ip);
			msg = "保存成功";
		}
	}
	OrgForm e = id.equals("") ? new OrgForm() : dao.getOrgFormByID(id);
	if (e == null) e = new OrgForm();
%>
<html><head><title>内设机构</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= dao.getTitlesById(orgId) %> 内设机构</h2>
<pg:listdata dataInfo="com.meltano.comm.orgsecond.OrgList" keyName="OrgList"/>
<pg:pager maxPageItems="10" scope="request" data="OrgList" isList="false">
<pg:param name="orgId"/>
<table id="list">
<tr><th>序号</th><th>名称</th><th>类别</th><th>负责人</th><th>电话</th><th>职能</th><th></th></tr>
<pg:list>
<tr><td><pg:cell colName="squnece"/></td><td><a href="second.jsp?orgId=<%= orgId %>&id=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td>
<td><pg:cell colName="type"/></td><td><pg:cell colName="person"/></td><td><pg:cell colName="tel"/></td><td><pg:cell colName="recommand"/></td>
<td><form action="second.jsp" method="post"><input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="id" value="<pg:cell colName="id"/>">
<button name="op" value="delete">删除</button></form></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<h3><%= id.equals("") ? "添加内设机构" : "修改内设机构" %></h3>
<form action="second.jsp" method="post">
<input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="id" value="<%= id %>"><input type="hidden" name="op" value="save">
名称 <input name="name" value="<%= v(e.getName()) %>"> 负责人 <input name="person" value="<%= v(e.getPerson()) %>"> 电话 <input name="tel" value="<%= v(e.getTel()) %>">
序号 <input name="squnece" size="4" value="<%= v(e.getSqunece()) %>">
类别 <select name="type"><option value="0">内设股室</option><option value="1" <%= "1".equals(e.getType()) ? "selected" : "" %>>二级机构</option>
<option value="2" <%= "2".equals(e.getType()) ? "selected" : "" %>>直属事业单位</option></select><br>
职能 <textarea name="recommand" rows="3" cols="60"><%= v(e.getRecommand()) %></textarea><br>
简介 <textarea name="introduce" rows="3" cols="60" id="introduce"><%= v(e.getIntroduce()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="info.jsp?orgId=<%= orgId %>">机构基本信息</a></p>
</body></html>
