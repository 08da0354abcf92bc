<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.holiday.Daily, com.meltano.holiday.DailyDao, java.net.URLEncoder"%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String[] ids = request.getParameterValues("ids");
	if (ids != null) {
		// the list deletes the periods of idsStr (ids joined by ',') before it lists
		response.sendRedirect("list.jsp?idsStr=" + URLEncoder.encode(String.join("','", ids), "UTF-8"));
		return;
	}
	DailyDao dao = new DailyDao();
	String workId = v(request.getParameter("work_id")), msg = "";
	Daily edit = new Daily();
	if ("POST".equals(request.getMethod())) {
		edit.setWork_id(workId);
		edit.setBegin_date(v(request.getParameter("begin_date")).trim());
		edit.setEnd_date(v(request.getParameter("end_date")).trim());
		edit.setAm_begin_time(request.getParameter("am_begin_time"));
		edit.setAm_end_time(request.getParameter("am_end_time"));
		edit.setPm_begin_time(request.getParameter("pm_begin_time"));
		edit.setPm_end_time(request.getParameter("pm_end_time"));
		edit.setRemark(request.getParameter("remark"));
		String across = null;
		if (edit.getBegin_date().equals("") || edit.getEnd_date().equals("")) msg = "请填写开始和结束日期";
		else if ((across = dao.findAcross(edit)) != null) msg = "与已有时间段交叉：" + across;
		else if (workId.equals("")) msg = dao.addDaily(edit) ? "已添加" : "添加失败";
		else msg = dao.updateDaily(edit) ? "已修改" : "修改失败";
		if (msg.startsWith("已")) { edit = new Daily(); workId = ""; }
	} else if (!workId.equals("") && (edit = dao.findDailyByWorkId(workId)) == null) {
		edit = new Daily(); workId = "";
	}
	if (request.getParameter("idsStr") != null) msg = "已删除";
%>
<html><head><title>工作日管理</title></head>
<body>
<h2>工作日管理</h2>
<p id="msg"><%= msg %></p>
<form action="list.jsp" method="post">
<pg:listdata dataInfo="com.meltano.holiday.DailyList" keyName="days"/>
<pg:pager maxPageItems="10" scope="request" data="days" isList="false">
<table id="list"><tr><th></th><th>日期</th><th>上午</th><th>下午</th><th>说明</th><th>修改时间</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="work_id"/>"></td><td><a href="list.jsp?work_id=<pg:cell colName="work_id"/>"><pg:cell colName="begin_date"/></a></td><td><pg:cell colName="am_begin_time"/></td><td><pg:cell colName="pm_begin_time"/></td><td><pg:cell colName="remark"/></td><td><pg:cell colName="last_modify_time"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<input type="submit" value="删除">
</form>
<h3><%= workId.equals("") ? "新增时间段" : "修改时间段" %></h3>
<form action="list.jsp" method="post">
<input type="hidden" name="work_id" value="<%= workId.replace("\"", "") %>">
从 <input name="begin_date" size="10" value="<%= v(edit.getBegin_date()) %>"> 到 <input name="end_date" size="10" value="<%= v(edit.getEnd_date()) %>"> (yyyy-mm-dd)<br>
上午 <input name="am_begin_time" size="5" value="<%= edit.getAm_begin_time() == null ? "08:30" : edit.getAm_begin_time() %>"> - <input name="am_end_time" size="5" value="<%= edit.getAm_end_time() == null ? "12:00" : edit.getAm_end_time() %>">
下午 <input name="pm_begin_time" size="5" value="<%= edit.getPm_begin_time() == null ? "14:00" : edit.getPm_begin_time() %>"> - <input name="pm_end_time" size="5" value="<%= edit.getPm_end_time() == null ? "17:30" : edit.getPm_end_time() %>"> (00:00 为休息)<br>
说明 <input name="remark" size="40" value="<%= v(edit.getRemark()) %>">
<input type="submit" value="保存">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
