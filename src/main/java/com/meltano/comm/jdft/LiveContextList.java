/*
 * Supplies one interview's live-feed entries to the framework's pager as LiveContextInfo objects,
 * newest first. Only the unpaged getDataList runs a query; the paged overload always returns an
 * empty ListInfo.
 */
package com.meltano.comm.jdft;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveContextList extends DataInfoImpl {

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		return new ListInfo();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		com.frameworkset.common.poolman.DBUtil db = new com.frameworkset.common.poolman.DBUtil();
		try {
			String sql = "";
			String strwhere = "";
			// request is inherited from DataInfoImpl. livegcid is parsed as an int, so only a
			// number reaches the SQL; a missing or empty value lists the entries of every
			// interview.
			String livegcid = request.getParameter("livegcid");
			if (livegcid != null && !livegcid.equals("")) {
				strwhere = " and cms_interview_id=" + Integer.parseInt(livegcid.trim());
			}
			// decode shows state 0 as 新稿 and any other value as 已审核.
			sql = "select cms_interviewdetail_id,speaker,cms_questionid,speech,speechsign,questionstate,replystate,to_char(createtime,'yyyy-mm-dd hh24:mi:ss')createtime,"
					+ "decode(state,0,'新稿','已审核') statename,state,replyman,replycontext,to_char(replytime,'yyyy-mm-dd hh24:mi:ss') replytime"
					+ " from cms_interviewdetail where 1=1 "
					+ strwhere + " order by createtime desc";
			db.executeSelect(sql);
			List list = new ArrayList();

			// When there are no rows, datas is never set on the returned ListInfo.
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					LiveContextInfo obj = new LiveContextInfo();
					obj.setCms_interviewdetail_id(db.getInt(i,
							"cms_interviewdetail_id"));
					obj.setSpeaker(db.getString(i, "speaker"));
					obj.setSpeech(db.getString(i, "speech"));
					obj.setSpeechsign(db.getInt(i, "speechsign"));
					obj.setCreatetime(db.getString(i, "createtime"));
					obj.setState(db.getInt(i, "state"));
					obj.setQuestionstate(db.getInt(i, "questionstate"));
					obj.setReplystate(db.getInt(i, "replystate"));
					obj.setStatename(db.getString(i, "statename"));
					obj.setReplyman(db.getString(i,"replyman"));
					obj.setReplycontext(db.getString(i, "replycontext"));
					obj.setReplytime(db.getString(i, "replytime"));
					obj.setCms_questionid(db.getInt(i, "cms_questionid"));
					list.add(obj);
				}
				listInfo.setDatas(list);
				return listInfo;
			} else {
				return listInfo;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// A non-numeric livegcid ends up here as a NumberFormatException and gives an empty
			// ListInfo; any other failure is rethrown wrapped in a RuntimeException.
			if (!(e instanceof NumberFormatException)) {
				throw new RuntimeException(e);
			}
		}
		return listInfo;
	}

}
