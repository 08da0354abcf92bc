<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.orginfomanager.OrgInfoDAO, com.meltano.comm.orginfomanager.OrgInfoForm, com.meltano.comm.userQuery.dao.UserQueryDao, com.frameworkset.util.ListInfo, java.util.List"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); } %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	String orgId = v(request.getParameter("orgId")).equals("") ? v(request.getParameter("selected")) : request.getParameter("orgId");
	orgId = orgId.split(";")[0];
	OrgInfoDAO dao = new OrgInfoDAO();
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String op = request.getParameter("op");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		String baseinfoId = v(request.getParameter("baseinfo_id"));
		if (op.equals("delete")) {
			msg = dao.deleteOrgInfo(baseinfoId, orgId, account, userName, ip) ? "删除成功" : "删除失败";
		} else {
			OrgInfoForm f = new OrgInfoForm();
			f.setBaseinfo_id(baseinfoId.equals("") ? UserQueryDao.getAccountNo() : baseinfoId);
			f.setOrg_id(orgId);
			f.setName(request.getParameter("name"));
			f.setLeadername(request.getParameter("leadername"));
			f.setPath(request.getParameter("path"));
			f.setRecommend(request.getParameter("recommend"));
			f.setIntroduce(request.getParameter("introduce"));
			f.setPostalcode(request.getParameter("postalcode"));
			f.setTel(request.getParameter("tel"));
			f.setEmail(request.getParameter("email"));
			f.setTraffic(request.getParameter("traffic"));
			f.setUrl(request.getParameter("url"));
			f.setProtraiture(request.getParameter("protraiture"));
			f.setAddress(request.getParameter("address"));
			f.setGkxxzn(request.getParameter("gkxxzn"));
			if (baseinfoId.equals("")) dao.insertOrgInfo(f, account, userName, ip);
			else dao.updateOrgInfo(f, account, userName, ip);
			msg = "保存成功";
		}
	}
	OrgInfoForm info = dao.getOrgInfoFormById(orgId);
	if (info == null) info = new OrgInfoForm();
	ListInfo subs = dao.getDirectSubList("select org_id, remark5 org_name from td_sm_organization where remark3='1' and parent_id='"
			+ orgId.replace("'", "''") + "' order by org_sn", 0, 100);
	List subList = subs.getDatas();
%>
<html><head><title>机构基本信息</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2 id="org"><%= dao.getTitlesById(orgId) %></h2>
<p>服务窗口: <span id="window"><%= dao.getWindowNameFormOrgId(orgId) %></span> (<%= dao.getWindowFormOrgId(orgId) %>)</p>
<p><a href="leader.jsp?orgId=<%= orgId %>">领导班子</a> · <a href="second.jsp?orgId=<%= orgId %>">内设机构</a> · <a href="../userquery/list.jsp?orgId=<%= orgId %>">工作人员</a></p>
<p>下级机构: <% for (int i = 0; subList != null && i < subList.size(); i++) { OrgInfoForm s = (OrgInfoForm) subList.get(i); %>
<a href="info.jsp?orgId=<%= s.getOrg_id() %>"><%= s.getName() %></a> <% } %></p>
<form action="info.jsp" method="post">
<input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="baseinfo_id" value="<%= v(info.getBaseinfo_id()) %>">
名称 <input name="name" value="<%= v(info.getName()) %>"> 负责人 <input name="leadername" value="<%= v(info.getLeadername()) %>">
电话 <input name="tel" value="<%= v(info.getTel()) %>"> 邮箱 <input name="email" value="<%= v(info.getEmail()) %>"><br>
地址 <input name="address" size="40" value="<%= v(info.getAddress()) %>"> 邮编 <input name="postalcode" size="8" value="<%= v(info.getPostalcode()) %>">
网址 <input name="url" value="<%= v(info.getUrl()) %>"> 路径 <input name="path" value="<%= v(info.getPath()) %>"><br>
交通 <input name="traffic" size="60" value="<%= v(info.getTraffic()) %>"><br>
照片 <input name="protraiture" id="protraiture" size="40" value="<%= v(info.getProtraiture()) %>"> <a href="upload.jsp?field=protraiture" target="_blank">上传</a><br>
职能介绍 <textarea name="recommend" rows="3" cols="60"><%= v(info.getRecommend()) %></textarea><br>
机构简介 <textarea name="introduce" rows="3" cols="60"><%= v(info.getIntroduce()) %></textarea><br>
信息公开指南 <textarea name="gkxxzn" rows="3" cols="60"><%= v(info.getGkxxzn()) %></textarea><br>
<input type="submit" name="op" value="保存"> <% if (info.getBaseinfo_id() != null) { %><button name="op" value="delete">删除基本信息</button><% } %>
</form>
<p><a href="tree.jsp">机构树</a> · <a href="../index.jsp">首页</a></p>
</body></html>
