/*
 * Lists the text entries of one live broadcast for the pager's unpaged mode. The unpaged
 * getDataList reads the livegcid request parameter, filters cms_livecontext by it when present,
 * and maps each row to a LiveContextInfo carrying a state label; the paged overload returns an
 * empty ListInfo.
 */
package com.meltano.comm.wszb;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveContextList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		
		return listInfo;
	}
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			String sql="";
			String strwhere = "";
			
			// request comes from DataInfoImpl; without livegcid the entries of every broadcast are
			// listed.
			String livegcid = request.getParameter("livegcid");
				
			// the id is passed as a quoted literal so it cannot alter the statement
			if ((livegcid != null) && !(livegcid.equals("")))
				strwhere = " and cms_livegc_id='" + livegcid.replace("'", "''") + "'";
			
			// decode maps state 0 to the new-draft label and every other state to the approved
			// label; the raw state is read as well.
			sql = "select cms_livecontext_id,speaker,speech,speechsign,to_char(createtime,'yyyy-mm-dd hh24:mi:ss')createtime,"
					+ "decode(state,0,'新稿','已审核') statename,state "
					+ " from cms_livecontext where 1=1 " + strwhere + " order by createtime desc";
			db.executeSelect(sql);
			List list = new ArrayList();
			// No rows give a ListInfo with no data set; neither path sets a total size.
			if (db.size() <= 0) {
				return listInfo;
			}
			for(int i=0;i<db.size();i++){
				LiveContextInfo obj=new LiveContextInfo();
				obj.setCms_livecontext_id(db.getInt(i,"cms_livecontext_id"));
				obj.setSpeaker(db.getString(i,"speaker"));
				obj.setSpeech(db.getString(i,"speech"));
				obj.setCreatetime(db.getString(i,"createtime"));
				obj.setState(db.getInt(i,"state"));
				obj.setStatename(db.getString(i,"statename"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			return listInfo;
		} catch (Exception e) {
			// Errors are printed and passed on to the caller.
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
	}
}
