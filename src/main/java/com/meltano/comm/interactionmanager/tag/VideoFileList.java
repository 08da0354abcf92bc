/*
 * Builds a paged list of video files for the pager base class, choosing the SQL from request
 * parameters. Without the isAdmin parameter it lists every file except the two newest, newest
 * first. With it, the condition parameters for topic, time range and video source narrow the list.
 * The selected page is mapped into LiveBroadcastVideo objects with the live time formatted as
 * text, and the total row count is set for the pager.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.LiveBroadcastVideo;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VideoFileList extends DataInfoImpl
{
    public VideoFileList()
    {
        
    }
    
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        return null;
        
    }
    
    protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxsize)
    {
        String topic = null;
        String startTime = null;
        String endTime = null;
        String videoSource = null;
        topic = request.getParameter("conditionTopic");
        startTime = request.getParameter("conditionStartTime");
        endTime = request.getParameter("conditionEndTime");
        videoSource = request.getParameter("conditionVideoSource");
        String flag = request.getParameter("isAdmin");
        ListInfo listinfo = new ListInfo();
        DBUtil db = new DBUtil();
        try
        {
            String sql = null;
            // without isAdmin the first two rows are left out
            if (flag == null)
            {
                // Worked example: files with ids 10, 9, 8 and 7 are numbered 1 to 4 in descending
                // id order, so num>2 keeps 8 and 7. The condition parameters are ignored in this
                // branch.
                sql = "select * from (select t1.*,rownum num from (select * from CMS_VIDEOFILE order by CMS_VIDEOFILE_ID desc) t1) t where t.num>2";
            }
            else
            {
                sql = "select * from CMS_VIDEOFILE t where 1=1";
                // Entering this branch needs only one parameter to be present, even if it is
                // empty. A form sent with all fields blank adds no conditions and ends up with
                // just the order by clause.
                if (topic != null || startTime != null || endTime != null || videoSource != null)
                {
                    if (topic != null && topic.length() > 0)
                    {
                        // Single quotes in the value are doubled before it is placed inside the
                        // quoted like pattern, so the literal keeps its bounds.
                        sql = sql + " and VIDEOTOPIC like '%" + topic.replace("'", "''") + "%'";
                    }
                    // With only one of start and end filled, an open range is used: start alone
                    // gives LIVETIME >= start, and end alone gives LIVETIME <= end.
                    if (startTime == null || endTime == null || startTime.length() <= 0
                        || endTime.length() <= 0)
                    {
                        if (startTime != null && startTime.length() > 0)
                        {
                            sql = sql + " and LIVETIME >=" + DBUtil.getDBDate(startTime.replace("'", "''")) + "";
                        }
                        if (endTime != null && endTime.length() > 0)
                        {
                            sql = sql + " and LIVETIME <=" + DBUtil.getDBDate(endTime.replace("'", "''")) + "";
                        }
                    }
                    else
                    {
                        // With both filled, equal values compare LIVETIME for equality, while
                        // different values use between, which includes both ends.
                        if (startTime.equals(endTime))
                        {
                            sql = sql + " and LIVETIME =" + DBUtil.getDBDate(startTime.replace("'", "''")) + "";
                        }
                        else
                        {
                            sql = sql + " and LIVETIME between " + DBUtil.getDBDate(startTime.replace("'", "''"))
                                + " and " + DBUtil.getDBDate(endTime.replace("'", "''"));
                        }
                        
                    }
                    
                    if (videoSource != null && videoSource.length() > 0)
                    {
                        sql = sql + " and VIDEOSOURCE like '%" + videoSource.replace("'", "''") + "%'";
                    }
                    sql = sql + " order by t.CMS_VIDEOFILE_ID desc";
                }
                else
                {
                    sql = "select * from CMS_VIDEOFILE t order by t.CMS_VIDEOFILE_ID desc";
                    
                }
            }
            
            // Both branches share this paging call, so in the non-admin case offset 0 starts at
            // the third-newest file.
            db.executeSelect(sql, (int)offset, maxsize);
            List list = new ArrayList();
            if (db.size() <= 0)
            {
                return listinfo;
            }
            SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            for (int i = 0; i < db.size(); i++)
            {
                LiveBroadcastVideo videoFile = new LiveBroadcastVideo();
                videoFile.setVideoFileId(db.getString(i, "CMS_VIDEOFILE_ID"));
                videoFile.setVideoTopic(db.getString(i, "VIDEOTOPIC"));
                // LIVETIME is shown in a year, month, day and time pattern. Any exception while
                // reading or formatting a row skips setDatas and leaves the ListInfo without data.
                videoFile.setLiveTime(dateFomat.format(db.getDate(i, "LIVETIME")));
                videoFile.setVideoSource(db.getString(i, "VIDEOSOURCE"));
                videoFile.setFilePath(db.getString(i, "FILEPATH"));
                list.add(videoFile);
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
