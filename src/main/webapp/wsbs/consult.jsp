<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.wsbs.BaseInfo, com.meltano.wsbs.BaseInforManager, com.meltano.spmanager.sptm.zxts.Consultation, com.meltano.spmanager.sptm.zxts.ConsultationImpl"%>
<%@ include file="../spmanager/options.jspf"%>
<%!	int number(String s) { try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; } } %>
<%
	BaseInforManager manager = new BaseInforManager();
	String topicid = nvl(request.getParameter("topicid")), msg = "";
	Consultation old = topicid.equals("") ? new Consultation() : new ConsultationImpl().getConsultationByTopicid(number(topicid), "1");
	if ("POST".equals(request.getMethod())) {
		BaseInfo base = new BaseInfo();
		base.setDepID(request.getParameter("depID"));
		base.setClassID(number(nvl(request.getParameter("classID"))));
		base.setType(number(nvl(request.getParameter("type"))));
		base.setTitle(request.getParameter("title"));
		base.setName(request.getParameter("name"));
		base.setSex(number(nvl(request.getParameter("sex"))));
		base.setEmail(request.getParameter("email"));
		base.setTel(request.getParameter("tel"));
		base.setContent(request.getParameter("content"));
		base.setIsOpen(number(nvl(request.getParameter("isOpen"))));
		base.setBaseinfoid(request.getParameter("baseinfoid"));
		base.setIsmessage(request.getParameter("ismessage") == null ? "0" : "1");
		if (nvl(base.getTitle()).trim().equals("")) msg = "请填写标题";
		else if (nvl(base.getContent()).trim().equals("")) msg = "请填写内容";
		else if (!topicid.equals("")) {
			base.setTopicID(number(topicid));
			msg = manager.updateBaseinfor(base) ? "已修改" : "修改失败";
		} else if (manager.insertBaseInfor(base)) {
			topicid = String.valueOf(manager.getMaxID());
			msg = (base.getType() == 1 ? "投诉" : "咨询") + "已提交，编号 " + topicid + "，类别：" + manager.getCatalogNameById(base.getClassID());
		} else msg = "提交失败";
		if (!topicid.equals("")) old = new ConsultationImpl().getConsultationByTopicid(number(topicid), "1");
	}
	DBUtil catalogs = new DBUtil();
	catalogs.executeSelect("select id, display_name from td_sp_catalog order by id");
	DBUtil items = new DBUtil();
	items.executeSelect("select id, name from td_sp_baseinfo order by id");
%>
<html><head><title>咨询投诉</title></head>
<body>
<h2>咨询投诉</h2>
<p id="msg"><%= msg %></p>
<% if (!topicid.equals("")) { %><p><a href="consultview.jsp?topicid=<%= number(topicid) %>">查看</a></p><% } %>
<form action="consult.jsp" method="post">
<input type="hidden" name="topicid" value="<%= topicid.equals("") ? "" : String.valueOf(number(topicid)) %>">
类型 <select name="type"><option value="0">咨询</option><option value="1"<%= old.getType() == 1 ? " selected" : "" %>>投诉</option></select>
受理窗口 <select name="depID"><%= windowOptions(nvl(old.getDepid())) %></select>
类别 <select name="classID"><% for (int i = 0; i < catalogs.size(); i++) { %><option value="<%= catalogs.getInt(i, "id") %>"<%= catalogs.getInt(i, "id") == old.getClassid() ? " selected" : "" %>><%= catalogs.getString(i, "display_name") %></option><% } %></select>
审批事项 <select name="baseinfoid"><option value="">无</option><% for (int i = 0; i < items.size(); i++) { %><option value="<%= items.getString(i, "id") %>"<%= items.getString(i, "id").equals(old.getBaseinfoid()) ? " selected" : "" %>><%= items.getString(i, "name") %></option><% } %></select><br>
标题 <input name="title" size="50" value="<%= nvl(old.getTitle()) %>"><br>
姓名 <input name="name" value="<%= nvl(old.getName()) %>"> 性别 <select name="sex"><option value="1">男</option><option value="2"<%= old.getSex() == 2 ? " selected" : "" %>>女</option></select>
邮箱 <input name="email" value="<%= nvl(old.getEmail()) %>"> 电话 <input name="tel" value="<%= nvl(old.getTel()) %>"><br>
内容 <textarea name="content" rows="5" cols="60"><%= nvl(old.getContent()) %></textarea><br>
<input type="checkbox" name="isOpen" value="1" checked>同意公开 <input type="checkbox" name="ismessage" value="1">短信通知受理窗口<br>
<input type="submit" value="提交">
</form>
<p><a href="consults.jsp">已公开的咨询投诉</a> · <a href="hall.jsp">办事大厅</a> · <a href="../index.jsp">首页</a></p>
</body></html>
