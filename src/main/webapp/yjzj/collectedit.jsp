<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.yjzj.*, com.meltano.eg.util.FormatUtil, java.util.*, java.text.SimpleDateFormat"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	CollectAnswerImpl imp = new CollectAnswerImpl();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		CollectAnswer c = new CollectAnswer();
		if (id != null && !id.equals("")) c.setId(Integer.parseInt(id));
		c.setName(request.getParameter("name"));
		c.setContent(request.getParameter("content"));
		c.setDepart(request.getParameter("depart"));
		c.setStartTime(request.getParameter("startTime"));
		c.setEndTime(request.getParameter("endTime"));
		c.setIp_repeat(Integer.parseInt(request.getParameter("ip_repeat")));
		c.setTime_gap(Integer.parseInt(request.getParameter("time_gap")));
		c.setSiteid(200);
		c.setCrtime(FormatUtil.getTodayTime());
		List ranges = new ArrayList();
		String[] starts = request.getParameterValues("ipStart"), ends = request.getParameterValues("ipEnd");
		for (int i = 0; starts != null && i < starts.length; i++) {
			if (starts[i].trim().equals("")) continue;
			IpCtrl r = new IpCtrl();
			r.setIpStart(starts[i].trim());
			r.setIpEnd(ends[i].trim());
			ranges.add(r);
		}
		c.setIpCtrls(ranges);
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		if (c.getName() == null || c.getName().trim().equals(""))
			msg = "请填写主题";
		else if (id == null || id.equals(""))
			msg = imp.insertSurvey(c, account, userName, ip) ? "添加成功" : "添加失败";
		else
			msg = imp.modifySurverBy(c, account, userName, ip) ? "修改成功" : "修改失败";
	}
	CollectAnswer c = id == null || id.equals("") ? null : imp.getSurveyBy(Integer.parseInt(id));
	SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>意见征集 - 编辑征集</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= c == null ? "新增征集" : "修改征集" %></h2>
<% if (c != null) { CollectAnswer d = imp.getCollectAnswerDepart(id); %>
<p>负责部门: <span id="depart"><%= v(d.getDisposedep()) %></span> 创建时间: <%= v(d.getCrtime()) %> 状态: <span id="state"><%= imp.getState(c.getId()) %></span>
 允许的IP段: <span id="ranges"><pg:listdata dataInfo="com.meltano.comm.yjzj.tag.CollectAnswerList" keyName="ranges"/><pg:pager maxPageItems="1000" scope="request" data="ranges" isList="true"><pg:list><pg:cell colName="ipStart"/>-<pg:cell colName="ipEnd"/> </pg:list></pg:pager></span></p>
<% } %>
<form action="collectedit.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
主题 <input name="name" size="60" value="<%= c == null ? "" : v(c.getName()) %>"><br>
内容 <textarea name="content" rows="4" cols="60"><%= c == null ? "" : v(c.getContent()) %></textarea><br>
负责部门 <select name="depart">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= c == null ? \"\" : v(c.getDepart()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
开始日期 <input name="startTime" value="<%= c == null || c.getStime() == null ? FormatUtil.getToday() : day.format(c.getStime()) %>"> 结束日期 <input name="endTime" value="<%= c == null || c.getEtime() == null ? "" : day.format(c.getEtime()) %>"> (yyyy-mm-dd)<br>
同一IP重复提交 <select name="ip_repeat"><option value="0">限制</option><option value="1" <%= c != null && c.getIp_repeat() == 1 ? "selected" : "" %>>不限制</option></select>
间隔小时 <input name="time_gap" size="4" value="<%= c == null ? "24" : String.valueOf(c.getTime_gap()) %>"> (-1 为只能提交一次)<br>
<% List ranges = c == null ? new ArrayList() : c.getIpCtrls(); for (int i = 0; i < 2; i++) { IpCtrl r = i < ranges.size() ? (IpCtrl) ranges.get(i) : null; %>
IP段 <input name="ipStart" value="<%= r == null ? (i == 0 ? "0.0.0.0" : "") : r.getIpStart() %>"> - <input name="ipEnd" value="<%= r == null ? (i == 0 ? "255.255.255.255" : "") : r.getIpEnd() %>"><br>
<% } %>
<input type="submit" value="保存">
</form>
<p><a href="collect.jsp">征集管理</a></p>
</body></html>
