<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.util.*, com.meltano.epp.applymanager.dbmanager.ApplyManager, com.meltano.epp.applymanager.vo.Apply, com.frameworkset.common.poolman.DBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The application this session works in and the datasource its requests run on (the pools' default), with the
	// users and organisations that datasource holds. Another application is chosen on the start page (subsystem_id).
	DBUtil db = new DBUtil();
	db.executeSelect("select (select count(*) from td_sm_user) users, (select count(*) from td_sm_organization) orgs from dual");
%>
<html><head><title>当前应用</title></head>
<body>
<h2>当前应用</h2>
<p>应用 <span id="app"><%= AppIdThreadLocal.get() %></span> 数据源 <span id="db"><%= AppDBNameThreadLocal.get() %></span>
 用户数 <span id="users"><%= db.getInt(0, "users") %></span> 机构数 <span id="orgs"><%= db.getInt(0, "orgs") %></span></p>
<ul>
<% for (Object o : new ApplyManager().getApplyList()) { Apply apply = (Apply) o; %>
<li><a href="../../index.jsp?subsystem_id=<%= apply.getApp_id() %>"><%= apply.getApp_name() %></a> (<%= apply.getDbname() %>)</li>
<% } %>
</ul>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
