<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.eg.price.bestProduct.bestProductBackImpl, com.meltano.eg.price.bestProduct.newProduct, com.meltano.eg.util.FormatUtil"%>
<%@ page import="java.io.File, java.util.*, org.apache.commons.fileupload.FileItem, org.apache.commons.fileupload.disk.DiskFileItemFactory, org.apache.commons.fileupload.servlet.ServletFileUpload"%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	bestProductBackImpl impl = new bestProductBackImpl();
	String id = v(request.getParameter("id")), msg = ""; // not newproduct_id: with it the class list below would list that product
	newProduct p = null;
	if (ServletFileUpload.isMultipartContent(request)) {
		// the form's fields, and its image saved under eg/upload with a name of its own
		Map<String, String> f = new HashMap<String, String>();
		String image = null;
		for (Object o : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request)) {
			FileItem item = (FileItem) o;
			if (item.isFormField()) f.put(item.getFieldName(), item.getString("UTF-8"));
			else if (item.getName() != null && !item.getName().equals("")) {
				File dir = new File(application.getRealPath("/eg/upload/"));
				dir.mkdirs();
				image = System.currentTimeMillis() + "_" + new File(item.getName()).getName();
				item.write(new File(dir, image));
			}
		}
		id = v(f.get("id"));
		p = new newProduct();
		p.setNewproduct_id(id);
		p.setTitle(f.get("title"));
		p.setPriceinfoclass_id(f.get("priceinfoclass_id"));
		p.setContent(f.get("content"));
		p.setEnabletime(v(f.get("enabletime")).trim());
		p.setMemo(f.get("memo"));
		p.setFlag(Integer.parseInt(f.get("flag")));
		p.setCrtime(FormatUtil.getTodayTime());
		p.setImagepath(image);
		p.setUser_name(String.valueOf(impl.getUserId(accesscontroler.getUserAccount())));
		if (v(p.getTitle()).trim().equals("")) msg = "请填写标题";
		else if (!p.getEnabletime().matches("\\d{4}-\\d{2}-\\d{2}")) msg = "有效期格式为 yyyy-mm-dd";
		else if (id.equals("")) msg = impl.doAdd(p) ? "已添加" : "添加失败";
		else msg = impl.doUpdate(p) ? "已修改" : "修改失败";
	}
	if (!id.equals("") && (p == null || msg.startsWith("已"))) p = impl.getProductInfo(id);
	if (p == null) p = new newProduct();
	if (msg.equals("已添加")) p = new newProduct();
%>
<html><head><title>特色产品</title></head>
<body>
<h2><%= v(p.getNewproduct_id()).equals("") ? "新增特色产品" : "修改特色产品" %></h2>
<p id="msg"><%= msg %></p>
<form action="edit.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="id" value="<%= v(p.getNewproduct_id()) %>"><input type="hidden" name="flag" value="<%= p.getFlag() %>">
标题 <input name="title" size="50" value="<%= v(p.getTitle()) %>">
类别 <select name="priceinfoclass_id">
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.bestProductBackList" keyName="classes"/>
<pg:pager maxPageItems="100" scope="request" data="classes" isList="true"><pg:list><option value="<pg:cell colName="priceinfoclass_id"/>"<pg:equal colName="priceinfoclass_id" value="<%= v(p.getPriceinfoclass_id()) %>"> selected</pg:equal>><pg:cell colName="classname"/></option></pg:list></pg:pager></select><br>
内容 <textarea name="content" rows="5" cols="60"><%= v(p.getContent()) %></textarea><br>
有效期至 <input name="enabletime" size="10" value="<%= v(p.getEnabletime()) %>"> (yyyy-mm-dd) 备注 <input name="memo" value="<%= v(p.getMemo()) %>"><br>
图片 <input type="file" name="image"> <% if (!v(p.getImagepath()).equals("")) { %><img id="image" src="upload/<%= p.getImagepath() %>" height="60"><% } %><br>
<input type="submit" value="保存">
</form>
<p><a href="manage.jsp">特色产品管理</a> · <a href="../index.jsp">首页</a></p>
</body></html>
