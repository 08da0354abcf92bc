/*
 * Pager data source for the mobile publicity vehicle list. It reads filter values from the
 * request, builds a query on CMS_LIVEGC and runs one page of it through DBUtil. Each row becomes a
 * LiveBroadcastGC with its LIVETIME formatted as text. The isAdmin parameter chooses between a
 * fixed listing that ignores the filters and a filtered listing.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.LiveBroadcastGC;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GCList extends DataInfoImpl {

  /**
   * The long offset is cast to int for DBUtil, so offsets above Integer.MAX_VALUE would wrap.
   */
  protected ListInfo getDataList(String sortKey, boolean desc, long offset,
      int maxPagesize) {
    String topic = null;
    String startTime = null;
    String endTime = null;
    String livePlace = null;
    topic = request.getParameter("conditionTopic");
    startTime = request.getParameter("conditionStartTime");
    endTime = request.getParameter("conditionEndTime");
    livePlace = request.getParameter("conditionLivePlace");

    //判定是管理员进入还是流动宣传车二级门户进入查看
    String flag = request.getParameter("isAdmin");

    ListInfo listInfo = new ListInfo();
    DBUtil dbUtil = new DBUtil();
    try {
      String sql = null;
      // Without isAdmin, rows are numbered newest-first and only rows with num greater than 2 are
      // kept, which drops the two newest. For ids 10, 9, 8 and 7 this returns 8 and 7.
      if (flag == null) {
        sql = "select * from (select t1.*,rownum num from (select * from CMS_LIVEGC order by CMS_LIVEGC_ID desc) t1) t where t.num>2";
      } else {
        sql = "select * from CMS_LIVEGC t where 1=1";
        // Only when all four parameters are absent (null) is the plain query used. Empty strings
        // fall into the else branch, add no condition, and give the same rows under "where 1=1".
        if (topic == null && startTime == null && endTime == null && livePlace == null) {
          sql = "select * from CMS_LIVEGC t order by t.CMS_LIVEGC_ID desc";
        } else {
          if (topic != null && topic.length() > 0) {
            // Each single quote is doubled so the value stays inside the SQL literal. The % on
            // both sides matches the text anywhere in TOPIC.
            sql += " and topic like '%" + topic.replace("'", "''") + "%'";
          }
          if (startTime != null && endTime != null && startTime.length() > 0 &&
              endTime.length() > 0) {
            // Equal dates give an exact match, and different dates give an inclusive BETWEEN. When
            // only one date is given, the else branch sets an open-ended bound instead.
            if (startTime.equals(endTime)) {
              sql += " and LIVETIME =" + dbDate(startTime) + "";
            } else {
              sql += " and LIVETIME between " + dbDate(startTime) +
                  " and " + dbDate(endTime);
            }
          } else {
            if (startTime != null && startTime.length() > 0) {
              sql += " and LIVETIME >=" + dbDate(startTime) + "";
            }
            if (endTime != null && endTime.length() > 0) {
              sql += " and LIVETIME <=" + dbDate(endTime) + "";
            }
          }
          if (livePlace != null && livePlace.length() > 0) {
            sql += " and LIVEPLACE like '%" + livePlace.replace("'", "''") + "%'";
          }
          sql += " order by t.CMS_LIVEGC_ID desc";
        }

      }

      // DBUtil loads only this page of rows, and getTotalSize later supplies the full count the
      // pager needs.
      dbUtil.executeSelect(sql, (int) offset, maxPagesize);
      List list = new ArrayList();
      // With no rows, the ListInfo is returned with neither datas nor totalSize set.
      if (dbUtil.size() <= 0) {
        return listInfo;
      } else {
        SimpleDateFormat dateFomat = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm:ss");
        for (int i = 0; i < dbUtil.size(); i++) {
          LiveBroadcastGC gcLive = new LiveBroadcastGC();
          gcLive.setLiveGCId(dbUtil.getString(i, "CMS_LIVEGC_ID"));
          gcLive.setTopic(dbUtil.getString(i, "TOPIC"));
          // A null LIVETIME becomes "" rather than reaching format.
          gcLive.setLiveTime(dbUtil.getDate(i, "LIVETIME") == null ? "" :
              dateFomat.format(dbUtil.getDate(i, "LIVETIME")));
          gcLive.setLivePlace(dbUtil.getString(i, "LIVEPLACE"));
          gcLive.setContent(dbUtil.getString(i, "CONTENT"));
          gcLive.setPhotoPath(dbUtil.getString(i, "PHOTOPATH"));
          list.add(gcLive);
        }

      }
      listInfo.setDatas(list);
      listInfo.setTotalSize(dbUtil.getTotalSize());
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

    return listInfo;
  }

  /**
   * Only the paged overload produces data; this one always returns null.
   */
  protected ListInfo getDataList(String sortKey, boolean desc) {
    return null;
  }

  /**
   * Doubles single quotes before handing the text to DBUtil.getDBDate, which builds the date
   * expression spliced into the WHERE clause.
   */
  private static String dbDate(String date) {
    return DBUtil.getDBDate(date.replace("'", "''"));
  }
}
