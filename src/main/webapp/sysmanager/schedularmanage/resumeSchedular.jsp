<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>恢复历史日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>恢复历史日程</h2>
<%
	SchedularForm s = (SchedularForm) request.getAttribute("schedular");
	int status = s.getStatus();
	boolean remind = true, pick = false;
%>
<%@ include file="/schedular/form.jspf"%>
<button name="method" value="resumeSchedular">恢复</button>
</form>
</body></html>
