<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.DepartCheckManager, com.meltano.comm.zxkh.DepartCheckException, com.meltano.comm.zxkh.CheckContent"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); }
	static String day(String d) { return d == null || d.length() < 10 ? v(d) : d.substring(0, 10); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	DepartCheckManager manager = new DepartCheckManager();
	String id = v(request.getParameter("id"));
	String msg = "";
	CheckContent c = null;
	if ("POST".equals(request.getMethod())) {
		c = new CheckContent();
		c.setId(id);
		c.setTitle(request.getParameter("title"));
		c.setOrgId(request.getParameter("orgId"));
		c.setOrgLeader(request.getParameter("orgLeader"));
		c.setLeader(request.getParameter("leader"));
		c.setYear(request.getParameter("year"));
		c.setContent(request.getParameter("content"));
		c.setIsIp("1".equals(request.getParameter("isIp")) ? 1 : 0);
		c.setTimegap(request.getParameter("timegap"));
		c.setStartVote(request.getParameter("startVote"));
		c.setEndVote(request.getParameter("endVote"));
		c.setIsVote(v(request.getParameter("isVote")).equals("") ? "0" : request.getParameter("isVote"));
		try {
			if (id.equals("")) {
				if (!manager.isAdd(c.getOrgId(), c.getYear())) {
					msg = "该部门本年度已有考核信息";
				} else {
					manager.saveCheckInfo(c);
					msg = "添加成功";
				}
			} else {
				manager.updateCheckInfo(c);
				msg = "修改成功";
			}
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
	if (!id.equals("")) c = manager.getCheckInfo(id);
	if (c == null) c = new CheckContent();
%>
<html><head><title>考核信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= id.equals("") ? "添加考核信息" : "修改考核信息" %></h2>
<form action="checkedit.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
标题 <input name="title" size="50" value="<%= v(c.getTitle()) %>"><br>
部门 <select name="orgId">
<pg:listdata dataInfo="com.meltano.comm.zxkh.ReplydepartList" keyName="DepartList"/>
<pg:pager scope="request" data="DepartList" isList="true"><pg:list>
<option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(c.getOrgId()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
年度 <input name="year" size="6" value="<%= v(c.getYear()) %>"> 部门领导 <input name="orgLeader" value="<%= v(c.getOrgLeader()) %>"> 分管领导 <input name="leader" value="<%= v(c.getLeader()) %>"><br>
按IP限制投票 <select name="isIp"><option value="0">否</option><option value="1" <%= c.getIsIp() == 1 ? "selected" : "" %>>是</option></select>
间隔(小时) <input name="timegap" size="4" value="<%= v(c.getTimegap()) %>">
投票开始 <input name="startVote" size="10" value="<%= day(c.getStartVote()) %>"> 投票结束 <input name="endVote" size="10" value="<%= day(c.getEndVote()) %>"> (yyyy-mm-dd)
<% if (id.equals("")) { %>开启投票 <select name="isVote"><option value="0">否</option><option value="1">是</option></select><% } %><br>
内容 <textarea name="content" rows="5" cols="60"><%= v(c.getContent()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="check.jsp">考核信息管理</a></p>
</body></html>
