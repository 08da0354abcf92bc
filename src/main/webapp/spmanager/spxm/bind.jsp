<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.spxm.SpxmManager, com.meltano.spmanager.sptm.spxm.contactTemplate.ContactTemplateDAO"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	SpxmManager manager = new SpxmManager();
	if (request.getParameter("spxmId") != null) {
		session.setAttribute("spxmId", request.getParameter("spxmId"));
		session.setAttribute("spxmOrgId", manager.getSpxm(request.getParameter("spxmId")).getOrg());
	}
	String spxmId = (String) session.getAttribute("spxmId");
	String op = request.getParameter("op");
	String message = "";
	if ("bind".equals(op)) {
		new ContactTemplateDAO().AddTemplate(spxmId, request.getParameterValues("checkBoxBind"), "attachment", "td_sp_attachment", account, userName, ip);
		message = "材料模板已绑定";
	} else if ("bindPrint".equals(op)) {
		new ContactTemplateDAO().AddTemplate(spxmId, request.getParameterValues("checkBoxPrint"), "printtemplate", "td_sp_printtemplate", account, userName, ip);
		message = "打印模板已绑定";
	}
	boolean unbound = "unbound".equals(request.getParameter("list"));
	if (unbound) session.setAttribute("unRawVersion", "列出未绑定的模板");
%>
<html><head><title>绑定模板</title></head>
<body>
<h2>绑定模板：<%= manager.getSpxm(spxmId).getName() %></h2>
<p id="message"><%= message %></p>
<h3><%= unbound ? "本窗口的材料模板" : "已绑定的材料模板" %></h3>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.spxm.contactTemplate.ContactTemplateList" keyName="ContactTemplateList"/>
<pg:pager maxPageItems="10" scope="request" data="ContactTemplateList" isList="false">
<pg:param name="list"/>
<form action="bind.jsp" method="post">
<input type="hidden" name="account" value="<%= account %>"><input type="hidden" name="userName" value="<%= userName %>"><input type="hidden" name="ipAddress" value="<%= ip %>">
<table id="attachments">
<tr><th></th><th>序号</th><th>材料名称</th><th>窗口</th><th>类型</th><th>办理</th><th>份数</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="<%= unbound ? "checkBoxBind" : "checkBoxOne1" %>" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="sequence"/></td><td><pg:cell colName="name"/></td>
<td><pg:cell colName="orgName"/></td><td><pg:cell colName="type"/></td><td><pg:cell colName="transact"/></td><td><pg:cell colName="quantity"/></td></tr>
</pg:list>
</table>
<% if (unbound) { %><button name="op" value="bind">绑定</button><% } else { %><input type="submit" name="doway" value="解除绑定模板"><% } %>
</form>
<pg:index/>
</pg:pager>
<p><a href="bind.jsp?list=unbound">列出本窗口的材料模板以绑定</a> · <a href="bind.jsp">已绑定的材料模板</a></p>
<h3>已绑定的打印模板</h3>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.spxm.contactTemplate.PrintContactTempList" keyName="PrintContactTempList"/>
<pg:pager maxPageItems="10" scope="request" data="PrintContactTempList" isList="false">
<form action="bind.jsp" method="post">
<table id="prints">
<tr><th></th><th>模板名称</th><th>窗口</th><th>类型</th><th>说明</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="name"/></td><td><pg:cell colName="orgname"/></td><td><pg:cell colName="type"/></td><td><pg:cell colName="remark"/></td></tr>
</pg:list>
</table>
<input type="submit" name="doway" value="解除绑定打印模板">
</form>
<pg:index/>
</pg:pager>
<% if (request.getParameter("doway") != null) { %><p id="unbind"><%= "1".equals(session.getAttribute("delFlag")) ? "已解除绑定" : "解除绑定失败" %></p><% } %>
<h3>本窗口未绑定的打印模板</h3>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.spxm.contactTemplate.BandPrintTemplateList" keyName="BandPrintTemplateList"/>
<pg:pager maxPageItems="10" scope="request" data="BandPrintTemplateList" isList="false">
<form action="bind.jsp" method="post">
<table id="unboundprints">
<tr><th></th><th>模板名称</th><th>窗口</th><th>类型</th><th>说明</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxPrint" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="name"/></td><td><pg:cell colName="orgname"/></td><td><pg:cell colName="type"/></td><td><pg:cell colName="remark"/></td></tr>
</pg:list>
</table>
<button name="op" value="bindPrint">绑定</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="list.jsp">审批项目</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
