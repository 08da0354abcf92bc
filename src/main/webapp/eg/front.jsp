<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<% boolean all = request.getParameter("all") != null; %>
<html><head><title>特色产品</title></head>
<body>
<h2>特色产品</h2>
<form action="front.jsp" method="get">
类别编号 <input name="priceinfoclass_id" size="5"> 产品 <input name="productname"> 发布时间 从 <input name="starttime" size="10"> 到 <input name="endtime" size="10"> (yyyy-mm-dd)
<input type="submit" value="查询"> <a href="front.jsp?all=1">全部已发布产品</a>
</form>
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.newProductList" keyName="products"/>
<pg:pager maxPageItems="10" scope="request" data="products" isList="<%= all %>">
<pg:param name="priceinfoclass_id"/><pg:param name="productname"/><pg:param name="starttime"/><pg:param name="endtime"/><pg:param name="span"/><pg:param name="currentuserid"/>
<table id="list"><tr><th>产品</th><th>类别</th><th>发布人</th><th>发布</th><th>有效期至</th></tr>
<pg:list><tr><td><a href="product.jsp?newproduct_id=<pg:cell colName="newproduct_id"/>"><pg:cell colName="title"/></a></td><td><pg:cell colName="priceinfoclass_id"/></td><td><pg:cell colName="webuser_id"/></td><td><pg:cell colName="pubtime"/></td><td><pg:cell colName="enabletime"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="index.html">静态首页</a> · <a href="../index.jsp">首页</a></p>
</body></html>
