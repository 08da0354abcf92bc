<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.web.struts.action.SchedularAction, org.apache.struts.Globals, org.apache.struts.action.*"%>
<%
	// 选择用户: the Struts mapping /schedular/userList forwards here; its forward userlist1 names the page
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	ActionMapping mapping = (ActionMapping) request.getAttribute(Globals.MAPPING_KEY);
	ActionForward forward = new SchedularAction(accesscontroler, request).getUserList(mapping, null, request, response);
	request.getRequestDispatcher(forward.getPath()).forward(request, response);
%>
