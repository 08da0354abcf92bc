<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.comm.jdft.*, java.io.File"%>
<%
	request.setCharacterEncoding("UTF-8");
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String account = accesscontroler.getUserAccount(), userName = accesscontroler.getUserName(), ip = request.getRemoteAddr();
	String[] ids = request.getParameterValues("ids");
	String op = request.getParameter("op");
	String msg = "";
	if (ids != null && op != null) {
		String idList = ids[0];
		for (int i = 1; i < ids.length; i++) idList += "," + ids[i];
		InterviewImp imp = new InterviewImp();
		if (op.equals("delete")) {
			for (int i = 0; i < ids.length; i++) {
				int id = Integer.parseInt(ids[i]);
				imp.delInterview(id, account, userName, ip);
				new VideoFileImp().doDelete(id, account, userName, ip);
				new LiveGraphicsImp().doDelGraphics(id);
				imp.delinterview(id, application.getRealPath("/jdft/upload") + File.separator);
			}
			imp.delInterviewRalation(idList);
			imp.delSpeech(idList);
			new InterviewQuestionImp().delQuestionAll(idList);
			msg = "删除成功";
		} else if (op.equals("module5") || op.equals("module6")) {
			msg = imp.jbftToXnft(idList, op.equals("module5") ? 5 : 6, account, userName, ip) ? "转发成功" : "转发失败";
		} else {
			int ret = imp.updatestateByID(idList, Integer.parseInt(op), account, userName, ip);
			msg = ret == 1 ? "操作成功" : ret == 2 ? "所选访谈的状态不允许此操作" : "操作失败";
		}
	}
%>
<html><head><title>嘉宾访谈管理</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>嘉宾访谈管理</h2>
<form action="list.jsp" method="get">
主题 <input name="topic"> 开始时间 从 <input name="starttime"> 到 <input name="endtime"> (yyyy-mm-dd hh24:mi:ss)
状态 <select name="state"><option value="">全部</option><option value="0">新稿</option><option value="1">已审核</option><option value="2">预告中</option><option value="3">直播中</option><option value="4">已实录</option></select>
<input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.jdft.InterviewList" keyName="InterviewList"/>
<pg:pager maxPageItems="10" scope="request" data="InterviewList" isList="false">
<pg:param name="topic"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="state"/>
<form action="list.jsp" method="post">
<table id="list">
<tr><th></th><th>主题</th><th>板块</th><th>开始时间</th><th>状态</th><th>创建人</th><th>创建日期</th><th>管理</th></tr>
<pg:list>
<tr><td><input type="checkbox" name="ids" value="<pg:cell colName="cms_interview_id"/>"></td>
<td><a href="edit.jsp?id=<pg:cell colName="cms_interview_id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="module_name"/></td>
<td><pg:cell colName="starttime"/></td><td><pg:cell colName="statename"/></td><td><pg:cell colName="creator"/></td><td><pg:cell colName="createdatetime"/></td>
<td><a href="guests.jsp?id=<pg:cell colName="cms_interview_id"/>">嘉宾</a> <a href="context.jsp?livegcid=<pg:cell colName="cms_interview_id"/>">文字直播</a>
 <a href="questions.jsp?livegcid=<pg:cell colName="cms_interview_id"/>">网友提问</a> <a href="graphics.jsp?livegcid=<pg:cell colName="cms_interview_id"/>">图片直播</a>
 <a href="video.jsp?livegcid=<pg:cell colName="cms_interview_id"/>">视频</a></td></tr>
</pg:list>
</table>
<button name="op" value="1">审核</button> <button name="op" value="2">预告</button> <button name="op" value="3">直播</button>
<button name="op" value="4">停止直播</button> <button name="op" value="5">重播</button>
<button name="op" value="module5">转为效能访谈</button> <button name="op" value="module6">转为嘉宾访谈</button> <button name="op" value="delete">删除</button>
</form>
<pg:index/>
</pg:pager>
<p><a href="edit.jsp">新增访谈</a> · <a href="guestlist.jsp">嘉宾管理</a> · <a href="front.jsp">访谈首页</a> · <a href="../index.jsp">首页</a></p>
</body></html>
