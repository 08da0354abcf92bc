<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.DepartManagerImp, com.meltano.comm.zxkh.DepartInfo"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	DepartManagerImp imp = new DepartManagerImp();
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String op = request.getParameter("op");
	String[] idList = request.getParameterValues("ids");
	String ids = idList == null ? "" : String.join(",", idList);
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		if (op.equals("add")) {
			DepartInfo info = new DepartInfo();
			info.setDisposedep(request.getParameter("disposedep"));
			info.setDepartemail(request.getParameter("departemail"));
			info.setDepartleader(request.getParameter("departleader"));
			info.setDeparttel(request.getParameter("departtel"));
			info.setAddress(request.getParameter("address"));
			info.setOrgId(request.getParameter("orgId"));
			info.setParent_id(request.getParameter("parent_id"));
			if (imp.checkdepartByID(info.getOrgId()))
				msg = "该机构已是考核部门";
			else
				msg = imp.doAdd(info, account, userName, ip) ? "添加成功" : "添加失败";
		} else if (op.equals("import")) {
			String orgIds = request.getParameter("orgIds");
			msg = imp.orgToDepart(orgIds == null || orgIds.equals("") ? "true" : orgIds, account, userName, ip) ? "导入成功" : "没有可导入的机构";
		} else if (ids.equals("")) {
			msg = "请选择部门";
		} else if (op.equals("use") || op.equals("stop")) {
			msg = imp.updateDepartStateByID(ids, op.equals("use") ? 0 : 1) ? "操作成功" : "操作失败";
		} else if (op.equals("delete")) {
			msg = imp.doDelete(ids, account, userName, ip) ? "删除成功" : "删除失败";
		} else {
			int id = Integer.parseInt(idList[0]);
			String s = request.getParameter("step");
			int step = s == null || s.trim().equals("") ? 1 : Integer.parseInt(s.trim());
			if (op.equals("top")) imp.top(id);
			else if (op.equals("forward")) imp.forward(id, step);
			else if (op.equals("next")) imp.next(id, step);
			else if (op.equals("end")) imp.end(id);
			msg = "排序已调整";
		}
	}
%>
<html><head><title>考核部门管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>考核部门管理</h2>
<p>共 <span id="total"><%= imp.getTotal() %></span> 个部门</p>
<form action="depart.jsp" method="get">
部门名称 <input name="disposedep"> 负责人 <input name="departleader"> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="ReplydepartList"/>
<pg:pager maxPageItems="10" scope="request" data="ReplydepartList" isList="false">
<pg:param name="disposedep"/><pg:param name="departleader"/>
<form action="depart.jsp" method="post">
<table id="list">
<tr><th></th><th>部门名称</th><th>负责人</th><th>电话</th><th>邮箱</th><th>地址</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td>
<td><a href="departedit.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></a></td><td><pg:cell colName="departleader"/></td>
<td><pg:cell colName="departtel"/></td><td><pg:cell colName="departemail"/></td><td><pg:cell colName="address"/></td><td><pg:cell colName="usestate"/></td></tr>
</pg:list>
</table>
<button name="op" value="use">启用</button> <button name="op" value="stop">停用</button> <button name="op" value="delete">删除</button>
| 步数 <input name="step" value="1" size="2"> <button name="op" value="top">置顶</button> <button name="op" value="forward">前移</button>
<button name="op" value="next">后移</button> <button name="op" value="end">置底</button>
</form>
<pg:index/>
</pg:pager>
<h3>添加部门</h3>
<form action="depart.jsp" method="post" name="addForm">
<input type="hidden" name="op" value="add">
部门名称 <input name="disposedep"> 负责人 <input name="departleader"> 电话 <input name="departtel"> 邮箱 <input name="departemail"> 地址 <input name="address"><br>
所属机构 <input name="orgName" id="orgName" readonly> <input type="hidden" name="orgId" id="orgId">
<a href="../orginfo/tree.jsp?displayNameInput=orgName&displayValueInput=orgId" target="_blank">选择机构</a>
上级部门 <select name="parent_id"><option value="0">无上级部门</option>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="ParentList"/>
<pg:pager scope="request" data="ParentList" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="添加">
</form>
<h3>从组织机构导入</h3>
<form action="depart.jsp" method="post">
<input type="hidden" name="op" value="import">
机构 <input name="orgNames" id="orgNames" readonly> <input type="hidden" name="orgIds" id="orgIds">
<a href="../orginfo/tree.jsp?displayNameInput=orgNames&displayValueInput=orgIds" target="_blank">选择机构</a> (不选则导入全部机构)
<input type="submit" value="导入">
</form>
<p><a href="check.jsp">考核信息</a> · <a href="../index.jsp">首页</a></p>
</body></html>
