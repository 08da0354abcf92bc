<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.wsbs.transactOnline.DAO, com.meltano.wsbs.transactOnline.Form, com.meltano.wsbs.transactOnline.TransactOnlineException, com.frameworkset.common.poolman.DBUtil"%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<%
	// the approval items a citizen may apply for, each with its service window
	DBUtil items = new DBUtil();
	items.executeSelect("select a.id, a.name, a.org, b.name wname from td_sp_baseinfo a, td_sp_organization b where a.org = b.window order by a.id");
	String msg = "", flownum = null;
	if ("POST".equals(request.getMethod())) {
		Form form = new Form();
		for (int i = 0; i < items.size(); i++)
			if (items.getString(i, "id").equals(request.getParameter("itemid"))) {
				form.setItemid(items.getString(i, "id"));
				form.setItemname(items.getString(i, "name"));
				form.setWindow(items.getString(i, "org"));
			}
		form.setUser_name(request.getParameter("user_name"));
		form.setUser_realname(request.getParameter("user_realname"));
		form.setUser_idcard(request.getParameter("user_idcard"));
		form.setEmail(request.getParameter("email"));
		form.setTel(request.getParameter("tel"));
		form.setIsmessage(request.getParameter("ismessage") == null ? "0" : "1");
		form.setContent(request.getParameter("content"));
		form.setAccessoriesname(request.getParameter("accessoriesname"));
		if (form.getItemid() == null) msg = "请选择申请事项";
		else if (v(form.getUser_realname()).trim().equals("")) msg = "请填写申请人姓名";
		else if (v(form.getContent()).trim().equals("")) msg = "请填写申请内容";
		else {
			form.setFlownum(DAO.getAccountNo());
			try {
				new DAO().insert(form);
				flownum = form.getFlownum();
				msg = "申请已提交，流水号 " + flownum;
			} catch (TransactOnlineException e) {
				msg = e.getMessage();
			}
		}
	}
%>
<html><head><title>网上申请</title></head>
<body>
<h2>网上申请</h2>
<p id="msg"><%= msg %></p>
<% if (flownum != null) { %><p><a href="myapply.jsp?flownum=<%= flownum %>">查看或补正申请</a></p><% } %>
<form action="apply.jsp" method="post">
申请事项 <select name="itemid"><option value="">请选择</option><% for (int i = 0; i < items.size(); i++) { %><option value="<%= items.getString(i, "id") %>"><%= items.getString(i, "name") %>（<%= items.getString(i, "wname") %>）</option><% } %></select><br>
姓名 <input name="user_realname"> 用户名 <input name="user_name"> 身份证号 <input name="user_idcard"><br>
邮箱 <input name="email"> 电话 <input name="tel"> <input type="checkbox" name="ismessage" value="1">短信通知<br>
申请内容 <textarea name="content" rows="5" cols="60"></textarea><br>
附件名称 <input name="accessoriesname" size="60"> (以分号结尾，如 a.doc;b.doc;)<br>
<input type="submit" value="提交申请">
</form>
<p><a href="myapply.jsp">申请查询与补正</a> · <a href="hall.jsp">办事大厅</a> · <a href="../index.jsp">首页</a></p>
</body></html>
