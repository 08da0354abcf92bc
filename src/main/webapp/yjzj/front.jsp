<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>意见征集</title></head>
<body>
<h2>正在征集的意见</h2>
<form action="front.jsp" method="get">主题 <input name="name"> <input type="submit" value="查询"></form>
<pg:listdata dataInfo="com.meltano.comm.yjzj.tag.CollectAnswerPre" keyName="CollectAnswerPre"/>
<pg:pager maxPageItems="10" scope="request" data="CollectAnswerPre" isList="false">
<pg:param name="name"/>
<table id="list">
<tr><th>主题</th><th>负责部门</th><th>开始</th><th>结束</th></tr>
<pg:list>
<tr><td><a href="answer.jsp?id=<pg:cell colName="id"/>&cid=<pg:cell colName="id"/>"><pg:cell colName="name"/></a></td><td><pg:cell colName="depart"/></td>
<td><pg:cell colName="stime" dateformat="yyyy-MM-dd"/></td><td><pg:cell colName="etime" dateformat="yyyy-MM-dd"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
