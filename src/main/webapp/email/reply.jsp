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
		emailInfo e = imp.getEmailInfoByID(id);
		e.setRevert(request.getParameter("revert"));
		e.setState(request.getParameter("state"));
		e.setIspublic(request.getParameter("ispublic"));
		e.setDisposedept(request.getParameter("disposedept"));
		e.setReplymanid(Integer.parseInt(accesscontroler.getUserID()));
		msg = imp.updateEmailInfoByID(e, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "回复成功" : "回复失败";
		if (request.getParameter("sendmail") != null)
			msg += imp.sendEmail(imp.getEmailInfoByID(id)) ? "，邮件已发送" : "，邮件发送失败";
	}
	emailInfo e = imp.getEmailInfoByID(id);
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>回复信件</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="topic"><%= v(e.getTopic()) %></h2>
<p>来信帐号: <%= v(e.getUser_name()) %> 姓名: <%= v(e.getUser_realname()) %> 电话: <%= v(e.getUser_hometel()) %> 身份证: <%= v(e.getUser_idcard()) %>
 邮箱: <%= v(e.getUser_email()) %> 地址: <%= v(e.getAddress()) %> IP: <%= v(e.getIp()) %></p>
<p>来信时间: <span id="time"><%= v(e.getTime()) %></span> 类别: <%= v(e.getType()) %> 处理部门: <span id="depart"><%= v(e.getDisposedepName()) %></span>
 状态: <span id="state"><%= v(e.getState()) %></span> 回复人: <span id="replyman"><%= v(e.getReplymanname()) %></span> 回复时间: <span id="reverttime"><%= v(e.getReverttime()) %></span></p>
<div id="content"><%= v(e.getContent()) %></div>
<form action="reply.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
回复 <textarea name="revert" rows="4" cols="60"><%= v(e.getRevert()) %></textarea><br>
处理部门 <select name="disposedept">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(e.getDisposedept()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select>
状态 <select name="state"><option>已处理</option><option>处理中</option><option>未处理</option><option>废件</option></select>
公开 <select name="ispublic"><option>是</option><option <%= "否".equals(e.getIspublic()) ? "selected" : "" %>>否</option></select>
<input type="checkbox" name="sendmail" value="1" checked>邮件通知来信人
<input type="submit" value="回复">
</form>
<p><a href="manage.jsp">信件管理</a></p>
</body></html>
