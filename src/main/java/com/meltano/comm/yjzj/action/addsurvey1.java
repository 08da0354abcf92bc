/*
 * Shows one topic together with the surveys under it. The td_comm_idea1 row selected by the id
 * parameter fills the form's topic_id, topic, intro and time. The td_comm_idea2 surveys with that
 * topic_id, newest id first, become forms in allTable, with their number in count_table. The form
 * is then stored under the mapping's attribute name and the request forwards to /addsurvey1.
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class addsurvey1 extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		DBUtil dbUtil = new DBUtil();

		String id = StringUtil.replaceNull(request
				.getParameter("id"));
		form myForm = new form();
		String viewsql = "select id,topic,intro,time from td_comm_idea1 where id = '"
				+ id.replace("'", "''") + "'";
		try {
			dbUtil.executeSelect(viewsql);
			// With no matching topic the form stays blank apart from the survey list filled in
			// below.
			if (dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					myForm = new form();
					myForm.setTopic_id(id);
					myForm.setTopic(dbUtil.getString(i, "topic"));
					myForm.setIntro(dbUtil.getString(i, "intro"));
					// Keeps the first 19 characters of the time value; a shorter value throws
					// StringIndexOutOfBoundsException, which is not caught here.
					myForm.setTime(dbUtil.getString(i, "time").substring(
							0, 19));
				}
			}
		} catch (SQLException e1) {
			throw new ServletException(e1);
		}
		
		// 显示该标题下的调查列表
		String listsql = "select * from td_comm_idea2 where topic_id='"
				+ id.replace("'", "''") + "' order by id desc";
		List actionList = new LinkedList();
		DBUtil dbUtil2 = new DBUtil();
		try {
			dbUtil2.executeSelect(listsql);
			if (dbUtil2.size() > 0) {
				for (int i = 0; i < dbUtil2.size(); i++) {
					form myForm1 = new form();
					myForm1.setId(dbUtil2.getString(i, "id"));
					myForm1.setTopic_id(dbUtil2.getString(i,
							"topic_id"));


					String survey1 = StringUtil.replaceNull(dbUtil2.getString(i, "survey"));
					// Long texts are shortened for the list: a 25-character survey becomes its
					// first 16 characters plus "...", 19 in all, while texts of 17 to 20
					// characters are kept whole.
					if (survey1.length() > 20) {
						survey1 = survey1.substring(0, 16) + "...";
					}
					myForm1.setSurvey(survey1);

					actionList.add(i, myForm1);
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
		Iterator it = actionList.iterator();
		Collection allTable = null;
		Collection entries = new Vector();
		int count_table = 0;
		// Copies the list into a Vector while counting, so count_table equals the number of survey
		// rows.
		while (it.hasNext()) {
			form myForm2 = new form();
			myForm2 = (form) it.next();
			entries.add(myForm2);
			count_table++;
		}
		allTable = entries;
		myForm.setCount_table(String.valueOf(count_table));
		myForm.setAllTable(allTable);

		HttpSession session = request.getSession();

		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm);
		}

		return (mapping.findForward("/addsurvey1"));
	}
}
