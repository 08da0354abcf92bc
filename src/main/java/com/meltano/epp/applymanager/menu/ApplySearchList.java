/*
 * Searches tb_application_info for rows whose app_name and remark contain the given request
 * parameters, ordered by app_name, in both paged and unpaged form. A missing parameter becomes ""
 * and then gives a '%%' pattern, which matches every non-null value.
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.util.SQLHelper;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

public class ApplySearchList extends DataInfoImpl{

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		//过滤传过来的值--key方面穿过来敏感参数
		String app_name = SQLHelper.parameterFormat(StringUtil.replaceNull(request.getParameter("app_name")));
		String remark = SQLHelper.parameterFormat(StringUtil.replaceNull(request.getParameter("remark")));
		try {
			ApplyManager applyManager = new ApplyManager();
			String sql = "select * from tb_application_info t where app_name like '%"+app_name+"%'"
						+"and remark like '%"+remark+"%' "
						+"order by app_name";
			
			listInfo = applyManager.getApplyList(sql, offset, maxPagesize);
		} catch (Exception e) {
			e.printStackTrace();
			// The paged variant rethrows failures wrapped in RuntimeException.
			throw new RuntimeException(e);
		}
		
		return listInfo;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		//过滤传过来的值--key方面穿过来敏感参数
		String app_name = SQLHelper.parameterFormat(StringUtil.replaceNull(request.getParameter("app_name")));
		String remark = SQLHelper.parameterFormat(StringUtil.replaceNull(request.getParameter("remark")));
		try {
			ApplyManager applyManager = new ApplyManager();
			String sql = "select * from tb_application_info t where app_name like '%"+app_name+"%'"
						+"and remark like '%"+remark+"%' "
						+"order by app_name";
			
			listInfo = applyManager.getApplyList(sql);
		} catch (Exception e) {
			// The unpaged variant only prints failures and returns the empty ListInfo created
			// above.
			e.printStackTrace();
		}
		
		return listInfo;
	}

}
