<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.email.departImp"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		departImp imp = new departImp();
		String op = request.getParameter("op");
		String[] values = request.getParameterValues("ids");
		if ("import".equals(op)) {
			String orgIds = request.getParameter("all") != null ? "true" : request.getParameter("orgIds");
			msg = imp.orgToDepart(orgIds, account, userName, ip) ? "导入成功" : "没有可导入的机构";
		} else if (values == null) {
			msg = "请选择部门";
		} else {
			String ids = String.join(",", values);
			boolean ok = "delete".equals(op) ? imp.doDelete(ids, account, userName, ip) : imp.updateDepartStateByID(ids, "enable".equals(op) ? 0 : 1);
			msg = ok ? "操作成功" : "操作失败";
		}
	}
%>
<html><head><title>处理部门</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>处理部门管理</h2>
<form action="depart.jsp" method="get">
部门名称 <input name="disposedep"> 部门领导 <input name="departleader"> <input type="submit" value="查询">
</form>
<form action="depart.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="replydepart"/>
<pg:pager maxPageItems="10" scope="request" data="replydepart" isList="false">
<pg:param name="disposedep"/><pg:param name="departleader"/>
<table id="list">
<tr><th></th><th>部门名称</th><th>部门领导</th><th>电话</th><th>邮箱</th><th>地址</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><a href="departedit.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></a></td>
<td><pg:cell colName="departleader"/></td><td><pg:cell colName="departtel"/></td><td><pg:cell colName="departemail"/></td><td><pg:cell colName="address"/></td><td><pg:cell colName="usestate"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="enable">启用</button> <button name="op" value="disable">停用</button> <button name="op" value="delete">删除</button>
</form>
<h3>从组织机构导入</h3>
<form action="depart.jsp" method="post">
<input type="hidden" name="op" value="import">
机构ID <input name="orgIds"> (多个用逗号分隔) <input type="checkbox" name="all" value="true">全部机构
<input type="submit" value="导入">
</form>
<p><a href="departedit.jsp">新增部门</a> · <a href="disposedeplist.do">部门列表</a> · <a href="departtree.jsp">部门树</a> · <a href="../index.jsp">首页</a></p>
</body></html>
