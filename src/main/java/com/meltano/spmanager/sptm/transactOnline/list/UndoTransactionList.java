/*
 * Lists one window's records with flag 0, newest application first, one page at a time.
 * getDataList builds a single fixed query for the windowId parameter and runs it through DBUtil.
 * It then maps each row into a TransactOnlineBean, converting flag and result codes into display
 * labels and copying state as stored.
 */
package com.meltano.spmanager.sptm.transactOnline.list;

import com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class UndoTransactionList extends DataInfoImpl {

    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {
    	String window_id = request.getParameter("windowId");
        // Only windowId comes from the request; flag=0 is fixed in the query, and no other filter
        // applies.
        String sql = "select * from td_sp_transactonline where flag=0 and window='" + escapeSql(window_id) + "'  order by applytime desc";
        System.out.println(sql);
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            // Fetches the page starting at offset, with up to maxPagesize rows.
            db.executeSelect(sql, (int) offset, maxPagesize);
            List list = new ArrayList();
            if (db.size() <= 0)
                return listInfo;
            for (int i = 0; i < db.size(); i++) {
                TransactOnlineBean apf = new TransactOnlineBean();
                apf.setId(db.getString(i, "id"));
                apf.setFlownum(db.getString(i, "flownum"));
                apf.setContent(db.getString(i, "content"));
                apf.setUser_realname(db.getString(i, "user_realname"));
                apf.setWindow(db.getString(i, "window"));
                apf.setItemname(db.getString(i, "itemname"));
                apf.setApplytime(db.getString(i, "applytime"));
                // A flag of "0" is shown as unprocessed (未处理); any other value is shown as
                // processed (已处理).
                if(db.getString(i, "flag").equals("0")){
                    apf.setFlag("未处理");
                }else{
                    apf.setFlag("已处理");
                }
                // Result codes 0 to 5 map to the labels unprocessed, pre-review passed, pre-review
                // rejected, completed, application rejected and reviewed; any other code leaves
                // the result unset.
                switch(db.getShort(i, "result")){
                case 0:
                    apf.setResult("未处理");
                    break;
                case 1:
                    apf.setResult("预审通过");
                    break;
                case 2:
                    apf.setResult("预审驳回");
                    break;
                case 3:
                    apf.setResult("已办结");
                    break;
                case 4:
                    apf.setResult("申请驳回");
                    break;
                case 5:
                    apf.setResult("已审核");
                    break;
                }
                apf.setAnswertime(db.getString(i, "answertime"));
                apf.setAccessoriesname(db.getString(i, "accessoriesname"));
                apf.setState(db.getString(i, "state"));
                list.add(apf);
            }
            listInfo.setDatas(list);
            // The total from DBUtil counts every matching row, not only this page.
            listInfo.setTotalSize(db.getTotalSize());
            return listInfo;
        } catch (Exception e) {
            // On any failure the error is printed and an empty ListInfo is returned.
            e.printStackTrace();
            System.out.print("异常:" + e);
            return listInfo;
        }
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected ListInfo getDataList(String sortKey, boolean desc) {
        return null;
    }
}
