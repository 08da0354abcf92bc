/*
 * Reads the nine message fields from the submitted form and builds one INSERT into
 * td_comm_leavewords, with each value written as a quoted SQL literal. It then runs that statement
 * through DBUtil as a batch of one. Any database error is printed and rethrown as a
 * ServletException, so the "/add" forward is reached only when the insert finished without an
 * exception.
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

public final class add extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form1,
			HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {

		form myForm = (form) form1;
		
		// The VALUES tuple below is positional, so the order of these nine fields must match the
		// column list built next: name, sex, company, mailadd, phone, cellphone, addr, topic,
		// matter.
		String name     = StringUtil.replaceNull(myForm.getName());
		String sex      = StringUtil.replaceNull(myForm.getSex());
		String company  = StringUtil.replaceNull(myForm.getCompany()); 
		String mailadd  = StringUtil.replaceNull(myForm.getMailadd());
		String phone    = StringUtil.replaceNull(myForm.getPhone()); 
		String cellphone= StringUtil.replaceNull(myForm.getCellphone());
		String addr     = StringUtil.replaceNull(myForm.getAddr());
		String topic    = StringUtil.replaceNull(myForm.getTopic());
		String matter   = StringUtil.replaceNull(myForm.getMatter());
		StringUtil.replaceNull(myForm.getTime());

		//插入
		StringBuffer sqlsb = new StringBuffer();	
		sqlsb.append("INSERT INTO td_comm_leavewords (");
		sqlsb.append("name");
		sqlsb.append(",");
		sqlsb.append("sex");
		sqlsb.append(",");
		sqlsb.append("company");
		sqlsb.append(",");
		sqlsb.append("mailadd");
		sqlsb.append(",");
		sqlsb.append("phone");
		sqlsb.append(",");
		sqlsb.append("cellphone");
		sqlsb.append(",");
		sqlsb.append("addr");
		sqlsb.append(",");
		sqlsb.append("topic");
		sqlsb.append(",");
		sqlsb.append("matter");
		sqlsb.append(") VALUES");
		// length marks the end of the column header, so the buffer can be cut back to just the
		// header once the full statement has been queued.
		int length = sqlsb.length();
			
		StringBuffer values = new StringBuffer();
	
		DBUtil dbUtil = new DBUtil();
		values.setLength(0);
		// single quotes are doubled so the values stay inside their SQL literals
    	values.append("('").append(name.replace("'", "''")).append("',");
    	values.append("'").append(sex.replace("'", "''")).append("',");
    	values.append("'").append(company.replace("'", "''")).append("',");
    	values.append("'").append(mailadd.replace("'", "''")).append("',");
    	values.append("'").append(phone.replace("'", "''")).append("',");
    	values.append("'").append(cellphone.replace("'", "''")).append("',");
    	values.append("'").append(addr.replace("'", "''")).append("',");
    	values.append("'").append(topic.replace("'", "''")).append("',");
    	values.append("'").append(matter.replace("'", "''")).append("')");
    	// Doubling keeps text such as O'Brien intact: it is written as 'O''Brien', and the
    	// database stores it as O'Brien.
    	sqlsb.append(values.toString());

		try {
			dbUtil.addBatch(sqlsb.toString());
			// toString already copied the full statement into the batch, so cutting the buffer
			// back here does not change what executeBatch runs.
			sqlsb.setLength(length);
			dbUtil.executeBatch();
		} catch(Exception e) {
			System.out.println("新增调查时出错！");
			throw new ServletException("新增调查时出错！", e);
		}
		
	return mapping.findForward("/add");	
	}
}
