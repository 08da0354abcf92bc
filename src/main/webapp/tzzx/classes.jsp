<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.tzzx.ClassImp, com.meltano.comm.tzzx.ClassForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ClassImp imp = new ClassImp();
	String classId = request.getParameter("classId");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		String op = request.getParameter("op");
		String[] ids = request.getParameterValues("ids");
		if ("delete".equals(op) || "on".equals(op) || "off".equals(op)) {
			if (ids == null) msg = "请选择类别";
			else if ("delete".equals(op)) msg = imp.doDelete(String.join(",", ids), account, userName, ip) ? "删除成功" : "删除失败";
			else msg = imp.useClassStateByID(String.join(",", ids), "on".equals(op) ? 0 : 1, account, userName, ip) ? "操作成功" : "操作失败";
		} else {
			ClassForm f = new ClassForm();
			if (classId != null && !classId.equals("")) f.setClassId(Integer.parseInt(classId));
			f.setClassName(request.getParameter("className"));
			f.setSeq(Integer.parseInt(request.getParameter("seq")));
			f.setState(Integer.parseInt(request.getParameter("state")));
			f.setIntroduce(request.getParameter("introduce"));
			f.setDepart_id(request.getParameter("depart_id"));
			f.setUrl(request.getParameter("url"));
			int r = classId == null || classId.equals("") ? imp.doAdd(f, account, userName, ip) : imp.doEditClass(f, account, userName, ip);
			msg = r == 1 ? "保存成功" : r == 2 ? "类别名称已存在" : "未保存";
		}
		classId = null;
	}
	ClassForm edit = classId == null || classId.equals("") ? new ClassForm() : imp.getClassFormById(Integer.parseInt(classId));
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>网上咨询 - 咨询类别</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>咨询类别</h2>
<form action="classes.jsp" method="get">名称 <input name="className"> 状态 <select name="state"><option value="">全部</option><option value="0">启用</option><option value="1">停用</option></select> <input type="submit" value="查询"></form>
<form action="classes.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.tzzx.ClassList" keyName="ClassList"/>
<pg:pager maxPageItems="10" scope="request" data="ClassList" isList="false">
<pg:param name="className"/><pg:param name="state"/>
<table id="list">
<tr><th></th><th>编号</th><th>名称</th><th>负责部门</th><th>状态</th><th>链接</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="classId"/>"></td><td><pg:cell colName="classId"/></td><td><a href="classes.jsp?classId=<pg:cell colName="classId"/>"><pg:cell colName="className"/></a></td>
<td><pg:cell colName="depart_name"/></td><td><pg:equal colName="state" value="0">启用</pg:equal><pg:equal colName="state" value="1">停用</pg:equal></td><td><pg:cell colName="url"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="on">启用</button> <button name="op" value="off">停用</button> <button name="op" value="delete">删除(连同其咨询)</button>
</form>
<h3><%= edit.getClassId() == 0 ? "新增类别" : "修改类别" %></h3>
<form action="classes.jsp" method="post">
<input type="hidden" name="classId" value="<%= edit.getClassId() == 0 ? "" : String.valueOf(edit.getClassId()) %>">
名称 <input name="className" value="<%= v(edit.getClassName()) %>"> 序号 <input name="seq" size="3" value="<%= edit.getSeq() %>">
状态 <select name="state"><option value="0">启用</option><option value="1" <%= edit.getState() == 1 ? "selected" : "" %>>停用</option></select>
负责部门 <select name="depart_id">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(edit.getDepart_id()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
链接 <input name="url" value="<%= v(edit.getUrl()) %>"> 介绍 <input name="introduce" size="40" value="<%= v(edit.getIntroduce()) %>">
<input type="submit" value="保存">
</form>
<p><a href="manage.jsp">咨询管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
