<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>特色产品</title></head>
<body>
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.bestProductBackList" keyName="product"/>
<pg:pager maxPageItems="1" scope="request" data="product" isList="true">
<pg:list>
<h2 id="title"><pg:cell colName="title"/></h2>
<table>
<tr><th>类别</th><td id="class"><pg:cell colName="classname"/></td></tr>
<tr><th>发布人</th><td><pg:cell colName="user_name"/></td></tr>
<tr><th>状态</th><td id="flag"><pg:cell colName="SFlag"/></td></tr>
<tr><th>发布时间</th><td><pg:cell colName="pubtime"/></td></tr>
<tr><th>有效期至</th><td><pg:cell colName="enabletime"/></td></tr>
<tr><th>内容</th><td><pg:cell colName="content"/></td></tr>
<tr><th>图片</th><td><img src="upload/<pg:cell colName="imagepath"/>" height="120"></td></tr>
<tr><th>备注</th><td><pg:cell colName="memo"/></td></tr>
</table>
</pg:list>
</pg:pager>
<h3>产品类别</h3>
<pg:listdata dataInfo="com.meltano.eg.price.bestProduct.tag.newProductList" keyName="classes"/>
<pg:pager maxPageItems="100" scope="request" data="classes" isList="true">
<ul><pg:list><li><a href="front.jsp?priceinfoclass_id=<pg:cell colName="priceinfoclass_id"/>"><pg:cell colName="classname"/></a></li></pg:list></ul>
</pg:pager>
<p><a href="front.jsp">特色产品</a> · <a href="../index.jsp">首页</a></p>
</body></html>
