<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.overture.overtureImpl, com.meltano.comm.overture.overTure"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	overtureImpl imp = new overtureImpl();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
		overTure o = new overTure();
		o.setId(id);
		o.setStatus_id(request.getParameter("status_id"));
		o.setTransact_result(request.getParameter("transact_result"));
		if ("reply".equals(request.getParameter("op"))) {
			msg = imp.replyCase(o, account, userName, ip) ? "答复成功" : "答复失败";
		} else {
			o.setKind(request.getParameter("kind"));
			o.setNo_j(request.getParameter("no_j"));
			o.setNo_c(request.getParameter("no_c"));
			o.setType_id(request.getParameter("type_id"));
			o.setTitle(request.getParameter("title"));
			o.setCaseorigin(request.getParameter("caseorigin"));
			o.setCasetime(request.getParameter("casetime"));
			o.setOvertureman(request.getParameter("overtureman"));
			o.setOvertureman_unitduty(request.getParameter("overtureman_unitduty"));
			o.setOvertureman_email(request.getParameter("overtureman_email"));
			o.setSecondovertureman(request.getParameter("secondovertureman"));
			o.setSecondovertureman_unitduty(request.getParameter("secondovertureman_unitduty"));
			o.setSecondovertureman_email(request.getParameter("secondovertureman_email"));
			o.setTransact_dept(request.getParameter("transact_dept"));
			o.setContent(request.getParameter("content"));
			o.setUser_id(accesscontroler.getUserID());
			if (o.getTitle() == null || o.getTitle().trim().equals("")) msg = "请填写标题";
			else if (id == null || id.equals("")) msg = imp.addCase(o, account, userName, ip) ? "添加成功" : "添加失败";
			else msg = imp.updateCase(o, account, userName, ip) ? "修改成功" : "修改失败";
		}
	}
	overTure o = id == null || id.equals("") ? null : imp.GetCaseInfo(id);
	if (o == null) o = new overTure();
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>议案提案 - 编辑</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="name"><%= id == null || id.equals("") ? "新增提案" : imp.getNameById(id) %></h2>
<% if (id != null && !id.equals("")) { %><p>类型: <%= v(o.getType_name()) %> 承办部门: <span id="dept"><%= v(o.getTransact_dept()) %></span> 点击: <%= o.getHitcount() %></p><% } %>
<form action="edit.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
标题 <input name="title" size="60" value="<%= v(o.getTitle()) %>"><br>
种类 <select name="kind"><option>议案</option><option>提案</option><option>建议</option></select> 届次 <input name="no_j" size="4" value="<%= v(o.getNo_j()) %>"> 次 <input name="no_c" size="4" value="<%= v(o.getNo_c()) %>">
类型 <select name="type_id">
<pg:listdata dataInfo="com.meltano.comm.overture.tag.overtureTypeList" keyName="types"/>
<pg:pager maxPageItems="1000" scope="request" data="types" isList="false"><pg:list><option value="<pg:cell colName="type_id"/>" <pg:equal colName="type_id" value="<%= v(o.getType_id()) %>">selected</pg:equal>><pg:cell colName="type_name"/></option></pg:list></pg:pager>
</select> 日期 <input name="casetime" value="<%= v(o.getCasetime()) %>"> (yyyy-mm-dd)<br>
案由 <textarea name="caseorigin" rows="2" cols="60"><%= v(o.getCaseorigin()) %></textarea><br>
提案人 <input name="overtureman" value="<%= v(o.getOvertureman()) %>"> 单位职务 <input name="overtureman_unitduty" value="<%= v(o.getOvertureman_unitduty()) %>"> 邮箱 <input name="overtureman_email" value="<%= v(o.getOvertureman_email()) %>"><br>
附议人 <input name="secondovertureman" value="<%= v(o.getSecondovertureman()) %>"> 单位职务 <input name="secondovertureman_unitduty" value="<%= v(o.getSecondovertureman_unitduty()) %>"> 邮箱 <input name="secondovertureman_email" value="<%= v(o.getSecondovertureman_email()) %>"><br>
承办部门 <select name="transact_dept">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
内容 <textarea name="content" rows="4" cols="60"><%= v(o.getContent()) %></textarea><br>
状态 <select name="status_id"><option value="0">未办理</option><option value="1">办理中</option><option value="2">已办结</option></select>
答复 <textarea name="transact_result" rows="2" cols="40"><%= v(o.getTransact_result()) %></textarea>
<input type="submit" value="保存">
</form>
<% if (id != null && !id.equals("")) { %>
<h3>答复</h3>
<form action="edit.jsp" method="post"><input type="hidden" name="id" value="<%= id %>"><input type="hidden" name="op" value="reply">
状态 <select name="status_id"><option value="2">已办结</option><option value="1">办理中</option></select> 答复 <textarea name="transact_result" rows="2" cols="40"></textarea> <input type="submit" value="答复"></form>
<% } %>
<p><a href="manage.jsp">议案提案管理</a></p>
</body></html>
