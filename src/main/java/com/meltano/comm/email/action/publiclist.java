/*
 * Lists letters with ispublic '是' and state '已处理', newest first, using the same joins and SQL date
 * formatting as the personal list. This action makes no access check. Rows become form beans,
 * which are collected into a Vector with a count and set on the action form. The form is then
 * stored under the mapping's attribute in request or session scope.
 */
package com.meltano.comm.email.action;

import com.meltano.comm.email.form.form;
import com.frameworkset.common.poolman.DBUtil;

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

public final class publiclist extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
            throws IOException, 
                   ServletException {
        form myForm = (form) actionForm;  
        String listsql = "";
        // The filter uses fixed literals. A row inserted by add.java starts with ispublic '否', so
        // it appears here only once its ispublic and state values have been changed to these.
        listsql = "select a.id id ,emailip ip,user_name,state,topic,to_char(time,'yyyy-mm-dd') time,to_char(reverttime,'yyyy-mm-dd') reverttime,ispublic,b.disposedep disposedepName, disposedept from td_comm_email a left outer join td_comm_email_disposedep b on a.disposedept=b.id left outer join td_sm_user c on a.senderid=to_char(c.user_id) where ispublic='是' and state='已处理' order by time desc";
        DBUtil dbUtil = new DBUtil();
        List actionList = new LinkedList();
        try{
        	dbUtil.executeSelect(listsql);
			// No rows: the method forwards without setting the list or count on the form.
			if(dbUtil.size() <= 0){
				return mapping.findForward("/publiclist");
			}
			for(int i = 0; i < dbUtil.size(); i++){
				form myForm1 = new form();
				myForm1.setId(dbUtil.getString(i,"id"));
				myForm1.setState(dbUtil.getString(i,"state"));
				String sname = dbUtil.getString(i,"topic");
				// A topic over 20 characters becomes its first 17 plus "...".
				if(sname.length()>20){
					sname = sname.substring(0,17)+"...";
				}
				myForm1.setTopic(sname);
				myForm1.setTime(dbUtil.getString(i,"time"));
				if(dbUtil.getString(i,"reverttime").length()>0){
					myForm1.setReverttime(dbUtil.getString(i,"reverttime"));
				}else{
					myForm1.setReverttime("暂时没有回复");
				}
				myForm1.setIspublic(dbUtil.getString(i,"ispublic"));
				myForm1.setDisposedept(dbUtil.getString(i,"disposedept"));
				myForm1.setDisposedepName(dbUtil.getString(i,"disposedepName"));
				actionList.add(i,myForm1);
			}

		}catch(Exception e){
			// Any failure is wrapped without printing, so nothing is published from a partial
			// read.
			throw new ServletException(e);
		}
		Iterator it = actionList.iterator();
		Collection allTable = null;
		Vector entries = new Vector();
		int count_table= 0;

		while (it.hasNext()){
			form myForm2 = new form();
			myForm2 = (form) it.next();
			entries.add(myForm2);
			count_table=count_table+1;
		}
		allTable = entries;
		myForm.setCount_table(String.valueOf(count_table));
		myForm.setAllTable(allTable);
		myForm.setTopic("");
		HttpSession session = request.getSession();
		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myForm);
		} else {
			session.setAttribute(mapping.getAttribute(), myForm);
		}
        return mapping.findForward("/publiclist");
    }
}
