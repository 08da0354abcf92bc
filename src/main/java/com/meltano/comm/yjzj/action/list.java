/*
 * Lists every topic from td_comm_idea1, newest id first, for the list page. Each row becomes a
 * form holding the id, a shortened topic and a 19-character time. These forms go into a Vector
 * that is set as allTable on the submitted form, together with their count. The form's topic is
 * then cleared, and the form is stored under the mapping's attribute name before forwarding to
 * /list.
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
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

// 显示标题列表
public final class list extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) actionForm;
		String listsql = "";

		listsql = "select * from td_comm_idea1 order by id desc";

		DBUtil dbUtil = new DBUtil();
		List actionList = new LinkedList();

		try {
			dbUtil.executeSelect(listsql);
			// With no topics the action forwards at once, leaving the form's allTable, count_table
			// and topic untouched and storing nothing in the request or the session.
			if (dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					form myForm1 = new form();
					myForm1.setId(dbUtil.getString(i, "id"));
					String topic1 = StringUtil.replaceNull(dbUtil.getString(i, "topic"));
					// Topics over 20 characters are cut to 16 characters plus "...", so a
					// 30-character topic shows as 19 characters, while one of exactly 20 stays
					// whole.
					if (topic1.length() > 20) {
						topic1 = topic1.substring(0, 16) + "...";
					}
					myForm1.setTopic(topic1);
					myForm1.setTime(dbUtil.getString(i, "time")
							.substring(0, 19));
					actionList.add(i, myForm1);
				}
			} else
				return (mapping.findForward("/list"));
		} catch (Exception e) {
			// Any failure, including a time value shorter than 19 characters, is rethrown as a
			// ServletException.
			System.out.println("读取错误");
			throw new ServletException("读取错误", e);
		}
		Iterator it = actionList.iterator();
		Collection allTable = null;
		Collection entries = new Vector();
		int count_table = 0;
		while (it.hasNext()) {
			form myForm2 = new form();
			myForm2 = (form) it.next();
			entries.add(myForm2);
			count_table++;
		}

		allTable = entries;
		myForm.setCount_table(String.valueOf(count_table));
		myForm.setAllTable(allTable);
		myForm.setTopic("");

		HttpSession session = request.getSession();

		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm);
		} else { // session
			session.setAttribute(mapping.getAttribute(), myForm);
		}

		return (mapping.findForward("/list"));
	}
}
