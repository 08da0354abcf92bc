<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// the forms, processes or reports of the current system's business classes; the chosen ids are added to the
	// field "field" of the page that opened this one
	String type = request.getParameter("type");
	String[] list = "jawe".equals(type) ? new String[] {"jawe", "com.meltano.eppissue.menuissue.expmenu.menu.JaweList", "流程"}
			: "report".equals(type) ? new String[] {"report", "com.meltano.eppissue.menuissue.expmenu.menu.ReportList", "报表"}
			: new String[] {"eform", "com.meltano.eppissue.menuissue.expmenu.menu.EformList", "表单"};
	String workclass = request.getParameter("workclass");
%>
<%!	String v(HttpServletRequest request, String name) {
		return request.getParameter(name) == null ? "" : request.getParameter(name).replace("\"", "&quot;");
	} %>
<html><head><title>选择<%= list[2] %></title>
<script>
function pick() {
	var field = opener ? opener.document.getElementById('<%= v(request, "field") %>') : null, boxes = document.getElementsByName('picked');
	for (var i = 0; field && i < boxes.length; i++)
		if (boxes[i].checked) field.value = field.value + (field.value == '' || /,$/.test(field.value) ? '' : ',') + boxes[i].value + ',';
	window.close();
}
</script></head>
<body>
<h2>选择<%= list[2] %></h2>
<form action="pick.jsp" method="get">
<input type="hidden" name="type" value="<%= list[0] %>"><input type="hidden" name="field" value="<%= v(request, "field") %>">
业务类别 <input name="workclass" id="workclass" value="<%= v(request, "workclass") %>">
<a href="#" onclick="window.open('tree.jsp?tree=class&field=workclass&workclass=' + encodeURIComponent(document.getElementById('workclass').value)); return false;">选择</a>
名称 <input name="sel_name" value="<%= v(request, "sel_name") %>">
创建人 <input name="creator_person" id="creator_person" value="<%= v(request, "creator_person") %>">
<a href="#" onclick="window.open('tree.jsp?tree=user&field=creator_person'); return false;">选择</a>
创建日期 <input name="begin_data" value="<%= v(request, "begin_data") %>"> 至 <input name="end_data" value="<%= v(request, "end_data") %>"> (yyyy-mm-dd)
排序 <select name="sort"><option value="time">按创建时间</option><option value="person"<%= "person".equals(request.getParameter("sort")) ? " selected" : "" %>>按创建人</option></select>
已选(不再列出) <input name="sel_<%= list[0] %>_id" value="<%= v(request, "sel_" + list[0] + "_id") %>">
<input type="submit" value="查询">
</form>
<% if (workclass == null || workclass.trim().equals("")) { %>
<p id="msg">请先选择业务类别。</p>
<% } else { %>
<pg:listdata dataInfo="<%= list[1] %>" keyName="PickList"/>
<pg:pager maxPageItems="10" scope="request" data="PickList" isList="false">
<pg:param name="type"/><pg:param name="field"/><pg:param name="workclass"/><pg:param name="sel_name"/><pg:param name="creator_person"/>
<pg:param name="begin_data"/><pg:param name="end_data"/><pg:param name="sort"/><pg:param name="<%= \"sel_\" + list[0] + \"_id\" %>"/>
<table id="list">
<tr><th></th><th>编号</th><th>名称</th><th>创建人</th><th>创建时间</th><th>业务类别</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="picked" value="<pg:cell colName="expmenu_id"/>"></td><td><pg:cell colName="expmenu_id"/></td>
<td><pg:cell colName="expmenu_name"/></td><td><pg:cell colName="expmenu_creator_person"/></td><td><pg:cell colName="expmenu_creator_data"/></td>
<td><pg:cell colName="expmenu_workclass"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<button onclick="pick()">选定</button>
<% } %>
</body></html>
