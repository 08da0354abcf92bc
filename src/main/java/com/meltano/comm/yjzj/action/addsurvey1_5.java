/*
 * Prepares the add-survey page for a topic by putting the topic_id request parameter into a new
 * form. The form goes under the mapping's attribute name, in request scope when the mapping says
 * "request" and in the session otherwise. The request then forwards to /addsurvey1_5, and the
 * ActionForm passed in is not read.
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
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

public final class addsurvey1_5 extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String topic_id = StringUtil.replaceNull(request
				.getParameter("topic_id")); // 便于返回时显示在页面
		form myForm = new form();
		myForm.setTopic_id(topic_id);

		HttpSession session = request.getSession();

		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm);
		}

		return (mapping.findForward("/addsurvey1_5"));
	}
}
