<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.wszb.*, java.text.SimpleDateFormat, java.util.Date"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String livegcid = request.getParameter("livegcid");
	String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	LiveContextImp imp = new LiveContextImp();
	String op = request.getParameter("op");
	String id = request.getParameter("id");
	String[] ids = request.getParameterValues("ids");
	String msg = "";
	if ("save".equals(op)) {
		LiveContextInfo info = new LiveContextInfo();
		info.setCms_livegc_id(Integer.parseInt(livegcid));
		info.setSpeaker(request.getParameter("speaker"));
		info.setSpeech(request.getParameter("speech"));
		info.setCreatetime(request.getParameter("createtime"));
		info.setCreateid(Integer.parseInt(accesscontroler.getUserID()));
		if (id == null || id.equals("")) {
			msg = imp.addlivegccontextinfo(info) ? "保存成功" : "保存失败";
		} else {
			info.setCms_livecontext_id(Integer.parseInt(id));
			msg = imp.updatecontextinfobyid(info, account, userName, ip) ? "保存成功" : "保存失败";
		}
	} else if (ids != null && op != null) {
		String idList = ids[0];
		for (int i = 1; i < ids.length; i++) idList += "," + ids[i];
		if ("approve".equals(op)) msg = imp.changedcontextstate(idList, account, userName, ip) ? "审核成功" : "审核失败";
		if ("delete".equals(op)) msg = imp.doDelete(idList, account, userName, ip) ? "删除成功" : "删除失败";
	}
	String edit = request.getParameter("edit");
	LiveContextInfo e = edit == null ? new LiveContextInfo() : imp.getlivegccontextinfobyid(Integer.parseInt(edit));
%>
<%! static String v(String s) { return s == null ? "" : s; } %>
<html><head><title>文字直播</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>文字直播: <%= new LiveGcImp().getTitlesById(livegcid) %></h2>
<pg:listdata dataInfo="com.meltano.comm.wszb.LiveContextList" keyName="LiveContextList"/>
<pg:pager scope="request" data="LiveContextList" isList="true">
<pg:param name="livegcid"/>
<form action="context.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>">
<table id="list">
<tr><th></th><th>发言人</th><th>内容</th><th>时间</th><th>状态</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="cms_livecontext_id"/>"></td>
<td><a href="context.jsp?livegcid=<%= livegcid %>&edit=<pg:cell colName="cms_livecontext_id"/>"><pg:cell colName="speaker"/></a></td><td><pg:cell colName="speech"/></td>
<td><pg:cell colName="createtime"/></td><td><pg:cell colName="statename"/></td></tr>
</pg:list>
</table>
<button name="op" value="approve">审核</button> <button name="op" value="delete">删除</button>
</form>
</pg:pager>
<h3><%= edit == null ? "新增文字直播" : "修改文字直播" %></h3>
<form action="context.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>"><input type="hidden" name="id" value="<%= edit == null ? "" : edit %>">
发言人 <input name="speaker" value="<%= v(e.getSpeaker()) %>"> 时间 <input name="createtime" value="<%= edit == null ? now : v(e.getCreatetime()) %>"><br>
内容 <textarea name="speech" rows="3" cols="60"><%= v(e.getSpeech()) %></textarea><br>
<button name="op" value="save">保存</button>
</form>
<p><a href="list.jsp">网上直播管理</a></p>
</body></html>
