<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.common.imp.InfoImp, com.meltano.comm.common.imp.emailTypeImpl, com.meltano.comm.common.form.InfoForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	boolean loggedIn = accesscontroler.checkAccess(request, response, false);
	InfoImp imp = new InfoImp();
	String id = request.getParameter("id");
	String module = request.getParameter("module_name");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		InfoForm f = new InfoForm();
		if (id != null && !id.equals("")) f.setId(Integer.parseInt(id));
		f.setModule_name(module);
		f.setTitle(request.getParameter("title"));
		f.setContent(request.getParameter("content"));
		f.setTypeid(request.getParameter("typeid"));
		f.setDepart_id(request.getParameter("depart_id"));
		f.setIspublic(Integer.parseInt(request.getParameter("ispublic")));
		f.setSiteID(200);
		f.setSender_id(loggedIn ? Integer.parseInt(accesscontroler.getUserID()) : 0);
		f.setUser_ip(request.getRemoteAddr());
		f.setUser_name(request.getParameter("user_name"));
		f.setUser_sex(request.getParameter("user_sex"));
		f.setUser_age(request.getParameter("user_age"));
		f.setUser_tel(request.getParameter("user_tel"));
		f.setUser_idcard(request.getParameter("user_idcard"));
		f.setUser_email(request.getParameter("user_email"));
		f.setUser_address(request.getParameter("user_address"));
		f.setUser_work_address(request.getParameter("user_work_address"));
		f.setUser_postcode(request.getParameter("user_postcode"));
		f.setPersonorunit(request.getParameter("personorunit"));
		f.setUnit(request.getParameter("unit"));
		if (id == null || id.equals(""))
			msg = imp.addInfo(f) ? "提交成功，信件序号 " + new emailTypeImpl().getAccountNo() : "提交失败";
		else
			msg = imp.updateInfo(f) ? "修改成功" : "修改失败";
	}
	InfoForm f = id == null || id.equals("") ? new InfoForm() : imp.getInfoById(Integer.parseInt(id));
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title><%= module %> - 写信</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= module %></h2>
<form action="write.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>"><input type="hidden" name="module_name" value="<%= v(module) %>">
标题 <input name="title" size="60" value="<%= v(f.getTitle()) %>"><br>
类别 <select name="typeid">
<pg:listdata dataInfo="com.meltano.comm.common.list.emailTypeList" keyName="types"/>
<pg:pager maxPageItems="1000" scope="request" data="types" isList="false"><pg:list><option value="<pg:cell colName="type_id"/>"><pg:cell colName="type_name"/></option></pg:list></pg:pager>
</select>
受理部门 <select name="depart_id">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= v(f.getDepart_id()) %>">selected</pg:equal>><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
内容 <textarea name="content" rows="6" cols="60"><%= v(f.getContent()) %></textarea><br>
<select name="personorunit"><option>个人</option><option>单位</option></select> 单位名称 <input name="unit" value="<%= v(f.getUnit()) %>"><br>
姓名 <input name="user_name" value="<%= v(f.getUser_name()) %>"> 性别 <select name="user_sex"><option>男</option><option>女</option></select>
年龄 <input name="user_age" size="3" value="<%= v(f.getUser_age()) %>"> 电话 <input name="user_tel" value="<%= v(f.getUser_tel()) %>"><br>
身份证 <input name="user_idcard" value="<%= v(f.getUser_idcard()) %>"> 邮箱 <input name="user_email" value="<%= v(f.getUser_email()) %>"><br>
地址 <input name="user_address" value="<%= v(f.getUser_address()) %>"> 工作单位地址 <input name="user_work_address" value="<%= v(f.getUser_work_address()) %>">
邮编 <input name="user_postcode" size="6" value="<%= v(f.getUser_postcode()) %>"><br>
公开 <select name="ispublic"><option value="1">是</option><option value="0" <%= f.getIspublic() == 0 && id != null ? "selected" : "" %>>否</option></select>
<input type="submit" value="提交">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
