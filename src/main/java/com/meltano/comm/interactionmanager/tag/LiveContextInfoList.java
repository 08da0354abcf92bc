/*
 * Supplies one page of live text entries for a single live broadcast id to the pager base class
 * DataInfoImpl, which passes in the offset and page size. The id comes from the inherited request,
 * falling back to the session. The rows are returned newest first, together with the total row
 * count so the pager can work out its pages.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.LiveBroadcastGC;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LiveContextInfoList extends DataInfoImpl
{
    public LiveContextInfoList()
    {
        
    }
    
    /**
     * This unpaged variant returns null; only the paged variant below produces data.
     */
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        return null;
        
    }
    
    protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxsize)
    {
        
        // the request parameter wins over the id kept in the session
        String currentGCId = request.getParameter("value");
        // When neither the parameter nor the session attribute holds an id, Long.parseLong(null)
        // throws and the catch prints it. The ListInfo is then returned without any data set.
        if (currentGCId == null)
        {
            currentGCId = (String)request.getSession().getAttribute("liveGCId");
        }
        ListInfo listinfo = new ListInfo();
        DBUtil db = new DBUtil();
        try
        {
            String sql = "select * from CMS_LIVECONTEXT t " + "where t.CMS_LIVEGC_ID="
                + Long.parseLong(currentGCId) + " order by t.CMS_LIVECONTEXT_ID desc";
            
            // executeSelect with offset and maxsize fetches only the current page, while
            // getTotalSize gives the count of all matching rows for the pager.
            db.executeSelect(sql, (int)offset, maxsize);
            List list = new ArrayList();
            SimpleDateFormat dateTimeFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (db.size() <= 0)
            {
                return listinfo;
            }
            for (int i = 0; i < db.size(); i++)
            {
                LiveBroadcastGC gclive = new LiveBroadcastGC();
                gclive.setLiveGCId(db.getString(i, "CMS_LIVECONTEXT_ID"));
                gclive.setSpeaker(db.getString(i, "SPEAKER"));
                gclive.setSpeech(db.getString(i, "SPEECH"));
                gclive.setSpeechSign(db.getString(i, "SPEECHSIGN"));
                // If reading or formatting any row throws, setDatas is skipped and the ListInfo
                // comes back without data.
                gclive.setCreateDateTime(dateTimeFomat.format(db.getDate(i, "CREATEDATETIME")));
                list.add(gclive);
            }
            listinfo.setDatas(list);
            listinfo.setTotalSize(db.getTotalSize());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return listinfo;
        
    }
    
}
