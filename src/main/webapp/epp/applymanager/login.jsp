<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.epp.applymanager.ApplyChange"%>
<%
	// The login page of an application: its own (ccapp/app_<id>/index.jsp) when it has one, else the portal's.
	response.sendRedirect(request.getContextPath() + new ApplyChange().getLoginIndex(request.getParameter("app_id")));
%>
