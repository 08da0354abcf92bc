<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.email.departImp, com.meltano.comm.email.emaildepart"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	departImp imp = new departImp();
	String id = request.getParameter("id");
	boolean adding = id == null || id.equals("");
	String msg = "";
	emaildepart d = adding ? new emaildepart() : imp.getdepartByID(id);
	if ("POST".equals(request.getMethod())) {
		d.setId(id);
		d.setDisposedep(request.getParameter("disposedep"));
		d.setDepartleader(request.getParameter("departleader"));
		d.setDeparttel(request.getParameter("departtel"));
		d.setDepartemail(request.getParameter("departemail"));
		d.setAddress(request.getParameter("address"));
		d.setOrgId(request.getParameter("orgId"));
		d.setSeq(Integer.parseInt(request.getParameter("seq")));
		d.setParent_id(request.getParameter("parent_id"));
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		if (adding && imp.checkdepartByID(d.getOrgId()))
			msg = "该机构已有处理部门";
		else if (!adding && imp.tressIsCircle(id, d.getParent_id()))
			msg = "上级部门不能是本部门或其下级部门";
		else
			msg = (adding ? imp.doAdd(d, account, userName, ip) : imp.updateEmailInfoByID(d, account, userName, ip)) ? "保存成功" : "保存失败";
	}
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>处理部门</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= adding ? "新增部门" : "修改部门" %></h2>
<% if (!adding) { %><p>机构: <span id="org"><%= v(d.getOrgName()) %></span> 上级部门: <span id="parent"><%= imp.getDepartNameById(v(d.getParent_id()).equals("") ? "0" : d.getParent_id()) %></span></p><% } %>
<form action="departedit.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
部门名称 <input name="disposedep" value="<%= v(d.getDisposedep()) %>"> 部门领导 <input name="departleader" value="<%= v(d.getDepartleader()) %>"><br>
电话 <input name="departtel" value="<%= v(d.getDeparttel()) %>"> 邮箱 <input name="departemail" value="<%= v(d.getDepartemail()) %>"> 地址 <input name="address" value="<%= v(d.getAddress()) %>"><br>
机构ID <input name="orgId" value="<%= v(d.getOrgId()) %>"> 排序 <input name="seq" value="<%= d.getSeq() %>">
上级部门 <select name="parent_id"><option value="0">无上级部门</option>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(d.getParent_id()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="保存">
</form>
<p><a href="depart.jsp">处理部门管理</a></p>
</body></html>
