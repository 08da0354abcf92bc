<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.userQuery.dao.UserQueryDao, java.io.File"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	String orgId = request.getParameter("orgId");
	if (orgId != null && !orgId.equals("")) session.setAttribute("org_id", orgId.split(";")[0]);
	orgId = (String) session.getAttribute("org_id");
	if (orgId == null) {
		response.sendRedirect("../orginfo/tree.jsp");
		return;
	}
	UserQueryDao dao = new UserQueryDao();
	String op = request.getParameter("op");
	String[] idList = request.getParameterValues("ids");
	String msg = "";
	if ("POST".equals(request.getMethod()) && op != null) {
		if (idList == null) {
			msg = "请选择人员";
		} else if (op.equals("delete")) {
			String ids = String.join(",", idList);
			String[] files = dao.getFilename(ids).split(",");
			if (dao.doDelete(ids, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr())) {
				for (int i = 0; i < files.length; i++)
					if (!files[i].equals("") && !files[i].equals("null")) new File(application.getRealPath("/" + files[i])).delete();
				msg = "删除成功";
			}
		} else {
			String step = request.getParameter("step");
			step = step == null || step.trim().equals("") ? "1" : step.trim();
			msg = (op.equals("up") ? dao.doUp(idList[0], step, orgId) : dao.doDown(idList[0], step, orgId)) ? "排序已调整" : "排序失败";
		}
	}
%>
<html><head><title>工作人员管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= UserQueryDao.getdepartByID(orgId) %> 工作人员</h2>
<p>共 <span id="total"><%= dao.getTotal(orgId) %></span> 人 · <a href="edit.jsp?orgId=<%= orgId %>">添加人员</a> · <a href="../orginfo/info.jsp?orgId=<%= orgId %>">机构基本信息</a></p>
<form action="list.jsp" method="get">
<input type="hidden" name="orgId" value="<%= orgId %>">
姓名 <input name="nameQuery"> 政治面貌 <input name="mianmaoQuery"> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.userQuery.list.UserQueryList" keyName="UserQueryList"/>
<pg:pager maxPageItems="10" scope="request" data="UserQueryList" isList="false">
<pg:param name="orgId"/><pg:param name="nameQuery"/><pg:param name="mianmaoQuery"/>
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>序号</th><th>姓名</th><th>性别</th><th>职务</th><th>政治面貌</th><th>内设机构</th><th>电话</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="id"/>"></td><td><pg:cell colName="xuhao"/></td>
<td><a href="edit.jsp?orgId=<%= orgId %>&id=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="sex"/></td>
<td><pg:cell colName="trust"/></td><td><pg:cell colName="policeface"/></td><td><pg:cell colName="secondorgname"/></td><td><pg:cell colName="workingtelephone"/></td></tr>
</pg:list>
</table>
<button name="op" value="delete">删除</button> | 步数 <input name="step" value="1" size="2"> <button name="op" value="up">上移</button> <button name="op" value="down">下移</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="../orginfo/tree.jsp">机构树</a> · <a href="../index.jsp">首页</a></p>
</body></html>
