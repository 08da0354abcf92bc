<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.spmanager.sptm.question.QuestionManager, com.meltano.spmanager.sptm.question.QuestionBean"%>
<%@ include file="../options.jspf"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	String questionId = (String) request.getAttribute("lawId");
	QuestionBean q = new QuestionManager().getQuestion(questionId);
%>
<html><head><base href="<%= request.getContextPath() %>/spmanager/question/"><title>修改解答</title></head>
<body>
<h2>修改法律法规解答</h2>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.question.UpdateList" keyName="UpdateList"/>
<pg:pager maxPageItems="1" scope="request" data="UpdateList" isList="false">
<table id="current">
<tr><th>问题</th><th>类别</th><th>解答</th><th>部门</th></tr>
<pg:list><tr><td><pg:cell colName="questionname"/></td><td><pg:cell colName="display_name"/></td><td><pg:cell colName="content"/></td><td><pg:cell colName="org_name"/></td></tr></pg:list>
</table>
</pg:pager>
<form action="../question.do" method="post"><input type="hidden" name="method" value="Update"><input type="hidden" name="questionid" value="<%= questionId %>">
问题 <input name="name" size="40" value="<%= nvl(q.getQuestionname()) %>"> 窗口 <select name="dep"><%= windowOptions(q.getDepid()) %></select>
类别 <select name="class">
<pg:listdata dataInfo="com.meltano.spmanager.sptm.question.UpdateList" keyName="catalogs"/>
<pg:pager maxPageItems="1000" scope="request" data="catalogs" isList="true"><pg:list><option value="<pg:cell colName="catalogId"/>"<pg:equal colName="catalogId" value="<%= nvl(q.getCatalogId()) %>"> selected</pg:equal>><pg:cell colName="display_name"/></option></pg:list></pg:pager>
</select><br>
登记日期 <input name="time" value="<%= nvl(q.getDjdate()) %>"><br>
解答 <textarea name="description" rows="4" cols="60"><%= nvl(q.getContent()) %></textarea><br>
<input type="submit" value="保存">
</form>
<p><a href="list.jsp">法律法规解答</a></p>
</body></html>
