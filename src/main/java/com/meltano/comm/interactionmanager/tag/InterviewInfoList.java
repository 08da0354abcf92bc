/*
 * Pager data source for the speech entries of one interview. It picks the interview and a viewer
 * mode from request parameters, falling back to session attributes. The mode decides which
 * SPEECHSIGN values are listed and in what order. Matching CMS_INTERVIEWDETAIL rows are mapped to
 * InterviewOnline beans.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.InterviewOnline;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class InterviewInfoList extends DataInfoImpl {

  /**
   *
   * @param sortKey String
   * @param desc boolean
   * @param offset long
   * @param maxPagesize int
   * @return ListInfo
   */
  protected ListInfo getDataList(String sortKey, boolean desc, long offset,
      int maxPagesize) {
    //判定是否是主持人或者嘉宾查询信息页面的请求
    String sign = request.getParameter("sign");
    // The request values win, and the session attributes "sign" and "discussId" are used only when
    // a parameter is missing.
    String currentInterviewId = request.getParameter("value");
    if (sign == null) {
      sign = (String)request.getSession().getAttribute("sign");
    }
    if (currentInterviewId == null) {
      currentInterviewId = (String)request.getSession().getAttribute("discussId");
    }
    //查询条件
    String signs = null;
    String orderByStr = " order by CMS_INTERVIEWDETAIL_ID desc";
    // With no sign in either place, an empty ListInfo is returned and nothing is queried.
    if (sign == null) {
      return new ListInfo();
    }
    // Runs outside the try, so a non-numeric sign propagates as NumberFormatException. Mode 0
    // lists signs 1, 2 and 3 by SEQUENCENUM descending, 1 lists 3 and 4, 2 lists 4 and 3 lists 0.
    // Modes 1 to 3 keep the default order by detail id descending.
    switch (Integer.parseInt(sign)) {
      case 0:
        signs = "1,2,3";
        orderByStr = " order by SEQUENCENUM desc";
        break;
      case 1:
        signs = "3,4";
        break;
      case 2:
        signs = "4";
        break;
      case 3:
        signs = "0";
        break;
    }
    ListInfo listInfo = new ListInfo();
    DBUtil dbUtil = new DBUtil();

    try {
      // The interview id passes through Long.parseLong, so only a number reaches the SQL. A null
      // or non-numeric id throws inside the try and ends in the catch below.
      String sql = "select * from CMS_INTERVIEWDETAIL where SPEECHSIGN in(" +
          signs +
          ") and CMS_INTERVIEW_ID=" +
          Long.parseLong(currentInterviewId) + orderByStr;
      dbUtil.executeSelect(sql, (int) offset, maxPagesize);

      List list = new ArrayList();

      SimpleDateFormat dateTimeFomat = new SimpleDateFormat(
          "yyyy-MM-dd HH:mm:ss");
      if (dbUtil.size() <= 0) {
        return listInfo;
      } else {

        for (int i = 0; i < dbUtil.size(); i++) {
          InterviewOnline interviewOnline = new InterviewOnline();
          interviewOnline.setInterviewDetailId(dbUtil.getString(i,
              "CMS_INTERVIEWDETAIL_ID"));
          interviewOnline.setSpeaker(dbUtil.getString(i, "SPEAKER"));
          interviewOnline.setSpeech(dbUtil.getString(i, "SPEECH"));
          interviewOnline.setSpeechSign(dbUtil.getString(i, "SPEECHSIGN"));
          interviewOnline.setCreateDateTime(dateTimeFomat.format(dbUtil.
              getDate(i, "CREATETIME")));
          list.add(interviewOnline);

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
   *
   * @param sortKey String
   * @param desc boolean
   * @return ListInfo
   */
  protected ListInfo getDataList(String sortKey, boolean desc) {
    return null;
  }
}
