<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange, com.meltano.epp.egpstyle.EgpStyle, com.meltano.epp.egpstyle.dbmanager.EgpStyleManager, com.meltano.epp.egpstyle.vo.EgpStyleVo, java.util.*"%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The user's own style (a cookie); without it the style of the current application, else "default".
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if (EgpStyle.setCurrentStyleByCookie(response, request.getParameter("csstype"))) {
			response.sendRedirect("style.jsp?saved=1");
			return;
		}
		msg = "请选择风格";
	}
	if (request.getParameter("saved") != null)
		msg = "已设为我的风格";
	Map<String, EgpStyleVo> styles = new TreeMap<String, EgpStyleVo>();
	new EgpStyleManager().getEgpSytleVoMap(styles);
%>
<html><head><title>界面风格</title>
<link rel="stylesheet" href="<%= EgpStyle.getCurrentStyleCss(request) %>"></head>
<body>
<p id="msg"><%= msg %></p>
<h2>界面风格</h2>
<p>当前样式表 <span id="css"><%= EgpStyle.getCurrentStyleCss(request) %></span> 左侧页面 <span id="left"><%= EgpStyle.getCurrentStyleLeft(request) %></span>
 应用样式表 <span id="appcss"><%= new ApplyChange().getCssType(request, response) %></span></p>
<form action="style.jsp" method="post">
<select name="csstype"><option value="">请选择</option><% for (String id : styles.keySet()) { %><option value="<%= id %>"><%= id %> <%= styles.get(id).getCssstyle() %></option><% } %></select>
<input type="submit" value="设为我的风格">
</form>
<p><a href="../../index.jsp">首页</a></p>
</body></html>
