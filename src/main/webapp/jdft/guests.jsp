<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*, com.frameworkset.common.poolman.PreparedDBUtil, java.util.*"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	int id = Integer.parseInt(request.getParameter("id"));
	String op = request.getParameter("op");
	String msg = "";
	GuestImp guestImp = new GuestImp();
	InterviewImp imp = new InterviewImp();
	String[] chosen = request.getParameterValues("guests");
	String[] relations = request.getParameterValues("relations");
	if ("link".equals(op)) {
		List list = chosen == null ? new ArrayList() : new ArrayList(Arrays.asList(chosen));
		if (imp.getguest(id).isEmpty()) {
			msg = imp.addinterviewguest(id, list) ? "关联成功" : "关联失败";
		} else {
			String gueststr = "";
			for (int i = 0; i < list.size(); i++) gueststr += (i == 0 ? "" : ",") + list.get(i);
			msg = guestImp.addguestlist(id, gueststr, request.getParameterValues("allid")) ? "关联成功" : "关联失败";
		}
	} else if (relations != null && ("remove".equals(op) || "swap".equals(op))) {
		String idstr = relations[0];
		for (int i = 1; i < relations.length; i++) idstr += "," + relations[i];
		boolean ok = "remove".equals(op) ? guestImp.delrelationid(idstr) : guestImp.updateposition(idstr);
		msg = ok ? "操作成功" : "操作失败";
	}
	// the interview's links with their keys and order, and every guest that may be linked
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select a.relationid, a.order_no, b.name from cms_interview_relation a left outer join cms_guestinfo b on a.cms_guestinfo_id = b.cms_guestinfo_id where a.cms_interview_id = ? order by a.order_no desc");
	db.setInt(1, id);
	db.executePrepared();
	PreparedDBUtil all = new PreparedDBUtil();
	all.preparedSelect("select cms_guestinfo_id, name from cms_guestinfo order by cms_guestinfo_id");
	all.executePrepared();
	List linked = imp.getguest(id);
	Set linkedIds = new HashSet();
	for (int i = 0; i < linked.size(); i++) linkedIds.add(String.valueOf(((GuestInfo) linked.get(i)).getCms_guestinfo_id()));
	GuestInfo first = guestImp.getguestinfobyinterviewid(id);
%>
<html><head><title>访谈嘉宾</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>访谈嘉宾: <%= imp.getTitlesById(String.valueOf(id)) %></h2>
<p>主嘉宾 <span id="first"><%= first.getName() == null ? "" : first.getName() %></span></p>
<form action="guests.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
<table id="relations">
<tr><th></th><th>嘉宾</th><th>顺序</th></tr>
<% for (int i = 0; i < db.size(); i++) { %>
<tr><td><input type="checkbox" name="relations" value="<%= db.getString(i, "relationid") %>"></td><td><%= db.getString(i, "name") %></td><td><%= db.getString(i, "order_no") %></td></tr>
<% } %>
</table>
<button name="op" value="remove">取消关联</button> <button name="op" value="swap">交换顺序(选两位)</button>
</form>
<form action="guests.jsp" method="post">
<input type="hidden" name="id" value="<%= id %>">
<% for (int i = 0; i < all.size(); i++) { String gid = all.getString(i, "cms_guestinfo_id"); %>
<input type="hidden" name="allid" value="<%= gid %>"><label><input type="checkbox" name="guests" value="<%= gid %>" <%= linkedIds.contains(gid) ? "checked" : "" %>><%= all.getString(i, "name") %></label>
<% } %>
<button name="op" value="link">保存嘉宾</button>
</form>
<p><a href="list.jsp">嘉宾访谈管理</a> · <a href="guestlist.jsp">嘉宾管理</a></p>
</body></html>
