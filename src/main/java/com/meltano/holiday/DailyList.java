/*
 * Supplies pages of working-period records to the frameworkset pager, first deleting the records
 * named in the request's idsStr parameter when it has more than one character.
 */
package com.meltano.holiday;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

/**
 * 工作管理业务类
 * 
 */
public class DailyList extends DataInfoImpl {

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		String idsStr = StringUtil.replaceNull(request.getParameter("idsStr"));
		try {
			DailyDao dao = new DailyDao();
			// The delete runs before the page is loaded, so a successful delete shows in the
			// returned page; its boolean result is ignored.
			if (idsStr.length() > 1) {
				dao.delDailyByIds(idsStr);
			}
			listInfo = dao.findAllDaily(offset, maxPagesize);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
        return listInfo;
	}
}
