<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.email.emailImp, com.meltano.comm.email.emailInfo"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	emailImp imp = new emailImp();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		emailInfo e = new emailInfo();
		e.setId(id);
		e.setTopic(request.getParameter("topic"));
		e.setType(request.getParameter("type"));
		e.setContent(request.getParameter("content"));
		e.setDisposedept(request.getParameter("disposedept"));
		e.setUser_realname(request.getParameter("user_realname"));
		e.setUser_hometel(request.getParameter("user_hometel"));
		e.setUser_idcard(request.getParameter("user_idcard"));
		e.setUser_email(request.getParameter("user_email"));
		e.setAddress(request.getParameter("address"));
		e.setIspublic(request.getParameter("ispublic"));
		e.setIp(request.getRemoteAddr());
		e.setSenderid(accesscontroler.getUserID());
		e.setSiteID(request.getParameter("siteID"));
		boolean ok = id == null || id.equals("") ? imp.addemailInfo(e) : imp.updatePreEmailInfoByID(e);
		msg = ok ? "写信成功" : "写信失败";
	}
	emailInfo e = id == null || id.equals("") ? new emailInfo() : imp.getEmailInfoByID(id);
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>县长信箱 - 写信</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= id == null || id.equals("") ? "我要写信" : "修改信件" %></h2>
<form action="write.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
<input type="hidden" name="siteID" value="200">
主题 <input name="topic" size="60" value="<%= v(e.getTopic()) %>"><br>
类别 <select name="type"><option>咨询</option><option>建议</option><option>投诉</option><option>求助</option></select>
处理部门 <select name="disposedept">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
内容 <textarea name="content" rows="6" cols="60"><%= v(e.getContent()) %></textarea><br>
姓名 <input name="user_realname" value="<%= v(e.getUser_realname()) %>"> 电话 <input name="user_hometel" value="<%= v(e.getUser_hometel()) %>">
身份证 <input name="user_idcard" value="<%= v(e.getUser_idcard()) %>"><br>
邮箱 <input name="user_email" value="<%= v(e.getUser_email()) %>"> 地址 <input name="address" value="<%= v(e.getAddress()) %>"><br>
公开 <select name="ispublic"><option>是</option><option <%= "否".equals(e.getIspublic()) ? "selected" : "" %>>否</option></select>
<input type="submit" value="提交">
</form>
<p><a href="mymail.jsp">我的来信记录</a> · <a href="index.jsp">县长信箱</a></p>
</body></html>
