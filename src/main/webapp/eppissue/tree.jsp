<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.config.ConfigManager"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// pickers of the menu-package pages: business classes, creators or files of the web application; the chosen
	// values are added to the field "field" of the page that opened this one
	String tree = request.getParameter("tree");
	String[] chosen = "user".equals(tree) ? new String[] {"user", "com.meltano.eppissue.menuissue.expmenu.menu.UserList", "org1", "创建人"}
			: "file".equals(tree) ? new String[] {"file", "com.meltano.eppissue.menuissue.expmenu.menu.FileList", "0", "应用目录"}
			: new String[] {"class", "com.meltano.eppissue.menuissue.expmenu.menu.BusinessclassSelectTree", "0", "业务类别"};
	String root = new java.io.File(ConfigManager.getInstance().getConfigValue("approot")).getAbsolutePath().replace('\\', '/') + "/";
	// The tree stays in the session for its expand and collapse links; opening the page builds it afresh. Mode dynamic reads a
	// node's children when it is opened (mode static would read the whole web application for the file tree).
	if (request.getParameter("expand") == null && request.getParameter("collapse") == null) session.removeAttribute(chosen[0] + "_pick_tree");
%>
<html><head><title><%= chosen[3] %></title>
<script>
function add(value) {
	var field = opener ? opener.document.getElementById('<%= request.getParameter("field") %>') : null;
	if (field) field.value = field.value + (field.value == '' || /,$/.test(field.value) ? '' : ',') + value + ',';
}
// a file: its path under the web application
function doClickTreeNode(link, id) { add(id.replace(/\\/g, '/').substring('<%= root %>'.length)); }
function doClickImageIcon(link) { location.href = link; }
function doclickevt(icon) { icon.onclick(); }
function treeNodeCheckboxChange() { }
function pick() {
	var boxes = document.getElementsByName('picked');
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) add(boxes[i].value);
	window.close();
}
</script></head>
<body>
<h2><%= chosen[3] %></h2>
<tree:tree tree="<%= chosen[0] + \"_pick_tree\" %>" node="<%= chosen[0] + \"_pick_tree.node\" %>" imageFolder="/images/tree/" collapse="true" includeRootNode="true"
    mode="dynamic" checkBox="<%= \"file\".equals(chosen[0]) ? null : \"picked\" %>" href="<%= \"file\".equals(chosen[0]) ? \"tree.jsp\" : null %>">
  <tree:param name="tree"/><tree:param name="field"/><tree:param name="workclass"/><tree:param name="default_businessclass_id"/><tree:param name="creator_person"/>
  <tree:treedata treetype="<%= chosen[1] %>" scope="session" rootid="<%= chosen[2] %>" rootName="<%= chosen[3] %>"
      expandLevel="1" showRootHref="false" needObserver="false" refreshNode="false"/>
</tree:tree>
<% if (!"file".equals(chosen[0])) { %><button onclick="pick()">选定</button><% } else { %><p>点击文件即选定。</p><% } %>
</body></html>
