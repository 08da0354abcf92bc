<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.DepartCheckManager, com.meltano.comm.zxkh.DepartCheckException"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	DepartCheckManager manager = new DepartCheckManager();
	String op = request.getParameter("op");
	String[] idList = request.getParameterValues("ids");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		try {
			if (op.equals("batch")) {
				manager.batchUpdate(v(request.getParameter("leader")), v(request.getParameter("isip")), v(request.getParameter("timegap")),
						v(request.getParameter("startVote")), v(request.getParameter("endVote")));
				msg = "批量修改成功";
			} else if (idList == null) {
				msg = "请选择考核信息";
			} else if (op.equals("delete")) {
				manager.delCheckInfos(idList);
				msg = "删除成功";
			} else if (op.equals("clear")) {
				manager.clearVote(String.join(",", idList));
				msg = "投票已清空";
			} else {
				manager.updateStatus(String.join(",", idList), op.equals("open") ? "1" : "0");
				msg = op.equals("open") ? "投票已开启" : "投票已关闭";
			}
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
%>
<html><head><title>考核信息管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>考核信息管理</h2>
<form action="check.jsp" method="get">
年度 <input name="year" size="6"> 标题 <input name="title">
部门 <select name="orgId"><option value="">全部</option>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="DepartList"/>
<pg:pager scope="request" data="DepartList" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.zxkh.CheckInfoList" keyName="CheckInfoList"/>
<pg:pager maxPageItems="10" scope="request" data="CheckInfoList" isList="false">
<pg:param name="year"/><pg:param name="orgId"/><pg:param name="title"/>
<form action="check.jsp" method="post">
<table id="list">
<tr><th></th><th>标题</th><th>部门</th><th>年度</th><th>部门领导</th><th>分管领导</th><th>操作</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td>
<td><a href="checkedit.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="deptName"/></td><td><pg:cell colName="year"/></td>
<td><pg:cell colName="orgLeader"/></td><td><pg:cell colName="leader"/></td>
<td><a href="result.jsp?id=<pg:cell colName="id"/>">总结批示</a> <a href="vote.jsp?id=<pg:cell colName="id"/>">投票页</a></td></tr>
</pg:list>
</table>
<button name="op" value="open">开启投票</button> <button name="op" value="close">关闭投票</button>
<button name="op" value="clear">清空投票</button> <button name="op" value="delete">删除</button>
</form>
<pg:index/>
</pg:pager>
<h3>批量修改（全部考核信息）</h3>
<form action="check.jsp" method="post">
<input type="hidden" name="op" value="batch">
分管领导 <input name="leader"> IP限制 <select name="isip"><option value="">不修改</option><option value="0">不限制</option><option value="1">限制</option></select>
间隔(小时) <input name="timegap" size="4"> 投票开始 <input name="startVote" size="10"> 投票结束 <input name="endVote" size="10"> (yyyy-mm-dd)
<input type="submit" value="批量修改">
</form>
<p><a href="checkedit.jsp">添加考核信息</a> · <a href="depart.jsp">考核部门</a> · <a href="recommendlist.jsp">群众建议</a> · <a href="../index.jsp">首页</a></p>
</body></html>
