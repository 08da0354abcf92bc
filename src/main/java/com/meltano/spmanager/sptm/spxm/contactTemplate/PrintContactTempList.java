/*
 * Pages the print templates bound to the project in the session attribute spxmId, keeping only
 * td_sp_printtemplate rows whose rawversion is '1' and mapping them to PrintTemplateForm. When
 * doway is 解除绑定打印模板, the templates checked in checkBoxOne are first unbound through
 * ContactTemplateDAO. The DAO also resets their rawversion to '0', so they drop out of this list
 * and appear in the paged list of BandPrintTemplateList. Unlike the other lists, a query failure
 * here is rethrown as a RuntimeException.
 */
package com.meltano.spmanager.sptm.spxm.contactTemplate;

import com.meltano.spmanager.sptm.printtemplate.PrintTemplateForm;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class PrintContactTempList extends DataInfoImpl {

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		// 获取前一页传过来的项目ID
		String spxmId = (String) session.getAttribute("spxmId");
		String spxmOrgId = (String) session.getAttribute("spxmOrgId");
		String doway = request.getParameter("doway");
		
		String sql = "";
	
				if (doway == null) {
					doway = "列出已绑定的打印模板";
				}
				sql = "select id,name,sequence,orgname,type,remark from td_sp_printtemplate where id in (select template_id from td_sp_project where basinfo_id = ?) and rawversion = '1'";
				
				if (doway.equals("解除绑定打印模板")) {
					
					System.out.println("执行删除！");
					String[] checkBox = request.getParameterValues("checkBoxOne");
					//删除关联记录的sql，模板ID由DAO补上
					String del_sql = "delete from td_sp_project where basinfo_id = '"
							+ String.valueOf(spxmId).replace("'", "''") + "' and template_id=";
					
					ContactTemplateDAO contactTemplateDAO = new ContactTemplateDAO();
					// result starts as false, so an exception from delTemplate still leads to
					// delFlag being stored as 0.
					boolean result = false;
					try {
						//删除相关记录，并写入log
						result = contactTemplateDAO.delTemplate(del_sql, checkBox,"td_sp_printtemplate", accessControl.getUserAccount(), accessControl.getUserName(), request.getRemoteAddr());
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					String delFlag = "";
					if(result){
						delFlag = "1";
						System.out.println("删除成功！");
					}else{
						delFlag = "0";
						System.out.println("删除失败！");
					}
					session.setAttribute("delFlag", delFlag);
					
				}
		
		System.out.println("====spxmId:" + spxmId + "              spxmOrgId:" + spxmOrgId+ "          doway:" + doway);
		System.out.println("====sql:" + sql);

		ListInfo listInfo = new ListInfo();

		PreparedDBUtil db = new PreparedDBUtil();

		try {
			db.preparedSelect(sql, offset, maxPagesize);
			// Only spxmId is bound; spxmOrgId is read just for the log line.
			db.setString(1, spxmId);
			db.executePrepared();

			List list = new ArrayList();

			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				PrintTemplateForm obj = new PrintTemplateForm();
				obj.setId(db.getString(i, "id"));
				obj.setName(db.getString(i, "name"));
				obj.setSequence(db.getString(i,"sequence"));
				obj.setOrgname(db.getString(i, "orgname"));
				obj.setType(db.getString(i, "type"));
				obj.setRemark(db.getString(i, "remark"));

				list.add(obj);
			}

			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}

		return listInfo;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

}
