<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.sysmgrcore.web.struts.action.SchedularAction, javax.servlet.http.HttpServletRequest"%>
<%
	// 日程的操作: calls the SchedularAction method that parameter method names and forwards to the page it returns
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	SchedularAction action = new SchedularAction(accesscontroler, request);
	String target = (String) SchedularAction.class.getMethod(request.getParameter("method"), HttpServletRequest.class).invoke(action, request);
	request.getRequestDispatcher(target).forward(request, response);
%>
