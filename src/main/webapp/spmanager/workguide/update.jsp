<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.workguide.LawManager, com.meltano.spmanager.sptm.workguide.GuideBean"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String rawid = (String) request.getAttribute("rawid");
	GuideBean g = new LawManager().getLaw(rawid);
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/workguide/"><title>修改办事指南</title></head>
<body>
<h2>修改办事指南</h2>
<form action="../guide.do" method="post"><input type="hidden" name="method" value="UpdateGuide">
<input type="hidden" name="rawid" value="<%= rawid %>"><input type="hidden" name="org" value="<%= g.getOrg() %>"><input type="hidden" name="orgname" value="<%= g.getOrgname() %>">
指南名称 <input name="name" size="40" value="<%= g.getName() %>"> 流水号 <input name="serialnumber" value="<%= g.getSerialnumber() %>"> 序号 <input name="sequence" value="<%= g.getSequence() %>"><br>
链接 <input name="url" value="<%= g.getUrl() %>"> 说明 <input name="description" value="<%= g.getDescription() %>"><br>
内容 <textarea name="content" rows="6" cols="60"><%= g.getContent() %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp?baseinfoid=<%= rawid %>">办事指南</a></p>
</body></html>
