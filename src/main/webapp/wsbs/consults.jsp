<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ include file="../spmanager/options.jspf"%>
<html><head><title>已公开的咨询投诉</title></head>
<body>
<h2>已公开的咨询投诉</h2>
<form action="consults.jsp" method="get">
标题 <input name="consultationName"> 窗口 <select name="orgId"><option value="">全部</option><%= windowOptions(nvl(request.getParameter("orgId"))) %></select> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.spmanager.sptm.zxts.tag.ConsultationList" keyName="consults"/>
<pg:pager maxPageItems="10" scope="request" data="consults" isList="false">
<pg:param name="consultationName"/><pg:param name="orgId"/>
<table id="list"><tr><th>类型</th><th>标题</th><th>窗口</th><th>提交时间</th><th>赞</th></tr>
<pg:list><pg:equal colName="ispass" value="1"><tr><td><pg:cell colName="typestr"/></td><td><a href="consultview.jsp?topicid=<pg:cell colName="topicid"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="orgName"/></td><td><pg:cell colName="submitdate"/></td><td><pg:cell colName="approve"/></td></tr></pg:equal></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="consult.jsp">我要咨询投诉</a> · <a href="../index.jsp">首页</a></p>
</body></html>
