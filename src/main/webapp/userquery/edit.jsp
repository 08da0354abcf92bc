<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.userQuery.dao.UserQueryDao, com.meltano.comm.userQuery.dao.UserQueryException, com.meltano.comm.userQuery.bean.UserQueryBean, com.meltano.comm.orgsecond.OrgDAO, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%!	static String v(Object o) { return o == null ? "" : o.toString(); }
	static final String[] FIELDS = {"name", "birthday", "sex", "duty", "trust", "workingtelephone", "degree", "policyface", "isgongwuyuan",
			"secondorg", "isfuzhren", "xuhao", "filename", "introduce", "send_tel"}; %>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	request.setCharacterEncoding("UTF-8");
	String orgId = v(request.getParameter("orgId"));
	String id = v(request.getParameter("id"));
	UserQueryDao dao = new UserQueryDao();
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		UserQueryBean b = new UserQueryBean();
		b.setId(id);
		b.setName(UserQueryDao.removeSpace(v(request.getParameter("name"))));
		b.setBirthday(request.getParameter("birthday"));
		b.setSex(request.getParameter("sex"));
		b.setDuty(request.getParameter("duty"));
		b.setTrust(request.getParameter("trust"));
		b.setUnit(orgId);
		b.setUnitname(UserQueryDao.getdepartByID(orgId));
		b.setWorkingtelephone(request.getParameter("workingtelephone"));
		b.setDegree(request.getParameter("degree"));
		b.setPoliceface(request.getParameter("policyface"));
		b.setIsgongwuyuan(request.getParameter("isgongwuyuan"));
		b.setSecondorg(request.getParameter("secondorg"));
		b.setSecondorgname(v(b.getSecondorg()).equals("") ? "" : new OrgDAO().getOrgFormByID(b.getSecondorg()).getName());
		b.setIsfuzhren(request.getParameter("isfuzhren"));
		b.setXuhao(v(request.getParameter("xuhao")).equals("") ? String.valueOf(dao.getMaxNumber(orgId)) : request.getParameter("xuhao"));
		b.setFilename(request.getParameter("filename"));
		b.setIntroduce(request.getParameter("introduce"));
		b.setSend_tel(request.getParameter("send_tel"));
		try {
			if (id.equals("")) {
				dao.addUser(b, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
				msg = "添加成功";
			} else {
				dao.updateUser(b, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
				msg = "修改成功";
			}
		} catch (UserQueryException e) {
			msg = "保存失败: " + e.getMessage();
		}
	}
	java.util.Map<String, String> u = new java.util.HashMap<String, String>();
	if (!id.equals("")) {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select * from td_comm_userquery where id = ?");
		db.setString(1, id);
		db.executePrepared();
		for (int i = 0; i < FIELDS.length && db.size() > 0; i++) u.put(FIELDS[i], db.getString(0, FIELDS[i]));
	}
	String secondorg = v(u.get("secondorg"));
%>
<html><head><title>工作人员</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2><%= UserQueryDao.getdepartByID(orgId) %> · <%= id.equals("") ? "添加人员" : "修改人员" %></h2>
<form action="edit.jsp" method="post">
<input type="hidden" name="orgId" value="<%= orgId %>"><input type="hidden" name="id" value="<%= id %>">
姓名 <input name="name" value="<%= v(u.get("name")) %>"> 性别 <select name="sex"><option>男</option><option <%= "女".equals(u.get("sex")) ? "selected" : "" %>>女</option></select>
出生年月 <input name="birthday" value="<%= v(u.get("birthday")) %>"> 学历 <input name="degree" value="<%= v(u.get("degree")) %>">
政治面貌 <input name="policyface" value="<%= v(u.get("policyface")) %>"><br>
职务 <input name="trust" value="<%= v(u.get("trust")) %>"> 办公电话 <input name="workingtelephone" value="<%= v(u.get("workingtelephone")) %>">
短信号码 <input name="send_tel" value="<%= v(u.get("send_tel")) %>"> 序号 <input name="xuhao" size="4" value="<%= v(u.get("xuhao")) %>"> (空则排在最后)<br>
公务员 <select name="isgongwuyuan"><option value="1">是</option><option value="0" <%= "0".equals(u.get("isgongwuyuan")) ? "selected" : "" %>>否</option></select>
负责人 <select name="isfuzhren"><option value="0">否</option><option value="1" <%= "1".equals(u.get("isfuzhren")) ? "selected" : "" %>>是</option></select>
内设机构 <select name="secondorg"><option value="">无</option>
<pg:listdata dataInfo="com.meltano.comm.orgsecond.OrgList" keyName="SecondList"/>
<pg:pager scope="request" data="SecondList" isList="true"><pg:list>
<option value="<pg:cell colName="id"/>" <pg:equal colName="id" value="<%= secondorg %>">selected</pg:equal>><pg:cell colName="name"/></option></pg:list></pg:pager>
</select><br>
照片 <input name="filename" id="filename" size="40" value="<%= v(u.get("filename")) %>"> <a href="../orginfo/upload.jsp?field=filename" target="_blank">上传照片</a><br>
工作职责 <textarea name="duty" rows="3" cols="60"><%= v(u.get("duty")) %></textarea><br>
简介 <textarea name="introduce" rows="3" cols="60"><%= v(u.get("introduce")) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp?orgId=<%= orgId %>">工作人员列表</a></p>
</body></html>
