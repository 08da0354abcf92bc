<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.infoClass.InfoClassImp, com.meltano.comm.infoClass.InfoClassForm"%>
<%!	static final String[] ADDED = {"", "添加成功", "类别名称已存在", "类别编码已存在"}; %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	InfoClassImp imp = new InfoClassImp();
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String op = request.getParameter("op");
	String[] idList = request.getParameterValues("ids");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		if (op.equals("add")) {
			InfoClassForm f = new InfoClassForm();
			f.setClassName(request.getParameter("className"));
			f.setCode(request.getParameter("code"));
			f.setSubcontent(request.getParameter("subcontent"));
			String seq = request.getParameter("seq");
			f.setSeq(seq == null || seq.trim().equals("") ? 0 : Integer.parseInt(seq.trim()));
			f.setState("1".equals(request.getParameter("state")) ? 1 : 0);
			msg = ADDED[imp.doAdd(f, account, userName, ip)];
		} else if (idList == null) {
			msg = "请选择类别";
		} else if (op.equals("delete")) {
			msg = imp.doDelete(String.join(",", idList), account, userName, ip) ? "删除成功" : "类别下已有文档，不能删除";
		} else {
			imp.useClassStateByID(String.join(",", idList), op.equals("use") ? 0 : 1, account, userName, ip);
			msg = op.equals("use") ? "已启用" : "已停用";
		}
	}
%>
<html><head><title>信息公开类别</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>信息公开类别管理</h2>
<form action="list.jsp" method="get">
类别名称 <input name="className"> 编码 <input name="code">
状态 <select name="state"><option value="">全部</option><option value="0">启用</option><option value="1">停用</option></select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.infoClass.InfoClassList" keyName="InfoClassList"/>
<pg:pager maxPageItems="10" scope="request" data="InfoClassList" isList="false">
<pg:param name="className"/><pg:param name="code"/><pg:param name="state"/>
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>类别名称</th><th>编码</th><th>说明</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="classId"/>"></td>
<td><a href="edit.jsp?id=<pg:cell colName="classId"/>"><pg:cell colName="className"/></a></td><td><pg:cell colName="code"/></td><td><pg:cell colName="subcontent"/></td>
<td><pg:equal colName="state" value="0">启用</pg:equal><pg:notequal colName="state" value="0">停用</pg:notequal></td></tr>
</pg:list>
</table>
<button name="op" value="use">启用</button> <button name="op" value="stop">停用</button> <button name="op" value="delete">删除</button>
</form>
<pg:index/>
</pg:pager>
<h3>添加类别</h3>
<form action="list.jsp" method="post">
<input type="hidden" name="op" value="add">
类别名称 <input name="className"> 编码 <input name="code" size="6"> 排序 <input name="seq" size="4">
状态 <select name="state"><option value="0">启用</option><option value="1">停用</option></select><br>
说明 <input name="subcontent" size="60">
<input type="submit" value="添加">
</form>
<p><a href="indexno.jsp">索引号生成</a> · <a href="front.jsp">按机构浏览</a> · <a href="../index.jsp">首页</a></p>
</body></html>
