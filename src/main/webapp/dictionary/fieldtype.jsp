<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.dictionary.DictFieldTypeConfig"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String field = request.getParameter("field") == null ? "" : request.getParameter("field");
	String type = request.getParameter("type") == null ? DictFieldTypeConfig.CHARACTER : request.getParameter("type");
	if ("reset".equals(request.getParameter("op")))
		DictFieldTypeConfig.reset();
	String[] types = {DictFieldTypeConfig.CHARACTER, DictFieldTypeConfig.NUMBER, DictFieldTypeConfig.TIME};
	String[] labels = {"字符", "数字", "时间"};
%>
<html><head><title>字典字段类型检查</title></head>
<body>
<h2>字典字段类型检查</h2>
<p>按 WEB-INF/classes/dictfieldtype.xml 中本库类型的配置检查列类型.</p>
<form action="fieldtype.jsp" method="post">
列类型 <input name="field" value="<%= field %>">
<select name="type"><% for (int i = 0; i < types.length; i++) { %><option value="<%= types[i] %>" <%= types[i].equals(type) ? "selected" : "" %>><%= labels[i] %></option><% } %></select>
<button name="op" value="check">检查</button> <button name="op" value="reset">重读配置并检查</button>
</form>
<% if (!field.equals("")) { %><p id="result"><%= field %>: <%= DictFieldTypeConfig.isDictFieldType(field, type) ? "是" : "不是" %><%= labels[java.util.Arrays.asList(types).indexOf(type)] %>类型</p><% } %>
<p><a href="tags.jsp">字典表单</a> · <a href="../index.jsp">首页</a></p>
</body></html>
