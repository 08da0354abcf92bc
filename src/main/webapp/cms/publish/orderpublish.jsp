<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.cms.channelmanager.publish.OrderPublishTask"%>
<%-- Called every full hour by OrderPublishClient (custom-publish-config.properties): publishes the channels whose rules name this hour. --%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	boolean loggedIn = accesscontroler.login(request, response, request.getParameter("user"), request.getParameter("password"));
	if (loggedIn)
		OrderPublishTask.startTask(request, response, pageContext, accesscontroler);
%>
<html><body><p id="msg"><%= loggedIn ? "定时发布已执行" : "登录失败" %></p></body></html>
