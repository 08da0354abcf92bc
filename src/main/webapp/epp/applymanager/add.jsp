<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange, java.util.*"%>
<%!
	String p(HttpServletRequest request, String name) {
		return request.getParameter(name) == null ? "" : request.getParameter(name);
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// Registers an application on an existing datasource (dbname) or on a new database user with its tables (dbtable).
	ApplyChange applyChange = new ApplyChange();
	Map<String, String> texts = new HashMap<String, String>();
	texts.put("appidNull", "应用编号不能为空");
	texts.put("appidErr", "应用编号已存在或是保留字");
	texts.put("stringNull", "必填项不能为空");
	texts.put("applyErr", "应用生成失败");
	texts.put("addApplySucceed", "注册成功");
	String msg = "";
	String appId = p(request, "app_id");
	if ("POST".equals(request.getMethod())) {
		String[] result = applyChange.addApply(appId, p(request, "app_name"), p(request, "remark"), p(request, "deftablespace"),
				p(request, "temptablespace"), p(request, "dbuser"), p(request, "dbpwd"), request.getRequestURL().toString(),
				accesscontroler.getUserAccount(), request.getRemoteAddr(), p(request, "dbname"), p(request, "dbtype"));
		msg = texts.get(result[0]) + " " + (result[1] == null ? "" : result[1]);
	} else {
		appId = applyChange.getAutoAppId();
	}
%>
<html><head><title>注册应用</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>注册应用</h2>
<form action="add.jsp" method="post">
编号 <input name="app_id" value="<%= appId %>"> 名称 <input name="app_name" value="<%= p(request, "app_name") %>"><br>
说明 <input name="remark" size="60" value="<%= p(request, "remark") %>"><br>
<input type="radio" name="dbtype" value="dbname" checked>使用已有数据源
<select name="dbname"><% for (Object db : applyChange.getDbName()) { %><option><%= db %></option><% } %></select><br>
<input type="radio" name="dbtype" value="dbtable">新建应用数据库(用户 app_编号)
默认表空间 <select name="deftablespace"><% for (Object t : applyChange.getDeftablespace()) { %><option><%= t %></option><% } %></select>
临时表空间 <select name="temptablespace"><% for (Object t : applyChange.getTemptablespace()) { %><option><%= t %></option><% } %></select>
用户 <input name="dbuser" value="app"> 密码 <input type="password" name="dbpwd"><br>
<input type="submit" value="注册">
</form>
<p><a href="list.jsp">应用管理</a></p>
</body></html>
