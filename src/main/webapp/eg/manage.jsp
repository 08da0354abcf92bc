<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eg.price.bestProduct.bestProductBackImpl, com.meltano.eg.price.bestProduct.bestProductBackException"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	bestProductBackImpl impl = new bestProductBackImpl();
	String msg = "";
	String[] ids = request.getParameterValues("ids");
	if ("POST".equals(request.getMethod())) {
		String op = String.valueOf(request.getParameter("op"));
		// each change rewrites the static front page (index.html) from front.jsp
		String front = request.getScheme() + "://localhost:" + request.getLocalPort() + request.getContextPath() + "/eg/front.jsp";
		String outpath = application.getRealPath("/eg/index.html");
		int done = 0;
		try {
			for (int i = 0; ids != null && i < ids.length; i++) {
				if (op.equals("publish") && impl.doPublish(ids[i], front, outpath)) done++;
				if (op.equals("stop") && impl.doStopPublish(ids[i], front, outpath)) done++;
				if (op.equals("delete") && impl.doDelete(ids[i], application.getRealPath("/eg/upload/") + "/", front, outpath)) done++;
			}
			msg = ids == null ? "请选择产品" : (op.equals("publish") ? "已发布 " : op.equals("stop") ? "已停发 " : "已删除 ") + done + " 个";
		} catch (bestProductBackException e) {
			msg = e.getMessage();
		}
	}
%>
<html><head><title>特色产品管理</title></head>
<body>
<h2>特色产品管理</h2>
<p id="msg"><%= msg %></p>
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.bestProductBackList" keyName="classes"/>
<form action="manage.jsp" method="get">
标题 <input name="s_title"> 类别 <select name="s_priceinfoclass_id"><option value="">全部</option>
<pg:pager maxPageItems="100" scope="request" data="classes" isList="true"><pg:list><option value="<pg:cell colName="priceinfoclass_id"/>"><pg:cell colName="classname"/></option></pg:list></pg:pager></select>
状态 <select name="s_flag"><option value="">全部</option><option value="0">新申请</option><option value="1">已发布</option><option value="2">已停发</option></select>
有效 <select name="s_enable"><option value="">全部</option><option value="1">有效期内</option><option value="0">已过期</option></select>
<input type="submit" value="查询">
</form>
<form action="manage.jsp" method="post">
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.bestProductBackList" keyName="products"/>
<pg:pager maxPageItems="10" scope="request" data="products" isList="false">
<pg:param name="s_title"/><pg:param name="s_priceinfoclass_id"/><pg:param name="s_flag"/><pg:param name="s_enable"/>
<table id="list"><tr><th></th><th>标题</th><th>类别</th><th>发布人</th><th>状态</th><th>创建</th><th>发布</th><th>有效期至</th><th>访问</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="newproduct_id"/>"></td><td><a href="edit.jsp?id=<pg:cell colName="newproduct_id"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="priceinfoclass_id"/></td><td><pg:cell colName="user_name"/></td>
<td><pg:cell colName="SFlag"/></td><td><pg:cell colName="crtime"/></td><td><pg:cell colName="pubtime"/></td><td><pg:cell colName="enabletime"/></td><td><pg:cell colName="accessnum"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<button name="op" value="publish">发布</button> <button name="op" value="stop">停发</button> <button name="op" value="delete">删除</button>
</form>
<p><a href="edit.jsp">新增产品</a> · <a href="front.jsp?span=person&currentuserid=<%= accesscontroler.getUserID() %>">我发布的产品</a> · <a href="front.jsp">前台</a> · <a href="../index.jsp">首页</a></p>
</body></html>
