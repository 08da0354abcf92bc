<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.infoClass.InfoClassImp, com.meltano.comm.infoClass.InfoClassForm"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); }
	static final String[] SAVED = {"", "修改成功", "类别名称已存在", "类别编码已存在"}; %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	InfoClassImp imp = new InfoClassImp();
	int id = Integer.parseInt(request.getParameter("id"));
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		InfoClassForm f = new InfoClassForm();
		f.setClassId(id);
		f.setClassName(request.getParameter("className"));
		f.setCode(request.getParameter("code"));
		f.setSubcontent(request.getParameter("subcontent"));
		String seq = request.getParameter("seq");
		f.setSeq(seq == null || seq.trim().equals("") ? 0 : Integer.parseInt(seq.trim()));
		f.setState("1".equals(request.getParameter("state")) ? 1 : 0);
		msg = SAVED[imp.doEditClass(f, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr())];
	}
	InfoClassForm c = imp.getClassFormById(id);
%>
<html><head><title>修改信息公开类别</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>修改信息公开类别</h2>
<form action="edit.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
类别名称 <input name="className" value="<%= v(c.getClassName()) %>"> 编码 <input name="code" size="6" value="<%= v(c.getCode()) %>">
排序 <input name="seq" size="4" value="<%= c.getSeq() %>">
状态 <select name="state"><option value="0">启用</option><option value="1" <%= c.getState() == 1 ? "selected" : "" %>>停用</option></select><br>
说明 <input name="subcontent" size="60" value="<%= v(c.getSubcontent()) %>">
<input type="submit" value="保存">
</form>
<p>本类别已发布文档: <span id="count"><%= imp.getCountFormDocument(v(c.getClassName())) %></span> 篇</p>
<p><a href="list.jsp">信息公开类别管理</a></p>
</body></html>
