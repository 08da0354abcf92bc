<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String livegcid = request.getParameter("livegcid");
	InterviewQuestionImp imp = new InterviewQuestionImp();
	String op = request.getParameter("op");
	String[] ids = request.getParameterValues("ids");
	String msg = "";
	if ("save".equals(op)) {
		InterviewQuestion q = new InterviewQuestion();
		q.setCms_questionid(Integer.parseInt(request.getParameter("id")));
		q.setSpeaker(request.getParameter("speaker"));
		q.setSpeech(request.getParameter("speech"));
		q.setCreatetime(request.getParameter("createtime"));
		msg = imp.updatequestion(q, account, userName, ip) ? "保存成功" : "保存失败";
	} else if (ids != null && op != null) {
		String idList = ids[0];
		for (int i = 1; i < ids.length; i++) idList += "," + ids[i];
		try {
			if ("approve".equals(op)) imp.changedstate(idList, 1);
			if ("delete".equals(op)) imp.doDelete(idList, account, userName, ip);
			if ("reply3".equals(op) || "reply4".equals(op))
				imp.reply(idList, "reply3".equals(op) ? 3 : 4, Integer.parseInt(accesscontroler.getUserID()), account, userName, ip);
			msg = "操作成功";
		} catch (Exception e) {
			msg = e.getMessage();
		}
	}
	String edit = request.getParameter("edit");
	InterviewQuestion e = edit == null ? null : imp.getquestioninfo(Integer.parseInt(edit));
%>
<html><head><title>网友提问</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>网友提问: <%= new InterviewImp().getTitlesById(livegcid) %></h2>
<pg:listdata dataInfo="com.meltano.comm.jdft.InterviewQuestionList" keyName="InterviewQuestionList"/>
<pg:pager scope="request" data="InterviewQuestionList" isList="true">
<pg:param name="livegcid"/>
<form action="questions.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>">
<table id="list">
<tr><th></th><th>网友</th><th>提问</th><th>时间</th><th>状态</th><th>回复人</th><th>回复</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="cms_questionid"/>"></td>
<td><a href="questions.jsp?livegcid=<%= livegcid %>&edit=<pg:cell colName="cms_questionid"/>"><pg:cell colName="speaker"/></a></td><td><pg:cell colName="speech"/></td>
<td><pg:cell colName="createtime"/></td><td><pg:cell colName="statename"/></td><td><pg:cell colName="replyman"/></td><td><pg:cell colName="replycontex"/></td></tr>
</pg:list>
</table>
<button name="op" value="approve">审核</button> <button name="op" value="reply3">选入直播问答</button> <button name="op" value="reply4">选入往期回顾</button>
<button name="op" value="delete">删除</button>
</form>
</pg:pager>
<% if (e != null) { %>
<h3>修改提问</h3>
<form action="questions.jsp" method="post">
<input type="hidden" name="livegcid" value="<%= livegcid %>"><input type="hidden" name="id" value="<%= edit %>">
网友 <input name="speaker" value="<%= e.getSpeaker() %>"> 时间 <input name="createtime" value="<%= e.getCreatetime() %>"><br>
提问 <textarea name="speech" rows="3" cols="60"><%= e.getSpeech() %></textarea><br>
<button name="op" value="save">保存</button>
</form>
<% } %>
<p><a href="context.jsp?livegcid=<%= livegcid %>">文字直播</a> · <a href="list.jsp">嘉宾访谈管理</a></p>
</body></html>
