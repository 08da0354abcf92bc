<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>添加日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>添加日程</h2>
<%
	SchedularForm s = new SchedularForm();
	int status = "1".equals(request.getParameter("arrange")) ? 2 : 0;
	boolean remind = !"1".equals(request.getParameter("arrange")), pick = true;
%>
<%@ include file="/schedular/form.jspf"%>
<% if ("1".equals(request.getParameter("arrange"))) { %><p>安排他人日程: 执行人审核同意后才进入其日程。</p><button name="method" value="arrangeOtherSchedular">安排</button>
<% } else { %><button name="method" value="addSchedularAndRemind">保存</button> <button name="method" value="addSchedular">保存(不提醒)</button><% } %>
</form>
</body></html>
