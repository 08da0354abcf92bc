<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>议案提案</title></head>
<body>
<h2>议案提案查询</h2>
<form action="front.jsp" method="get">
标题 <input name="title"> 提案人 <input name="overtureman"> 日期 从 <input name="begintime"> 到 <input name="endtime"> (yyyy-mm-dd)
承办部门 <select name="transact_dept"><option value="all">全部</option>
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.overture.tag.overtureforeList" keyName="overtureforeList"/>
<pg:pager maxPageItems="10" scope="request" data="overtureforeList" isList="false">
<pg:param name="title"/><pg:param name="overtureman"/><pg:param name="begintime"/><pg:param name="endtime"/><pg:param name="transact_dept"/>
<table id="list">
<tr><th>标题</th><th>种类</th><th>提案人</th><th>承办部门</th><th>日期</th><th>点击</th></tr>
<pg:list>
<tr><td><a href="view.jsp?id=<pg:cell colName="id"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="kind"/></td><td><pg:cell colName="overtureman"/></td>
<td><pg:cell colName="transact_dept"/></td><td><pg:cell colName="casetime"/></td><td><pg:cell colName="hitcount"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
