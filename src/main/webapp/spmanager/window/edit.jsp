<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.security.authentication.EncrpyPwd"%>
<%@ page import="com.meltano.spmanager.sptm.window.WindowBusiness, com.meltano.spmanager.sptm.window.WindowForm, com.meltano.spmanager.sptm.law.LawManager, com.meltano.spmanager.util.PrimaryKeyCreator"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	WindowBusiness business = new WindowBusiness();
	String windowId = request.getParameter("windowId");
	String parentId = request.getParameter("parentId");
	String op = request.getParameter("op");
	String message = "";
	if ("add".equals(op) || "update".equals(op)) {
		WindowForm f = "add".equals(op) ? new WindowForm() : business.getWindowFormByWindowId(windowId);
		org.apache.commons.beanutils.BeanUtils.populate(f, request.getParameterMap());
		f.setOrg_name(new LawManager().getOrgname(f.getOrg_id()));
		if ("add".equals(op)) {
			f.setWindow(PrimaryKeyCreator.getwindowId());
			f.setParent_id(parentId);
			f.setLayer("0".equals(parentId) ? "1" : String.valueOf(Integer.parseInt(business.getWindowFormByWindowId(parentId).getLayer()) + 1));
			f.setCreateuser(account);
			f.setCreatetime(new java.sql.Timestamp(System.currentTimeMillis()));
			business.insertWindow(f, account, userName, ip);
			windowId = f.getWindow();
		} else {
			business.updateWindow(f, account, userName, ip);
		}
		message = "保存成功";
	} else if ("move".equals(op)) {
		String target = request.getParameter("targetId");
		if (business.tressIsCircle(windowId, target)) {
			message = "不能移动到自身或其下级窗口";
		} else {
			String layer = "0".equals(target) ? "1" : String.valueOf(Integer.parseInt(business.getWindowFormByWindowId(target).getLayer()) + 1);
			message = business.removeCatalog(windowId, target, layer, account, userName, ip) ? "移动成功" : "移动失败";
		}
	} else if ("delete".equals(op)) {
		if (!EncrpyPwd.encodePassword(request.getParameter("password")).equals(business.getPasswordByUserAccount(account))) {
			message = "密码错误，未删除";
		} else {
			business.deleteWindow(windowId, account, userName, ip);
			message = "已删除窗口及其下级窗口";
			windowId = null;
		}
	}
	WindowForm w = windowId == null ? null : business.getWindowFormByWindowId(windowId);
	if (w == null && parentId != null) w = new WindowForm();
%>
<html><head><title>窗口维护</title></head>
<body>
<h2>窗口维护</h2>
<p id="message"><%= message %></p>
<% if (w != null) { boolean adding = w.getWindow() == null; %>
<% if (!adding) { %><h3>窗口 <span id="window"><%= w.getWindow() %></span>：<%= w.getName() %>（上级 <span id="parent"><%= w.getParent_id() %></span>，层次 <span id="layer"><%= w.getLayer() %></span>，部门 <span id="orgname"><%= w.getOrg_name() %></span>）</h3>
<% } else { %><h3>新增窗口（上级 <%= parentId %>）</h3><% } %>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="<%= adding ? "add" : "update" %>">
<input type="hidden" name="windowId" value="<%= nvl(w.getWindow()) %>"><input type="hidden" name="parentId" value="<%= nvl(parentId) %>">
名称 <input name="name" value="<%= nvl(w.getName()) %>"> 简称 <input name="name_jc" value="<%= nvl(w.getName_jc()) %>"> 序号 <input name="sequence" value="<%= nvl(w.getSequence()) %>">
所属部门 <select name="org_id"><%= orgOptions(w.getOrg_id()) %></select> 状态 <input name="state" value="<%= nvl(w.getState()) %>"><br>
地址 <input name="address" value="<%= nvl(w.getAddress()) %>"> 邮编 <input name="postalcode" value="<%= nvl(w.getPostalcode()) %>"> 电话 <input name="tel" value="<%= nvl(w.getTel()) %>"> 邮箱 <input name="email" value="<%= nvl(w.getEmail()) %>"><br>
交通 <input name="traffic" value="<%= nvl(w.getTraffic()) %>"> 网址 <input name="url" value="<%= nvl(w.getUrl()) %>"><br>
简介 <textarea name="recommend" rows="3" cols="60"><%= nvl(w.getRecommend()) %></textarea><br>
<input type="submit" value="保存">
</form>
<% if (!adding) { %>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="move"><input type="hidden" name="windowId" value="<%= w.getWindow() %>">
移动到上级窗口 <select name="targetId"><option value="0">（顶级）</option><%= windowOptions(w.getParent_id()) %></select> <input type="submit" value="移动">
</form>
<form action="edit.jsp" method="post"><input type="hidden" name="op" value="delete"><input type="hidden" name="windowId" value="<%= w.getWindow() %>">
删除本窗口及其下级窗口，请输入登录密码 <input type="password" name="password"> <input type="submit" value="删除">
</form>
<p><a href="edit.jsp?parentId=<%= w.getWindow() %>">新增下级窗口</a> · <a href="../spxm/list.jsp?windowId=<%= w.getWindow() %>">本窗口审批项目</a></p>
<% } } %>
<p><a href="tree.jsp">窗口树</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
