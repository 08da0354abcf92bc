/*
 * Pager data source for past interviews. It runs one page of a fixed query that skips the
 * interview with the highest id and lists the rest newest-first. Each row is mapped to an
 * Interview bean.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.Interview;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InterviewHistoryList extends DataInfoImpl {

  protected ListInfo getDataList(String sortKey, boolean desc, long offset,
                                 int maxPagesize) {
    ListInfo listInfo = new ListInfo();
    DBUtil dbUtil = new DBUtil();
    try {
      // The scalar subqueries add the name, photo and post of the guest with sequencenum 0 and the
      // interview photo with sequencenum 0. The max(cms_interview_id) filter leaves out the newest
      // interview.
      dbUtil.executeSelect(
          "select t.*,(select t0.name from cms_guestinfo t0 where t0.cms_interview_id=t.cms_interview_id and t0.sequencenum=0) name,(select t1.photopath from cms_guestinfo t1 where t1.cms_interview_id=t.cms_interview_id and t1.sequencenum=0) guestphotopath,(select t2.post from cms_guestinfo t2 where t2.cms_interview_id=t.cms_interview_id and t2.sequencenum=0) post,(select t3.photopath from cms_interviewphoto t3 where t3.cms_interview_id=t.cms_interview_id and t3.sequencenum=0) interviewphotopath from cms_interview t where t.cms_interview_id!=(select max(cms_interview_id) from cms_interview) order by t.cms_interview_id desc",
          (int) offset, maxPagesize);
      List list = new ArrayList();
      // An empty page returns a ListInfo with no datas and no totalSize.
      if (dbUtil.size() <= 0) {
        return listInfo;
      } else {
        SimpleDateFormat dateFomat = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm:ss");
        for (int i = 0; i < dbUtil.size(); i++) {
          Interview interview = new Interview();
          // Only these six columns are copied; the subquery columns are not read into the bean.
          interview.setInterviewId(dbUtil.getInt(i, "CMS_INTERVIEW_ID"));
          interview.setTopic(dbUtil.getString(i, "TOPIC"));
          interview.setStartTime(dbUtil.getDate(i, "STARTTIME"));
          interview.setEndTime(dbUtil.getDate(i, "ENDTIME"));
          interview.setContent(dbUtil.getString(i, "CONTENT"));
          interview.setGuestTotal(dbUtil.getString(i, "GUESTTOTAL"));
          list.add(interview);
        }

      }
      listInfo.setDatas(list);
      listInfo.setTotalSize(dbUtil.getTotalSize());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return listInfo;
  }

  /**
   * Always null; only the paged overload returns data.
   */
  protected ListInfo getDataList(String sortKey, boolean desc) {
    return null;
  }
}
