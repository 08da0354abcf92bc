<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.question.QuestionManager, com.meltano.spmanager.sptm.question.QuestionBean, com.meltano.spmanager.sptm.spxm.SpxmManager"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String orgId = request.getParameter("orgId");
	if (orgId == null) orgId = (String) request.getAttribute("orgId");
	if (orgId != null) session.setAttribute("orgId", orgId);
	orgId = nvl((String) session.getAttribute("orgId"));
	String message = "";
	String[] ids = request.getParameterValues("checkBoxOne");
	if ("move".equals(request.getParameter("op")) && ids != null) {
		String target = request.getParameter("targetId");
		message = new SpxmManager().translationQuestion(target, String.join(",", ids), accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr()) ? "已转发到" + new SpxmManager().getwindowNameByid(target) : "转发失败";
	}
	if (request.getAttribute("isok") != null) message = "解答已添加";
	if (request.getAttribute("isUpdate") != null) message = "解答已更改";
	if (request.getAttribute("isDelete") != null) message = "解答已删除";
	String questionid = request.getParameter("questionid");
	QuestionBean q = questionid == null || request.getParameter("method") != null ? new QuestionBean() : new QuestionManager().getQuestion(questionid);
	if (q.getQuestionid() == null) { q.setDepid(orgId); q.setDjuser(accesscontroler.getUserName()); q.setDjdate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())); }
	boolean editing = q.getQuestionid() != null;
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/question/"><title>法律法规解答</title></head>
<body>
<h2>法律法规解答</h2>
<form action="list.jsp" method="get">
窗口 <select name="orgId"><%= windowOptions(orgId) %></select> 问题 <input name="questionName"> <input type="submit" value="查询">
</form>
<p id="message"><%= message %></p>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.question.QuestionList" keyName="QuestionList"/>
<pg:pager maxPageItems="10" scope="request" data="QuestionList" isList="false">
<pg:param name="orgId"/><pg:param name="questionName"/>
<form action="../question.do" method="post"><input type="hidden" name="orgid" value="<%= orgId %>">
<table id="list">
<tr><th></th><th>问题</th><th>类别</th><th>解答</th><th>登记日期</th><th></th></tr>
<pg:list>
<tr><td><input type="checkbox" name="checkBoxOne" value="<pg:cell colName="questionid"/>"></td><td><a href="../question.do?method=getLaw&lawId=<pg:cell colName="questionid"/>"><pg:cell colName="questionname"/></a></td>
<td><pg:cell colName="display_name"/></td><td><pg:cell colName="content"/></td><td><pg:cell colName="djdate"/></td><td><a href="list.jsp?questionid=<pg:cell colName="questionid"/>">修改</a></td></tr>
</pg:list>
</table>
<button name="method" value="deleteQuestion">删除</button>
转发到 <select name="targetId"><%= windowOptions("") %></select> <button formaction="list.jsp" name="op" value="move">转发</button>
</form>
<pg:index/>
</pg:pager>
<h3><%= editing ? "修改解答" : "新增解答" %></h3>
<form action="../question.do" method="post"><input type="hidden" name="method" value="<%= editing ? "updateQuestion" : "newMember" %>">
<input type="hidden" name="questionid" value="<%= nvl(q.getQuestionid()) %>"><input type="hidden" name="depid" value="<%= nvl(q.getDepid()) %>">
问题 <input name="questionname" size="40" value="<%= nvl(q.getQuestionname()) %>">
类别 <select name="catalogId">
<pg:listdata dataInfo="com.meltano.spmanager.sptm.question.QuestionList" keyName="catalogs"/>
<pg:pager maxPageItems="1000" scope="request" data="catalogs" isList="true"><pg:list><option value="<pg:cell colName="catalogId"/>"<pg:equal colName="catalogId" value="<%= nvl(q.getCatalogId()) %>"> selected</pg:equal>><pg:cell colName="display_name"/></option></pg:list></pg:pager>
</select><br>
登记人 <input name="djuser" value="<%= nvl(q.getDjuser()) %>"> 登记日期 <input name="djdate" value="<%= nvl(q.getDjdate()) %>"><br>
解答 <textarea name="content" rows="4" cols="60"><%= nvl(q.getContent()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="total.jsp">解答查询</a> · <a href="../../index.jsp">首页</a></p>
</body></html>
