<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.security.authentication.EncrpyPwd"%>
<%@ page import="com.meltano.spmanager.sptm.catalog.CatalogBusiness, com.meltano.spmanager.sptm.catalog.CatalogForm, com.meltano.spmanager.util.PrimaryKeyCreator"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	CatalogBusiness business = new CatalogBusiness();
	String catalogId = request.getParameter("catalogId");
	String parentId = request.getParameter("parentId");
	String op = request.getParameter("op");
	String message = "";
	if ("add".equals(op) || "update".equals(op)) {
		CatalogForm f = "add".equals(op) ? new CatalogForm() : business.getCatalogFormByCatalogId(catalogId);
		f.setName(request.getParameter("name"));
		f.setDisplay_name(request.getParameter("display_name"));
		f.setSequence(request.getParameter("sequence"));
		f.setDescription(request.getParameter("description"));
		f.setUrl(request.getParameter("url"));
		f.setIssp(request.getParameter("issp"));
		if ("add".equals(op)) {
			f.setId(Integer.parseInt(PrimaryKeyCreator.getCatalogId()));
			f.setParent_id(Integer.parseInt(parentId));
			f.setLayer("0".equals(parentId) ? "1" : String.valueOf(Integer.parseInt(business.getCatalogFormByCatalogId(parentId).getLayer()) + 1));
			f.setCreator(account);
			f.setCreatetime(new java.sql.Timestamp(System.currentTimeMillis()));
			business.insertCatalog(f, account, userName, ip);
			catalogId = String.valueOf(f.getId());
		} else {
			business.updateCatalog(f, account, userName, ip);
		}
		message = "保存成功";
	} else if ("move".equals(op)) {
		String target = request.getParameter("targetId");
		if (business.tressIsCircle(catalogId, target)) {
			message = "不能移动到自身或其下级类别";
		} else {
			String layer = "0".equals(target) ? "1" : String.valueOf(Integer.parseInt(business.getCatalogFormByCatalogId(target).getLayer()) + 1);
			message = business.removeCatalog(catalogId, target, layer, account, userName, ip) ? "移动成功" : "移动失败";
		}
	} else if ("delete".equals(op)) {
		if (!EncrpyPwd.encodePassword(request.getParameter("password")).equals(business.getPasswordByUserAccount(account))) {
			message = "密码错误，未删除";
		} else {
			business.deleteCatalog(catalogId, account, userName, ip);
			message = "已删除类别及其下级类别";
			catalogId = null;
		}
	}
	CatalogForm c = catalogId == null ? null : business.getCatalogFormByCatalogId(catalogId);
%>
<html><head><title>类别维护</title></head>
<body>
<h2>类别维护</h2>
<p id="message"><%= message %></p>
<% if (c != null) { %>
<h3>类别 <span id="catalog"><%= c.getId() %></span>：<%= c.getDisplay_name() %>（上级 <span id="parent"><%= c.getParent_id() %></span>，层次 <span id="layer"><%= c.getLayer() %></span>，创建人 <%= c.getCreator() %>）</h3>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="update"><input type="hidden" name="catalogId" value="<%= c.getId() %>">
名称 <input name="name" value="<%= c.getName() %>"> 显示名称 <input name="display_name" value="<%= c.getDisplay_name() %>"> 序号 <input name="sequence" value="<%= c.getSequence() %>"><br>
链接 <input name="url" value="<%= c.getUrl() %>"> 审批类 <input name="issp" value="<%= c.getIssp() %>"><br>
说明 <textarea name="description" rows="3" cols="60"><%= c.getDescription() %></textarea><br>
<input type="submit" value="保存">
</form>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="move"><input type="hidden" name="catalogId" value="<%= c.getId() %>">
移动到上级类别编号（0 为顶级） <input name="targetId"> <input type="submit" value="移动">
</form>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="delete"><input type="hidden" name="catalogId" value="<%= c.getId() %>">
删除本类别及其下级类别，请输入登录密码 <input type="password" name="password"> <input type="submit" value="删除">
</form>
<p><a href="edit.jsp?parentId=<%= c.getId() %>">新增下级类别</a></p>
<% } else if (parentId != null) { %>
<h3>新增类别（上级 <%= parentId %>）</h3>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="add"><input type="hidden" name="parentId" value="<%= parentId %>">
名称 <input name="name"> 显示名称 <input name="display_name"> 序号 <input name="sequence" value="1"><br>
链接 <input name="url"> 审批类 <input name="issp" value="0"><br>
说明 <textarea name="description" rows="3" cols="60"></textarea><br>
<input type="submit" value="新增">
</form>
<% } %>
<p><a href="tree.jsp">类别树</a> · <a href="list.jsp">类别列表</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
