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
  <li><a href="cms/remind/my.jsp">我的提醒</a> · <a href="cms/remind/list.jsp">提醒管理</a> · <a href="cms/remind/send.jsp">发送提醒</a></li>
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
<h3>投诉、咨询、意见征集、议案提案与依申请公开</h3>
<ul>
  <li>执法投诉: <a href="zfts/write.jsp">我要投诉</a> · <a href="zfts/manage.jsp">投诉管理</a> · <a href="zfts/classes.jsp">投诉类别</a> · <a href="zfts/stats.jsp">投诉统计</a></li>
  <li>网上咨询: <a href="tzzx/write.jsp">我要咨询</a> · <a href="tzzx/manage.jsp">咨询管理</a> · <a href="tzzx/classes.jsp">咨询类别</a> · <a href="tzzx/stats.jsp">咨询统计</a></li>
  <li>意见调查: <a href="yjzj/viewlist.do">调查主题</a> · <a href="yjzj/list.do">主题管理</a></li>
  <li>意见征集: <a href="yjzj/front.jsp">正在征集</a> · <a href="yjzj/collect.jsp">征集管理</a> · <a href="yjzj/collectedit.jsp">新增征集</a> · <a href="yjzj/answers.jsp">回复审核</a></li>
  <li>议案提案: <a href="overture/front.jsp">提案查询</a> · <a href="overture/manage.jsp">提案管理</a> · <a href="overture/edit.jsp">新增提案</a> · <a href="overture/types.jsp">提案类型</a></li>
  <li>依申请公开: <a href="applypublic/apply.jsp">提交申请</a> · <a href="applypublic/manage.jsp">申请管理</a> · <a href="applypublic/stats.jsp">申请统计</a> · <a href="applypublic/departs.jsp">公开部门</a></li>
</ul>
<h3>审批后台</h3>
<ul>
  <li><a href="spmanager/catalog/tree.jsp">服务类别</a> · <a href="spmanager/catalog/list.jsp">类别列表</a></li>
  <li><a href="spmanager/window/tree.jsp">服务窗口</a> · <a href="spmanager/sysop/addinfo.jsp">部门联系信息</a></li>
  <li><a href="spmanager/spxm/list.jsp">审批项目</a> · <a href="spmanager/workguide/list.jsp">办事指南</a></li>
  <li><a href="spmanager/law/list.jsp">法律法规</a> · <a href="spmanager/question/list.jsp">法律法规解答</a> · <a href="spmanager/question/total.jsp">解答查询</a></li>
  <li><a href="spmanager/attachmentTemplate/list.jsp">材料发放模板</a> · <a href="spmanager/attachmentTemplate/total.jsp">全部材料模板</a> · <a href="spmanager/printtemplate/list.jsp">打印模板</a></li>
</ul>
</body></html>
