/*
 * Removes a handling department by passing the id parameter to departImp.doDelete, together with
 * the current user's account, name and remote address, then forwards to "/disposedepdelete".
 * Unlike the letter delete, any exception from doDelete is only printed. The forward is therefore
 * returned even when the removal failed.
 */
package com.meltano.comm.email.action;

import com.meltano.comm.email.departImp;
import com.meltano.security.AccessControl;
import com.frameworkset.util.StringUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class disposedepdelete extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
			throws IOException, 
				   ServletException {
		String id = StringUtil.replaceNull(request.getParameter("id"));

		AccessControl accesscontroler = AccessControl.getInstance();
		// Returning null leaves the response to checkAccess when access is denied.
		if (!accesscontroler.checkAccess(request, response)) {
			return null;
		}
		try {
			new departImp().doDelete(id, accesscontroler.getUserAccount(), accesscontroler.getUserName(), request.getRemoteAddr());
		}catch (Exception e) {
			e.printStackTrace();
		}
	    return mapping.findForward("/disposedepdelete");
	}
}
