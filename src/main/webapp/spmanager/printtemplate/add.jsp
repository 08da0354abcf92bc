<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.accessories.AccessoriesBusiness, com.meltano.spmanager.sptm.accessories.AccessoriesForm"%>
<%@ page import="com.meltano.spmanager.sptm.printtemplate.PrintTemplateForm, com.meltano.spmanager.sptm.spxm.SpxmManager, com.meltano.spmanager.util.PrimaryKeyCreator, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%@ include file="../options.jspf"%>
<%! String utf8(String value) throws java.io.UnsupportedEncodingException { return value == null ? null : new String(value.getBytes("ISO-8859-1"), "UTF-8"); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String message = "";
	if ("POST".equals(request.getMethod())) {
		request.setCharacterEncoding("UTF-8");
		PrintTemplateForm t = (PrintTemplateForm) new AccessoriesBusiness().uploadAccessories(request, response, new PrintTemplateForm(), "/spmanager/upload/");
		// the upload reads plain fields as ISO-8859-1; the page sends UTF-8
		t.setName(utf8(t.getName())); t.setOrgname(utf8(t.getOrgname())); t.setRemark(utf8(t.getRemark()));
		t.setActionname(utf8(t.getActionname())); t.setType(utf8(t.getType())); t.setSequence(utf8(t.getSequence()));
		t.setId(PrimaryKeyCreator.getPrintTemplateId());
		String org = t.getOrgname(); // the form's window select: its id, stored with the window's name
		t.setOrgname(new SpxmManager().getwindowNameByid(org));
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into td_sp_printtemplate(id,name,org,orgname,remark,actionname,type,sequence,rawversion) values(?,?,?,?,?,?,?,?,'0')");
		db.setString(1, t.getId());
		db.setString(2, t.getName());
		db.setString(3, org);
		db.setString(4, t.getOrgname());
		db.setString(5, t.getRemark());
		db.setString(6, t.getActionname());
		db.setString(7, t.getType());
		db.setString(8, t.getSequence());
		db.executePrepared();
		for (int i = 0; t.getAccessoriesList() != null && i < t.getAccessoriesList().size(); i++) {
			AccessoriesForm a = (AccessoriesForm) t.getAccessoriesList().get(i);
			db.preparedInsert("insert into td_sp_accessories(id,business_id,path,name,start_time,userid) values(?,?,?,?,?,?)");
			db.setString(1, PrimaryKeyCreator.getAccesorriesId());
			db.setString(2, t.getId());
			db.setString(3, a.getPath());
			db.setString(4, a.getName());
			db.setTimestamp(5, a.getStart_time());
			db.setString(6, a.getUserid());
			db.executePrepared();
		}
		message = "打印模板已上传，附件 " + (t.getAccessoriesList() == null ? 0 : t.getAccessoriesList().size()) + " 个";
	}
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/printtemplate/"><title>上传打印模板</title></head>
<body>
<h2>上传打印模板</h2>
<p id="message"><%= message %></p>
<form action="add.jsp" method="post" enctype="multipart/form-data">
模板名称 <input name="name"> 窗口 <select name="orgname"><%= windowOptions("") %></select> 序号 <input name="sequence" value="1"><br>
处理程序 <input name="actionname"> 类型 <input name="type"> 说明 <input name="remark"><br>
模板文件 <input type="file" name="file"><br>
<input type="submit" value="上传">
</form>
<p><a href="list.jsp">打印模板</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
