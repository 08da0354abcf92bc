<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.wsbs.transactOnline.DAO, com.meltano.wsbs.transactOnline.Form, com.meltano.wsbs.transactOnline.TransactOnlineException"%>
<%@ page import="com.meltano.spmanager.sptm.transactOnline.TransactionImpl, com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<%
	String flownum = v(request.getParameter("flownum")).trim(), msg = "", id = null;
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select id from td_sp_transactonline where flownum = ?");
	db.setString(1, flownum);
	db.executePrepared();
	if (db.size() > 0) id = db.getString(0, "id");
	else if (!flownum.equals("")) msg = "没有该申请";
	TransactOnlineBean bean = id == null ? null : new TransactionImpl().getTransaction(id);
	if (bean != null && "POST".equals(request.getMethod())) {
		try {
			if (request.getParameter("remove") != null) {
				// one attachment name taken off the application's list
				new DAO().updateAccessoriesName(id, request.getParameter("remove"), bean.getAccessoriesname());
				msg = "附件已删除";
			} else if (v(request.getParameter("content")).trim().equals("")) {
				msg = "请填写申请内容";
			} else {
				Form form = new Form();
				form.setId(id);
				form.setWindow(bean.getWindow());
				form.setContent(request.getParameter("content"));
				form.setAccessoriesname(request.getParameter("accessoriesname"));
				new DAO().updateOfFront(form);
				msg = "申请已补正";
			}
		} catch (TransactOnlineException e) {
			msg = e.getMessage();
		}
		bean = new TransactionImpl().getTransaction(id);
	}
%>
<html><head><title>申请查询与补正</title></head>
<body>
<h2>申请查询与补正</h2>
<form action="myapply.jsp" method="get">流水号 <input name="flownum" value="<%= flownum.replace("\"", "") %>"> <input type="submit" value="查询"></form>
<p id="msg"><%= msg %></p>
<% if (bean != null) { %>
<table id="apply">
<tr><th>流水号</th><td><%= bean.getFlownum() %></td></tr>
<tr><th>事项</th><td><%= bean.getItemname() %></td></tr>
<tr><th>申请人</th><td><%= bean.getUser_realname() %></td></tr>
<tr><th>申请时间</th><td><%= bean.getApplytime() %></td></tr>
<tr><th>处理</th><td id="flag"><%= bean.getFlag() %></td></tr>
<tr><th>结果</th><td id="result"><%= bean.getResult() %></td></tr>
<tr><th>状态</th><td id="state"><%= bean.getState() %></td></tr>
<tr><th>答复</th><td id="answer"><%= bean.getAnswercontent() %></td></tr>
<tr><th>附件</th><td id="files"><% String[] files = bean.getAccessoriesname().split(";"); for (int i = 0; i < files.length; i++) if (!files[i].equals("")) { %>
<form action="myapply.jsp" method="post" style="display:inline"><input type="hidden" name="flownum" value="<%= flownum %>"><input type="hidden" name="remove" value="<%= files[i] %>"><%= files[i] %> <input type="submit" value="删除"></form>
<% } %></td></tr>
</table>
<h3>补正申请</h3>
<form action="myapply.jsp" method="post">
<input type="hidden" name="flownum" value="<%= flownum %>">
申请内容 <textarea name="content" rows="5" cols="60"><%= bean.getContent() %></textarea><br>
附件名称 <input name="accessoriesname" size="60" value="<%= bean.getAccessoriesname() %>"><br>
<input type="submit" value="提交补正">
</form>
<% } %>
<p><a href="apply.jsp">网上申请</a> · <a href="../index.jsp">首页</a></p>
</body></html>
