<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.DepartManagerImp, com.meltano.comm.zxkh.DepartInfo"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	DepartManagerImp imp = new DepartManagerImp();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		DepartInfo info = new DepartInfo();
		info.setId(id);
		info.setDisposedep(request.getParameter("disposedep"));
		info.setDepartemail(request.getParameter("departemail"));
		info.setDepartleader(request.getParameter("departleader"));
		info.setDeparttel(request.getParameter("departtel"));
		info.setAddress(request.getParameter("address"));
		info.setOrgId(request.getParameter("orgId"));
		info.setParent_id(request.getParameter("parent_id"));
		if (imp.tressIsCircle(id, info.getParent_id()))
			msg = "上级部门不能是本部门的下级部门";
		else
			msg = imp.updateEmailInfoByID(info, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "修改成功" : "修改失败";
	}
	DepartInfo d = imp.getdepartByID(id);
%>
<html><head><title>修改考核部门</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>修改考核部门</h2>
<p>上级部门: <span id="parent"><%= imp.getDepartNameById(v(d.getParent_id()).equals("") ? "0" : d.getParent_id()) %></span></p>
<form action="departedit.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
部门名称 <input name="disposedep" value="<%= v(d.getDisposedep()) %>"> 负责人 <input name="departleader" value="<%= v(d.getDepartleader()) %>">
电话 <input name="departtel" value="<%= v(d.getDeparttel()) %>"> 邮箱 <input name="departemail" value="<%= v(d.getDepartemail()) %>">
地址 <input name="address" value="<%= v(d.getAddress()) %>"><br>
所属机构 <input name="orgName" id="orgName" value="<%= v(d.getOrgName()) %>" readonly> <input type="hidden" name="orgId" id="orgId" value="<%= v(d.getOrgId()) %>">
<a href="../orginfo/tree.jsp?displayNameInput=orgName&displayValueInput=orgId" target="_blank">选择机构</a>
上级部门 <select name="parent_id"><option value="0">无上级部门</option>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="ParentList"/>
<pg:pager scope="request" data="ParentList" isList="true"><pg:list>
<option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(d.getParent_id()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="保存">
</form>
<p><a href="depart.jsp">考核部门管理</a></p>
</body></html>
