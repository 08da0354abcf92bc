<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*, java.text.SimpleDateFormat, java.util.Date"%>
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
		info.setCms_interview_id(Integer.parseInt(livegcid));
		info.setSpeaker(request.getParameter("speaker"));
		info.setSpeech(request.getParameter("speech"));
		info.setCreatetime(request.getParameter("createtime"));
		info.setCreateid(Integer.parseInt(accesscontroler.getUserID()));
		if (id == null || id.equals("")) {
			msg = imp.addlivegccontextinfo(info, account, userName, ip) ? "保存成功" : "保存失败";
		} else {
			info.setCms_interviewdetail_id(Integer.parseInt(id));
			msg = imp.updatecontextinfobyid(info, account, userName, ip) ? "保存成功" : "保存失败";
		}
	} else if ("reply".equals(op)) {
		LiveContextInfo info = new LiveContextInfo();
		info.setCms_interviewdetail_id(Integer.parseInt(id));
		info.setReplyman(request.getParameter("replyman"));
		info.setReplycontext(request.getParameter("replycontext"));
		info.setReplytime(now);
		msg = imp.replyquestion(info) ? "回复成功" : "回复失败";
	} else if ("unreply".equals(op)) {
		msg = imp.delquestion(Integer.parseInt(id), Integer.parseInt(request.getParameter("questionid"))) ? "已删除回复" : "操作失败";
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
<h2>文字直播: <%= new InterviewImp().getTitlesById(livegcid) %></h2>
<pg:listdata dataInfo="com.meltano.comm.jdft.LiveContextList" keyName="LiveContextList"/>
<pg:pager scope="request" data="LiveContextList" isList="true">
<pg:param name="livegcid"/>
<form action="context.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>">
<table id="list">
<tr><th></th><th>发言人</th><th>内容</th><th>时间</th><th>状态</th><th>类别</th><th>回复人</th><th>回复</th><th>回复时间</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="cms_interviewdetail_id"/>"></td>
<td><a href="context.jsp?livegcid=<%= livegcid %>&edit=<pg:cell colName="cms_interviewdetail_id"/>"><pg:cell colName="speaker"/></a></td><td><pg:cell colName="speech"/></td>
<td><pg:cell colName="createtime"/></td><td><pg:cell colName="statename"/></td><td><pg:equal colName="speechsign" value="2">网友提问</pg:equal></td>
<td><pg:cell colName="replyman"/></td><td><pg:cell colName="replycontext"/></td><td><pg:cell colName="replytime"/></td></tr>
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
<% if (edit != null && e.getCms_questionid() > 0) { %>
<h3>回答网友提问</h3>
<form action="context.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>"><input type="hidden" name="id" value="<%= edit %>"><input type="hidden" name="questionid" value="<%= e.getCms_questionid() %>">
回复人 <input name="replyman" value="<%= v(e.getReplyman()) %>"><br>
回复 <textarea name="replycontext" rows="3" cols="60"><%= v(e.getReplycontext()) %></textarea><br>
<button name="op" value="reply">回复</button> <button name="op" value="unreply">删除回复</button>
</form>
<% } %>
<p><a href="list.jsp">嘉宾访谈管理</a> · <a href="questions.jsp?livegcid=<%= livegcid %>">网友提问</a></p>
</body></html>
