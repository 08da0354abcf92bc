/*
 * Loads one letter by the id parameter for the reply view and replaces the stored sender id with
 * the sender's real name from td_sm_user. The letter is exposed as a form bean and also as
 * filename and filepath request attributes. A new bean is used rather than the submitted form, and
 * it is stored under the mapping's attribute in request or session scope. An SQLException on the
 * letter query is only printed, so the view still forwards, with an empty form, when the lookup
 * fails or finds nothing.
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

public final class revert1 extends Action {
    public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response)
     throws IOException, 
     ServletException {
        DBUtil dbUtil = new DBUtil();
        String id = StringUtil.replaceNull(request.getParameter("id"));
        // Starting from an empty form means a missing or unknown id still gives a bean to store.
        form myForm = new form();
		String viewsql = "select * from td_comm_email where id = '"+id.replace("'","''")+"'";
		try {
			      dbUtil.executeSelect(viewsql);
                  if (dbUtil.size()>0) {
                        // If several rows match, each pass replaces myForm, so the last row is the
                        // one shown.
                        for (int i=0; i<dbUtil.size(); i++) {
                                myForm = new form();
                                myForm.setId(dbUtil.getString(i,"id"));
                                // 发信人帐号转换为真实姓名
                                String senderid = dbUtil.getString(i,"senderid");
                  			    String senderidsql = "select * from td_sm_user where user_id='"+senderid+"'";
                  			    try{
					                // A separate DBUtil runs the user lookup, leaving dbUtil for
					                // reading the rest of this row.
					                DBUtil userDb = new DBUtil();
					              	userDb.executeSelect(senderidsql);
				                	if (userDb.size() > 0) {
				                		// If a user row is found, its real name replaces the id;
				                		// if none is found, a placeholder saying the account no
				                		// longer exists is used. If the lookup throws, senderid
				                		// keeps the raw id.
				                		senderid= userDb.getString(0,"user_realname");
				                	}else{
				                		senderid = "用户帐号已不存在";
				                	}
				                }catch (Exception e) { 
                				  e.printStackTrace();
                				}
				                myForm.setSenderid(senderid);
				                // substring(0,19) trims the timestamp to whole seconds.
				                myForm.setTime(dbUtil.getString(i,"time").substring(0,19));
				                if(dbUtil.getString(i,"reverttime").length()>0){
				                   myForm.setReverttime(dbUtil.getString(i,"reverttime").substring(0,19));
				                }else{
				                   myForm.setReverttime("暂时没有回复");
				                }
				                
                                myForm.setTopic(dbUtil.getString(i,"topic"));
                                myForm.setContent(dbUtil.getString(i,"content"));
                                myForm.setIspublic(dbUtil.getString(i,"ispublic"));
                                myForm.setDisposedept(dbUtil.getString(i,"disposedept"));
                                myForm.setType(dbUtil.getString(i,"type"));
                                myForm.setRevert(dbUtil.getString(i,"revert"));
                                myForm.setFilename(dbUtil.getString(i,"filename"));
                                myForm.setFilepath(dbUtil.getString(i,"filepath"));
                                // These contact fields are read from the letter row's own columns,
                                // not from the td_sm_user lookup.
                                myForm.setUser_realname(dbUtil.getString(i,"user_realname"));
                                myForm.setUser_hometel(dbUtil.getString(i,"user_hometel"));
                                myForm.setUser_idcard(dbUtil.getString(i,"user_idcard"));
                                myForm.setUser_email(dbUtil.getString(i,"user_email"));
                                myForm.setState(dbUtil.getString(i,"state"));
                                
                                // These read row 0 rather than row i, so with several rows the
                                // attributes reflect the first row while the form reflects the
                                // last.
                                request.setAttribute("filename",dbUtil.getString(0,"filename"));
                                request.setAttribute("filepath",dbUtil.getString(0,"filepath"));
                        }
                  }
        }catch (SQLException e) {
                        e.printStackTrace();
        }
		HttpSession session = request.getSession();
		if ("request".equals(mapping.getScope())) {
			 request.setAttribute(mapping.getAttribute(), myForm);
		} else {
			 session.setAttribute(mapping.getAttribute(), myForm);
		}
        return mapping.findForward("/revert1");
    }
}
