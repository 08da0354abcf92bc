/*
 * Searches td_comm_leavewords by topic and name substrings and an optional time window taken from
 * the form. It builds summary beans with shortened name and topic and returns them on the form,
 * together with the search inputs so the page can show them again. One of four SELECT statements
 * is chosen by which time bounds are empty, and results are ordered by id, highest first. The form
 * is stored in request or session scope as the mapping says, and errors are rethrown as a
 * ServletException.
 */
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

public final class query extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form1,
			HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

		form myForm = (form) form1;
		String topic=StringUtil.replaceNull(myForm.getTopic());
		String name = StringUtil.replaceNull(myForm.getName());
		String time1 = StringUtil.replaceNull(myForm.getTime1());
		String time2 = StringUtil.replaceNull(myForm.getTime2());
		
		// single quotes are doubled so the values stay inside their SQL literals
		String sqlTopic = topic.replace("'", "''");
		// The escaped copies go into the SQL, while the raw topic, name, time1 and time2 are what
		// get written back to the form.
		String sqlName = name.replace("'", "''");
		String sqlTime1 = time1.replace("'", "''");
		String sqlTime2 = time2.replace("'", "''");
		
		// The four conditions below cover every combination of empty and non-empty bounds, so
		// exactly one of them assigns listsql.
		String listsql = "";
		
		// With both bounds empty only the LIKE filters apply. An empty topic and name give like
		// '%%', which matches any non-null value.
		if(time1.length() == 0 && time2.length() == 0){
			listsql        = "select * from td_comm_leavewords where topic like'%"+sqlTopic+"%' and name like'%"+sqlName+"%' order by id desc";	
		}
		// Both bounds are exclusive: time must be strictly after time1 and strictly before time2.
		// to_date parses each bound with the pattern 'YYYY-MM-DD hh24:mi:ss', which uses a 24-hour
		// clock.
		if(time1.length() >0 && time2.length() == 0){
			listsql        = "select * from td_comm_leavewords where topic like'%"+sqlTopic+"%' and name like'%"+sqlName+"%' and time>to_date('"+sqlTime1+"', 'YYYY-MM-DD hh24:mi:ss') order by id desc";	
		}
		if(time1.length() == 0 && time2.length() > 0){
			listsql        = "select * from td_comm_leavewords where topic like'%"+sqlTopic+"%' and name like'%"+sqlName+"%' and time<to_date('"+sqlTime2+"', 'YYYY-MM-DD hh24:mi:ss') order by id desc";	
		}
		if(time1.length() > 0 && time2.length() > 0){
			listsql        = "select * from td_comm_leavewords where topic like'%"+sqlTopic+"%' and name like'%"+sqlName+"%' and time>to_date('"+sqlTime1+"', 'YYYY-MM-DD hh24:mi:ss') and time<to_date('"+sqlTime2+"', 'YYYY-MM-DD hh24:mi:ss') order by id desc";	
		}
		
		DBUtil dbUtil = new DBUtil();
		List actionList = new LinkedList();
		try {		
			dbUtil.executeSelect(listsql);
			// When there are no rows the search inputs are still copied back, so the search form
			// keeps them. The method then returns before the scope-storing step.
			if(dbUtil.size() <= 0) {
				myForm.setCount_table("0");
				myForm.setAllTable(new Vector());
				myForm.setTopic(topic);
				myForm.setName(name);
				myForm.setTime1(time1);
				myForm.setTime2(time2);
				return mapping.findForward("/query");
			}
			for(int i=0; i<dbUtil.size(); i++) {
				form myForm1   = new form();
				myForm1.setId(dbUtil.getString(i,"id"));
				
				String name1=dbUtil.getString(i,"name");
				// A name longer than 10 characters becomes its first 6 characters plus three dots,
				// so a 15-character name shrinks to 9.
				if(name1.length()>10){
					name1=name1.substring(0,6)+"...";
					}				
				myForm1.setName(name1);
				
				String topic1=dbUtil.getString(i,"topic");
				// A topic longer than 20 characters becomes its first 16 characters plus three
				// dots, 19 characters in all.
				if(topic1.length()>20){
					topic1=topic1.substring(0,16)+"...";
				}
				myForm1.setTopic(topic1);	
				// Only the first 19 characters of the time column are kept.
				myForm1.setTime(dbUtil.getString(i,"time").substring(0,19));
				myForm1.setIspublic(dbUtil.getString(i,"ispublic"));
              actionList.add(i,myForm1);
			}
		} catch (Exception e) {
			System.out.println("读取错误");
			throw new ServletException(e);
		}
		
		// The beans are copied into a Vector and counted together, so count_table equals the size
		// of allTable.
		Iterator it = actionList.iterator();
		int count_table = 0;
		Collection allTable = null;
		Vector entries = new Vector();
		while (it.hasNext()) {
			form myForm2 = new form();
			myForm2 = (form) it.next();
			entries.add(myForm2);
			++count_table;
		}
		allTable = entries;
		myForm.setCount_table(String.valueOf(count_table));
		myForm.setAllTable(allTable);
		myForm.setTopic(topic);
		myForm.setName(name);
		myForm.setTime1(time1);
		myForm.setTime2(time2);
		HttpSession session =request .getSession();
		if("request".equals(mapping.getScope())){
			request.setAttribute(mapping.getAttribute(),myForm);	
		} else {
			session.setAttribute(mapping.getAttribute(),myForm);	
		}		
	return mapping.findForward("/query");	
	}
}
