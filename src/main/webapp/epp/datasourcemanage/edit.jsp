<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.datasourcemanage.*, java.util.List"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// A datasource of poolman.xml: added (and started), saved, or its connection tested. Every field is required.
	DatasourceManage datasourceManage = new DatasourceManage();
	String dbname = request.getParameter("dbname") == null ? "" : request.getParameter("dbname");
	Poolman pool = new Poolman();
	String op = request.getParameter("op");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		for (Object property : pool.getProperties()) {
			String value = request.getParameter(property.toString());
			if (value != null)
				pool.getClass().getMethod(pool.buildSetMethod(property.toString()), String.class).invoke(pool, value.trim());
		}
		if ("test".equals(op))
			msg = datasourceManage.testConnection(pool) ? "连接成功" : "连接失败";
		else if ("add".equals(op))
			msg = datasourceManage.addDatasource(pool) ? "添加成功" : "添加失败：名称已存在或有空项";
		else
			msg = datasourceManage.isDatasourceByDbName(pool.getDbname()) && datasourceManage.setDatasource(pool) ? "保存成功" : "保存失败";
	} else if (!dbname.equals("")) {
		pool = datasourceManage.getDatasource(dbname);
	}
%>
<html><head><title>数据源</title>
<script>
// The drivers of db-driver-conf.xml: choosing one fills the driver and a URL pattern.
var drivers = <%= DatasourceManage.getDbDriverConf() %>;
function chooseDriver(i) { if (i >= 0) { document.forms[0].driver.value = drivers[i].name; document.forms[0].url.value = drivers[i].urlpat; } }
</script></head>
<body>
<p id="msg"><%= msg %></p>
<h2>数据源</h2>
<form action="edit.jsp" method="post">
驱动类型 <select onchange="chooseDriver(this.selectedIndex - 1)"><option></option><script>for (var i = 0; i < drivers.length; i++) document.write('<option>' + drivers[i].type + '</option>');</script></select><br>
<% for (Object property : pool.getProperties()) { %>
<%= property %> <input name="<%= property %>" size="<%= "url".equals(property) ? 80 : 30 %>" value="<%= pool.getClass().getMethod(pool.buildGetMethod(property.toString())).invoke(pool) == null ? "" : pool.getClass().getMethod(pool.buildGetMethod(property.toString())).invoke(pool) %>"><br>
<% } %>
<button name="op" value="add">新增</button> <button name="op" value="save">保存</button> <button name="op" value="test">测试连接</button>
</form>
<p><a href="list.jsp">数据源管理</a></p>
</body></html>
