<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<html><head><title>选择用户</title></head>
<body>
<%@ include file="/schedular/head.jspf"%>
<h2>选择用户</h2>
<%
	java.util.List users = (java.util.List) request.getAttribute("allUser");
	String nameInput = h(request.getAttribute("displayNameInput")), valueInput = h(request.getAttribute("displayValueInput"));
	PreparedDBUtil orgs = new PreparedDBUtil();
	orgs.executeSelect("select org_id, org_name from td_sm_organization order by org_sn, org_id");
%>
<script>
function choose() {
	var names = [], ids = [], boxes = document.getElementsByName("user");
	for (var i = 0; i < boxes.length; i++) if (boxes[i].checked) { ids.push(boxes[i].value); names.push(boxes[i].title); }
	if (window.opener) { opener.document.getElementById("<%= nameInput %>").value = names.join(","); opener.document.getElementById("<%= valueInput %>").value = ids.join(","); window.close(); }
}
</script>
<form action="<%= ctx %>/schedular/userList.do"><input type="hidden" name="displayNameInput" value="<%= nameInput %>"><input type="hidden" name="displayValueInput" value="<%= valueInput %>">
机构 <select name="orgId"><% for (int i = 0; i < orgs.size(); i++) { %><option value="<%= orgs.getString(i, "org_id") %>"<%= orgs.getString(i, "org_id").equals(request.getParameter("orgId")) ? " selected" : "" %>><%= orgs.getString(i, "org_name") %></option><% } %></select>
<input type="submit" value="查看"></form>
<% if (users == null) { %><p>该机构不存在。</p><% } else { %>
<table id="list"><% for (int i = 0; i < users.size(); i++) { com.meltano.sysmgrcore.entity.User u = (com.meltano.sysmgrcore.entity.User) users.get(i); %>
<tr><td><label><input type="checkbox" name="user" value="<%= u.getUserId() %>" title="<%= h(u.getUserRealname()) %>"><%= u.getUserName() %> <%= h(u.getUserRealname()) %></label></td></tr><% } %></table>
<button onclick="choose()">确定</button><% } %>
</body></html>
