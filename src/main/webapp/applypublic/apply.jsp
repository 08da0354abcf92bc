<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.applyPublic.dao.ApplyPublicDao, com.meltano.applyPublic.form.ApplyPublicForm, com.meltano.applyPublicBack.departImp, com.meltano.eg.util.FormatUtil"%>
<%
	String msg = "";
	String flownum = request.getParameter("flownum");
	if ("POST".equals(request.getMethod())) {
		ApplyPublicForm f = new ApplyPublicForm();
		f.setUser_name(request.getParameter("user_name"));
		f.setTypecode(request.getParameter("typecode"));
		f.setWorkingunit(request.getParameter("workingunit"));
		f.setCertificate(request.getParameter("certificate"));
		f.setCertificatenum(request.getParameter("certificatenum"));
		f.setAddress(request.getParameter("address"));
		f.setPostalcode(request.getParameter("postalcode"));
		f.setPersontelephone(request.getParameter("persontelephone"));
		f.setFax(request.getParameter("fax"));
		f.setEmail(request.getParameter("email"));
		f.setCrttime(FormatUtil.getTodayTime());
		f.setPurpose(request.getParameter("purpose"));
		f.setOrgnum(request.getParameter("orgnum"));
		f.setContent(request.getParameter("content"));
		String[] get = request.getParameterValues("getInfo"), set = request.getParameterValues("setInfo");
		f.setGetInfo(get == null ? "" : String.join("", get));
		f.setSetInfo(set == null ? "" : String.join("", set));
		f.setInfoindex(request.getParameter("infoindex"));
		if (f.getContent() == null || f.getContent().trim().equals("")) msg = "请填写所需信息的内容描述";
		else {
			flownum = new ApplyPublicDao().storeApplyInfo(f);
			msg = flownum.equals("") ? "申请提交失败" : "申请提交成功，流水号 " + flownum;
		}
	}
	departImp depart = new departImp();
%>
<html><head><title>依申请公开</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>政府信息公开申请</h2>
<form action="apply.jsp" method="get">查询申请 流水号 <input name="flownum"> <input type="submit" value="查询"></form>
<% if (flownum != null && !flownum.equals("")) { %><p id="found"><%= depart.checkApplyByFlownum(flownum) ? "申请存在，申请人类型 " + depart.getTypecodeByflownum(flownum) : "没有该申请" %></p><% } %>
<form action="apply.jsp" method="post">
申请人类型 <select name="typecode"><option value="1">公民</option><option value="2">法人/其他组织</option></select>
姓名/名称 <input name="user_name"> 工作单位 <input name="workingunit"><br>
证件名称 <input name="certificate"> 证件号码 <input name="certificatenum"> 地址 <input name="address"> 邮编 <input name="postalcode" size="6"><br>
电话 <input name="persontelephone"> 传真 <input name="fax"> 邮箱 <input name="email"><br>
受理部门 <select name="orgnum">
<pg:listdata dataInfo="com.meltano.comm.email.replydepart" keyName="departs"/>
<pg:pager maxPageItems="1000" scope="request" data="departs" isList="true"><pg:list><option value="<pg:cell colName="id"/>"><pg:cell colName="disposedep"/></option></pg:list></pg:pager>
</select> 索引号 <input name="infoindex"><br>
所需信息内容 <textarea name="content" rows="4" cols="60"></textarea><br>
用途 <input name="purpose" size="60"><br>
获取方式 <input type="checkbox" name="getInfo" value="1">普通邮寄 <input type="checkbox" name="getInfo" value="2">特快专递 <input type="checkbox" name="getInfo" value="3">电子邮件 <input type="checkbox" name="getInfo" value="4">传真 <input type="checkbox" name="getInfo" value="5">自行领取<br>
载体形式 <input type="checkbox" name="setInfo" value="1">纸面 <input type="checkbox" name="setInfo" value="2">电子邮件 <input type="checkbox" name="setInfo" value="3">光盘 <input type="checkbox" name="setInfo" value="4">磁盘<br>
<input type="submit" value="提交申请">
</form>
<p><a href="../index.jsp">首页</a></p>
</body></html>
