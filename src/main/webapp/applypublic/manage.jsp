<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.applyPublic.dao.ApplyPublicDao"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	if (request.getParameter("deptName") == null) {
		String deptName = accesscontroler.isAdmin() ? "admin" : accesscontroler.isGrantedRole("部门领导") ? "leader" : "";
		response.sendRedirect("manage.jsp?deptID=" + accesscontroler.getChargeOrgId() + "&deptName=" + deptName + "&leader_user_id=" + accesscontroler.getUserID());
		return;
	}
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String[] values = request.getParameterValues("ids");
		String op = request.getParameter("op");
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		ApplyPublicDao dao = new ApplyPublicDao();
		boolean ok = false;
		if (values == null) msg = "请选择申请";
		else {
			String ids = String.join(",", values);
			if ("delete".equals(op)) ok = dao.doDelete(ids, account, userName, ip);
			if ("audit1".equals(op) || "audit0".equals(op)) ok = dao.doAudit(ids, "audit1".equals(op) ? 1 : 0, account, userName, ip);
			if ("transmit".equals(op)) ok = dao.updateApp(ids, request.getParameter("depart_id"), account, userName, ip);
			if ("leader".equals(op)) ok = dao.transmit(ids, request.getParameter("leader_id") + ";" + request.getParameter("leader_name"), account, userName, ip);
			msg = ok ? "操作成功" : "操作失败";
		}
	}
%>
<html><head><title>依申请公开 - 申请管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>依申请公开 申请管理</h2>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<form action="manage.jsp" method="get">
<input type="hidden" name="deptID" value="<%= request.getParameter("deptID") %>">
<input type="hidden" name="deptName" value="<%= request.getParameter("deptName") %>">
<input type="hidden" name="leader_user_id" value="<%= request.getParameter("leader_user_id") %>">
内容 <input name="content"> 申请日期 <input name="crttime"> 答复日期 <input name="answertime"> (yyyy-mm-dd)
状态 <select name="state"><option value="">全部</option><option value="0">未处理</option><option value="1">已处理</option></select>
部门 <select name="department"><option value="">全部</option>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> <input type="submit" value="查询">
</form>
<form action="manage.jsp?deptID=<%= request.getParameter("deptID") %>&deptName=<%= request.getParameter("deptName") %>&leader_user_id=<%= request.getParameter("leader_user_id") %>" method="post">
<pg:listdata dataInfo="com.meltano.applyPublicBack.list.ApplyPublicList" keyName="ApplyPublicList"/>
<pg:pager maxPageItems="10" scope="request" data="ApplyPublicList" isList="false">
<pg:param name="content"/><pg:param name="crttime"/><pg:param name="answertime"/><pg:param name="state"/><pg:param name="department"/>
<pg:param name="deptID"/><pg:param name="deptName"/><pg:param name="leader_user_id"/>
<table id="list">
<tr><th></th><th>流水号</th><th>内容</th><th>申请人</th><th>受理部门</th><th>领导</th><th>申请时间</th><th>答复时间</th><th>状态</th><th>结果</th><th>发布</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="mainid"/>"></td><td><pg:cell colName="flownum"/></td><td><a href="answer.jsp?mainid=<pg:cell colName="mainid"/>"><pg:cell colName="content"/></a></td>
<td><pg:cell colName="applypeoplename"/></td><td><pg:cell colName="orgname"/></td><td><pg:cell colName="leader_user_name"/></td><td><pg:cell colName="crttime"/></td><td><pg:cell colName="answertime"/></td>
<td><pg:cell colName="flag"/></td><td><pg:cell colName="result"/></td><td><pg:equal colName="isaudit" value="1">已发布</pg:equal><pg:equal colName="isaudit" value="0">未发布</pg:equal></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="delete">删除</button> <button name="op" value="audit1">发布</button> <button name="op" value="audit0">取消发布</button><br>
转到部门 <select name="depart_id">
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> <button name="op" value="transmit">部门转发</button>
转给领导 用户ID <input name="leader_id" size="4"> 姓名 <input name="leader_name" size="8"> <button name="op" value="leader">领导转发</button>
</form>
<p><a href="stats.jsp">统计</a> · <a href="departs.jsp">公开部门</a> · <a href="../index.jsp">首页</a></p>
</body></html>
