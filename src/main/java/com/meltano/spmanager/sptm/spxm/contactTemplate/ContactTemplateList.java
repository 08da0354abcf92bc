/*
 * Pages the attachment templates of the project whose ID is in the session attribute spxmId,
 * mapping td_sp_attachment rows to AttachmentForm. When doway is 解除绑定模板, the checked templates are
 * first unbound through ContactTemplateDAO and the outcome is stored in the session attribute
 * delFlag. By default the list shows the templates bound to the project. When the session
 * attribute unRawVersion equals 列出未绑定的模板, it instead shows the organisation's templates not yet
 * bound, and that switch lasts for one request only.
 */
package com.meltano.spmanager.sptm.spxm.contactTemplate;

import com.meltano.spmanager.sptm.attachmentTemplate.AttachmentForm;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactTemplateList extends DataInfoImpl {

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		// 获取前一页传过来的项目ID
		String spxmId = (String) session.getAttribute("spxmId");
		String spxmOrgId = (String) session.getAttribute("spxmOrgId");
		String doway = request.getParameter("doway");
		String account = accessControl.getUserAccount();
		String userName = accessControl.getUserName();
		String ipAddress = request.getRemoteAddr();
		
		String sql = "";
		
		// doway only triggers the unbind step; the query is chosen by the unRawVersion flag below,
		// and doway is changed there only for the log line.
		if (doway == null) {
			doway = "列出已绑定的模板";
		}
		sql = "select id,name,sequence,orgname,type,transact,quantity from td_sp_attachment where id in (select template_id from td_sp_project where basinfo_id = ?)";
		// queryParam fills placeholder 1 and excludeParam, when set, fills placeholder 2; the
		// bound-list query has one placeholder, so excludeParam stays null.
		String queryParam = spxmId;
		String excludeParam = null;
		
		if (doway.equals("解除绑定模板")) {
			
			System.out.println("执行删除！");
			// Checked IDs come from the checkBoxOne1 parameter; if none is checked, delTemplate
			// returns true and delFlag becomes 1.
			String[] checkBox = request.getParameterValues("checkBoxOne1");
			//删除关联记录的sql，模板ID由DAO补上
			String del_sql = "delete from td_sp_project where basinfo_id = '"
					+ String.valueOf(spxmId).replace("'", "''") + "' and template_id=";
			
			// Single quotes in spxmId are doubled before it goes into the SQL text, and a null
			// spxmId becomes the text null; the DAO appends the ? for template_id.
			ContactTemplateDAO contactTemplateDAO = new ContactTemplateDAO();
			try {
				//删除相关记录，并写入log
				boolean result = contactTemplateDAO.delTemplate(del_sql, checkBox,"td_sp_attachment", account, userName, ipAddress);
				
				String delFlag = "";
				if(result){
					delFlag = "1";
					System.out.println("删除成功！");
				}else{
					delFlag = "0";
					System.out.println("删除失败！");
				}
				session.setAttribute("delFlag", delFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		//获取前一页的标记值，判断时执行什么查询：已绑定或未已绑定
		String unRawVersion = (String)session.getAttribute("unRawVersion");
		
		if("列出未绑定的模板".equals(unRawVersion)){
			doway = "列出未绑定的模板";
			// Resetting the attribute makes the unbound list a one-time view: the next request
			// falls back to the bound list unless the previous page sets the flag again.
			session.setAttribute("unRawVersion", "赋初值");
			 sql ="select id,name,sequence,orgname,type,transact,quantity from td_sp_attachment where  orgid=? and id not in (select template_id from td_sp_project where basinfo_id = ?)";
			 queryParam = spxmOrgId;
			 excludeParam = spxmId;
		}

		System.out.println("====spxmId:" + spxmId + "              spxmOrgId:"
				+ spxmOrgId + "          doway:" + doway);
		System.out.println("====sql:" + sql);
		
		ListInfo listInfo = new ListInfo();

		PreparedDBUtil db = new PreparedDBUtil();

		try {
			db.preparedSelect(sql, offset, maxPagesize);
			db.setString(1, queryParam);
			if (excludeParam != null) {
				db.setString(2, excludeParam);
			}
			db.executePrepared();

			List list = new ArrayList();

			if (db.size() <= 0) {
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				AttachmentForm obj = new AttachmentForm();
				// The id is read as an int here, while the print template lists read it as a
				// string.
				obj.setId(db.getInt(i, "id"));
				obj.setName(db.getString(i, "name"));
				obj.setSequence(db.getString(i, "sequence"));
				obj.setOrgName(db.getString(i, "orgname"));
				obj.setType(db.getString(i, "type"));
				obj.setTransact(db.getString(i, "transact"));
				obj.setQuantity(db.getString(i, "quantity"));
				list.add(obj);
			}

			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}

		return listInfo;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// Only the paged getDataList produces data; this variant returns null.
		return null;
	}

}
