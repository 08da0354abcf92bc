<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eppissue.menuissue.DesignerStandIn"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// the form, workflow and report designers' part (DesignerStandIn): publish what a menu package may carry
	String kind = request.getParameter("kind"), msg = "";
	if ("POST".equals(request.getMethod()) && kind != null) {
		String name = request.getParameter("name"), content = request.getParameter("content");
		String ecId = request.getParameter("ec_id") == null ? null : request.getParameter("ec_id").replaceAll("[,\\s]+$", "");
		DesignerStandIn designer = new DesignerStandIn();
		if (name == null || name.trim().equals("") || ecId == null || ecId.trim().equals(""))
			msg = "请填写名称和业务类别";
		else if ("form".equals(kind))
			msg = "已发布表单 <span id=\"id\">" + designer.publishForm(name.trim(), ecId.trim(), accesscontroler.getUserName(), content) + "</span>";
		else if ("process".equals(kind))
			msg = "已发布流程 <span id=\"id\">" + designer.publishProcess(name.trim(), ecId.trim(), accesscontroler.getUserName(), content) + "</span>";
		else
			msg = "已发布报表 <span id=\"id\">" + designer.publishReport(name.trim(), ecId.trim(), accesscontroler.getUserName(), content) + "</span>";
	}
%>
<html><head><title>表单、流程与报表设计(设计器)</title></head>
<body>
<h2>表单、流程与报表设计(设计器)</h2>
<p id="msg"><%= msg %></p>
<% String[][] kinds = {{"form", "表单", "页面内容"}, {"process", "流程", "所用表单(表单编号或文件路径, 逗号分隔)"}, {"report", "报表", "报表文件内容"}};
   for (String[] k : kinds) { %>
<h3>发布<%= k[1] %></h3>
<form action="designer.jsp" method="post">
<input type="hidden" name="kind" value="<%= k[0] %>">
名称 <input name="name"> 业务类别编号 <input name="ec_id" id="ec_id_<%= k[0] %>">
<a href="#" onclick="window.open('tree.jsp?tree=class&field=ec_id_<%= k[0] %>'); return false;">选择</a><br>
<%= k[2] %><br><textarea name="content" rows="3" cols="60"></textarea><br>
<input type="submit" value="发布">
</form>
<% } %>
<p><a href="config.jsp">菜单组件配置</a> · <a href="../index.jsp">首页</a></p>
</body></html>
