<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/dictionary.tld" prefix="dict"%>
<%@ page import="com.meltano.security.AccessControl, com.frameworkset.common.poolman.DBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String type = request.getParameter("type") == null ? "weekday" : request.getParameter("type");
	String value = request.getParameter("value") == null ? "" : request.getParameter("value");
	String[] checked = request.getParameterValues("checked");
	String checkedValues = checked == null ? "" : String.join("#", checked);
	String name = request.getParameter("name") == null ? "" : request.getParameter("name");
	DBUtil types = new DBUtil();
	types.executeSelect("select dicttype_name, dicttype_desc from td_sm_dicttype order by dicttype_name");
%>
<html><head><title>字典表单</title></head>
<body>
<h2>字典表单</h2>
<form action="tags.jsp" method="post">
字典 <select name="type"><% for (int i = 0; i < types.size(); i++) { %><option value="<%= types.getString(i, "dicttype_name") %>" <%= types.getString(i, "dicttype_name").equals(type) ? "selected" : "" %>><%= types.getString(i, "dicttype_desc") %></option><% } %></select>
<input type="submit" value="选择">
</form>
<form action="tags.jsp" method="post">
<input type="hidden" name="type" value="<%= type %>">
<p>下拉 <span id="select"><dict:select name="value" dictTypeName="<%= type %>" value="<%= value %>" listFirstText="--请选择--"/></span></p>
<p>单选 <span id="radio"><dict:radio name="radio" dictTypeName="<%= type %>" defaultValue="<%= value %>"/></span></p>
<p>多选 <span id="checkbox"><dict:checkbox name="checked" dictTypeName="<%= type %>" defaultValue="<%= checkedValues %>" vertical="false"/></span></p>
<p>名称 <input name="name" value="<%= name %>"></p>
<p>按名称取值 <span id="input"><dict:input name="input" dictTypeName="<%= type %>" key="name" value="<%= name %>" defaultValue="无此名称" readOnly="true"/></span></p>
<p>名称对应的值 <span id="textarea"><dict:textarea name="text" dictTypeName="<%= type %>" value="<%= name %>" rows="2"/></span></p>
<p>所选值的名称 <span id="itemname"><dict:itemname dictTypeName="<%= type %>" itemValue="<%= value %>" defaultValue="(未选)"/></span>,
 名称的值 <span id="itemvalue"><dict:itemvalue dictTypeName="<%= type %>" itemName="<%= name %>" defaultValue="(无)"/></span></p>
<input type="submit" value="提交">
</form>
<p><a href="fieldtype.jsp">字段类型检查</a> · <a href="../index.jsp">首页</a></p>
</body></html>
