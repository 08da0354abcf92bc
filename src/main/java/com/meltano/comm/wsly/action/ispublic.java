/*
 * Sets the ispublic column of the td_comm_leavewords row named by the form's id to the form's
 * ispublic value, using one UPDATE. Errors are printed and rethrown as a ServletException. An id
 * that matches no row updates nothing and still forwards to "/ispublic".
 */
package com.meltano.comm.wsly.action;

import com.meltano.comm.wsly.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class ispublic extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form1,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) form1;
        
		String id       = StringUtil.replaceNull(myForm.getId());
		// Both values go into the SQL as quoted string literals, so ispublic reaches the database
		// as text, for example '1'.
		String ispublic = StringUtil.replaceNull(myForm.getIspublic());
		
		// single quotes are doubled so the values stay inside their SQL literals
		String sql ="update td_comm_leavewords set ispublic='"+ispublic.replace("'", "''")+"' where id='"+id.replace("'", "''")+"'";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeUpdate(sql);
		} catch (Exception e) {
			System.out.println("是否公开时出错！");
			throw new ServletException(e);
		}
		
	return mapping.findForward("/ispublic");	
	}
}
