/*
 * Prepares the add-option page by copying the request's id parameter into a new form as survey_id
 * and also into a request attribute. The form is stored under the mapping's attribute name, and
 * the action then forwards to /addoption1. The ActionForm passed in is not read.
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

public final class addoption1 extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String survey_id = StringUtil.replaceNull(request
				.getParameter("id")); // 便于返回时显示在页面
		form myForm = new form();

		myForm.setSurvey_id(survey_id);

		HttpSession session = request.getSession();

		request.setAttribute("survey_id", survey_id);
		// Any scope other than "request" puts the form in the session.
		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm);
		}

		return (mapping.findForward("/addoption1"));
	}
}
