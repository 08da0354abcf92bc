/*
 * Loads the td_comm_leavewords row whose id is the request's "id" parameter into a fresh form bean
 * with its contact fields, topic and matter. It stores that bean under the mapping's attribute
 * name in request or session scope and forwards to "/view". The submitted ActionForm is never
 * read. If no row matches, an empty bean is stored instead.
 */
package com.meltano.comm.wsly.action;

import com.meltano.comm.wsly.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Description: 某条记录的详细内容</p>
 */
public final class view extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form1,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		DBUtil dbUtil 	= new DBUtil();
		// The id comes from the request parameter and not from the form.
		String id 		= StringUtil.replaceNull(request.getParameter("id"));
		form myForm		= new form();
		// single quotes are doubled so the id stays inside its SQL literal
		String viewsql  = "select * from td_comm_leavewords where id = '"+id.replace("'", "''")+"'" ;
		try {
			dbUtil.executeSelect(viewsql);
			if(dbUtil.size() > 0) {
			    	// Each pass builds a new bean, so if several rows share the id, the last row
			    	// read is the one stored.
			    	for(int i=0; i<dbUtil.size(); i++) {
				    myForm = new form();
					myForm.setId(dbUtil.getString(i,"id"));
					myForm.setName(dbUtil.getString(i,"name"));
					myForm.setSex(dbUtil.getString(i,"sex"));
					myForm.setCompany(dbUtil.getString(i,"company"));
					myForm.setMailadd(dbUtil.getString(i,"mailadd"));
					myForm.setPhone(dbUtil.getString(i,"phone"));
					myForm.setCellphone(dbUtil.getString(i,"cellphone"));
					myForm.setAddr(dbUtil.getString(i,"addr"));
					myForm.setTopic(dbUtil.getString(i,"topic"));
					myForm.setMatter(dbUtil.getString(i,"matter"));
				    }
			}
		} catch (SQLException e) {
			// Only SQLException is caught here; it is wrapped in a ServletException.
			throw new ServletException(e);
		}
		HttpSession session =request .getSession();
		if("request".equals(mapping.getScope())){
			request.setAttribute(mapping.getAttribute(),myForm);	
		} else {
			session.setAttribute(mapping.getAttribute(),myForm);	
		}		
		
	return mapping.findForward("/view");	
	}
}
