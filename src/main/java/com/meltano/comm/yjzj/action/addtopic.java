/*
 * Saves a new topic from the submitted form's topic and intro into td_comm_idea1 with one INSERT,
 * doubling single quotes so each value stays inside its literal, and then forwards to /addtopic.
 * Unlike the other add actions, it puts no form back into the request or the session.
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class addtopic extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) actionForm;
		String topic = StringUtil.replaceNull(myForm.getTopic());
		String intro = StringUtil.replaceNull(myForm.getIntro());
		StringBuffer sqlsb = new StringBuffer(
				"INSERT INTO td_comm_idea1 (topic,intro) VALUES");
		int length = sqlsb.length();
		StringBuffer values = new StringBuffer();
		DBUtil dbUtil = new DBUtil();

		values.setLength(0);
		values.append("('").append(topic.replace("'", "''")).append("',");
		values.append("'").append(intro.replace("'", "''")).append("')");
		sqlsb.append(values.toString());
		try {
			dbUtil.addBatch(sqlsb.toString());
			sqlsb.setLength(length);

			// Errors while adding or running the batch print a message and become a
			// ServletException, so the forward happens only after a successful insert.
			dbUtil.executeBatch();
		} catch (Exception e) {
			System.out.println("新增调查时出错！");
			throw new ServletException(e);
		}
		return (mapping.findForward("/addtopic"));
	}
}
