/*
 * Reads and updates option rows of td_web_test_item, keyed by question id qid, and per-vote rows
 * in td_web_test_log. Each method opens its own DBUtil, so calls share no state. getItemListByQid
 * returns stored totals per option, getItemListByQidTime recounts log rows for a date range,
 * getQuestionListBydepId lists the questions linked to a department through td_web_test_dq, and
 * doVote raises totals and appends log rows.
 */
package com.meltano.comm.wscp;

import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WscpImp {
    public List getItemListByQid(int qid) {
        List list = new ArrayList(); //问卷选项列表
        String sql = "select * from td_web_test_item where qid=" + qid +
                     " order by seq asc";
        DBUtil db = new DBUtil();
        try {
            db.executeSelect(sql);
            webTestInfo info = null;
            // An empty result leaves the list empty; a SQLException is only printed, so the caller
            // gets whatever rows were added before it, possibly none.
            if (db.size() > 0) {

                for (int i = 0; i < db.size(); i++) {
                    info = new webTestInfo();
                    info.setItemId1(db.getInt(i, "id"));
                    info.setItemName1(db.getString(i, "name"));
                    info.setCount(db.getInt(i, "count"));
                    list.add(info);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List getItemListByQidTime(int qid, String startTime, String endTime) {
        List list = new ArrayList(); //时间段问卷统计结果
        String sql = "";
        String strWhere = "";

        // The stored count columns are read only when both bounds are null; any other combination,
        // even two empty strings, recounts from the log table, and with no usable bound every log
        // row of each item is counted.
        if (startTime == null && endTime == null) {
            sql = "select * from td_web_test_item where qid=" + qid +
                  " order by seq asc";
        } else {
            if (startTime != null && !startTime.equals("")) { //开始时间条件
                strWhere += " and time>=to_date('" + startTime.replace("'", "''") +
                            "','yyyy-mm-dd')";
            }
            if (endTime != null && !endTime.equals("")) { //结束时间条件
                // The +1 day with a strict less-than makes the end date inclusive: for end date D,
                // every log time before the midnight after D is counted.
                strWhere += " and time<to_date('" + endTime.replace("'", "''") +
                            "','yyyy-mm-dd')+1";
            }
            // The date filters sit in the ON clause of the left join, so an item with no log row
            // in range still yields a row whose count(l.itemid) is 0; grouping by i.seq allows
            // ordering by it.
            sql = "select count(l.itemid) count from td_web_test_item i left join td_web_test_log l on l.itemid=i.id" +
                  strWhere + " where i.qid=" + qid + " group by i.id,i.seq order by i.seq";
        }

        DBUtil db = new DBUtil();
        try {
            db.executeSelect(sql);
            webTestInfo info = null;
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    info = new webTestInfo();
                    // Only the count is set, so callers match entries to options by position in
                    // seq order.
                    info.setCount(db.getInt(i, "count"));
                    list.add(info);
                }
            }
            // Pads the list to four entries with zero counts, e.g. 3 rows give one padding entry;
            // with four or more rows the loop does not run.
            for (int i = 0; i < 4 - db.size(); i++) { //补足4个
                info = new webTestInfo();
                info.setCount(0);
                list.add(info);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public List getQuestionListBydepId(int depid) {
        List list = new ArrayList(); //部门问卷列表
        String sql =
                "select id,name from td_web_test_questions where id in(select qid from td_web_test_dq where depid=" +
                depid + ")";
        DBUtil db = new DBUtil();
        try {
            db.executeSelect(sql);
            webTestInfo info = null;
            if (db.size() > 0) {
                for (int i = 0; i < db.size(); i++) {
                    info = new webTestInfo();
                    info.setQid(db.getInt(i, "id"));
                    info.setQname(db.getString(i, "name"));
                    list.add(info);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every comma-separated id must parse as a long after trimming and is rewritten in canonical
     * form, so ' 007' becomes 7; an empty or non-numeric entry returns false before any database
     * write.
     */
    public boolean doVote(String itemIds) {
        boolean flag = true;
        String[] itemIdArray = itemIds.split(",");
        StringBuffer idList = new StringBuffer();
        for (int i = 0; i < itemIdArray.length; i++) {
            try {
                itemIdArray[i] =
                        String.valueOf(Long.parseLong(itemIdArray[i].trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            if (i > 0)
                idList.append(",");
            idList.append(itemIdArray[i]);
        }
        // One statement raises all listed counts; a repeated id is counted once here, while the
        // loop below logs one row per entry.
        String sql =
                "update td_web_test_item set count=count+1 where id in(" +
                idList.toString() + ")";
        System.out.println(sql);
        DBUtil db = new DBUtil();
        try {
            db.executeUpdate(sql);
        } catch (SQLException e) {
            flag = false;
            e.printStackTrace();
        }
        for (int i = 0; i < itemIdArray.length; i++) {
            String insertSql =
                    "insert into td_web_test_log(time,itemid) values(sysdate," +
                    itemIdArray[i] + ")";
            try {
                db.addBatch(insertSql);
            } catch (SQLException e) {
                flag = false;
                e.printStackTrace();
            }
        }
        if (itemIdArray.length > 0) {
            try {
                db.executeBatch();
            } catch (Exception e) {
                flag = false;
                e.printStackTrace();
            }
        }
        return flag;
    }

}
