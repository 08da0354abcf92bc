<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.applyPublic.dao.ApplyPublicDao, com.meltano.applyPublic.form.ApplyPublicForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ApplyPublicDao dao = new ApplyPublicDao();
	String mainId = request.getParameter("mainid");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		dao.answerApply(mainId, request.getParameter("depart_id"), request.getParameter("answercontent"), request.getParameter("result"),
				request.getParameter("infoindex"), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		msg = "答复成功";
	}
	ApplyPublicForm f = dao.getinfoByMainID(mainId);
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>依申请公开 - 答复</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>申请 <span id="flownum"><%= v(f.getFlownum()) %></span></h2>
<p>申请人: <%= v(f.getUser_name()) %> (<%= v(f.getTypecode()) %>) <%= v(f.getWorkingunit()) %> <%= v(f.getCertificate()) %> <%= v(f.getCertificatenum()) %>
 地址: <%= v(f.getAddress()) %> <%= v(f.getPostalcode()) %> 电话: <%= v(f.getPersontelephone()) %> 传真: <%= v(f.getFax()) %> 邮箱: <%= v(f.getEmail()) %></p>
<p>申请时间: <%= v(f.getCrttime()) %> 受理部门: <span id="depart"><%= v(f.getName()) %></span> 用途: <%= v(f.getPurpose()) %>
 获取方式: <span id="getinfo"><%= v(f.getGetInfo()) %></span> 载体: <span id="setinfo"><%= v(f.getSetInfo()) %></span></p>
<div id="content"><%= v(f.getContent()) %></div>
<p>状态: <span id="flag"><%= v(f.getFlag()) %></span> 结果: <span id="result"><%= v(f.getResult()) %></span> 索引号: <%= v(f.getInfoindex()) %> 答复: <span id="answer"><%= v(f.getAnswercontent()) %></span></p>
<form action="answer.jsp" method="post">
<input type="hidden" name="mainid" value="<%= v(mainId) %>">
答复部门 <select name="depart_id">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(f.getOrgnum()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
结果 <select name="result"><option value="1">申请通过</option><option value="2">申请驳回</option><option value="3">暂不处理</option></select>
索引号 <input name="infoindex" value="<%= v(f.getInfoindex()) %>"><br>
答复 <textarea name="answercontent" rows="4" cols="60"></textarea> <input type="submit" value="答复">
</form>
<p><a href="manage.jsp">申请管理</a></p>
</body></html>
