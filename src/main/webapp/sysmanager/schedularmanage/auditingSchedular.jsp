<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>审核安排的日程</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>审核安排的日程</h2>
<% SchedularForm s = (SchedularForm) request.getAttribute("schedular"); %>
<%@ include file="/schedular/view.jspf"%>
<form action="<%= act %>" method="post"><input type="hidden" name="schedularID" value="<%= s.getSchedularID() %>">
<table><tr><td>意见</td><td><textarea name="advice" rows="3" cols="50"></textarea></td></tr>
<%@ include file="/schedular/remind.jspf"%>
</table>
<button name="method" value="agreeSchedular">同意</button> <button name="method" value="refuseSchedular">拒绝</button>
</form>
</body></html>
