<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>工作人员查询</title></head>
<body>
<h2>工作人员查询</h2>
<form action="search.jsp" method="get">
姓名 <input name="nameQuery"> 单位编号 <input name="unitQuery"> <input type="submit" value="查询">
</form>
<pg:listdata dataInfo="com.meltano.comm.userQuery.list.UserQueryTotalList" keyName="UserQueryTotalList"/>
<pg:pager maxPageItems="10" scope="request" data="UserQueryTotalList" isList="false">
<pg:param name="nameQuery"/><pg:param name="unitQuery"/>
<table id="list">
<tr><th>姓名</th><th>单位</th><th>内设机构</th><th>职务</th><th>电话</th></tr>
<pg:list>
<tr><td><pg:cell colName="name"/></td><td><pg:cell colName="unitname"/></td><td><pg:cell colName="secondorgname"/></td>
<td><pg:cell colName="trust"/></td><td><pg:cell colName="workingtelephone"/></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
