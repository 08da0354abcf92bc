package com.meltano.comm.wsly.action;

import com.meltano.comm.wsly.form.form;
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

/**
 * Struts action for the public message search: builds the matching list, stores it on the form and
 * forwards to "/viewquery".
 */
public final class viewquery extends Action {

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance
	 * @param actionForm
	 *            The optional ActionForm bean for this request (if any)
	 * @param request
	 *            The HTTP request we are processing
	 * @param response
	 *            The HTTP response we are creating
	 * 
	 * @exception IOException
	 *                if an input/output error occurs
	 * @exception ServletException
	 *                if a servlet exception occurs
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		// Extract attributes we will need
		form myForm = (form) actionForm;

		// An empty criterion adds no condition to the query, so leaving every field blank lists
		// all public, approved messages.
		String topic = StringUtil.replaceNull(myForm.getTopic());
		String name = StringUtil.replaceNull(myForm.getName());
		String time1 = StringUtil.replaceNull(myForm.getTime1());
		String time2 = StringUtil.replaceNull(myForm.getTime2());

		String listsql = "";
		String Wherestr = "";

		// single quotes are doubled so the values stay inside the SQL literals
		if (topic != null && !topic.equals(""))
			Wherestr = " and topic like '%" + topic.replace("'", "''") + "%'";
		if (name != null && !name.equals(""))
			Wherestr = Wherestr + " and name like '%" + name.replace("'", "''") + "%'";
		// time1 is an exclusive lower bound and time2 an inclusive upper bound, read with
		// 'YYYY-MM-DD hh24:mi:ss'; a date alone stands for its midnight.
		if (time1 != null && !time1.equals(""))
			Wherestr = Wherestr + " and time>to_date('" + time1.replace("'", "''")
					+ "', 'YYYY-MM-DD hh24:mi:ss')";
		if (time2 != null && !time2.equals(""))
			Wherestr = Wherestr + " and time<=to_date('" + time2.replace("'", "''")
					+ "', 'YYYY-MM-DD hh24:mi:ss')";

		// Wherestr is either empty or starts with " and", so it can be appended straight after the
		// fixed conditions. Newest messages come first.
		listsql = "select id,name,topic,time from td_comm_leavewords where ispublic=1 and state=2 "
				+ Wherestr + " order by time desc";
		
		DBUtil dbUtil = new DBUtil();
		List actionList = new LinkedList();
		try {
			dbUtil.executeSelect(listsql);
			// With no rows count_table and allTable are emptied, and this returns before the
			// criteria are written and before the form is stored under the mapping's attribute.
			if (dbUtil.size() <= 0) {
				myForm.setCount_table("0");
				myForm.setAllTable(new Vector());
				return (mapping.findForward("/viewquery"));
			}
			for (int i = 0; i < dbUtil.size(); i++) {
				form myForm1 = new form();
				myForm1.setId(dbUtil.getString(i, "id"));
				
				String name1 = dbUtil.getString(i, "name");
				// Names over 10 characters become their first 6 plus "...", so a 12-character name
				// shows as 9 characters.
				if ((name1).length() > 10)
					name1 = name1.substring(0, 6) + "...";
				myForm1.setName(name1);
				
				String topic1 = dbUtil.getString(i, "topic");
				// Topics over 20 characters become their first 16 plus "...", 19 characters in
				// all.
				if ((topic1).length() > 20)
					topic1 = topic1.substring(0, 16) + "...";
				myForm1.setTopic(topic1);
				
				// Keeps the first 19 characters, the length of "yyyy-mm-dd hh:mm:ss". A shorter
				// value throws.
				myForm1.setTime(dbUtil.getString(i, "time").substring(0, 19));
				
				actionList.add(i, myForm1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("读取网上留言错误");
			throw new ServletException(e);
		}

		// 循环显示每条信息
		Iterator it = actionList.iterator();
		Collection allTable = null;
		Vector entries = new Vector();
		int count_table = 0;

		while (it.hasNext()) {
			form myForm2 = new form();
			myForm2 = (form) it.next();
			entries.add(myForm2);
			// count_table always equals the number of entries copied.
			count_table++;
		}

		allTable = entries;
		myForm.setCount_table(String.valueOf(count_table));
		myForm.setAllTable(allTable);
		// Writing the criteria back keeps the search fields filled on the result page.
		myForm.setTopic(topic);
		myForm.setName(name);
		myForm.setTime1(time1);
		myForm.setTime2(time2);

		HttpSession session = request.getSession();
		// The form goes to the request or the session, following the mapping's scope.
		if ("request".equals(mapping.getScope()))
			request.setAttribute(mapping.getAttribute(), myForm);
		else
			session.setAttribute(mapping.getAttribute(), myForm);

		return (mapping.findForward("/viewquery"));

	}
}
