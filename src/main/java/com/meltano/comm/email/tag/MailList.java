/*
 * Paged list of the letters sent by the logged-in user, newest first, optionally limited to one
 * site. The sender is found by joining td_sm_user on senderid equal to the user id as text and
 * comparing user_name with the login account. Each row becomes an emailInfo whose dates are cut to
 * their first 10 characters.
 */
package com.meltano.comm.email.tag;

import com.meltano.comm.email.emailInfo;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class MailList extends DataInfoImpl {

	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {

		// 用户名: 登录用户的帐号
		String user_name = accessControl.getUserAccount();
		//站点ID
		String siteID = request.getParameter("siteID");
		String strwhere = "";
		if (siteID != null && !siteID.equals("")) {
			strwhere = " and a.siteid='" + escapeSql(siteID) + "'";
		}
		
		//该用户已发送的所有信件
		String sql = "select a.id id ,time,content,state,topic,a.reverttime,b.disposedep disposedepName, a.disposedept,decode(d.user_realname,'','没有回复',d.user_realname) replymanname from td_comm_email a left outer join td_comm_email_disposedep b on a.disposedept=b.id left outer join td_sm_user c on a.senderid=to_char(c.user_id) left outer join td_sm_user d on a.replymanid=d.user_id where c.user_name = '" + escapeSql(user_name) + "' " + strwhere + " order by time desc";
		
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
					// time must be non-null and at least 10 characters long. Otherwise the
					// exception is caught below and the page comes back empty.
					info.setTime(time.substring(0, 10));
					
					String reverttime = db.getString(i,"reverttime");
					// reverttime may be null or short when there is no reply. It is only cut when
					// longer than 10 characters; otherwise it is passed on unchanged.
					if (reverttime != null && reverttime.length()>10)
					{
						reverttime = reverttime.substring(0, 10);
					}
					
					info.setReverttime(reverttime);
					info.setDisposedepName(db.getString(i,"disposedepName"));
					info.setState(db.getString(i,"state"));
					info.setId(db.getString(i,"id"));					
					list.add(info);
				}
				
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
