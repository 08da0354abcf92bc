<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	accesscontroler.checkAccess(request, response, false);
	accesscontroler.logout();
	response.sendRedirect(request.getContextPath() + "/login.jsp");
%>
