<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.transactOnline.TransactOnlineDao, com.meltano.comm.email.emaildepart, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	TransactOnlineDao dao = new TransactOnlineDao();
	String id = v(request.getParameter("id")), msg = "", found = "";
	if ("POST".equals(request.getMethod())) {
		String op = v(request.getParameter("op"));
		String[] ids = request.getParameterValues("ids");
		if (op.equals("delete") || op.equals("on") || op.equals("off")) {
			if (ids == null) msg = "请选择部门";
			else if (op.equals("delete")) msg = dao.doDelete(String.join(",", ids)) ? "删除成功" : "删除失败";
			else msg = dao.updateDepartStateByID(String.join(",", ids), op.equals("on") ? 0 : 1) ? "操作成功" : "操作失败";
		} else {
			emaildepart d = new emaildepart();
			d.setId(id);
			d.setDisposedep(request.getParameter("disposedep"));
			d.setDepartemail(request.getParameter("departemail"));
			d.setDepartleader(request.getParameter("departleader"));
			d.setDeparttel(request.getParameter("departtel"));
			d.setAddress(request.getParameter("address"));
			d.setOrgId(request.getParameter("orgId"));
			if (v(d.getDisposedep()).trim().equals("")) msg = "请填写部门名称";
			else if (id.equals("") && dao.checkdepartByID(d.getOrgId())) msg = "该机构已有部门";
			else msg = (id.equals("") ? dao.doAdd(d) : dao.updateEmailInfoByID(d)) ? "保存成功" : "保存失败";
		}
		id = "";
	}
	if (request.getParameter("flownum") != null) {
		String flownum = request.getParameter("flownum");
		found = dao.checkApplyByFlownum(flownum) ? "申请存在，申请人类型 " + dao.getTypecodeByflownum(flownum) : "没有该申请";
	}
	// the department of the row to edit, read by its organisation
	String orgId = "";
	if (!id.equals("")) {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select orgid from td_comm_application_deptment where id = ?");
		db.setString(1, id);
		db.executePrepared();
		if (db.size() > 0) orgId = db.getString(0, "orgid");
	}
	emaildepart edit = id.equals("") ? new emaildepart() : dao.getdepartByID(orgId);
	boolean all = request.getParameter("all") != null;
%>
<html><head><title>网上办事 - 回复部门</title></head>
<body>
<h2>回复部门</h2>
<p id="msg"><%= msg %></p>
<form action="depts.jsp" method="get">部门 <input name="disposedep"> 领导 <input name="departleader"> <input type="checkbox" name="all" value="1">仅列在用部门 <input type="submit" value="查询"></form>
<form action="depts.jsp" method="post">
<pg:listdata dataInfo="com.meltano.spmanager.sptm.transactOnline.list.ReplyDeptList" keyName="depts"/>
<pg:pager maxPageItems="10" scope="request" data="depts" isList="<%= all %>">
<pg:param name="disposedep"/><pg:param name="departleader"/>
<table id="list"><tr><th></th><th>部门</th><th>领导</th><th>电话</th><th>邮箱</th><th>地址</th><th>状态</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="depts.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></a></td><td><pg:cell colName="departleader"/></td><td><pg:cell colName="departtel"/></td><td><pg:cell colName="departemail"/></td><td><pg:cell colName="address"/></td><td><pg:cell colName="usestate"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="on">启用</button> <button name="op" value="off">停用</button> <button name="op" value="delete">删除</button>
</form>
<h3><%= id.equals("") ? "新增部门" : "修改部门" %></h3>
<form action="depts.jsp" method="post">
<input type="hidden" name="id" value="<%= id.replace("\"", "") %>">
名称 <input name="disposedep" value="<%= v(edit.getDisposedep()) %>"> 领导 <input name="departleader" value="<%= v(edit.getDepartleader()) %>"> 电话 <input name="departtel" value="<%= v(edit.getDeparttel()) %>"><br>
邮箱 <input name="departemail" value="<%= v(edit.getDepartemail()) %>"> 地址 <input name="address" value="<%= v(edit.getAddress()) %>"> 机构 <input name="orgId" value="<%= v(orgId) %>">
<input type="submit" value="保存">
</form>
<h3>申请查询</h3>
<form action="depts.jsp" method="get">流水号 <input name="flownum"> <input type="submit" value="查询"></form>
<p id="found"><%= found %></p>
<p><a href="list.jsp">在线受理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
