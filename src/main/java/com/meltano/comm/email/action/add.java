/*
 * Saves a letter submitted through the form as one new row of td_comm_email, with the logged-in
 * user's id as sender. The action first runs the access check. It then doubles single quotes in
 * topic, content and department so each value fits inside a quoted SQL literal. Finally it builds
 * one INSERT statement, runs it as a one-statement batch and forwards to the "/add" mapping.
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

public final class add extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
            throws IOException, 
                   ServletException {
        form myForm = (form) actionForm;       
	    AccessControl accesscontroler = AccessControl.getInstance();
	    // When checkAccess fails the action returns null, so Struts forwards nowhere and the
	    // response left by checkAccess stands.
	    if (!accesscontroler.checkAccess(request, response)) {
	        return null;
	    }
	    String senderid = accesscontroler.getUserID();
	    // replaceNull gives a string for a missing field before replace runs; doubling quotes
	    // turns O'Neil into O''Neil inside the literal.
	    String topic = StringUtil.replaceNull(myForm.getTopic()).replace("'", "''");
	    String content = StringUtil.replaceNull(myForm.getContent()).replace("'", "''");
	    String disposedept = StringUtil.replaceNull(myForm.getDisposedept()).replace("'", "''");
	    
	    //把以上一些参数传到数据库里
		StringBuffer sqlsb = new StringBuffer("INSERT INTO td_comm_email (senderid,topic,content,ispublic,disposedept) "+ "VALUES");
		int length = sqlsb.length();
		StringBuffer values = new StringBuffer();
	    DBUtil dbUtil = new DBUtil();
		values.setLength(0);
		values.append("('").append(senderid).append("',");
		values.append("'").append(topic).append("',");
		values.append("'").append(content).append("',");
		// ispublic always starts as "否", so a new letter does not meet the "是" filter that
		// publiclist applies.
		values.append("'").append("否").append("',");
		values.append("'").append(disposedept).append("')");
	    
		 
        sqlsb.append(values.toString());
        try {
		    dbUtil.addBatch(sqlsb.toString());
			sqlsb.setLength(length);
			dbUtil.executeBatch();
		} catch (Exception e) {
			System.out.println("写信时出错！");
			throw new ServletException("写信时出错！", e);
		}
        return mapping.findForward("/add");
    }
}
