<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<html><head><title>县长信箱</title></head>
<body>
<h2>县长信箱</h2>
<p><a href="write.jsp">我要写信</a> · <a href="mylist.do">我的信件</a> · <a href="mymail.jsp">我的来信记录</a> · <a href="publiclist.do">公开信件列表</a> · <a href="../index.jsp">首页</a></p>
<h3>最新回复</h3>
<pg:listdata dataInfo="com.meltano.comm.email.EmailPreShow" keyName="EmailPreShow"/>
<pg:pager maxPageItems="7" scope="request" data="EmailPreShow" isList="true">
<ul id="box"><pg:list><li><a href="view.do?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></li></pg:list></ul>
</pg:pager>
<h3>快速写信</h3>
<form action="add.do" method="post">
主题 <input name="topic" size="40">
处理部门 <select name="disposedept">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select><br>
内容 <textarea name="content" rows="4" cols="60"></textarea><br>
<input type="submit" value="写信">
</form>
<h3>公开信件</h3>
<pg:listdata dataInfo="com.meltano.comm.email.tag.PublicMailList" keyName="PublicMailList"/>
<pg:pager maxPageItems="10" scope="request" data="PublicMailList" isList="false">
<pg:param name="siteID"/>
<table id="public">
<tr><th>主题</th><th>处理部门</th><th>来信时间</th><th>回复时间</th></tr>
<pg:list><tr><td><a href="view.do?id=<pg:cell colName="id"/>"><pg:cell colName="topic"/></a></td><td><pg:cell colName="disposedepName"/></td><td><pg:cell colName="time"/></td><td><pg:cell colName="reverttime"/></td></tr></pg:list>
</table>
<pg:index/>
</pg:pager>
</body></html>
