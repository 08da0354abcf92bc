/*
 * Saves one new survey under a topic and returns to that topic. The topic_id and survey text come
 * from the submitted form and are written to td_comm_idea2 in a single INSERT with single quotes
 * doubled. Only the topic_id is carried into a fresh form for the next page.
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class addsurvey2 extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) actionForm;
		String topic_id = StringUtil.replaceNull(myForm
				.getTopic_id());
		String survey = StringUtil.replaceNull(myForm
				.getSurvey());
		StringBuffer sqlsb = new StringBuffer(
				"INSERT INTO td_comm_idea2 (topic_id,survey) VALUES");
		int length = sqlsb.length();
		StringBuffer values = new StringBuffer();
		DBUtil dbUtil = new DBUtil();

		values.setLength(0);
		values.append("('").append(topic_id.replace("'", "''")).append("',");
		values.append("'").append(survey.replace("'", "''")).append("')");
		sqlsb.append(values.toString());
		try {
			dbUtil.addBatch(sqlsb.toString());
			sqlsb.setLength(length);

			// A failed insert prints a message and is rethrown as a ServletException, so the
			// forward to /addsurvey2 is reached only after the row was accepted.
			dbUtil.executeBatch();
		} catch (Exception e) {
			System.out.println("新增调查时出错！");
			throw new ServletException(e);
		}
		form myForm1 = new form(); // 便于返回时显示在页面
		myForm1.setTopic_id(topic_id);
		System.out.println("topic_id:（返回时）" + myForm.getTopic_id());

		HttpSession session = request.getSession();

		// Stored under the mapping's attribute name; any scope but "request" means the session.
		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm1);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm1);
		}

		return (mapping.findForward("/addsurvey2"));
	}
}
