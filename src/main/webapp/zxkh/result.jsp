<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zxkh.DepartCheckManager, com.meltano.comm.zxkh.DepartCheckException, com.meltano.comm.zxkh.CheckContent, com.meltano.comm.zxkh.CheckResult, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); }
	static final String[] SEASONS = {"第一季度", "第二季度", "第三季度", "第四季度", "全年"}; %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	DepartCheckManager manager = new DepartCheckManager();
	String id = request.getParameter("id");
	String resultId = v(request.getParameter("resultId"));
	String op = request.getParameter("op");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		try {
			if (op.equals("delete")) {
				String[] ids = request.getParameterValues("resultIds");
				if (ids != null) manager.delReplayInfos(ids);
				msg = "删除成功";
			} else if (!resultId.equals("")) {
				manager.updateReplayInfo(resultId, request.getParameter("result"), request.getParameter("title"));
				msg = "修改成功";
			} else if (!manager.isResult(id, request.getParameter("season"))) {
				msg = "该时段已有总结批示";
			} else {
				manager.addReplayInfo(id, request.getParameter("title"), request.getParameter("season"), request.getParameter("result"));
				msg = "添加成功";
			}
		} catch (DepartCheckException e) {
			msg = e.getMessage();
		}
	}
	CheckContent c = manager.getCheckInfo(id);
	if (c == null) c = new CheckContent();
	CheckResult edit = resultId.equals("") ? null : manager.getCheckResult(resultId);
	if (edit == null) edit = new CheckResult();
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select id, season, title from td_comm_zxkh_result where result_id = ? order by id");
	db.setString(1, id);
	db.executePrepared();
%>
<html><head><title>总结批示</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>总结批示: <%= v(c.getTitle()) %> (<%= v(c.getDeptName()) %> <%= v(c.getYear()) %>)</h2>
<p id="has"><%= manager.isReplay(id) ? "已有总结批示" : "暂无总结批示" %></p>
<form action="result.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
<table id="list">
<tr><th></th><th>时段</th><th>标题</th></tr>
<% for (int i = 0; i < db.size(); i++) { %>
<tr><td><input type="checkbox" name="resultIds" value="<%= db.getString(i, "id") %>"></td><td><%= db.getString(i, "season") %></td>
<td><a href="result.jsp?id=<%= v(id) %>&resultId=<%= db.getString(i, "id") %>"><%= db.getString(i, "title") %></a></td></tr>
<% } %>
</table>
<button name="op" value="delete">删除</button>
</form>
<h3><%= resultId.equals("") ? "添加总结批示" : "修改总结批示" %></h3>
<form action="result.jsp" method="post">
<input type="hidden" name="op" value="save"><input type="hidden" name="id" value="<%= v(id) %>"><input type="hidden" name="resultId" value="<%= resultId %>">
标题 <input name="title" size="40" value="<%= v(edit.getTitle()) %>">
<% if (resultId.equals("")) { %>时段 <select name="season"><% for (int i = 0; i < SEASONS.length; i++) { %><option><%= SEASONS[i] %></option><% } %></select>
<% } else { %>时段 <%= v(edit.getSeason()) %><% } %><br>
内容 <textarea name="result" rows="5" cols="60"><%= v(edit.getResult()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="check.jsp">考核信息管理</a></p>
</body></html>
