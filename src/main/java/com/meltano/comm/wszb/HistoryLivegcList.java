/*
 * Supplies the pager with one page of live broadcasts whose state is 3 or 4, newest created first,
 * each joined with its video file. The paged getDataList maps each row to a LiveGcInfo, and the
 * unpaged overload returns an empty result.
 */
package com.meltano.comm.wszb;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryLivegcList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey, boolean desc,
                                     long offset, int maxPagesize) {
    	String sql="";
        // The left outer join yields one row per matching video file, so a broadcast with several
        // videos appears several times; starttime is rendered as 'yyyy-mm-dd hh24:mi-hh24:mi', the
        // start date and time followed by the end time.
        sql="select a.cms_livegc_id,content,photopath,a.topic,to_char(starttime,'yyyy-mm-dd hh24:mi')||'-'||to_char(endtime,'hh24:mi') starttime,depart,cms_videofile_id from cms_liveGC a left outer join cms_videofile b on a.cms_livegc_id=b.cms_livegc_id where a.state=4 or a.state=3 order by a.createdatetime desc";
       
    	ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            // sortKey and desc are not used; offset is cast to int before paging.
            db.executeSelect(sql,(int)offset,maxPagesize);
            List list = new ArrayList();
            // With no rows, or after any exception below, an empty ListInfo without a total size
            // is returned.
            if (db.size() <= 0) {
                return listInfo;
            }
            for(int i=0;i<db.size();i++){
            	LiveGcInfo obj=new LiveGcInfo();
            	obj.setCms_livegc_id(db.getInt(i,"cms_livegc_id"));
            	obj.setTopic(db.getString(i,"topic"));
            	obj.setStarttime(db.getString(i,"starttime"));
            	obj.setDepart(db.getString(i,"depart"));
            	obj.setCms_videofile_id(db.getInt(i,"cms_videofile_id"));
            	obj.setPhonepath(db.getString(i,"photopath"));
            	obj.setContent(db.getString(i,"content"));
            	list.add(obj);
            }
            listInfo.setDatas(list);
            listInfo.setTotalSize(db.getTotalSize());
            return listInfo;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("异常:" + e);
            return listInfo;
        }
    }
   
    protected ListInfo getDataList(String sortKey, boolean desc) {
    	ListInfo listInfo = new ListInfo();
        return listInfo;
    }
}
