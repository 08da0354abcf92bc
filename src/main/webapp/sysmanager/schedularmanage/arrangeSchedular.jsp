<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>修改安排的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>修改安排的日程</h2>
<%
	SchedularForm s = (SchedularForm) request.getAttribute("schedular");
	int status = 2;
	boolean remind = false, pick = false;
%>
<%@ include file="/schedular/form.jspf"%>
<p>执行人: <%= s.getExecutorID() %>; 修改后重新等待执行人审核。</p><button name="method" value="arrangeSchedular">保存</button>
</form>
</body></html>
