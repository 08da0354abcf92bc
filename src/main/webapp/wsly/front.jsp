<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>公众留言</title></head>
<body>
<h2>最新留言</h2>
<pg:listdata dataInfo="com.meltano.comm.wsly.WslyList" keyName="WslyList"/>
<pg:pager maxPageItems="8" scope="request" data="WslyList" isList="true">
<table id="box">
<pg:list><tr><td><a href="view.do?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="time"/></td></tr></pg:list>
</table>
</pg:pager>
<p><a href="viewlist.do">全部已回复留言</a></p>

<h2>留言查询</h2>
<form action="viewquery.do" method="post">
主题 <input name="topic"> 姓名 <input name="name">
时间 从 <input name="time1"> 到 <input name="time2"> (yyyy-mm-dd hh24:mi:ss)
<input type="submit" value="查询">
</form>

<h2>我要留言</h2>
<form action="viewadd.do" method="post">
姓名 <input name="name"> 性别 <select name="sex"><option>男</option><option>女</option></select><br>
单位 <input name="company"> 邮箱 <input name="mailadd"><br>
电话 <input name="phone"> 手机 <input name="cellphone"> 地址 <input name="addr"><br>
主题 <input name="topic" size="60"><br>
内容 <textarea name="matter" rows="6" cols="60"></textarea><br>
<input type="submit" value="提交留言">
</form>
</body></html>
