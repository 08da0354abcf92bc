<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%
	// the service hall's category lists: top-level categories, and the categories under the fixed parents of each audience
	String[][] lists = { { "ServiceList", "服务分类" }, { "GZCataLogList", "公众办事" }, { "QYCatalogList", "企业办事" },
			{ "SNCatalogList", "三农办事" }, { "TZCatalogList", "投资办事" }, { "TBCataloglist", "专题办事" } };
	String list = request.getParameter("list");
	String title = lists[0][1];
	for (int i = 0; i < lists.length; i++) if (lists[i][0].equals(list)) title = lists[i][1];
	if (title == lists[0][1]) list = lists[0][0];
	// ServiceList has no unpaged list
	boolean all = request.getParameter("all") != null && !list.equals("ServiceList");
%>
<html><head><title>网上办事大厅</title></head>
<body>
<h2>网上办事大厅</h2>
<p><% for (int i = 0; i < lists.length; i++) { %><a href="hall.jsp?list=<%= lists[i][0] %>"><%= lists[i][1] %></a> · <% } %><a href="windows.jsp">服务窗口</a></p>
<h3 id="title"><%= title %></h3>
<% if (!list.equals("ServiceList")) { %><p><a href="hall.jsp?list=<%= list %>&all=1">全部(不分页)</a></p><% } %>
<pg:listdata dataInfo='<%= "com.meltano.wsbs." + list %>' keyName="catalogs"/>
<pg:pager maxPageItems="10" scope="request" data="catalogs" isList="<%= all %>">
<pg:param name="list"/>
<table id="list"><tr><th>编号</th><th>名称</th><th>显示名</th><th>上级</th><th>链接</th></tr>
<pg:list><tr><td><pg:cell colName="id"/></td><td><a href="laws.jsp?parentid=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="displayname"/></td><td><pg:cell colName="parentid"/></td><td><pg:cell colName="url"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="apply.jsp">网上申请</a> · <a href="consult.jsp">咨询投诉</a> · <a href="../index.jsp">首页</a></p>
</body></html>
