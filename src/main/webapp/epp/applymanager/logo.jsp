<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/pager-taglib.tld" prefix="pg"%>
<%@ page import="com.meltano.security.AccessControl, com.meltano.epp.applymanager.ApplyChange, com.meltano.epp.applymanager.vo.Apply, com.meltano.epp.egpstyle.dbmanager.EgpStyleManager, com.meltano.epp.egpstyle.vo.EgpStyleVo, java.util.*"%>
<%!
	String p(HttpServletRequest request, String name, String stored) {
		return request.getParameter(name) != null ? request.getParameter(name) : stored == null ? "" : stored;
	}
%>
<%
	AccessControl accesscontroler = AccessControl.getInstance();
	if (!accesscontroler.checkAccess(request, response)) return;
	// The look of an application: logo and background (pictures of the application's folder or of the templates, by
	// app_type "logo" or "background"), style of egpstyle.xml, message list and message centre.
	ApplyChange applyChange = new ApplyChange();
	String appId = request.getParameter("app_id") == null ? "" : request.getParameter("app_id");
	String appType = request.getParameter("app_type") == null ? "logo" : request.getParameter("app_type");
	session.setAttribute("app_id", appId);
	session.setAttribute("app_type", appType);
	String msg = "";
	if ("POST".equals(request.getMethod())) {
		if ("reset".equals(request.getParameter("op"))) {
			applyChange.resetCss();
			msg = "样式已重新加载";
		} else {
			applyChange.addApplyLogo(request.getParameter("logo"), request.getParameter("background"), request.getParameter("csstype"),
					request.getParameter("messlist"), request.getParameter("isshow"), request.getParameter("resId"), appId, "edit",
					accesscontroler.getUserAccount(), request.getRemoteAddr());
			msg = "保存成功";
		}
	}
	List list = applyChange.getApply(appId);
	Apply apply = list == null || list.isEmpty() ? new Apply(appId) : (Apply) list.get(0);
	Map<String, EgpStyleVo> styles = new TreeMap<String, EgpStyleVo>();
	new EgpStyleManager().getEgpSytleVoMap(styles);
	String css = p(request, "csstype", apply.getCssstyle());
	String logo = p(request, "logo", apply.getLogopic()), background = p(request, "background", apply.getBgpic());
	String query = "app_id=" + appId + "&logo=" + logo + "&background=" + background;
	// A picture of the list is chosen for the field its type names; the other field keeps its value.
	String choose = "logo.jsp?app_id=" + appId + "&app_type=" + appType + ("logo".equals(appType) ? "&background=" + background + "&logo=" : "&logo=" + logo + "&background=");
%>
<html><head><title>应用界面</title></head>
<body>
<p id="msg"><%= msg %></p>
<h2>应用 <%= appId %> 的界面</h2>
<form action="logo.jsp" method="post">
<input type="hidden" name="app_id" value="<%= appId %>"><input type="hidden" name="app_type" value="<%= appType %>">
标志 <input name="logo" size="50" value="<%= logo %>"><br>
背景 <input name="background" size="50" value="<%= background %>"><br>
风格 <select name="csstype"><% for (String id : styles.keySet()) { %><option value="<%= id %>" <%= id.equals(css) ? "selected" : "" %>><%= id %> <%= styles.get(id).getCssstyle() %></option><% } %></select><br>
消息列表 <input name="messlist" value="<%= p(request, "messlist", apply.getFunctionlist()) %>">
显示消息中心 <select name="isshow"><option value="1">是</option><option value="0" <%= apply.getIsmsgcenter() == 0 ? "selected" : "" %>>否</option></select>
资源 <input name="resId" value="<%= p(request, "resId", apply.getReslist()) %>"><br>
<button name="op" value="save">保存</button> <button name="op" value="reset">重新加载样式</button>
</form>
<p>图片: <a href="logo.jsp?<%= query %>&app_type=logo">标志</a> · <a href="logo.jsp?<%= query %>&app_type=background">背景</a></p>
<pg:listdata dataInfo="com.meltano.epp.applymanager.menu.ApplyLogoList" keyName="ApplyLogoList"/>
<pg:pager maxPageItems="10" scope="request" data="ApplyLogoList" isList="false">
<pg:param name="app_id"/><pg:param name="app_type"/><pg:param name="logo"/><pg:param name="background"/>
<table id="list">
<tr><th>图片</th><th>文件</th><th></th></tr>
<pg:list>
<tr><td><img src="<%= request.getContextPath() %>/<pg:cell colName="fileCall"/>"></td><td><pg:cell colName="fileCall"/></td>
<td><a href="<%= choose %><pg:cell colName="fileCall"/>">选用</a></td></tr>
</pg:list>
</table>
<pg:index/>
</pg:pager>
<p><a href="edit.jsp?app_id=<%= appId %>">应用信息</a> · <a href="../egpstyle/style.jsp">我的风格</a></p>
</body></html>
