/*
 * Pages through the questions linked to the catalog named by the request's parentid or to its
 * direct children, mapping distinct id/name rows to QuestionInfo; the unpaged hook returns null.
 */
package com.meltano.wsbs;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class QuestionList extends DataInfoImpl
{
  protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize)
  {
    String classid = this.request.getParameter("parentid");
    String sql =  "select distinct t.questionid,t.questionname from td_sp_question t,td_sp_question_catalog b where t.questionid=b.question_id";
    // The SQL is built from the raw parameter, but the digits-only check below stops any other
    // value before the query runs; a null or non-numeric parentid gives an empty ListInfo.
    sql = sql+" and (b.catalog_id="+classid+" or b.catalog_id in(select id from TD_SP_CATALOG where parent_id="+classid+"))";
    System.out.print(sql);

    ListInfo listInfo = new ListInfo();
    DBUtil db = new DBUtil();
    // 栏目id只允许为数字，防止拼接SQL注入
    if (classid == null || !classid.matches("\\d+")) {
      return listInfo;
    }
    try {
      db.executeSelect(sql, (int)offset, maxPagesize);
      List list = new ArrayList();
      // An empty page returns the ListInfo with no list or total size set.
      if (db.size() <= 0) {
        return listInfo;
      }
      for (int i = 0; i < db.size(); ++i) {
        QuestionInfo question = new QuestionInfo();
        // QUESTIONID is read as an int and stored as its decimal string.
        question.setQuestionid(new Integer(db.getInt(i, "QUESTIONID")).toString());
        question.setQuestionname(db.getString(i, "QUESTIONNAME"));
        list.add(question);
      }
      listInfo.setDatas(list);
      listInfo.setTotalSize(db.getTotalSize());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    return listInfo;
  }

  protected ListInfo getDataList(String sortKey, boolean desc)
  {
    return null;
  }
}
