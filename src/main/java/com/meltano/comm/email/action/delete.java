/*
 * Deletes one letter row from td_comm_email by the id request parameter once the access check
 * passes, then forwards to "/delete". A database error is printed and rethrown as a
 * ServletException, so the forward is only reached when the delete raised no SQLException.
 */
package com.meltano.comm.email.action;

import com.meltano.security.AccessControl;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class delete extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, 
				   ServletException {
		String id = StringUtil.replaceNull(request.getParameter("id"));

		AccessControl accesscontroler = AccessControl.getInstance();
		if (!accesscontroler.checkAccess(request, response)) {
			return null;
		}
		String deletesql = "delete td_comm_email where id ='"+id.replace("'","''")+"'";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeDelete(deletesql);
		}catch (SQLException e) {
			e.printStackTrace();
			throw new ServletException(e);
		}
	    return mapping.findForward("/delete");
	}
}
