<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eppissue.menuissue.MenuissueChange, com.meltano.eppissue.menuissue.factorys.ComponentsFactory,
	com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage, com.meltano.eppissue.menuissue.expmenu.dbmanager.ExpmenuConfig,
	com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuConfigVo"%>
<%!	/** What a part's plug-in recorded for the item in td_module_config. */
	String recorded(String part, String moduleID, String appId) {
		IComponentsExpManage manage = ComponentsFactory.getIComponentsExpManage(part);
		return manage == null ? "" : manage.getIDsByDB(moduleID, appId);
	} %>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh.
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute("config_tree");
	// the forms, processes, reports and files that belong to a menu item of the current system
	String appId = accesscontroler.getCurrentSystemID();
	String moduleID = request.getParameter("moduleID") == null ? "" : request.getParameter("moduleID");
	MenuissueChange change = new MenuissueChange();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if ("clear".equals(request.getParameter("op"))) {
			msg = "true".equals(change.clearConfig("item:/" + moduleID, appId)) ? "已清除配置" : "清除失败";
		} else {
			String[] saved = change.saveConfig(moduleID, appId, request.getParameter("eform_id"), request.getParameter("jawe_id"),
					request.getParameter("report_id"), request.getParameter("filepath"));
			msg = "true".equals(saved[0]) ? "已保存配置" : "保存失败：" + saved[1];
		}
	}
	ExpmenuConfigVo all = new ExpmenuConfigVo(), inMenu = new ExpmenuConfigVo();
	if (!moduleID.equals("")) {
		all = new ExpmenuConfig().getExpmenuConfigVoByDB(moduleID, appId);
		try {
			inMenu = new ExpmenuConfig().getExpmenuConfigVoByModule(moduleID, appId);
		} catch (RuntimeException e) {
			// a module, not an item: nothing of it is read from the menu file
		}
	}
%>
<html><head><title>菜单组件配置</title>
<script>
function doClickTreeNode(link) { }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function open_(page) { window.open(page); return false; }
</script></head>
<body>
<h2>菜单组件配置</h2>
<p id="msg"><%= msg %></p>
<% if (moduleID.equals("")) { %>
<form action="config.jsp" method="get">
<p>选择菜单项：</p>
<tree:tree tree="config_tree" node="config_tree.node" imageFolder="/images/tree/" collapse="false" includeRootNode="true" mode="static" radio="moduleID">
  <tree:treedata treetype="com.meltano.eppissue.menuissue.expmenu.menu.ExpMenumoduleSelectTree" scope="session" rootid="" rootName="菜单"
      expandLevel="5" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<input type="submit" value="配置">
</form>
<% } else { %>
<p>菜单项 <b id="moduleID"><%= moduleID.replace("<", "&lt;") %></b>（应用 <%= appId %>）</p>
<table id="current" border="1">
<tr><th></th><th>菜单文件中</th><th>导出时（配置与流程所带表单）</th></tr>
<tr><td>业务类别</td><td><%= inMenu.getBusinessclass_id() %></td><td><%= all.getBusinessclass_id() %></td></tr>
<tr><td>表单</td><td><%= inMenu.getEform_id() %></td><td id="all_eform"><%= all.getEform_id() %></td></tr>
<tr><td>流程</td><td><%= inMenu.getJawe_id() %></td><td id="all_jawe"><%= all.getJawe_id() %></td></tr>
<tr><td>报表</td><td><%= inMenu.getReport_id() %></td><td id="all_report"><%= all.getReport_id() %></td></tr>
<tr><td>文件</td><td><%= inMenu.getFilepath() %></td><td id="all_file"><%= all.getFilepath() %></td></tr>
</table>
<form action="config.jsp" method="post">
<input type="hidden" name="moduleID" value="<%= moduleID.replace("\"", "&quot;") %>">
<table>
<tr><td>表单</td><td><input name="eform_id" id="eform_id" size="80" value="<%= recorded("eform", moduleID, appId) %>"> <a href="#" onclick="return open_('pick.jsp?type=eform&field=eform_id');">选择</a></td></tr>
<tr><td>流程</td><td><input name="jawe_id" id="jawe_id" size="80" value="<%= recorded("jawe", moduleID, appId) %>"> <a href="#" onclick="return open_('pick.jsp?type=jawe&field=jawe_id');">选择</a></td></tr>
<tr><td>报表</td><td><input name="report_id" id="report_id" size="80" value="<%= recorded("report", moduleID, appId) %>"> <a href="#" onclick="return open_('pick.jsp?type=report&field=report_id');">选择</a></td></tr>
<tr><td>文件</td><td><input name="filepath" id="filepath" size="80" value="<%= recorded("file", moduleID, appId) %>"> <a href="#" onclick="return open_('tree.jsp?tree=file&field=filepath');">选择</a></td></tr>
</table>
<button name="op" value="save">保存</button> <button name="op" value="clear">清除配置</button>
</form>
<p><a href="config.jsp">选择其他菜单项</a></p>
<% } %>
<p><a href="export.jsp">导出</a> · <a href="../index.jsp">首页</a></p>
</body></html>
