<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.applyPublicBack.departImp, com.meltano.applyPublicBack.departDAO, com.meltano.comm.email.emaildepart"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("publicDepartTree");
	departImp imp = new departImp();
	String id = request.getParameter("id"), resId = request.getParameter("resId");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		String op = request.getParameter("op");
		String[] ids = request.getParameterValues("ids");
		if ("delete".equals(op) || "on".equals(op) || "off".equals(op)) {
			if (ids == null) msg = "请选择部门";
			else if ("delete".equals(op)) msg = imp.doDelete(String.join(",", ids), account, userName, ip) ? "删除成功" : "删除失败";
			else msg = imp.updateDepartStateByID(String.join(",", ids), "on".equals(op) ? 0 : 1) ? "操作成功" : "操作失败";
		} else {
			emaildepart d = new emaildepart();
			d.setId(id);
			d.setDisposedep(request.getParameter("disposedep"));
			d.setDepartemail(request.getParameter("departemail"));
			d.setDepartleader(request.getParameter("departleader"));
			d.setDeparttel(request.getParameter("departtel"));
			d.setAddress(request.getParameter("address"));
			d.setOrgId(request.getParameter("orgId"));
			d.setSeq(Integer.parseInt(request.getParameter("seq")));
			d.setParent_id(request.getParameter("parent_id"));
			if (id == null || id.equals("")) {
				if (imp.checkdepartByID(d.getOrgId())) msg = "该机构已有部门";
				else msg = imp.doAdd(d, account, userName, ip) ? "保存成功" : "保存失败";
			} else if (id.equals(d.getParent_id()) || imp.tressIsCircle(id, d.getParent_id())) msg = "上级部门不能是自己或下级部门";
			else msg = imp.updateEmailInfoByID(d, account, userName, ip) ? "保存成功" : "保存失败";
		}
		id = null;
	}
	emaildepart edit = id == null || id.equals("") ? new emaildepart() : imp.getdepartByID(id);
	boolean all = request.getParameter("all") != null;
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>依申请公开 - 公开部门</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>公开部门</h2>
<script type="text/javascript">function doClickTreeNode(url) { location.href = url; } function doClickImageIcon(url) { location.href = url; } function doclickevt(icon) { icon.onclick(); }</script>
<tree:tree tree="publicDepartTree" node="publicDepartTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="departs.jsp" target="_self" mode="static">
<tree:param name="displayNameInput"/><tree:param name="displayValueInput"/>
<tree:treedata treetype="com.meltano.applyPublicBack.publicDepartTree" scope="session" rootid="0" rootName="公开部门" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
<% if (resId != null) { emaildepart d = new departDAO().getOrgInfoFormById(resId); %>
<h3 id="selected"><%= v(d.getDisposedep()) %></h3>
<p>上级: <%= imp.getDepartNameById(v(imp.getdepartByID(resId).getParent_id()).equals("") ? "0" : imp.getdepartByID(resId).getParent_id()) %> 领导: <%= v(d.getDepartleader()) %> 电话: <%= v(d.getDeparttel()) %> 邮箱: <%= v(d.getDepartemail()) %> <a href="departs.jsp?id=<%= d.getId() %>">修改</a></p>
<% } %>
<form action="departs.jsp" method="post">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true">
<table id="list"><tr><th></th><th>编号</th><th>部门</th><th>领导</th><th>状态</th></tr>
<pg:list><tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="id"/></td><td><a href="departs.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></a></td><td><pg:cell colName="departleader"/></td><td><pg:cell colName="usestate"/></td></tr></pg:list>
</table></pg:pager>
<button name="op" value="on">启用</button> <button name="op" value="off">停用</button> <button name="op" value="delete">删除(连同其申请)</button>
</form>
<h3><%= edit.getId() == null ? "新增部门" : "修改部门" %></h3>
<form action="departs.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
名称 <input name="disposedep" value="<%= v(edit.getDisposedep()) %>"> 领导 <input name="departleader" value="<%= v(edit.getDepartleader()) %>"> 电话 <input name="departtel" value="<%= v(edit.getDeparttel()) %>"><br>
邮箱 <input name="departemail" value="<%= v(edit.getDepartemail()) %>"> 地址 <input name="address" value="<%= v(edit.getAddress()) %>">
机构 <input name="orgId" value="<%= v(edit.getOrgId()) %>"> 序号 <input name="seq" size="3" value="<%= edit.getSeq() %>"> 上级部门编号 <input name="parent_id" size="4" value="<%= edit.getParent_id() == null ? "0" : edit.getParent_id() %>">
<input type="submit" value="保存">
</form>
<h3>网上回复部门</h3>
<form action="departs.jsp" method="get">部门 <input name="disposedep"> 领导 <input name="departleader"> <input type="checkbox" name="all" value="1">不分页 <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.applyPublicBack.list.ReplyDeptList" keyName="ReplyDeptList"/>
<pg:pager maxPageItems="10" scope="request" data="ReplyDeptList" isList="<%= all %>">
<pg:param name="disposedep"/><pg:param name="departleader"/>
<table id="replydepts"><tr><th>部门</th><th>领导</th><th>电话</th><th>邮箱</th><th>地址</th><th>状态</th></tr>
<pg:list><tr><td><pg:cell colName="disposedep"/></td><td><pg:cell colName="departleader"/></td><td><pg:cell colName="departtel"/></td><td><pg:cell colName="departemail"/></td><td><pg:cell colName="address"/></td><td><pg:cell colName="usestate"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="manage.jsp">申请管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
