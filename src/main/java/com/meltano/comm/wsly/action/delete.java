package com.meltano.comm.wsly.action;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: 删除调查数据</p>
 */
public final class delete extends Action {
	/**
	 * 删除调查信息
	 * @param mapping The ActionMapping used to select this instance
	 * @param form The ActionForm for this servlet
	 * @param request The HTTP request we are processing
	 * @param response The HTTP response we are creating
	 * @exception IOException if an input/output error occurs
	 * @exception ServletException if a servlet exception occurs
	 * @return ActionForward
	 */
	public ActionForward execute(ActionMapping mapping,ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
		String id = StringUtil.replaceNull(request.getParameter("id"));
		// single quotes are doubled so the id stays inside its SQL literal
		String safeId = id.replace("'", "''");
		//删除调查
		String deletesql = "delete td_comm_leavewords where id ='"+safeId+"'";
		//删除调查所有记录的评论
		String deletesql2= "delete td_comm_leavewordscomment where leavewords_id ='"+safeId+"'";
		
		DBUtil dbUtil = new DBUtil();
		DBUtil dbUtil2= new DBUtil();
		try {
			dbUtil2.executeDelete(deletesql2);
			dbUtil.executeDelete(deletesql);
		} catch(SQLException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		return mapping.findForward("/delete");
	}
}
