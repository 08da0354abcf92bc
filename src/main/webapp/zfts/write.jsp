<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.zfts.ZftsImp, com.meltano.comm.zfts.ZftsForm"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	boolean loggedIn = accesscontroler.checkAccess(request, response, false);
	ZftsImp imp = new ZftsImp();
	String id = request.getParameter("id");
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		ZftsForm f = new ZftsForm();
		if (id != null && !id.equals("")) f.setId(Integer.parseInt(id));
		f.setClass_id(Integer.parseInt(request.getParameter("class_id")));
		f.setTitle(request.getParameter("title"));
		f.setContent(request.getParameter("content"));
		f.setDepart_id(request.getParameter("depart_id"));
		f.setIsshow(Integer.parseInt(request.getParameter("isshow")));
		f.setUser_account_id(loggedIn ? Integer.parseInt(accesscontroler.getUserID()) : 0);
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
		f.setIsmessage(request.getParameter("ismessage"));
		if (f.getTitle() == null || f.getTitle().trim().equals(""))
			msg = "请填写标题";
		else if (id == null || id.equals(""))
			msg = imp.addZfts(f) ? "投诉提交成功" : "提交失败";
		else
			msg = imp.updateZfts(f) ? "修改成功" : "修改失败";
	}
	ZftsForm f = id == null || id.equals("") ? new ZftsForm() : imp.getZftsInfoById(Integer.parseInt(id));
%>
<%!	String v(String s) { return s == null ? "" : s; } %>
<html><head><title>执法投诉 - 我要投诉</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>执法投诉</h2>
<form action="write.jsp" method="post">
<input type="hidden" name="id" value="<%= v(id) %>">
标题 <input name="title" size="60" value="<%= v(f.getTitle()) %>"><br>
类别 <select name="class_id">
<pg:listdata dataInfo="com.meltano.comm.zfts.ZftsClassList" keyName="classes"/>
<pg:pager maxPageItems="1000" scope="request" data="classes" isList="false"><pg:param name="state"/><pg:list><option value="<pg:cell colName="classId"/>" <pg:equal colName="classId" value="<%= String.valueOf(f.getClass_id()) %>">selected</pg:equal>><pg:cell colName="className"/></option></pg:list></pg:pager>
</select>
被投诉部门 <select name="depart_id">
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
公开 <select name="isshow"><option value="1">是</option><option value="0">否</option></select>
短信通知 <select name="ismessage"><option value="0">否</option><option value="1">是</option></select>
<input type="submit" value="提交">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
