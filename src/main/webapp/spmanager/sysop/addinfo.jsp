<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sysop.AddInfo, com.meltano.spmanager.sysop.AddinfoImpl"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	AddinfoImpl impl = new AddinfoImpl();
	String orgId = nvl(request.getParameter("org_id"));
	String message = "";
	if ("save".equals(request.getParameter("op"))) {
		if (!impl.selectOrg_id(orgId)) {
			message = "部门不存在";
		} else {
			AddInfo info = new AddInfo();
			org.apache.commons.beanutils.BeanUtils.populate(info, request.getParameterMap());
			message = impl.modifyAddinfo(info) ? "保存成功" : "保存失败";
		}
	}
	AddInfo a = impl.getAddinfo(orgId);
%>
<html><head><title>部门联系信息</title></head>
<body>
<h2>部门联系信息</h2>
<form action="addinfo.jsp" method="get">部门 <select name="org_id"><%= orgOptions(orgId) %></select> <input type="submit" value="查看"></form>
<p id="message"><%= message %></p>
<form action="addinfo.jsp" method="post"><input type="hidden" name="op" value="save">
部门编号 <input name="org_id" value="<%= orgId %>"><br>
电话 <input name="tel" value="<%= nvl(a.getTel()) %>"> 邮箱 <input name="email" value="<%= nvl(a.getEmail()) %>"> 邮编 <input name="postalcode" value="<%= nvl(a.getPostalcode()) %>"><br>
地址 <input name="address" value="<%= nvl(a.getAddress()) %>"> 交通 <input name="traffic" value="<%= nvl(a.getTraffic()) %>"><br>
简介 <textarea name="recommend" rows="3" cols="60"><%= nvl(a.getRecommend()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="../window/tree.jsp">服务窗口</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
