<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String del = request.getParameter("del");
	String msg = "";
	if (del != null) {
		try {
			new GuestImp().delguestinfo(Integer.parseInt(del), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
			msg = "删除成功";
		} catch (Exception e) {
			msg = e.getMessage();
		}
	}
%>
<html><head><title>嘉宾管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>嘉宾管理</h2>
<p>嘉宾总数 <span id="count"><%= new InterviewImp().getguestcounts() %></span></p>
<form action="guestlist.jsp" method="get">
姓名 <input name="name"> 单位 <input name="depart"> 登记日期 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd)
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.jdft.GuestList" keyName="GuestList"/>
<pg:pager maxPageItems="10" scope="request" data="GuestList" isList="false">
<pg:param name="name"/><pg:param name="depart"/><pg:param name="starttime"/><pg:param name="endtime"/>
<table id="list">
<tr><th>姓名</th><th>职务</th><th>单位</th><th>访谈称谓</th><th>登记日期</th><th></th></tr>
<pg:list>
<tr><td><a href="guest.jsp?id=<pg:cell colName="cms_guestinfo_id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="post"/></td><td><pg:cell colName="depart"/></td>
<td><pg:cell colName="interviewname"/></td><td><pg:cell colName="createtime"/></td><td><a href="guestlist.jsp?del=<pg:cell colName="cms_guestinfo_id"/>">删除</a></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="guest.jsp">新增嘉宾</a> · <a href="list.jsp">嘉宾访谈管理</a></p>
</body></html>
