/*
 * Deletes the survey named by the id request parameter from td_comm_idea2, then deletes its
 * options from td_comm_idea3, and forwards to /deletesurvey.
 */
package com.meltano.comm.yjzj.action;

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

public final class deletesurvey extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// 删除调查
		String id = StringUtil.replaceNull(request
				.getParameter("id"));
		String deletesql = "delete td_comm_idea2 where id ='" + id.replace("'", "''") + "'";
		DBUtil dbUtil = new DBUtil();
		try {
			// A failure here stops the action with a ServletException, so the options are never
			// deleted while their survey remains.
			dbUtil.executeDelete(deletesql);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}

		// 删除调查的选项
		String deletesql2 = "delete td_comm_idea3 where survey_id ='" + id.replace("'", "''")
				+ "'";
		DBUtil dbUtil2 = new DBUtil();
		try {
			// A failure while deleting options is only printed; the survey is already gone and the
			// forward still happens.
			dbUtil2.executeDelete(deletesql2);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (mapping.findForward("/deletesurvey"));
	}
}
