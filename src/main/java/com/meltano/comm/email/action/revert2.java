/*
 * Struts action that records a reply to a letter. Once the access check passes, it takes the id,
 * reply text, state and public flag from the submitted form. It writes them into the matching
 * td_comm_email row, using the database's sysdate as the reply time, and then forwards to
 * "/revert2".
 */
package com.meltano.comm.email.action;

import com.meltano.comm.email.form.form;
import com.meltano.security.AccessControl;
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

public final class revert2 extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm actionform,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myform = (form) actionform;

		AccessControl accesscontroler = AccessControl.getInstance();
		// Returning null tells Struts not to forward, and the update below is never run.
		if (!accesscontroler.checkAccess(request, response)) {
			return null;
		}
		String id = StringUtil.replaceNull(myform.getId());
		String revert = StringUtil.replaceNull(myform.getRevert());
		String state = StringUtil.replaceNull(myform.getState());
		String ispublic = StringUtil.replaceNull(myform.getIspublic());
		
		String revertsql = "update td_comm_email set state='" + escapeSql(state) + "',revert='"
				+ escapeSql(revert) + "',ispublic='" + escapeSql(ispublic) + "',reverttime=sysdate where id='" + escapeSql(id)
				+ "'";

		DBUtil db = new DBUtil();
		try {
			// An id that matches no row updates nothing and still forwards. A database error is
			// rethrown as a ServletException, so no forward is returned.
			db.executeUpdate(revertsql);
		} catch (Exception e) {
			System.out.println("回复信件时出错！");
			throw new ServletException(e);
		}

		return mapping.findForward("/revert2");
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
