/*
 * Stores one comment on a message by inserting the form's id, ip and comments values as a row of
 * td_comm_leavewordscomment. The insert runs through DBUtil as a batch of one statement. Failures
 * are printed and rethrown as a ServletException, so "/comments" is forwarded only after the
 * insert ran without an exception.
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

/**
 * <p>Title: /comments</p>
 */
public final class comments extends Action {
	public ActionForward execute(ActionMapping mapping, ActionForm form1,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		form myForm = (form) form1;
		// The form's id is written to leavewords_id, which ties the comment to the message row
		// with that id. ip is taken from the form and not from the request.
		String leavewords_id = StringUtil.replaceNull(myForm.getId());
		String comments = StringUtil.replaceNull(myForm.getComments());
		String ip       = StringUtil.replaceNull(myForm.getIp());
		
		//插入评论
		StringBuffer sqlsb = new StringBuffer("INSERT INTO td_comm_leavewordscomment (leavewords_id,ip,comments) VALUES");
		int length         = sqlsb.length();
		StringBuffer values= new StringBuffer();
		DBUtil dbUtil      = new DBUtil();
		values.setLength(0);
		// single quotes are doubled so the values stay inside their SQL literals
    	values.append("('").append(leavewords_id.replace("'", "''")).append("',");
    	values.append("'").append(ip.replace("'", "''")).append("',"); 
    	values.append("'").append(comments.replace("'", "''")).append("')");
    	sqlsb.append(values.toString());
    	
		try {
			dbUtil.addBatch(sqlsb.toString());
			sqlsb.setLength(length);
			dbUtil.executeBatch();
		} catch(Exception e) {
			System.out.println("评论留言时出错！");
			throw new ServletException(e);
		}
	return mapping.findForward("/comments");	
	}
}
