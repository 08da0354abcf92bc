<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.kettle.mq.*, com.frameworkset.common.poolman.DBUtil"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	MqNodeDo nodeDo = new MqNodeDo();
	String msg = "";
	String op = request.getParameter("op");
	if ("POST".equals(request.getMethod())) {
		if ("delete".equals(op)) {
			String[] ids = request.getParameterValues("ids");
			StringBuffer idList = new StringBuffer();
			for (int i = 0; ids != null && i < ids.length; i++)
				idList.append(i == 0 ? "" : ",").append(Integer.parseInt(ids[i]));
			msg = ids != null && nodeDo.deleteNode(idList.toString()) ? "删除成功" : "删除失败";
		} else {
			MqNode node = new MqNode();
			node.setNODE_ID(request.getParameter("NODE_ID"));
			node.setNODE_NAME(request.getParameter("NODE_NAME"));
			node.setSERVER(request.getParameter("SERVER"));
			node.setTARGET(request.getParameter("TARGET"));
			node.setUSERNAME(request.getParameter("USERNAME"));
			node.setPASSWORDS(request.getParameter("PASSWORDS"));
			node.setREMARK(request.getParameter("REMARK"));
			if (node.getNODE_ID() == null || node.getNODE_ID().equals(""))
				msg = nodeDo.addNode(node) == 1 ? "添加成功" : "添加失败";
			else
				msg = nodeDo.modifyNode(node) ? "修改成功" : "修改失败";
		}
	}
	DBUtil db = new DBUtil();
	db.executeSelect("kettle", "select node_id, node_name, server, target, username, passwords, remark from mq_node order by node_id");
	String edit = request.getParameter("edit");
	int row = -1;
	for (int i = 0; edit != null && i < db.size(); i++)
		if (db.getString(i, "node_id").equals(edit))
			row = i;
	String[] columns = {"NODE_NAME", "SERVER", "TARGET", "USERNAME", "PASSWORDS", "REMARK"};
	String[] labels = {"节点名称", "服务器", "目的地址", "用户", "密码", "备注"};
%>
<html><head><title>MQ节点</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>MQ节点</h2>
<form action="mqnode.jsp" method="post">
<table id="list">
<tr><th></th><th>节点名称</th><th>服务器</th><th>目的地址</th><th>用户</th><th>门户用户</th><th>备注</th><th></th></tr>
<% for (int i = 0; i < db.size(); i++) { %>
<tr><td><input type="checkbox" name="ids" value="<%= db.getString(i, "node_id") %>"></td><td><%= db.getString(i, "node_name") %></td><td><%= db.getString(i, "server") %></td>
<td><%= db.getString(i, "target") %></td><td><%= db.getString(i, "username") %></td><td><%= MqNodeDo.isIncludeUser(db.getString(i, "username")) ? "是" : "否" %></td>
<td><%= db.getString(i, "remark") %></td><td><a href="mqnode.jsp?edit=<%= db.getString(i, "node_id") %>">修改</a></td></tr>
<% } %>
</table>
<button name="op" value="delete">删除</button>
</form>
<h3><%= row < 0 ? "添加节点" : "修改节点" %></h3>
<form action="mqnode.jsp" method="post">
<input type="hidden" name="NODE_ID" value="<%= row < 0 ? "" : db.getString(row, "node_id") %>">
<% for (int c = 0; c < columns.length; c++) { String value = row < 0 ? null : db.getString(row, columns[c]); %>
<%= labels[c] %> <input name="<%= columns[c] %>" value="<%= value == null ? "" : value %>"><br>
<% } %>
<input type="submit" value="保存">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
