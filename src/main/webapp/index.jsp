<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl"%>
<% AccessControl accesscontroler = AccessControl.getInstance(); %>
<html><head><title>政务服务门户</title></head>
<body>
<h1>政务服务门户</h1>
<p><% if (accesscontroler.checkAccess(request, response, false)) { %>
<span id="user"><%= accesscontroler.getUserName() %></span> <a href="logout.jsp">退出</a>
<% } else { %><a href="login.jsp">登录</a><% } %></p>
<h3>公众服务</h3>
<ul>
  <li><a href="wsly/front.jsp">公众留言</a></li>
</ul>
<h3>后台管理</h3>
<ul>
  <li><a href="wsly/list.do">留言列表</a> · <a href="wsly/manage.jsp">留言管理</a></li>
  <li><a href="sysmgr/loglist.jsp">日志查询</a></li>
</ul>
<h3>访谈与直播</h3>
<ul>
  <li>嘉宾访谈: <a href="jdft/front.jsp">访谈首页</a> · <a href="jdft/list.jsp">访谈管理</a> · <a href="jdft/guestlist.jsp">嘉宾管理</a></li>
  <li>网上直播: <a href="wszb/front.jsp">直播首页</a> · <a href="wszb/list.jsp">直播管理</a></li>
  <li>互动交流: <a href="interaction/interviewFront.jsp">在线访谈</a> · <a href="interaction/interviewManager.do?method=getInterviewList">访谈管理</a>
   · <a href="interaction/liveGCFront.jsp">流动宣传车</a> · <a href="interaction/liveGC.do?method=getLiveGCList">图文管理</a>
   · <a href="interaction/videoFront.jsp">视频点播</a> · <a href="interaction/liveVideo.do?method=getVideoList">视频管理</a></li>
</ul>
<h3>县长信箱与信件</h3>
<ul>
  <li><a href="email/index.jsp">县长信箱</a> · <a href="email/write.jsp">写信</a> · <a href="email/mylist.do">我的信件</a> · <a href="email/mymail.jsp">我的来信记录</a> · <a href="email/publiclist.do">公开信件</a></li>
  <li><a href="email/list.do">信件列表</a> · <a href="email/manage.jsp">信件管理</a> · <a href="email/count.jsp">信件统计</a></li>
  <li><a href="email/depart.jsp">处理部门</a> · <a href="email/disposedeplist.do">部门列表</a> · <a href="email/departtree.jsp">部门树</a></li>
  <li>县长信箱(通用): <a href="comm/write.jsp?module_name=%E5%8E%BF%E9%95%BF%E4%BF%A1%E7%AE%B1">写信</a> · <a href="comm/manage.jsp?module_name=%E5%8E%BF%E9%95%BF%E4%BF%A1%E7%AE%B1">信件管理</a> · <a href="comm/types.jsp?module_name=%E5%8E%BF%E9%95%BF%E4%BF%A1%E7%AE%B1">信件类别</a> · <a href="comm/stats.jsp?module_name=%E5%8E%BF%E9%95%BF%E4%BF%A1%E7%AE%B1">统计</a></li>
  <li>效能投诉: <a href="comm/write.jsp?module_name=%E6%95%88%E8%83%BD%E6%8A%95%E8%AF%89">写信</a> · <a href="comm/manage.jsp?module_name=%E6%95%88%E8%83%BD%E6%8A%95%E8%AF%89">信件管理</a> · <a href="comm/types.jsp?module_name=%E6%95%88%E8%83%BD%E6%8A%95%E8%AF%89">信件类别</a> · <a href="comm/stats.jsp?module_name=%E6%95%88%E8%83%BD%E6%8A%95%E8%AF%89">统计</a></li>
  <li><a href="comm/dashboard.jsp">待办信件</a> · <a href="comm/time.jsp">回复期限</a></li>
</ul>
<h3>内容管理</h3>
<ul>
  <li><a href="cms/orderpublish/list.jsp">定时发布</a> · <a href="cms/orderpublish/edit.jsp">添加定时发布</a></li>
  <li><a href="cms/crawl/list.jsp">抓取文档</a> · <a href="cms/crawl/crawler.jsp">文档抓取</a> · <a href="cms/crawl/stat.jsp">抓取统计</a></li>
  <li><a href="cms/statistic/depart.jsp">部门工作量统计</a></li>
  <li><a href="cms/garbage/tree.jsp">清理工程垃圾</a></li>
  <li><a href="cms/mqnode.jsp">MQ节点</a></li>
  <li><a href="dictionary/tags.jsp">字典表单</a> · <a href="dictionary/fieldtype.jsp">字典字段类型检查</a></li>
</ul>
<h3>考核、机构信息与信息公开</h3>
<ul>
  <li>公众: <a href="zxkh/front.jsp">政风行风评议</a> · <a href="userquery/search.jsp">工作人员查询</a> · <a href="infoclass/front.jsp">按机构浏览信息公开</a> · <a href="wscp/vote.jsp?depid=1">部门网上测评</a></li>
  <li>考核: <a href="zxkh/depart.jsp">考核部门</a> · <a href="zxkh/check.jsp">考核信息</a> · <a href="zxkh/recommendlist.jsp">群众建议</a> · <a href="zxkh/total.jsp">回复率统计</a></li>
  <li>机构信息: <a href="orginfo/tree.jsp">机构基本信息（机构树）</a> · <a href="userquery/list.jsp">工作人员</a></li>
  <li>信息公开: <a href="infoclass/list.jsp">信息公开类别</a> · <a href="infoclass/indexno.jsp">索引号生成</a> · <a href="wscp/count.jsp?qid=1">测评统计</a></li>
</ul>
<h3>用户与机构</h3>
<ul>
  <li><a href="cms/userManage/main.jsp">用户管理</a> · <a href="sysmgr/userInfo.jsp">新增用户</a> · <a href="sysmgr/userOrgs.jsp">用户机构查询</a></li>
  <li><a href="sysmgr/memberList.jsp">会员管理</a> · <a href="sysmgr/memberApply.jsp">会员注册</a> · <a href="sysmgr/memberPwd.jsp">会员密码</a></li>
</ul>
<h3>个人日程</h3>
<ul>
  <li><a href="sysmanager/schedularmanage/daySchedularList.jsp">当天日程</a> · <a href="sysmanager/schedularmanage/allSchedular.jsp">全部日程</a> · <a href="sysmanager/schedularmanage/querySchedular.jsp">查询日程</a> · <a href="sysmanager/schedularmanage/addSchedular.jsp">添加日程</a> · <a href="sysmanager/schedularmanage/historySchedular.jsp">历史日程</a></li>
  <li><a href="sysmanager/schedularmanage/addSchedular.jsp?arrange=1">安排他人日程</a> · <a href="sysmanager/schedularmanage/arrangeSDList.jsp">我安排的日程</a> · <a href="sysmanager/schedularmanage/auditingSDList.jsp">待我审核</a> · <a href="sysmanager/schedularmanage/refuseArrangeSDList.jsp">被拒绝的安排</a></li>
  <li><a href="sysmanager/schedularmanage/noticList.jsp">会议通知</a> · <a href="schedular/notic_send.jsp">发送会议通知</a> · <a href="sysmanager/schedularmanage/notepaperList.jsp">便笺</a> · <a href="schedular/userList.do?orgId=1">选择用户</a></li>
</ul>
</body></html>
