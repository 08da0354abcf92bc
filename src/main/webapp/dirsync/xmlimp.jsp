<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="java.io.File, java.util.Iterator, org.apache.commons.fileupload.FileItem, org.apache.commons.fileupload.disk.DiskFileItemFactory, org.apache.commons.fileupload.servlet.ServletFileUpload, com.meltano.eppissue.menuissue.vo.MenuIssueVo, com.meltano.epp.util.orgusertb.DBTableXmlManager, com.meltano.epp.util.orgusertb.XmlManager"%>
<%@ include file="dirsync.jspf"%>
<%
	// Imports users with their organisations from an XML zip package: upload it (it lands in the temp folder under a
	// new name), pick its users, import them; or update whole tables from one XML file of the unpacked package.
	if (ServletFileUpload.isMultipartContent(request)) {
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		for (Iterator it = upload.parseRequest(request).iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (!item.isFormField() && item.getSize() > 0) {
				String saved = "imp" + System.currentTimeMillis() + ".zip";
				File dir = new File(MenuIssueVo.s_MENUUPDATE_TEMP);
				dir.mkdirs();
				item.write(new File(dir, saved));
				response.sendRedirect("xmlimp.jsp?isLoad=true&xmlfile=" + saved);
				return;
			}
		}
	}
	String op = param(request, "op");
	String queryString1 = param(request, "queryString1");
	String xmlfile = (String) session.getAttribute("orgusertb.xmlfile");
	if (param(request, "isLoad").equals("true"))
		xmlfile = param(request, "xmlfile");
	String msg = null;
	if (op.equals("add") || op.equals("clear")) {
		String q = java.net.URLEncoder.encode(op.equals("clear") ? "" : addNames(queryString1, request.getParameterValues("sel")), "UTF-8");
		response.sendRedirect("xmlimp.jsp?queryString1=" + q + "&queryString=" + q + "&orgId=" + java.net.URLEncoder.encode(param(request, "orgId"), "UTF-8"));
		return;
	} else if (op.equals("imp"))
		msg = new DBTableXmlManager().xmlTbPt(xmlfile, null, queryString1) ? "导入成功" : "导入失败";
	else if (op.equals("table") && xmlfile != null && xmlfile.lastIndexOf('.') > 0) {
		File file = new File(MenuIssueVo.s_MENUUPDATE_TEMP, xmlfile.substring(0, xmlfile.lastIndexOf('.')) + File.separator + param(request, "table") + ".xml");
		msg = file.exists() && DBTableXmlManager.impXML2Table(file.getPath()) ? "导入成功" : "导入失败";
	} else if (op.equals("del")) {
		msg = new XmlManager().delXmlFile(xmlfile) ? "已删除" : "删除失败";
		session.removeAttribute("orgusertb.xmlfile");
	}
%>
<html><head><title>导入机构用户包</title></head>
<body>
<h2>导入机构用户包</h2>
<% if (msg != null) { %><p id="msg"><%= msg %></p><% } %>
<form action="xmlimp.jsp" method="post" enctype="multipart/form-data">
机构用户包(zip) <input type="file" name="file"> <input type="submit" value="上传">
</form>
<p>当前包: <span id="xmlfile"><%= html(xmlfile) %></span></p>
<form action="xmlimp.jsp" method="get">
<input type="hidden" name="queryString" value="<%= html(queryString1) %>"><input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
用户名 <input name="uid" value="<%= html(param(request, "uid")) %>"> 姓名 <input name="cn" value="<%= html(param(request, "cn")) %>">
机构名称 <input name="orgName" value="<%= html(param(request, "orgName")) %>"> <input type="submit" value="查询包中用户">
</form>
<form action="xmlimp.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Xml_UserList" keyName="Xml_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Xml_UserList" isList="false">
<pg:param name="uid"/><pg:param name="cn"/><pg:param name="orgName"/><pg:param name="queryString"/>
<table id="xml"><tr><th></th><th>用户名</th><th>姓名</th><th>机构</th></tr>
<pg:list><tr><td><input type="checkbox" name="sel" value="<pg:cell colName="userName"/>"></td><td><pg:cell colName="userName"/></td>
<td><pg:cell colName="userRealname"/></td><td><pg:cell colName="remark4"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
显示平台机构ID的用户 <input name="orgId" id="orgId" value="<%= html(param(request, "orgId")) %>"> <a href="egptree.jsp?displayValueInput=orgId" target="_blank">选择机构</a>
<button name="op" value="add">加入已选</button> <button name="op" value="clear">清空已选</button>
</form>
<h3>已选用户</h3>
<p>已选: <span id="selected"><%= html(queryString1) %></span></p>
<pg:listdata dataInfo="com.meltano.epp.util.orgusertb.Sel_Xml_UserList" keyName="Sel_Xml_UserList"/>
<pg:pager maxPageItems="10" scope="request" data="Sel_Xml_UserList" isList="false">
<pg:param name="queryString1"/><pg:param name="orgId"/>
<table id="selectedList"><tr><th>用户名</th><th>姓名</th></tr>
<pg:list><tr><td><pg:cell colName="userName"/></td><td><pg:cell colName="userRealname"/></td></tr></pg:list>
</table><pg:index/>
</pg:pager>
<form action="xmlimp.jsp" method="post">
<input type="hidden" name="queryString1" value="<%= html(queryString1) %>">
<button name="op" value="imp">导入已选用户</button> <button name="op" value="del">删除当前包</button>
</form>
<form action="xmlimp.jsp" method="post">
<h3>按表导入(已有的行更新, 其余新增)</h3>
<select name="table"><option>td_sm_organization</option><option>td_sm_user</option><option>td_sm_orguser</option></select>
<button name="op" value="table">导入</button>
</form>
<p><a href="xmlexp.jsp">导出机构用户包</a> · <a href="../index.jsp">首页</a></p>
</body></html>
