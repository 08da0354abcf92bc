<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
%>
<html><head><title>回复率统计</title></head>
<body>
<h2>回复率统计</h2>
<h3>领导信箱</h3>
<pg:listdata dataInfo="com.meltano.comm.zxkh.EmailTotalList" keyName="EmailTotal"/>
<pg:pager scope="request" data="EmailTotal" isList="true">
<table id="email">
<tr><th>部门</th><th>未处理</th><th>处理中</th><th>已回复</th><th>废件</th><th>合计</th><th>回复率</th></tr>
<pg:list><tr><td><pg:cell colName="deptName"/></td><td><pg:cell colName="status_1"/></td><td><pg:cell colName="status_2"/></td><td><pg:cell colName="status_3"/></td>
<td><pg:cell colName="status_4"/></td><td><pg:cell colName="total"/></td><td><pg:cell colName="replyPercent"/></td></tr></pg:list>
</table>
</pg:pager>
<h3>政风投诉</h3>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ZftsTotalList" keyName="ZftsTotal"/>
<pg:pager scope="request" data="ZftsTotal" isList="true">
<table id="zfts">
<tr><th>部门</th><th>未处理</th><th>处理中</th><th>已回复</th><th>废件</th><th>合计</th><th>回复率</th></tr>
<pg:list><tr><td><pg:cell colName="deptName"/></td><td><pg:cell colName="status_1"/></td><td><pg:cell colName="status_2"/></td><td><pg:cell colName="status_3"/></td>
<td><pg:cell colName="status_4"/></td><td><pg:cell colName="total"/></td><td><pg:cell colName="replyPercent"/></td></tr></pg:list>
</table>
</pg:pager>
<h3>窗口咨询</h3>
<pg:listdata dataInfo="com.meltano.comm.zxkh.ConsultationTotalList" keyName="ConsultationTotal"/>
<pg:pager scope="request" data="ConsultationTotal" isList="true">
<table id="consultation">
<tr><th>窗口</th><th>未回复</th><th>已回复</th><th>合计</th><th>回复率</th></tr>
<pg:list><tr><td><pg:cell colName="deptName"/></td><td><pg:cell colName="status_1"/></td><td><pg:cell colName="status_2"/></td>
<td><pg:cell colName="total"/></td><td><pg:cell colName="replyPercent"/></td></tr></pg:list>
</table>
</pg:pager>
<p><a href="../index.jsp">首页</a></p>
</body></html>
