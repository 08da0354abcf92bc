/*
 * Paged list of letters open to anyone, independent of the logged-in user. Only letters with state
 * '已处理' (handled) and ispublic '是' (yes) are included, newest first, optionally for one site. Each
 * row becomes an emailInfo with its dates cut to 10 characters.
 */
package com.meltano.comm.email.tag;

import com.meltano.comm.email.emailInfo;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class PublicMailList extends DataInfoImpl {

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		
		// 取得参数
		String strwhere = "";
		// 站点ID
		String siteID = request.getParameter("siteID");

		if (siteID != null && !siteID.equals("")) {
			strwhere = " and siteid='" + escapeSql(siteID) + "'";
		}
		
		// 查询State为"已处理"且公开的信件
		String sql = "select a.id id ,time,state,topic,a.reverttime,b.disposedep disposedepName, a.disposedept,decode(d.user_realname,'','没有回复',d.user_realname) replymanname from td_comm_email a left outer join td_comm_email_disposedep b on a.disposedept=b.id left outer join td_sm_user c on a.senderid=to_char(c.user_id) left outer join td_sm_user d on a.replymanid=d.user_id where state='已处理' and a.ispublic='是' " + strwhere +  " order by time desc";

		System.out.println(sql);	
		
		ListInfo listInfo = new ListInfo();// 存放记录的容器

		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql, (int) offset, maxPagesize);
			List list = new ArrayList();
			emailInfo info = null;
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					info = new emailInfo();
					info.setTopic(db.getString(i,"topic"));
					String time = db.getString(i,"time");
					info.setTime(time.substring(0, 10));
					// The reply time is read as a date, and a null date leaves it unset on the
					// emailInfo. Otherwise the first 10 characters of its toString form are kept.
					Object reverttime = db.getDate(i,"reverttime");
					if (reverttime != null) {
						info.setReverttime(reverttime.toString().substring(0, 10));
					}
					info.setDisposedepName(db.getString(i,"disposedepName"));
					info.setState(db.getString(i,"state"));
					info.setId(db.getString(i,"id"));					
					list.add(info);
				}
				
				// Data and total size are set only when the page has rows.
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());

			}
			

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:" + e);
		}

		return listInfo;
	}

	/**
	 * The unpaged variant always returns an empty ListInfo.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();// 存放记录的容器
		return listInfo;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
