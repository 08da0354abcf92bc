<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%@ include file="/jdft/upload.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// the uploaded photo waits in the session until the interview is saved (or is deleted on cancel)
	int index = Integer.parseInt((String) field.get("index"));
	String name = save(upload, new File(application.getRealPath("/interaction/upload/guest")));
	String[] paths = (String[]) session.getAttribute("guestPhotoPath");
	if (paths == null || paths.length <= index) {
		String[] grown = new String[index + 1];
		if (paths != null) System.arraycopy(paths, 0, grown, 0, paths.length);
		paths = grown;
	}
	if (name != null) paths[index] = request.getContextPath() + "/interaction/upload/guest/" + name;
	session.setAttribute("guestPhotoPath", paths);
%>
<html><body><span id="path"><%= paths[index] %></span></body></html>
