<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"%>
<%@ taglib uri="/WEB-INF/treetag.tld" prefix="tree"%>
<%@ page import="com.meltano.syndatemanager.Rtxsyn, com.meltano.syndatemanager.rtxmanager, com.meltano.syndatemanager.RTXUser, com.meltano.sysmgrcore.entity.User, com.meltano.sysmgrcore.manager.db.UserManagerImpl, com.frameworkset.common.poolman.PreparedDBUtil"%>
<%@ include file="dirsync.jspf"%>
<%
	// RTX organisation sync through the RTX server (syndatemanager): organisations and users both ways, deletes,
	// user updates; the mapping records of TD_SM_SYNNOTE below.
	String op = param(request, "op");
	String msg = null;
	Rtxsyn syn = op.equals("") ? null : new Rtxsyn();
	if (op.equals("egp2rtxOrg"))
		msg = syn.EGPtoRTX_org(addNames(param(request, "orgIds"), request.getParameterValues("orgIdList")));
	else if (op.equals("rtx2egpOrg"))
		msg = syn.RTXtoEGP_org(addNames(param(request, "rtxIds"), request.getParameterValues("rtxIdList")));
	else if (op.equals("egp2rtxUser"))
		msg = syn.EGPtoRTX_user(addNames(param(request, "userNames"), request.getParameterValues("userNameList")));
	else if (op.equals("rtxUser2egp"))
		msg = syn.RTXtoEGP_user(addNames(param(request, "rtxNames"), request.getParameterValues("rtxUserNames")));
	else if (op.equals("delOrg"))
		msg = syn.syndelete_org(param(request, "delOrgIds")) ? "删除成功" : "删除失败";
	else if (op.equals("delUser"))
		msg = syn.syndelete_user(param(request, "delUserIds")) ? "删除成功" : "删除失败";
	else if (op.equals("updateUser")) {
		String name = param(request, "updateName");
		User user = new UserManagerImpl().getUserByName(name);
		RTXUser rtxUser = new rtxmanager().getRtxUserbyUserName(name);
		msg = user == null ? "平台无此用户" : syn.update_user(user, rtxUser, Integer.parseInt(param(request, "type"))) ? "更新成功" : "更新失败";
	}
%>
<html><head><title>RTX组织同步</title></head>
<body>
<h2>RTX组织同步</h2>
<script type="text/javascript">
function doClickTreeNode(url) { }
function doClickImageIcon(url) { }
function doclickevt(icon) { }
function link(id, name) { }
function rtxlink(id, name) { }
</script>
<% if (msg != null) { %><p id="msg"><%= html(msg) %></p><% } %>
<table><tr><td valign="top">
<form action="rtxsyn.jsp" method="post">
<h3>平台机构同步到RTX</h3>
<tree:tree tree="egpTree" node="egpTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxsyn.jsp" target="_self" mode="static">
<tree:checkbox name="orgIdList"/>
<tree:treedata treetype="com.meltano.syndatemanager.EGP_Tree" scope="request" rootid="pttree" rootName="平台机构" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
机构ID(逗号分隔) <input name="orgIds"> <button name="op" value="egp2rtxOrg">同步到RTX</button>
</form>
</td><td valign="top">
<form action="rtxsyn.jsp" method="post">
<h3>RTX部门同步到平台</h3>
<tree:tree tree="rtxTree" node="rtxTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxsyn.jsp" target="_self" mode="static">
<tree:checkbox name="rtxIdList"/>
<tree:treedata treetype="com.meltano.syndatemanager.RTX_Tree" scope="request" rootid="rtxtree" rootName="RTX部门" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
RTX部门ID(逗号分隔) <input name="rtxIds"> <button name="op" value="rtx2egpOrg">同步到平台</button>
</form>
</td></tr><tr><td valign="top">
<form action="rtxsyn.jsp" method="post">
<h3>平台用户同步到RTX</h3>
<tree:tree tree="orgUserTree" node="orgUserTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxsyn.jsp" target="_self" mode="static">
<tree:checkbox name="userNameList"/>
<tree:treedata treetype="com.meltano.syndatemanager.OrgUserTree1" scope="request" rootid="orgusertree" rootName="平台机构用户" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
用户名(逗号分隔) <input name="userNames"> <button name="op" value="egp2rtxUser">同步到RTX</button>
</form>
</td><td valign="top">
<form action="rtxsyn.jsp" method="post">
<h3>RTX用户同步到平台</h3>
<tree:tree tree="rtxUserTree" node="rtxUserTree.node" imageFolder="/include/tree/" collapse="true" includeRootNode="true" href="rtxsyn.jsp" target="_self" mode="static">
<tree:checkbox name="rtxUserNames"/>
<tree:treedata treetype="com.meltano.syndatemanager.RtxDeptUserTree" scope="request" rootid="rtxusertree" rootName="RTX" expandLevel="10" showRootHref="false" needObserver="false"/>
</tree:tree>
RTX用户名(逗号分隔) <input name="rtxNames"> <button name="op" value="rtxUser2egp">同步到平台</button>
</form>
</td></tr></table>
<form action="rtxsyn.jsp" method="post">
<h3>删除同步</h3>
平台机构ID <input name="delOrgIds"> <button name="op" value="delOrg">删除对应的RTX部门</button>
平台用户ID <input name="delUserIds"> <button name="op" value="delUser">删除对应的RTX用户</button>
</form>
<form action="rtxsyn.jsp" method="post">
<h3>用户资料更新</h3>
用户名 <input name="updateName"> <select name="type"><option value="1">平台资料更新到RTX</option><option value="0">RTX资料更新到平台</option></select>
<button name="op" value="updateUser">更新</button>
</form>
<h3>同步记录</h3>
<table id="records"><tr><th>类型</th><th>对象</th><th>平台ID</th><th>外部ID</th><th>时间</th><th>平台名称</th><th>外部名称</th><th>操作</th></tr>
<%
	PreparedDBUtil db = new PreparedDBUtil();
	db.preparedSelect("select systype_id, objtype_id, egp_id, outer_id, syntime, remark1, remark2, remark3 from td_sm_synnote"
			+ " order by syntime desc, egp_id");
	db.executePrepared();
	for (int i = 0; i < db.size(); i++) {
%><tr><td><%= db.getString(i, 0).equals("1") ? "RTX" : "平台实例" %></td><td><%= db.getString(i, 1) %></td><td><%= html(db.getString(i, 2)) %></td>
<td><%= html(db.getString(i, 3)) %></td><td><%= db.getString(i, 4) %></td><td><%= html(db.getString(i, 5)) %></td><td><%= html(db.getString(i, 6)) %></td><td><%= db.getString(i, 7) %></td></tr>
<% } %>
</table>
<p><a href="rtxusers.jsp">RTX部门与用户</a> · <a href="../index.jsp">首页</a></p>
</body></html>
