/*
 * Deletes a topic and the rows that depend on it, all keyed by the id request parameter. The order
 * is the topic, then each survey's options, then the surveys, then the topic's comments. Only the
 * first delete is fatal and throws a ServletException; later failures are printed and the
 * remaining steps still run.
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

public final class deletetopic extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// 删除标题
		String id = StringUtil.replaceNull(request
				.getParameter("id"));
		String deletesql = "delete td_comm_idea1 where id ='" + id.replace("'", "''") + "'";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeDelete(deletesql);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
		// 删除调查的选项
		String deletesql3 = "select * from td_comm_idea2 where topic_id='"
				+ id.replace("'", "''") + "'";
		DBUtil dbUtil3 = new DBUtil();
		try {
			// Survey ids are read from td_comm_idea2 before its rows are deleted below. Swapping
			// the two steps would leave the options out of reach of this lookup.
			dbUtil3.executeSelect(deletesql3);
			if (dbUtil3.size() > 0) {
				for (int i = 0; i < dbUtil3.size(); i++) {
					String survey_id = dbUtil3.getString(i, "id");

					String deletesql4 = "delete td_comm_idea3 where survey_id ='"
							+ survey_id.replace("'", "''") + "'";
					DBUtil dbUtil4 = new DBUtil();
					try {
						// Each survey's options are removed by a separate DELETE, so a failure for
						// one survey does not stop the others.
						dbUtil4.executeDelete(deletesql4);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 删除调查
		String deletesql2 = "delete td_comm_idea2 where topic_id ='" + id.replace("'", "''")
				+ "'";
		DBUtil dbUtil2 = new DBUtil();
		try {
			dbUtil2.executeDelete(deletesql2);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// 删除评论
		String deletesql5 = "delete td_comm_ideacomment where topic_id ='"
				+ id.replace("'", "''") + "'";
		DBUtil dbUtil5 = new DBUtil();
		try {
			dbUtil5.executeDelete(deletesql5);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return (mapping.findForward("/deletetopic"));
	}
}
