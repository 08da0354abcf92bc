/*
 * Loads one letter, chosen by the "id" request parameter, into a new form and replaces the stored
 * sender id with the sender's real name from td_sm_user. The send and reply times are cut to 19
 * characters. The filled form is stored under the mapping's attribute, in request or session scope
 * as the mapping says, and control forwards to "/view". If no row matches, an empty form is
 * stored.
 */
package com.meltano.comm.email.action;

import com.meltano.comm.email.form.form;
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

public final class view extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm actionform,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		DBUtil db = new DBUtil();
		DBUtil db2 = null;
		// 获取查看的id
		String id = StringUtil.replaceNull(request.getParameter("id"));

		form myform = new form();

		String viewsql = "select * from td_comm_email where id = '" + escapeSql(id) + "'";
		String sql = "";
		try {
			db.executeSelect(viewsql);
			// The loop runs once for each row returned, and each pass makes a fresh form, so
			// myform ends up holding the last row.
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					myform = new form();

					myform.setId(db.getString(i, "id"));
					String senderid = db.getString(i, "senderid");
					
					sql = "select * from td_sm_user where user_id='"+senderid+"'";
					
					try{
						db2 = new DBUtil();
						db2.executeSelect(sql);
						// With no matching user row, the name becomes the "account no longer
						// exists" text. If the lookup throws, the stack trace is printed and the
						// raw senderid is kept as the name.
						if(db2.size() > 0)
						{
							senderid = db2.getString(0, "user_realname");
						}
						else
						{
							senderid = "用户帐号已不存在";
						}
						
					}catch(Exception ex)
					{
						ex.printStackTrace();
					}
					

					myform.setSenderid(senderid);
					// substring(0, 19) keeps the date and the time down to seconds. A value
					// shorter than 19 characters throws StringIndexOutOfBoundsException, which the
					// catch below does not handle because it only catches SQLException.
					myform.setTime(db.getString(i, "time").substring(0, 19));
					
					// An empty reverttime means no reply has been written yet, so the fixed "no
					// reply yet" text is shown instead.
					if (db.getString(i, "reverttime").length()>0) 
					{

					    myform.setReverttime(db.getString(i, "reverttime").substring(0, 19));
					}
					else
					{
						myform.setReverttime("暂时没有回复");
					}
					myform.setTopic(db.getString(i, "topic"));
					myform.setContent(db.getString(i, "content"));
					myform.setIspublic(db.getString(i, "ispublic"));
					myform.setDisposedept(db.getString(i, "disposedept"));
					myform.setType(db.getString(i, "type"));
					myform.setRevert(db.getString(i, "revert"));
					myform.setFilename(db.getString(i, "filename"));
					myform.setFilepath(db.getString(i, "filepath"));
					myform.setUser_realname(db.getString(i, "user_realname"));
					myform.setUser_hometel(db.getString(i, "user_hometel"));
					myform.setUser_idcard(db.getString(i, "user_idcard"));
					myform.setUser_email(db.getString(i, "user_email"));
					//filename filepath
					request.setAttribute("filename", db.getString(0,"filename"));
					request.setAttribute("filepath", db.getString(0,"filepath"));
				}

			}
		} catch (SQLException e) {

			e.printStackTrace();
			throw new ServletException(e);
		}

		HttpSession session = request.getSession();

		// The page finds the form in request scope only when the mapping's scope is "request". Any
		// other scope, including none, puts it in the session.
		if ("request".equals(mapping.getScope())) {
			request.setAttribute(mapping.getAttribute(), myform);
		} else {
			session.setAttribute(mapping.getAttribute(), myform);
		}
		return mapping.findForward("/view");
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
