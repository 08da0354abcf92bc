<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.common.imp.InfoImp, com.meltano.comm.common.form.InfoForm, java.net.URLEncoder"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	InfoImp imp = new InfoImp();
	int id = Integer.parseInt(request.getParameter("id"));
	String module = request.getParameter("module_name");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		InfoForm f = imp.getInfoById(id);
		f.setReply_content(request.getParameter("reply_content"));
		f.setState(Integer.parseInt(request.getParameter("state")));
		f.setIspublic(Integer.parseInt(request.getParameter("ispublic")));
		f.setReply_user_id(Integer.parseInt(accesscontroler.getUserID()));
		msg = imp.updateInfoByID(f, module, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "回复成功" : "回复失败";
		if (request.getParameter("sendmail") != null) {
			InfoForm mail = imp.getAllInfoById(id);
			mail.setDepart_email(imp.getEmailByDepartId(mail.getDepart_id()));
			msg += imp.sendEmail(mail) ? "，邮件已发送" : "，邮件发送失败";
		}
	}
	InfoForm f = imp.getInfoById(id);
	String departId = imp.getDepartIdByInfoId(String.valueOf(id));
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title><%= module %> - 回复</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="title"><%= v(f.getTitle()) %></h2>
<p>来信人: <%= v(f.getUser_name()) %> (<%= v(f.getUser_sex()) %>, <%= v(f.getUser_age()) %>) <%= v(f.getPersonorunit()) %> <%= v(f.getUnit()) %>
 电话: <%= v(f.getUser_tel()) %> 身份证: <%= v(f.getUser_idcard()) %> 邮箱: <%= v(f.getUser_email()) %>
 地址: <%= v(f.getUser_address()) %> <%= v(f.getUser_work_address()) %> <%= v(f.getUser_postcode()) %> IP: <%= v(f.getUser_ip()) %></p>
<p>来信时间: <span id="create_time"><%= v(f.getCreate_time()) %></span> 受理部门: <span id="depart"><%= imp.getDepartNameByDepartId(departId) %></span>
 部门电话: <span id="tel"><%= imp.getTelByDepartId(departId) %></span> 附件: <%= v(imp.getFileNameById(id)) %>
 状态: <span id="state"><%= f.getState() %></span> 回复时间: <span id="reply_time"><%= v(f.getReply_time()) %></span></p>
<div id="content"><%= v(f.getContent()) %></div>
<form action="reply.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>"><input type="hidden" name="module_name" value="<%= v(module) %>">
回复 <textarea name="reply_content" rows="4" cols="60"><%= v(f.getReply_content()) %></textarea><br>
状态 <select name="state"><option value="2">已处理</option><option value="1">处理中</option><option value="0">未处理</option><option value="3">废件</option></select>
公开 <select name="ispublic"><option value="1">是</option><option value="0">否</option></select>
<input type="checkbox" name="sendmail" value="1" checked>邮件通知来信人
<input type="submit" value="回复">
</form>
<p><a href="write.jsp?module_name=<%= URLEncoder.encode(v(module), "UTF-8") %>&id=<%= id %>">修改来信</a> · <a href="manage.jsp?module_name=<%= URLEncoder.encode(v(module), "UTF-8") %>">信件管理</a></p>
</body></html>
