/*
 * Saves up to ten options for one survey and then sends the user back to that survey's topic. The
 * submitted form supplies the survey id and option1 to option10. Each non-empty option becomes its
 * own INSERT into td_comm_idea3, with single quotes doubled so the values stay inside their
 * literals. Afterwards the parent topic id is read from td_comm_idea2 and put in a fresh form
 * stored under the mapping's attribute name.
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

public final class addoption2 extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) actionForm;
		String survey_id = StringUtil.replaceNull(myForm
				.getSurvey_id());
		String option[] = new String[10];
		option[0] = StringUtil
				.replaceNull(myForm.getOption1());
		option[1] = StringUtil
				.replaceNull(myForm.getOption2());
		option[2] = StringUtil
				.replaceNull(myForm.getOption3());
		option[3] = StringUtil
				.replaceNull(myForm.getOption4());
		option[4] = StringUtil
				.replaceNull(myForm.getOption5());
		option[5] = StringUtil
				.replaceNull(myForm.getOption6());
		option[6] = StringUtil
				.replaceNull(myForm.getOption7());
		option[7] = StringUtil
				.replaceNull(myForm.getOption8());
		option[8] = StringUtil
				.replaceNull(myForm.getOption9());
		option[9] = StringUtil
				.replaceNull(myForm.getOption10());
		for (int i = 0; i < 10; i++) {
			// Empty options are skipped, so a form with options 1, 3 and 7 filled writes three
			// rows.
			if (!(option[i].equals(null) || option[i].equals(""))) {
				StringBuffer sqlsb = new StringBuffer(
						"INSERT INTO td_comm_idea3 (survey_id,opt) VALUES");
				int length = sqlsb.length();
				StringBuffer values = new StringBuffer();
				DBUtil dbUtil = new DBUtil();

				values.setLength(0);
				values.append("('").append(survey_id.replace("'", "''")).append("',");
				values.append("'").append(option[i].replace("'", "''")).append("')");
				sqlsb.append(values.toString());

				try {
					dbUtil.addBatch(sqlsb.toString());
					sqlsb.setLength(length);

					// Each option runs as its own one-statement batch. If one fails, a
					// ServletException is thrown, and this method does not remove the rows already
					// written for earlier options.
					dbUtil.executeBatch();
				} catch (Exception e) {
					System.out.println("新增调查时出错！");
					throw new ServletException(e);
				}
			}
		}
		String topic_id = "";
		String sqltopic = "select * from td_comm_idea2 where id='"
				+ survey_id.replace("'", "''") + "'";
		DBUtil dbUtil2 = new DBUtil();
		try {
			dbUtil2.executeSelect(sqltopic);
			if (dbUtil2.size() > 0) {
				// If several rows match, the topic_id of the last one is kept.
				for (int i = 0; i < dbUtil2.size(); i++) {
					topic_id = dbUtil2.getString(i, "topic_id");
				}
			}
		} catch (Exception e) {
			// A failed lookup only prints a message: topic_id stays empty and the forward still
			// happens.
			System.out.println("新增调查返回时出错！");
		}
		form myForm1 = new form(); // 便于返回时显示在页面
		myForm1.setTopic_id(topic_id);

		HttpSession session = request.getSession();

		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm1);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm1);
		}

		return (mapping.findForward("/addoption2"));
	}
}
