<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wszb.*, java.text.SimpleDateFormat, java.util.Date"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String livegcid = (String) field.get("livegcid");
	String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	LiveGraphicsImp imp = new LiveGraphicsImp();
	String op = (String) field.get("op");
	String id = (String) field.get("id");
	String[] ids = request.getParameterValues("ids");
	String msg = "";
	if ("save".equals(op)) {
		LiveGraphics g = new LiveGraphics();
		g.setCms_livegc_id(Integer.parseInt(livegcid));
		g.setDescription((String) field.get("description"));
		g.setCreatetime((String) field.get("createtime"));
		g.setCreateid(Integer.parseInt(accesscontroler.getUserID()));
		g.setPhotopath((String) field.get("photopath"));
		String name = save(upload, new java.io.File(application.getRealPath("/wszb/upload"), livegcid + "file"));
		if (name != null) g.setPhotopath("/wszb/upload/" + livegcid + "file/" + name);
		if (id == null || id.equals("")) {
			msg = imp.addlivegccontextinfo(g, account, userName, ip) ? "保存成功" : "保存失败";
		} else {
			g.setCms_livegraphics_id(Integer.parseInt(id));
			msg = imp.updatelivegraphics(g, account, userName, ip) ? "保存成功" : "保存失败";
		}
	} else if (ids != null && op != null) {
		String idList = ids[0];
		for (int i = 1; i < ids.length; i++) idList += "," + ids[i];
		if ("approve".equals(op)) msg = imp.updategraphicsstateByID(idList, 1, account, userName, ip) ? "审核成功" : "审核失败";
		if ("delete".equals(op)) {
			for (int i = 0; i < ids.length; i++) imp.doDelete(Integer.parseInt(ids[i]), account, userName, ip);
			msg = "删除成功";
		}
	}
	String edit = request.getParameter("edit");
	LiveGraphics e = edit == null ? new LiveGraphics() : imp.getlivegraphics(Integer.parseInt(edit));
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>图片直播</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>图片直播: <%= new LiveGcImp().getTitlesById(livegcid) %></h2>
<pg:listdata dataInfo="com.meltano.comm.wszb.LiveGraphicsList" keyName="LiveGraphicsList"/>
<pg:pager scope="request" data="LiveGraphicsList" isList="true">
<pg:param name="livegcid"/>
<form action="graphics.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>">
<table id="list">
<tr><th></th><th>图片</th><th>说明</th><th>时间</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="cms_livegraphics_id"/>"></td>
<td><a href="graphics.jsp?livegcid=<%= livegcid %>&edit=<pg:cell colName="cms_livegraphics_id"/>"><pg:cell colName="photopath"/></a></td>
<td><pg:cell colName="description"/></td><td><pg:cell colName="createtime"/></td><td><pg:cell colName="statename"/></td></tr>
</pg:list>
</table>
<button name="op" value="approve">审核</button> <button name="op" value="delete">删除</button>
</form>
</pg:pager>
<h3><%= edit == null ? "上传图片" : "修改图片" %></h3>
<form action="graphics.jsp" method="post" enctype="multipart/form-data">
<input type="hidden" name="livegcid" value="<%= livegcid %>"><input type="hidden" name="id" value="<%= edit == null ? "" : edit %>">
<input type="hidden" name="photopath" value="<%= v(e.getPhotopath()) %>">
时间 <input name="createtime" value="<%= edit == null ? now : v(e.getCreatetime()) %>"><br>
说明 <textarea name="description" rows="2" cols="60"><%= v(e.getDescription()) %></textarea><br>
图片 <input type="file" name="photo"><br>
<button name="op" value="save">保存</button>
</form>
<p><a href="list.jsp">网上直播管理</a></p>
</body></html>
