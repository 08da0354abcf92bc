<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>法律法规与解答</title></head>
<body>
<h2>法律法规与解答</h2>
<form action="laws.jsp" method="get">分类编号 <input name="parentid" value="<%= request.getParameter("parentid") == null ? "" : request.getParameter("parentid").replace("\"", "") %>"> <input type="submit" value="查看"></form>
<h3>法律法规</h3>
<pg:listdata dataInfo="com.meltano.wsbs.LawInfoList" keyName="laws"/>
<pg:pager maxPageItems="10" scope="request" data="laws" isList="false">
<pg:param name="parentid"/>
<table id="laws"><tr><th>编号</th><th>名称</th></tr>
<pg:list><tr><td><pg:cell colName="id"/></td><td><pg:cell colName="name"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<h3>法律法规解答</h3>
<pg:listdata dataInfo="com.meltano.wsbs.QuestionList" keyName="questions"/>
<pg:pager maxPageItems="10" scope="request" data="questions" isList="false">
<pg:param name="parentid"/>
<table id="questions"><tr><th>编号</th><th>问题</th></tr>
<pg:list><tr><td><pg:cell colName="questionid"/></td><td><pg:cell colName="questionname"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="hall.jsp">办事大厅</a> · <a href="../index.jsp">首页</a></p>
</body></html>
